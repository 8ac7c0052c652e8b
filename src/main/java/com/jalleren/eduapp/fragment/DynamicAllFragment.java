/*
 * Shows a paged list of dynamics fetched from api/dynamic/hotList, 20 per page, and appends each
 * page to a DynamicAdapter. Tapping a row opens a detail screen chosen by the row's view type.
 * onCreate reads the user token, and onCreateView finds the ListView and registers on EventBus.
 * onActivityCreated sets up the adapter and loads the first page, so listView must exist before
 * that call. pageNumber, hasMore and loading are shared by the scroll listener, setHotOnly and the
 * request callbacks, which move to the next page, reset to the first page, or roll back after a
 * failure.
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
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.model.DynamicSyncModel;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.model.response.vo.DynamicData;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicAllFragment extends BaseFragment implements AbsListView.OnScrollListener{

    DynamicAdapter adapter;
    String token;
    /**
     * Request state: hotOnly is sent as the "hot" flag, pageNumber is the page the next request
     * asks for, hasMore turns false after a short page, and loading is true while a request is in
     * flight.
     */
    boolean hotOnly = false;
    int pageNumber = 1;
    boolean hasMore = true;
    boolean loading = false;
    ListView listView;

    /**
     * Runs on the main thread and hands the synced model to the adapter, which is created in
     * onActivityCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BaseEvent.DynamicSyncEvent event) {
        final DynamicSyncModel syncModel = (DynamicSyncModel) event.getData();
        adapter.onDynamicSynced(syncModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserDao ud = new UserDao(getActivity());
        token = ud.getUser().getUserToken();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new DynamicAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // View type 0 opens a dynamic detail, type 1 an article, and type 4 an advert
                // routed by typeCode; any other type does nothing.
                int type =adapter.getItemViewType(position);
                if(type == 0) {
                    // A row whose typeId is "8" always opens, while any other row with an empty
                    // detail is ignored.
                    if(!"8".equals(adapter.getItem(position).showDetail.typeId)){
                        if( adapter.getItem(position).showDetail.detail.empty){
                            return;
                        }
                    }
                    DynamicDetailActivity.start(getActivity(),adapter.getItem(position).showDetail.typeId,adapter.getItem(position).showDetail.dynamicId);
                }
                if (type == 1) {
                    // An article opens only for item type "2" with a non-empty articleId.
                    if ("2".equals(adapter.getItem(position).type) && !TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId)) {
                        ArticleDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.articleId);
                    }
                }
                if (type == 4) {
                    // Appending "" turns typeCode into a string, so a null code becomes "null" and
                    // matches none of the cases. Only the ARTICLE case also logs a Umeng event.
                    if ("LINK".equals(adapter.getItem(position).showDetail.typeCode + "")) {
                        BannerWebActivity.start(getActivity(), adapter.getItem(position).showDetail.linkUrl, "", "", adapter.getItem(position).showDetail.imgUrl, adapter.getItem(position).showDetail.shareUrl);
                    } else if ("ARTICLE".equals(adapter.getItem(position).showDetail.typeCode + "")) {
                        MobclickAgent.onEvent(getActivity(),"DynamicHot_click_Adver");
                        ArticleDetailActivity.start(getContext(), adapter.getItem(position).showDetail.articleId);
                    } else if ("TOPIC".equals(adapter.getItem(position).showDetail.typeCode + "")) {
                        TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
                    } else if ("PRODUCT".equals(adapter.getItem(position).showDetail.typeCode + "")) {
                        ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
                    } else if ("COURSE".equals(adapter.getItem(position).showDetail.typeCode + "")) {
                        CourseDetailActivity.startCourseWithImage(getActivity(), "", adapter.getItem(position).showDetail.courseId + "", null);
                    }
                }
            }
        });
        // 首次加载数据
        loadHotList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend, container, false);
        listView = ((ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview));
        TextView txt = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, container, false);
        // The empty view is added next to the list in the same parent at match-parent size (-1,
        // -1), so it fills the same area when the adapter has no rows.
        txt.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup)listView.getParent()).addView(txt);
        listView.setEmptyView(txt);
        // Registers for events in onCreateView and unregisters only in onDestroy. If the view is
        // recreated before onDestroy, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Requests whatever page pageNumber holds, so callers set pageNumber first. loading is set
     * before the request, so the scroll listener starts no second request until a callback clears
     * it.
     */
    private void loadHotList() {
        JsonParams jp = new JsonParams();
        jp.put("pageNumber", pageNumber);
        jp.put("pageSize", 20);
        jp.put("showAdvertise", true);
        jp.put("token", token);
        jp.put("hot", hotOnly);
        loading = true;
        showLoading(null);
        HttpUtils.postJsonModelCallback(getContext(), false, ApiUrls.getApiUrl() + "api/dynamic/hotList", jp, new BaseCallback<DynamicResponse>() {
            @Override
            public void onSuccess(DynamicResponse response) {
                super.onSuccess(response);
                loading = false;
                dismissLoading();
                // MainRefreshCompleteEvent is posted on both success and failure, so anything
                // waiting for it is released either way.
                EventManager.getInstance().post(new MainRefreshCompleteEvent());
                // A null response leaves hasMore unchanged. A page with fewer than 10 dynamics
                // ends paging: for example, 7 rows set hasMore to false and later bottom scrolls
                // load nothing.
                if (null != response) {
                    adapter.addAll(response.dynamics);
                    if (response.dynamics.size() < 10) {
                        //加载数量小于10，没有更多加载了，hasMore关闭
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailure(Request request, String errCode, String msg) {
                super.onFailure(request, errCode, msg);
                loading = false;
                dismissLoading();
                // Rolls the page back so the next scroll retries it. If page 3 fails, pageNumber
                // returns to 2 and the next bottom scroll asks for 3 again. Page 1 is never
                // lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                EventManager.getInstance().post(new MainRefreshCompleteEvent());
                // Error code "-2" is handled without a toast; every other failure shows the
                // message.
                if (!"-2".equals(errCode)) {
                    ToastUtils.showToast(getContext(),msg);
                }
            }
        },DynamicResponse.class);
    }

    @Override
    public String getTitle() {
        return "推荐";
    }

    /**
     * Switches between hot and all dynamics: it resets to page 1, turns paging back on, empties
     * the adapter and loads again. The adapter must already exist, so this is only usable after
     * onActivityCreated.
     */
    public void setHotOnly(boolean hot) {
        hotOnly = hot;
        pageNumber=1;
        hasMore=true;
        adapter.clear();
        loadHotList();
    }

    @Override
    public void onDestroy() {
        // Image requests are cancelled before the fragment ends. EventBus is unregistered last,
        // matching the registration in onCreateView.
        if (null != adapter) {
            adapter.cancelImageRequests();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE:
                // Loads the next page only when scrolling stops with the last row visible, and
                // not while a page is still loading.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    //触发加载
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        // pageNumber is raised before the call so that loadHotList asks for the
                        // next page; a failure lowers it again.
                        pageNumber++;
                        loadHotList();
                    }

                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * Lets the adapter update comment counts against the current list rows; both adapter and
     * listView must already be set.
     */
    public void refreshAdapter() {
        adapter.updateCommentCount(listView);
    }
}
