/*
 * Shows the signed-in user's fans in a pull-to-refresh list that has a search row as its header,
 * loading them from the getFansList endpoint with the token read from UserDao. Both onResume and a
 * pull gesture call resetPaging and then loadFans. loadFans posts the token, parses the reply into
 * MineAttentionEntity rows in fansList and tells FansListAdapter to redraw. The requesting flag is
 * shared by these paths and the response callbacks, and pageIndex decides whether a reply replaces
 * fansList or extends it. Tapping a fan row opens FriendHomeActivity, and tapping the search row
 * opens SearchFriendActivity.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.FansListAdapter;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFansActivity extends BaseActivity {

    private View searchHeaderView;// 搜索好友的view

    @Bind(R.id.lv_mine_attention)
    PullToRefreshListView listView;
    private FansListAdapter fansAdapter;
    /**
     * The adapter is given this list and fansList is cleared and appended in place, so
     * notifyDataSetChanged has to follow every change to it.
     */
    private List<MineAttentionEntity> fansList = new ArrayList<>();// 列表集合
    private UserDao userDao;
    private String userToken;
    private int pageIndex = 1; // 当前页码
    private boolean requesting;// 为 true 时不发起请求

    @Bind(R.id.text_head_title)
    TextView tvTitle;

    @OnClick(R.id.frame_title_icon)
    public void titleIcon() {
        startActivity(new Intent(this, AddFriendActivity.class));
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    /**
     * Starts this screen with no extras; the fans are loaded with the stored token, not with
     * anything from the intent.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MineFansActivity.class);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page. resetPaging also clears
        // requesting, so this load is never skipped.
        resetPaging();
        loadFans();
    }


    /**
     * 初始化view
     */
    private void initViews() {
        userDao = new UserDao(this);
        // Runs after setContentView, so the bound views exist. getUser() has to return a stored
        // user here, because its token is read at once.
        userToken = userDao.getUser().getUserToken();
        tvTitle.setText("我的粉丝");

        searchHeaderView = LayoutInflater.from(this).inflate(R.layout.search_friend, null);

        // 隐藏添加类型好友的例表
        searchHeaderView.findViewById(R.id.ll_add_type_friend).setVisibility(View.GONE);
        searchHeaderView.findViewById(R.id.tv_add_friend).setVisibility(View.GONE);

        searchHeaderView.findViewById(R.id.rl_search_friend).setOnClickListener(new SearchFriendClickListener());

        // 初始化布局
        ListView mListView = listView.getRefreshableView();
        // The header is added before setAdapter, which ListView requires on older platforms.
        mListView.addHeaderView(searchHeaderView);

        fansAdapter = new FansListAdapter(this, fansList);
        // withLoadMoreView adds the footer whose text loadFans and its callbacks switch between
        // loading, error and the state chosen by updateLoadMoreViewText.
        listView.withLoadMoreView();
        listView.setAdapter(fansAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
                // A pull made while a request is pending does nothing more. The refresh indicator
                // then stays until the pending reply calls onRefreshComplete.
                if (requesting) {
                    return;
                }
                resetPaging();
                loadFans();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("LT", "position:" + position);
                // Positions 0 and 1 are treated as non-fan rows, and one of them is
                // searchHeaderView, so fan k sits at position k + 2. For example, a tap at
                // position 2 opens fansList.get(0).
                if (position >= 2) {
                    String name = fansList.get(position - 2).getName();
                    // The int id is passed on as its decimal string; for example, 57 becomes "57".
                    String id1 = "" + fansList.get(position - 2).getId();
                    FriendHomeActivity.start(MineFansActivity.this, name, id1);
                }
            }
        });
    }


    /**
     * Handles clicks on the header's search row. Any other view id falls through the switch and
     * does nothing.
     */
    class SearchFriendClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_search_friend:
                    SearchFriendActivity.launch(MineFansActivity.this, "friend", null);
                    break;
            }
        }
    }

    // 重置页码和请求标志
    private void resetPaging() {
        // Setting pageIndex to 1 makes the next successful reply empty fansList before appending,
        // and clearing requesting lets the following loadFans go out.
        pageIndex = 1;
        requesting = false;
    }

    private void loadFans() {
        // Skips the request while requesting is true, which a request in flight sets until it
        // answers.
        if (requesting) return;
        listView.setLoadMoreViewTextLoading();
        requesting = true;
        JSONObject obj = new JSONObject();
        Log.i("LT", "token:" + userToken);
        try {
            obj.put("token", userToken);
            // The reply arrives in one of the two callbacks below. Each callback first clears
            // requesting and stops the refresh indicator, so a later refresh or resume can load
            // again.
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/friend/getFansList", obj.toString(), new HttpResponseHandler() {

                @Override
                public void onFailure(Request request, IOException e) {
                    requesting = false;
                    listView.onRefreshComplete();
                    listView.setLoadMoreViewTextError();
                    ToastUtils.showToast(MineFansActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    requesting = false;
                    listView.onRefreshComplete();

                    // Only a first-page reply empties the list; a reply to a later page is
                    // appended after the rows already there.
                    if (pageIndex == 1) {
                        fansList.clear();
                        fansAdapter.notifyDataSetChanged();
                    }
                    Log.i("LT", "content:" + content);
                    try {
                        // code is compared as text, so both a numeric 0 and a string "0" in the
                        // reply count as success.
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            JSONArray array = new JSONObject(content).getJSONArray("data");
                            Log.i("LT", "array:" + array);
                            // Every data element needs college, img, school, nickName, id,
                            // provincePer and friend. A missing key throws JSONException, which
                            // ends the loop and leaves the rows added so far in fansList.
                            for (int i = 0; i < array.length(); i++) {
                                MineAttentionEntity attentionEntity = new MineAttentionEntity();
                                JSONObject object = (JSONObject) array.get(i);
                                String college = object.getString("college");
                                String img = object.getString("img");
                                String school = object.getString("school");
                                String nickName = object.getString("nickName");
                                // id may arrive as a JSON number or as a string; getString returns
                                // its text either way, so 57 and "57" both give "57" before
                                // parsing.
                                int id = Integer.parseInt(object.getString("id"));
                                // The province percentage is kept as display text; for example, 35
                                // becomes "35%".
                                String percent = object.getString("provincePer") + "%";
                                boolean isFriend = object.getBoolean("friend");
                                attentionEntity.setPercent(percent);
                                attentionEntity.setTarget(college);
                                attentionEntity.setHeader(img);
                                attentionEntity.setSchool(school);
                                attentionEntity.setName(nickName);
                                attentionEntity.setFriend(isFriend);
                                attentionEntity.setId(id);
                                fansList.add(attentionEntity);
                            }
                            listView.updateLoadMoreViewText(fansList);
                            fansAdapter.notifyDataSetChanged();

                            // pageIndex advances only on a code-0 reply, so the next reply appends
                            // instead of clearing unless resetPaging runs first.
                            pageIndex++;
                        } else {
                            fansAdapter.notifyDataSetChanged();
                            // A non-zero code leaves fansList as it stands, which is empty on a
                            // first page, and shows the server message in the footer.
                            listView.setLoadMoreViewTextError(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
