/*
 * Shows a feed of hot dynamics for one topic, ten per page, loading the next page when scrolling
 * stops at the bottom and routing a tapped row to a detail screen by row view type and item
 * fields. topicId is read from the arguments, and onActivityCreated builds the adapter and the
 * click routing on top of the list found in onCreateView. Each onResume resets paging, clears the
 * adapter and reloads page 1. setAdapterListener must be called before onActivityCreated, because
 * the listener reaches the adapter only when the adapter is created.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.DynamicDetailActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.DynamicAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.listener.ActionCallback;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.model.response.vo.DynamicData;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

/**
 * 热门
 */
public class HotTopicFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Found by id in onCreateView; this fragment does not use view binding.
     */
    ListView listView;
    /**
     * Page numbers start at 1; a bottom scroll advances this before loading, and a failure steps
     * it back.
     */
    int pageNumber = 1;
    boolean hasMore = true;
    DynamicAdapter dynamicAdapter;
    /**
     * Handed to the adapter once, in onActivityCreated; setting it later does not reach an adapter
     * that already exists.
     */
    ActionCallback adapterListener;
    private int topicId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt returns 0 when the topicId key is absent, and that 0 is then sent with
        // every request.
        topicId = getArguments().getInt("topicId");
        dynamicAdapter = new DynamicAdapter(getContext());
        dynamicAdapter.setListener(adapterListener);
        listView.setAdapter(dynamicAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows of view type 0 open the dynamic detail when typeId is "8" or the detail is
                // not empty; type 1 opens an article when the item type is "2" and an articleId is
                // present; type 4 dispatches on typeCode. Any other type does nothing.
                int itemviewtype = dynamicAdapter.getItemViewType(position);
                if(0==itemviewtype){
                    if("8".equals(dynamicAdapter.getItem(position).showDetail.typeId)
                            ||!dynamicAdapter.getItem(position).showDetail.detail.empty){
                        DynamicDetailActivity.start(getActivity(), dynamicAdapter.getItem(position).showDetail.typeId, dynamicAdapter.getItem(position).showDetail.dynamicId);
                    }
                }
                if(1==itemviewtype && "2".equals(dynamicAdapter.getItem(position).type)&& !TextUtils.isEmpty(dynamicAdapter.getItem(position).showDetail.articleId)){

                        ArticleDetailActivity.start(getActivity(), dynamicAdapter.getItem(position).showDetail.articleId);

                }
                if(4==itemviewtype){
                    // typeCode is compared through its string form, so a null value becomes "null"
                    // and matches none of the branches.
                    if("LINK".equals(""+dynamicAdapter.getItem(position).showDetail.typeCode)){
                        BannerWebActivity.start(getActivity(), dynamicAdapter.getItem(position).showDetail.linkUrl, "", "", dynamicAdapter.getItem(position).showDetail.imgUrl, dynamicAdapter.getItem(position).showDetail.shareUrl);
                    }else if("ARTICLE".equals(""+dynamicAdapter.getItem(position).showDetail.typeCode)){
                        // The analytics event is logged only for the ARTICLE branch.
                        MobclickAgent.onEvent(getActivity(), "TopicHot_click_Adver");
                        ArticleDetailActivity.start(getContext(), dynamicAdapter.getItem(position).showDetail.articleId);
                    }
                    else if("TOPIC".equals(""+dynamicAdapter.getItem(position).showDetail.typeCode)){
                        TopicDetailActivity.start(getActivity(), dynamicAdapter.getItem(position).showDetail.topicId);
                    }else if("PRODUCT".equals(""+dynamicAdapter.getItem(position).showDetail.typeCode)){
                        ProductDetailActivity.start(getActivity(), dynamicAdapter.getItem(position).showDetail.productId);
                    }else if("COURSE".equals(""+dynamicAdapter.getItem(position).showDetail.typeCode)){
                        // The course id is passed as a string, with an empty string and null for
                        // the other arguments.
                        CourseDetailActivity.startCourseWithImage(getActivity(), "", dynamicAdapter.getItem(position).showDetail.courseId+"",null);
                    }
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hot_topic, container, false);
        listView = (ListView)view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The empty view is inflated on its own and added to the list's parent, because
        // setEmptyView only switches visibility and the view must already be in the hierarchy;
        // this cast assumes that parent is a ViewGroup.
        TextView emptyView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, container, false);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        return view;
    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState){
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if(view.getLastVisiblePosition() == view.getCount() -1 ){
                    // Runs only when scrolling has stopped with the last row visible.
                    Log.i("Inner", "bottom-------------------");
                    // Only hasMore guards this path, and pageNumber advances before the request is
                    // sent.
                    if (hasMore) {
                        pageNumber++;
                        loadDynamicList();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public String getTitle() {
        return "热门";
    }

    public void setAdapterListener(ActionCallback listener) {
        adapterListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reset lets each return to the screen start over from page 1 with an empty adapter.
        pageNumber = 1;
        hasMore = true;
        dynamicAdapter.clear();
        loadDynamicList();
    }

    private void loadDynamicList(){
        JsonParams bodyParams = new JsonParams();
        bodyParams.put("pageNumber", pageNumber);
        // Page size 10 must match the short-page check in onSuccess.
        bodyParams.put("pageSize", 10);
        bodyParams.put("hot", true);
        bodyParams.put("showAdvertise", true);
        bodyParams.put("topicId", topicId);

        HttpUtils.postJsonModelCallback(getContext(), true, ApiUrls.getApiUrl() + "api/topic/dynamicList", bodyParams, new BaseCallback<DynamicResponse>() {
            @Override
            public void onSuccess(DynamicResponse rs) {
                super.onSuccess(rs);
                if (rs!=null){
                    dynamicAdapter.addAll(rs.dynamics);
                    // 10 rows keep paging on, while 6 rows clear hasMore so later bottom scrolls
                    // load nothing.
                    if(rs.dynamics.size() < 10) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailure(Request request, String errorCode, String errorMsg) {
                super.onFailure(request, errorCode, errorMsg);
                // Stepping back means the next bottom scroll requests the failed page again; the
                // check keeps pageNumber at 1 or above.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // Error code "-2" is skipped silently; every other failure shows the server's
                // message.
                if(!"-2".equals(errorCode)) {
                    ToastUtils.showToast(getContext(), errorMsg);
                }
            }

        }, DynamicResponse.class);
    }


    public void attachListView() {
        // Hands the list view to the adapter so it can update the comment counts of its rows.
        dynamicAdapter.updateCommentCount(listView);
    }

    @Override
    public void onDestroyView() {
        // The adapter exists only after onActivityCreated, so it may still be null here; pending
        // image requests are cancelled before the view goes away.
        if (dynamicAdapter != null) {
            dynamicAdapter.cancelImageRequests();
        }
        super.onDestroyView();
    }
}
