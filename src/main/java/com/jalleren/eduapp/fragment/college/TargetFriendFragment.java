/*
 * Shows a paged list of users who target the same college, loading ten more each time the user
 * pulls up at the end of the scroll view. onActivityCreated reads collegeId and the stored user's
 * token, starts the first request and attaches an adapter that wraps the friends list. Each reply
 * is parsed into MineAttentionEntity items that are added to that list. pageIndex is the shared
 * paging state: a pull-up increments it before requesting, and a network failure steps it back
 * one. Every reply or network failure ends in finishRefresh, except a reply with code "-2".
 */
package com.jalleren.eduapp.fragment.college;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.adapter.AttentionAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetFriendFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2{

    @Bind(R.id.lv_college_friend)
    MyListView                  collegeFriendList;
    @Bind(R.id.pull_scroll)
    PullToRefreshScrollView     pullScroll;

    private AttentionAdapter    friendAdapter;
    /**
     * The same List instance is handed to AttentionAdapter, so adding to it here and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<MineAttentionEntity> friends = new ArrayList<>();

    /**
     * Zero-based page number. The request offset is pageIndex * 10, so page 2 asks from item 20.
     */
    private int pageIndex = 0;



    private String token;

    private JSONObject requestJson;

    private UserDao userDao;
    private int collegeId = 1;


    public TargetFriendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_target_friend, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        collegeId = bundle.getInt("collegeId");
        // PULL_FROM_END means only a pull-up at the bottom triggers a refresh, which reaches
        // onPullUpToRefresh. onPullDownToRefresh is left empty.
        pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullScroll.setOnRefreshListener(this);
        userDao = new UserDao(getActivity());
        // A user must already be stored. The token is read once here and reused for every page
        // request.
        token = userDao.getUser().getUserToken();
        loadFriends();
        friendAdapter = new AttentionAdapter(getActivity(), friends);
        collegeFriendList.setAdapter(friendAdapter);

        collegeFriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The numeric id becomes a String through concatenation before it is passed on.
               String nickName = friends.get(position).getName();
               String userId = friends.get(position).getId()+"";
                FriendHomeActivity.start(getActivity(),nickName,userId);
            }
        });
    }

    private void loadFriends(){
        requestJson = new JSONObject();
        try {
            requestJson.put("token", token);
            requestJson.put("collegeId", collegeId);
            // begin is sent as a string; page 3 sends "30".
            requestJson.put("begin", pageIndex * 10 + "");
            String url = ApiUrls.getApiUrl() + "api/College/getTargetFriendList";
            HttpUtils.postJsonString(getActivity(), false, url, requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(getActivity(), "服务器异常，请稍等");
                    // On a network failure the page counter steps back one, so the next pull asks
                    // for the same page again. Page 0 stays at 0.
                    if (pageIndex == 0) {
                        pageIndex = 0;
                    } else {
                        pageIndex--;
                    }
                    finishRefresh();
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("getFriend", "content:" + content);
                    try {
                        // The reply is parsed once for each field. Both message and code are read
                        // as strings, so codes are compared as text.
                        String message = new JSONObject(content).get("message").toString();
                        String code = new JSONObject(content).get("code").toString();
                        // Code "0" means success. On page 0 the list is cleared first, so the
                        // first page replaces the old rows and later pages add to them.
                        if ("0".equals(code)) {
                            if (pageIndex == 0) {
                                friends.clear();
                            }
                            // getJSONObject throws when data is missing or is not an object, and
                            // that exception lands in the catch below.
                            JSONObject data = new JSONObject(content).getJSONObject("data");
                            if (!data.toString().equals("")) {
                                data.getInt("totalCount");
                                JSONArray array = data.getJSONArray("targetFriendList");

                                if (array != null && array.length() > 0) {
                                    JSONObject object;
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each entry must be an object with collegeName, img,
                                        // schoolName, nickName, isFriend and id. A missing key
                                        // throws JSONException, which ends parsing and shows the
                                        // network error toast.
                                        object = (JSONObject) array.get(i);
                                        MineAttentionEntity friend = new MineAttentionEntity();
                                        friend.setTarget(object.getString("collegeName"));
                                        friend.setHeader(object.getString("img"));
                                        friend.setSchool(object.getString("schoolName"));
                                        friend.setName(object.getString("nickName"));
                                        // isFriend is compared as text: only "1" marks the user as
                                        // added, so "0" or any other value leaves them not added.
                                        if (object.getString("isFriend").equals("1")){
                                            friend.setAdded(true);
                                        }else {
                                            friend.setAdded(false);
                                        }
                                        friend.setId(object.getInt("id"));
                                        friends.add(friend);
                                    }
                                    // Called once after the whole page has been added, not once
                                    // per row.
                                    friendAdapter.notifyDataSetChanged();
                                } else {
                                    //直接显示没有多余信息
                                    if (pageIndex == 0) {
                                        pageIndex = 0;
                                    }
                                    // An empty page shows a no-more toast and leaves pageIndex
                                    // unchanged.
                                    ToastUtils.showToast(getActivity(), "没有更多战友啦~");
                                }
                            } else {
                                ToastUtils.showToast(getActivity(), "该院校没有战友~");
                            }
                        } else if ("1".equals(code)) {
                            //code 1 不提示
                        } else {
                            // Code "1" shows nothing. Any other code except "-2" shows the
                            // server's message. "-2" returns before finishRefresh, so the refresh
                            // indicator is not completed on this path.
                            if ("-2".equals(code)) {
                                return;
                            }
                            ToastUtils.showToast(getActivity(), message);
                        }
                    } catch (JSONException e) {
                        // A parse error shows a generic toast and then still falls through to
                        // finishRefresh.
                        ToastUtils.showToast(getActivity(), "网络错误，请稍后重试");
                    }
                    finishRefresh();
                }
            });
        } catch (JSONException e) {
            ToastUtils.showToast(getActivity(), "网络错误，请稍后重试");
        }
    }

    private void finishRefresh() {
        // After detach getActivity is null. The views and the Context needed for the timestamp are
        // then not touched.
        if (getActivity() == null) {
            return;
        }
        // Ends the refresh indicator, then sets the last-updated label to the current date and
        // time from CommonUtils.
        pullScroll.onRefreshComplete();
        pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel("最近更新:" + CommonUtils.getCurrentDateTime((Context) getActivity()));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉加载更多
        this.pageIndex++;
        // pageIndex has already advanced before this request; onFailure undoes that step if the
        // request fails.
        loadFriends();
    }
}
