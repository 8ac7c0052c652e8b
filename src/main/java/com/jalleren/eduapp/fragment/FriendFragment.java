/*
 * Shows the user's friends' dynamics ten per page, and fetches the next page when the list is
 * scrolled to the bottom while more remain. onCreate reads the stored token, onCreateView finds
 * the list and attaches an add-friend empty view, and onActivityCreated sets up the adapter and
 * the scroll and click handlers, then loads page 1. loadFriendDynamics appends each page to the
 * adapter and posts a refresh-complete event whether it succeeds or fails. refresh clears the list
 * and starts again at page 1. pageNumber and hasMore are the paging state these methods share.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.JsonCallback;
import com.jalleren.eduapp.http.RequestParams;
import com.jalleren.eduapp.activity.AddFriendActivity;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.DynamicAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EventBusManager;
import com.jalleren.eduapp.manager.LoginManager;
import com.jalleren.eduapp.model.events.MainRefreshCompleteEvent;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.model.response.vo.DynamicData;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class FriendFragment extends BaseFragment implements AbsListView.OnScrollListener {

    ListView listView;
    DynamicAdapter friendAdapter;
    String token;
    int pageNumber = 1;
    /**
     * Becomes false once a page returns fewer than 10 items, and only refresh sets it back to
     * true. While it is false, reaching the bottom loads nothing.
     */
    boolean hasMore = true;

    private void loadFriendDynamics() {
        RequestParams requestParams = new RequestParams();
        // pageNumber starts at 1. It is raised only in onScrollStateChanged, lowered again when that
        // page fails, and reset by refresh.
        requestParams.put("pageNumber", pageNumber);
        // The page size of 10 is also the threshold in onSuccess: a shorter page marks the end of
        // the list.
        requestParams.put("pageSize", 10);
        requestParams.put("showAdvertise", true);
        requestParams.put("token", token);
        HttpClient.post(getContext(), true, ApiConfig.getBaseUrl()
                + "api/dynamic/friendList", requestParams, new JsonCallback<DynamicResponse>() {
            @Override
            public void onSuccess(DynamicResponse response) {
                super.onSuccess(response);
                // Posted on both success and failure, so the event marks the end of every load.
                EventBusManager.getInstance().post(new MainRefreshCompleteEvent());
                // A null response or null list adds nothing and leaves hasMore unchanged.
                if (response != null && response.dynamics != null) {
                    friendAdapter.addAll(response.dynamics);
                    if (response.dynamics.size() < 10) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailure(Request request, String errCode, String errMsg) {
                super.onFailure(request, errCode, errMsg);
                // Undoes the increment from onScrollStateChanged, so the next bottom scroll asks
                // for the same page again. For example, a failed page 3 leaves pageNumber at 2,
                // and the next scroll raises it back to 3.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                EventBusManager.getInstance().post(new MainRefreshCompleteEvent());
                // Only failures with error code "-2" are kept from the user; every other error
                // message is shown as a toast.
                if (!"-2".equals(errCode)) {
                    ToastUtils.showToast(getContext(), errMsg);
                }
            }
        }, DynamicResponse.class);

    }

    public void refresh() {
        // 刷新好友动态
        pageNumber = 1;
        hasMore = true;
        // Clearing before the load leaves the list holding only the pages fetched after this call.
        friendAdapter.clear();
        loadFriendDynamics();
    }

    @Override
    public String getTitle() {
        return "好友";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        friendAdapter = new DynamicAdapter(getContext());
        listView.setAdapter(friendAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type = friendAdapter.getItemViewType(position);

                // type 0 items only react when typeId is "8" or they carry a detail
                if (type != 0
                        || "8".equals(friendAdapter.getItem(position).showDetail.typeId)
                        || !friendAdapter.getItem(position).showDetail.detail.empty) {
                    // Items of types other than 1 and 4 pass the check above but open nothing.
                    if (type == 1 && "2".equals(friendAdapter.getItem(position).type)
                            && !TextUtils.isEmpty(friendAdapter.getItem(position).showDetail.articleId)) {
                        ArticleDetailActivity.start(getActivity(), friendAdapter.getItem(position).showDetail.articleId);
                    }
                    // Type 4 items choose their screen by typeCode. Prefixing "" turns a null
                    // typeCode into "null", which matches no case instead of throwing.
                    if (type == 4) {
                        if ("LINK".equals("" + friendAdapter.getItem(position).showDetail.typeCode)) {
                            BannerWebActivity.start(getActivity(), friendAdapter.getItem(position).showDetail.linkUrl, "", "", friendAdapter.getItem(position).showDetail.imgUrl, friendAdapter.getItem(position).showDetail.shareUrl);
                        } else if ("ARTICLE".equals("" + friendAdapter.getItem(position).showDetail.typeCode)) {
                            ArticleDetailActivity.start(getContext(), friendAdapter.getItem(position).showDetail.articleId);
                        } else if ("TOPIC".equals("" + friendAdapter.getItem(position).showDetail.typeCode)) {
                            TopicDetailActivity.start(getActivity(), friendAdapter.getItem(position).showDetail.topicId);
                        } else if ("PRODUCT".equals("" + friendAdapter.getItem(position).showDetail.typeCode)) {
                            ProductDetailActivity.start(getActivity(), friendAdapter.getItem(position).showDetail.productId);
                        } else if ("COURSE".equals("" + friendAdapter.getItem(position).showDetail.typeCode)) {
                            // courseId is turned into text the same way, and the first argument is
                            // passed empty.
                            CourseDetailActivity.startCourse(getActivity(), "", "" + friendAdapter.getItem(position).showDetail.courseId);
                        }
                    }
                }
            }
        });
        // The first page is loaded only here, after friendAdapter exists, because onSuccess writes
        // into it.
        loadFriendDynamics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If no stored user can be read, token stays null and loadFriendDynamics puts that
            // null into its request.
            token = new UserDao(getActivity()).getUser().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_friend, container, false);
        listView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);

        // The empty view is added to the list's parent because a ListView does not draw its empty
        // view itself. setEmptyView then shows it whenever the adapter has no items.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_friend_view, container, false);
        emptyView.findViewById(R.id.ll_dynamic_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and this activity is closed; a logged-in user
                // gets the add-friend screen.
                if (!LoginManager.isLoggedIn(getContext())) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                } else {
                    startActivity(new Intent(getActivity(), AddFriendActivity.class));
                }
            }
        });
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        return view;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Checked only when scrolling stops. The bottom is reached when the last visible
                // position is the last index; for example, 20 rows end at position 19.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore) {
                        // The page number is raised before the request so that onFailure can roll
                        // it back.
                        pageNumber++;
                        loadFriendDynamics();
                    }
                }
                break;
        }
    }
}
