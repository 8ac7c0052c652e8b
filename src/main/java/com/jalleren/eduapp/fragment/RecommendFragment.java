/*
 * Shows a paged hot feed in a ListView, fetching ten items per request and appending them to the
 * adapter. updateData posts the current page. onScrollStateChanged advances page when scrolling
 * stops at the last row and more is still true, and onRefresh resets to page 1 and clears the
 * adapter. Every response, success or failure, posts a MainRefreshCompleteEvent. Tapping an item
 * opens a detail screen chosen by the adapter's view type and the item's fields.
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
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.JsonCallback;
import com.jalleren.eduapp.http.RequestParams;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.DynamicDetailActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.DynamicAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EventBusManager;
import com.jalleren.eduapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.model.response.vo.DynamicData;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

/**
 * 推荐热门
 */
public class RecommendFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * page is 1-based; more turns false once a page returns fewer than 10 items and turns true
     * again only in onRefresh.
     */
    ListView recommendListView;
    DynamicAdapter adapter;
    String token;
    int page = 1;
    boolean more = true;

    private void updateData() {
        // Captures the page this request is for, because page may change before the callback runs.
        final int requestedPage = page;
        RequestParams params = new RequestParams();
        params.put("pageNumber", page);
        params.put("pageSize", 10);
        params.put("showAdvertise", true);
        params.put("token", token);
        HttpClient.post(getContext(), true, ApiConfig.getBaseUrl() + "api/dynamic/hotList", params, new JsonCallback<DynamicResponse>() {
            @Override
            public void onFailure(Request request, String code, String msg) {
                super.onFailure(request, code, msg);
                // Rolls back only a page that was advanced for this request and hasn't moved
                // since. If page 3 fails, page returns to 2. If onRefresh reset page to 1 in the
                // meantime, 1 differs from 3 and nothing changes.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                // Posted on both outcomes, so listeners learn the request has ended either way.
                EventBusManager.getInstance().post(new MainRefreshCompleteEvent());
                // Code "-2" fails silently; any other code shows its message.
                if(!"-2".equals(code)){
                    ToastUtils.showToast(getContext(), msg);
                }
            }

            @Override
            public void onSuccess(DynamicResponse response) {
                super.onSuccess(response);
                EventBusManager.getInstance().post(new MainRefreshCompleteEvent());
                // A null response leaves the adapter and more unchanged.
                if (response != null) {
                    adapter.addAll(response.dynamics);
                    // The threshold matches pageSize. A page with 7 items stops further scroll
                    // loads until onRefresh.
                    if (response.dynamics.size() < 10) {
                        more = false;
                    }
                }
            }
        }, DynamicResponse.class);
    }

    @Override
    public String getTitle() {
        return "推荐";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDao dao = new UserDao(getActivity());
        // The token is read once when the fragment is created and reused for every page.
        token = dao.getUser().getToken();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here; updateData's success path and onRefresh dereference it, so
        // neither may run before this point.
        adapter = new DynamicAdapter(getContext());
        recommendListView.setAdapter(adapter);
        recommendListView.setOnScrollListener(this);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // View type 0 opens a dynamic, type 1 an article, and type 4 a banner target;
                // other types do nothing.
                int type = adapter.getItemViewType(position);
                if (type == 0) {
                    // A type 0 item opens its detail if its typeId is "8", or otherwise only if
                    // its detail is not empty.
                    if ("8".equals(adapter.getItem(position).showDetail.typeId)||!adapter.getItem(position).showDetail.detail.empty) {
                        DynamicDetailActivity.start(getActivity(), (adapter.getItem(position).showDetail.typeId), adapter.getItem(position).showDetail.dynamicId);
                    }
                }
                if (type == 1) {
                    if ("2".equals(adapter.getItem(position).type)) {
                        if (!TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId))
                            ArticleDetailActivity.start(getActivity(), (adapter.getItem(position).showDetail.articleId));
                    }
                }
                if (type == 4) {

                    // Concatenating with "" turns a null typeCode into "null", so these
                    // comparisons never throw, and an unknown code opens nothing.
                    if ("LINK".equals(""+adapter.getItem(position).showDetail.typeCode)) {
                        BannerWebActivity.start(getActivity(), adapter.getItem(position).showDetail.linkUrl, "", "", adapter.getItem(position).showDetail.imgUrl,  adapter.getItem(position).showDetail.shareUrl);
                    } else if ("ARTICLE".equals(""+adapter.getItem(position).showDetail.typeCode)) {
                        ArticleDetailActivity.start(getContext(), adapter.getItem(position).showDetail.articleId);
                    } else if ("TOPIC".equals(""+adapter.getItem(position).showDetail.typeCode)) {
                        TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
                    } else if ("PRODUCT".equals(""+adapter.getItem(position).showDetail.typeCode)) {
                        ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
                    } else if ("COURSE".equals(""+adapter.getItem(position).showDetail.typeCode)) {
                        CourseDetailActivity.startCourse(getActivity(),"",""+adapter.getItem(position).showDetail.courseId);
                    }
                }
            }
        });
        // Loads page 1 once the list and adapter are ready.
        updateData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend,
                container, false);
        recommendListView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The empty view is added to the list's parent, and setEmptyView shows it whenever the
        // adapter has no items.
        TextView emptyView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, container, false);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) recommendListView.getParent()).addView(emptyView);
        recommendListView.setEmptyView(emptyView);

        return view;
    }

    /**
     * Restarts paging from page 1 and clears the items before reloading.
     */
    public void onRefresh() {
        page = 1;
        more = true;
        adapter.clear();
        updateData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                //判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    if (more) {
                        // The page is advanced before the request and rolled back if that load
                        // fails.
                        page++;
                        updateData();
                    }
                }
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
