/*
 * Shows a paged list of a friend's posts (dynamics), with pull-to-refresh and load-more on scroll
 * or footer tap. setupList reads the friend id, attaches the adapter and listeners, then starts
 * the first load. loadPage decides between refresh and load-more and picks the cursor.
 * requestDynamics posts it with the user's token and, in its callback, appends items and sets the
 * footer state. The loading flag serves both as an in-flight guard and as an end-of-list latch: it
 * stays true after NO_MORE, and only onRefresh clears it.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.DynamicAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.dynamic.Dynamic;
import com.jalleren.eduapp.model.dynamic.DynamicItem;
import com.jalleren.eduapp.view.ui.pullloadmore.ListViewFooter;
import com.jalleren.eduapp.view.ui.pullloadmore.ScrollSwipeRefreshLayout;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListActivity extends SwipeBackActivity {
    private static final String TAG = DynamicListActivity.class.getSimpleName();
    /**
     * Set in initView and used by btnBack to finish the screen.
     */
    private Activity activity;
    private String friendId;                // 好友ID

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.scrollSwipeRefreshLayout)
    ScrollSwipeRefreshLayout scrollSwipeRefreshLayout;
    @Bind(R.id.listview)
    ListView listview;

    private DynamicAdapter adapter;
    private List<DynamicItem> dynamicItems = new ArrayList<>();
    //listView最后显示的View位置
    private int lastVisiblePosition;
    //正在加载
    private boolean loading;
    //底部状态栏
    private ListViewFooter footer;

    private void initView(){
        activity = this;
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("好友动态");
    }

    /**
     * 进入此界面的静态方法
     */
    public static void start (Context context, String friendId){
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("ownerUserId", friendId);
        context.startActivity(intent);
    }

    /**
     * 更新底部状态栏
     * @param state 底部状态栏状态
     */
    private void updateFooter(final ListViewFooter.State state) {
        // The footer is created and added to the list only on the first call; later calls just
        // change its state.
        if (footer == null) {
            footer = new ListViewFooter(this);
            footer.setOnClickListener(new View.OnClickListener() {
                // A tap loads the next page only in the LOADING_MORE or LOADING_FAILED state; in
                // other states taps are ignored.
                public void onClick(View v) {
                    //上滑加载
                    if (footer.getState() == ListViewFooter.State.LOADING_MORE)
                        loadPage("0");
                        //加载失败点击后加载
                    else if (footer.getState() == ListViewFooter.State.LOADING_FAILED)
                        loadPage("0");
                }
            });
            listview.addFooterView(footer);
        }
        footer.setState(state);
    }

    /**
     *加载分页
     * @param loadFlag 标记是加载更多还是刷新数据
     */
    private void loadPage(String loadFlag) {
        // While a request is in flight, or after the end-of-list latch is set, calls do nothing.
        if (!loading) {
            loading = true;
            List<DynamicItem> list = adapter.getDynamicItems();
            String dynamicId = "";
            //1为刷新
            if ("1".equals(loadFlag)) {
                adapter.getDynamicItems().clear();
                adapter.notifyDataSetChanged();
                requestDynamics(dynamicId, loadFlag);
            }
            //0为加载更多
            else if ("0".equals(loadFlag)) {
                // Load-more uses the id of the last loaded item as the cursor; with an empty list
                // it sends "", which asks for the first page.
                updateFooter(ListViewFooter.State.LOADING);
                if (list != null && list.size() > 0) {
                    String cId = list.get(list.size() - 1).getId();
                    dynamicId = cId;
                }
                requestDynamics(dynamicId, loadFlag);
            }
            else {
                // Any other flag clears the guard without sending anything.
                loading = false;
            }
        }
    }

    /**
     * If building the JSON throws, nothing is sent and loading stays true, so only a
     * pull-to-refresh can start another load.
     */
    private void requestDynamics(String preDynamicId, String loadFlag) {
        try {
            UserDao userDao = new UserDao(this);
            String token = userDao.getUser().getToken();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);

            // friendId is sent only when present, so an empty or missing extra sends no friend
            // filter.
            if (!TextUtils.isEmpty(friendId)) {
                jsonObject.put("friendId", friendId);
            }
            jsonObject.put("preDynamicId", preDynamicId);       // 首次加载为空,其他为上一条动态的ID
            jsonObject.put("loadFlag", loadFlag);               // 标志数据是刷新还是加载更多,1表示刷新，0表示加载更多

            Log.i("LT", "friendId:" + friendId + ",preCommentId:" + preDynamicId + ",loadFlag:" + loadFlag);

            HttpClient.post(this, false, ApiConfig.getBaseUrl()
                            + "api/dynamicInfo/getList",
                    jsonObject.toString(),
                    new ResponseCallback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Clearing loading lets a footer tap or a scroll to the end retry.
                            updateFooter(ListViewFooter.State.LOADING_FAILED);
                            loading = false;
                            if (scrollSwipeRefreshLayout.isRefreshing()) {
                                scrollSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            Log.i("LT", "好友动态:" + response);
                            if (scrollSwipeRefreshLayout.isRefreshing()) {
                                scrollSwipeRefreshLayout.setRefreshing(false);
                            }

                            // The guard is cleared before parsing; the branches below set it again
                            // when the end of the list is reached.
                            loading = false;
                            Gson gson = new Gson();
                            try {
                                Dynamic dynamic = gson.fromJson(response, Dynamic.class);
                                if (dynamic != null) {
                                    if ("0".equals(dynamic.code)) {
                                        // With code "0", an empty page appends nothing and leaves
                                        // the footer as it was; the adapter is still notified.
                                        if (dynamic.getData().size() > 0) {
                                            adapter.getDynamicItems().addAll(dynamic.getData());
                                            //每页加载10条数据 判断当前返回条目数量是否小于10
                                            if (dynamic.getData().size() < 10) {
                                                updateFooter(ListViewFooter.State.NO_MORE);
                                                loading = true;
                                            } else {
                                                updateFooter(ListViewFooter.State.LOADING_MORE);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        return;
                                    } else if ("1".equals(dynamic.code)) {
                                        updateFooter(ListViewFooter.State.NO_MORE);
                                        loading = true;
                                        return;
                                    }
                                }
                                updateFooter(ListViewFooter.State.LOADING_FAILED);
                            } catch (JsonSyntaxException e) {
                                // A reply that is not valid JSON is treated as the end of the list
                                // rather than as a failure.
                                updateFooter(ListViewFooter.State.NO_MORE);
                                loading = true;
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupList() {
        Bundle intent = this.getIntent().getExtras();
        // The friend id comes from the "ownerUserId" extra that start puts in.
        friendId = getIntent().getStringExtra("ownerUserId");

        adapter = new DynamicAdapter(DynamicListActivity.this,dynamicItems);
        listview.setAdapter(adapter);

        //设置下拉刷新
        scrollSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The guard is cleared first, so a refresh works even after the end-of-list latch
                // or during a load-more.
                loading = false;
                loadPage("1");
            }
        });

        //上拉滑动监听
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Index of the last visible row, counting the footer; for example, first 5 plus 6
                // visible gives 10.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With no header views, if getCount returns the item count, ten items put the
                // footer at row 10, so scrolling it into view and stopping matches getCount 10 and
                // loads more.
                if (!loading && scrollState == SCROLL_STATE_IDLE && adapter.getCount() == lastVisiblePosition) {
                    loadPage("0");
                }
            }
        });

        // The first load goes through the load-more path with an empty list, which sends an empty
        // cursor and also creates the footer.
        loadPage("0");
    }


    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btn_back) {
        // Uses the activity field, which initView sets during onCreate.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView and setupList, because both use its views, and
        // setupList starts the first request.
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(com.jalleren.eduapp.R.layout.activity_dynamic_list);
        initView();
        setupList();
    }

}
