/*
 * Lists the users the current user follows, with a search header leading to friend search and a
 * title icon that opens the add-friend screen. The list reloads on every onResume and on
 * pull-to-refresh; both paths reset paging and call loadAttentions, which posts the stored token
 * and parses the reply into attentionList, the list the adapter displays. The loading flag and
 * page counter are shared by those paths and the response handler: loading holds back a second
 * request while one is out, and page decides whether a reply clears the list before adding rows.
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
import com.jalleren.eduapp.adapter.AttentionAdapter;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.ApiUrls;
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

public class MineAttentionActivity extends BaseActivity {

    @Bind(R.id.lv_mine_attention)
    PullToRefreshListView listView;
    @Bind(R.id.text_head_title)
    TextView tvTitle;
    @Bind(R.id.empty_hint)
    View emptyHintView;

    private UserDao userDao;
    /**
     * Read once in setupViews from the stored user and sent with every list request.
     */
    private String token;
    /**
     * Shared with the adapter; the response handler fills it in place and then notifies the
     * adapter.
     */
    private List<MineAttentionEntity> attentionList = new ArrayList<>();
    private View headerView;
    private AttentionAdapter adapter;
    private JSONObject params;
    /**
     * True from the moment a request is posted until its success or failure callback runs.
     */
    private boolean loading;
    /**
     * Starts at 1; each fully parsed reply increments it, and a reply arriving while it is 1
     * clears the list first.
     */
    private int page = 1;

    @OnClick(R.id.frame_title_icon)
    public void titleIcon() {
        Intent intent = new Intent(this, AddFriendActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineAttentionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        setupViews();
    }

    @Override protected void onResume() {
        super.onResume();
        // resetPaging clears loading, so returning to the screen always starts a fresh load from
        // page 1.
        resetPaging();
        loadAttentions();
    }

    private void setupViews() {
        userDao = new UserDao(this);
        token = userDao.getUser().getUserToken();
        tvTitle.setText("我的关注");
        // The header reuses the friend-search layout with its add-friend parts hidden, leaving the
        // search row as its clickable part.
        headerView = LayoutInflater.from(this).inflate(R.layout.search_friend, null);
        headerView.findViewById(R.id.ll_add_type_friend).setVisibility(View.GONE);
        headerView.findViewById(R.id.tv_add_friend).setVisibility(View.GONE);
        headerView.findViewById(R.id.rl_search_friend).setOnClickListener(new SearchClickListener());
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new AttentionAdapter(this, attentionList);
        // Adds the load-more footer whose text the request and its callbacks switch between
        // loading, error and the updated state.
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during an outstanding request is ignored; otherwise it resets to page 1
                // and reloads.
                if (loading) {
                    return;
                }
                resetPaging();
                loadAttentions();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("LT", "position:" + position);
                // The first two list positions are treated as header rows, so position 2 maps to
                // attentionList index 0 and position 5 to index 3.
                if (position >= 2) {
                    String name = attentionList.get(position - 2).getName();
                    String id_friend = attentionList.get(position - 2).getId() + "";
                    FriendHomeActivity.start(MineAttentionActivity.this, name, id_friend);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles clicks on the header's search row; any other id is ignored.
     */
    class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_search_friend:
                    // Opens friend search in the "friend" mode with no extra argument.
                    SearchFriendActivity.launch(MineAttentionActivity.this, "friend", null);
                    break;
                default:
                    break;
            }
        }
    }

    private void resetPaging() {
        page = 1;
        loading = false;
    }

    private void loadAttentions() {
        // A request in flight sets loading, so this check blocks a second request until it answers.
        if (!loading) {
            listView.setLoadMoreViewTextLoading();
            // Set before posting, so a pull-to-refresh during this request returns early.
            loading = true;
            params = new JSONObject();
            Log.i("LT", "token:***");
            try {
                params.put("token", token);
                HttpUtils.postJsonString(MineAttentionActivity.this, false, ApiUrls.getApiUrl() + "api/friend/getList",
                        params.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                // Both callbacks clear loading and end the refresh animation
                                // first, so a failed or unparseable reply still lets the next pull
                                // start a request.
                                loading = false;
                                listView.onRefreshComplete();
                                listView.setLoadMoreViewTextError();
                                ToastUtils.showToast(MineAttentionActivity.this, "服务器异常，请稍等");
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }

                            @Override
                            public void onSuccess(String content) {
                                loading = false;
                                listView.onRefreshComplete();
                                // Only the first reply after resetPaging empties the list, so a
                                // refresh replaces the rows instead of appending them again.
                                if (page == 1) {
                                    attentionList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                Log.i("LT", "content:" + content);
                                try {
                                    // code and message are read before the branch; a reply lacking
                                    // either throws JSONException, which is only printed, leaving
                                    // the list as the lines above left it.
                                    String code = new JSONObject(content).get("code").toString();
                                    String message = new JSONObject(content).get("message").toString();
                                    if ("0".equals(code)) {
                                        listView.setVisibility(View.VISIBLE);
                                        emptyHintView.setVisibility(View.GONE);
                                        JSONArray array = new JSONObject(content).getJSONArray("data");
                                        Log.i("LT", "array:" + array);
                                        // Each entry must carry college, img, school, nickName,
                                        // provincePer and id; a missing one throws JSONException,
                                        // which stops the loop with earlier entries kept in
                                        // attentionList but skips the notify and page increment
                                        // below.
                                        for (int i = 0; i < array.length(); ++i) {
                                            MineAttentionEntity entity = new MineAttentionEntity();
                                            JSONObject json = (JSONObject) array.get(i);
                                            String college = json.getString("college");
                                            String header = json.getString("img");
                                            String school = json.getString("school");
                                            String name = json.getString("nickName");
                                            // The id arrives as a string and is parsed to an int,
                                            // so "42" becomes 42.
                                            int id = Integer.parseInt(json.getString("id"));
                                            // The province share is shown with a percent sign
                                            // appended, so 35 becomes "35%".
                                            entity.setPercent(json.getString("provincePer") + "%");
                                            entity.setTarget(college);
                                            entity.setHeader(header);
                                            entity.setSchool(school);
                                            entity.setName(name);
                                            // Every entry in this list is marked as added.
                                            entity.setAdded(true);
                                            entity.setId(id);
                                            attentionList.add(entity);
                                        }
                                        listView.updateLoadMoreViewText(attentionList);
                                        adapter.notifyDataSetChanged();
                                        // Only a fully parsed reply advances page, so the next
                                        // reply appends instead of clearing.
                                        ++page;
                                    } else {
                                        adapter.notifyDataSetChanged();
                                        // A non-zero code hides the list until a later load
                                        // succeeds and shows it again.
                                        listView.setVisibility(View.GONE);
                                        emptyHintView.setVisibility(View.VISIBLE);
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
    }
}
