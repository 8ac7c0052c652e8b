/*
 * Shows a paged list of check-in records, with a total duration at the top. A pull-to-refresh,
 * started automatically when the screen opens, resets to page 1 and calls loadRecords. Scrolling
 * the RecyclerView to its last row while at rest requests the next page. The scroll listener and
 * the response callbacks share pageIndex, hasMore and loading: a first-page result replaces the
 * list, later pages append, and a short page ends paging. atTop, updated while scrolling, decides
 * whether a pull may start a refresh.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.CheckInRecordAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CheckInRecordResponse;
import com.jalleren.eduapp.utils.TimeFormatter;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.SpacesItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import okhttp3.Request;

public class CheckInRecordActivity extends BaseActivity implements AbsListView.OnScrollListener{

    private Context context;

    @Bind(R.id.top_text)
    TextView topText;
    @Bind(R.id.record_list)
    RecyclerView recordList;
    @Bind(R.id.record_refresh)
    MyPtrFrameLayout recordRefresh;

    private CheckInRecordAdapter adapter;
    /**
     * The 1-based page to request next; each request asks for pageSize records.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page returns fewer than pageSize records; set again by refreshFirstPage.
     */
    private boolean hasMore = true;
    /**
     * True while a request is in flight, so the RecyclerView listener does not start a second one.
     */
    private boolean loading = false;
    private LinearLayoutManager layoutManager;

    /**
     * Read by checkCanDoRefresh; it starts true because no scroll has updated it yet.
     */
    private boolean atTop = true;

    public static void start(Context context){
        Intent intent = new Intent(context, CheckInRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_record);
        initViews();
    }

    private void initViews() {
        initBackBtn();
        initTitle("打卡记录");
        // Assigned before the adapter and the request callbacks that use it are created.
        context = this;

        recordRefresh.setLastUpdateTimeRelateObject(this);
        recordRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll any further up.
                return atTop;
            }
        });

        adapter = new CheckInRecordAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        recordList.setLayoutManager(layoutManager);
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Position -1, returned for an empty list, also counts as the top, so an empty
                // list can still be pulled.
                if (firstVisibleItem <= 0) {
                    recordRefresh.setEnabled(true);
                }else {
                    recordRefresh.setEnabled(false);
                }
                atTop = !recyclerView.canScrollVertically(-1);
                // Loads the next page only at rest, with the last adapter row visible and no
                // request running. For example, with 10 rows and last visible position 9,
                // pageIndex goes from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    pageIndex ++;
                    loadRecords();
                }
            }
        });
        recordList.addItemDecoration(new SpacesItemDecoration(4));
        recordList.setAdapter(adapter);

        // Fires onRefreshBegin, so the first page loads without a user pull.
        recordRefresh.autoRefresh(true);

    }

    /**
     * Resets paging so that the response handler replaces the list instead of appending to it.
     */
    private void refreshFirstPage() {
        pageIndex = 1;
        hasMore = true;
        loadRecords();
    }

    /**
     * Both callbacks clear loading and call refreshComplete, which hides the pull header.
     */
    private void loadRecords() {
        loading = true;
        EduApiManager.getInstance().fetchCheckInRecords(context, pageSize, pageIndex, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleRecords((CheckInRecordResponse) response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                loading = false;
                recordRefresh.refreshComplete();
                Log.e("error", "" + message);
                Toast.makeText(context, "获取失败，请稍后重试", Toast.LENGTH_LONG).show();
                // On a first-page failure, or when nothing is shown yet, the list is cleared and
                // the empty-state hint is shown.
                if (adapter.getItemCount() <= 0 || pageIndex == 1) {
                    topText.setText("同学你还没有开始打卡哦");
                    topText.setTextColor(context.getResources().getColor(R.color.color_c7));
                    adapter.setRecords(new ArrayList());
                }
                // Steps back so the next scroll to the bottom retries the same page: a failed page
                // 3 returns pageIndex to 2, and the listener raises it to 3 again.
                if (pageIndex > 1) {
                    pageIndex --;
                }
            }

            public void handleRecords(CheckInRecordResponse response){
                loading = false;
                recordRefresh.refreshComplete();
                if (response != null) {
                    if (response.getData() != null && response.getData().size() > 0) {

                        // The total comes from countDuration scaled by 1000 and is rewritten on
                        // every non-empty page.
                        String totalDuration = TimeFormatter.formatDuration(response.getCountDuration() * 1000);
                        topText.setText(totalDuration);
                        topText.setTextColor(context.getResources().getColor(R.color.color_c3));

                        if (pageIndex == 1) {
                            adapter.setRecords(response.getData());
                        } else {
                            adapter.addRecords(response.getData());
                        }

                        // A short page is treated as the last: 7 records with pageSize 10 sets
                        // hasMore to false, which stops further loads.
                        if (response.getData().size() < pageSize) {
                            hasMore = false;
                        }
                    } else {
                        // An empty later page leaves the list as it is; only an empty first page
                        // clears it.
                        if(pageIndex == 1){
                            topText.setText("同学你还没有开始打卡哦");
                            topText.setTextColor(context.getResources().getColor(R.color.color_c7));
                            adapter.setRecords(new ArrayList());
                        }
                    }
                }else {
                    if(pageIndex == 1){
                        topText.setText("同学你还没有开始打卡哦");
                        topText.setTextColor(context.getResources().getColor(R.color.color_c7));
                        adapter.setRecords(new ArrayList());
                    }
                }
            }
        });
    }

    /**
     * When scrolling stops, requests the next page if an AbsListView shows its last row and more
     * pages remain. It also sets atTop from whether the first row is visible.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE){
            if (view.getLastVisiblePosition() == view.getCount() - 1 && hasMore) {
                pageIndex ++;
                loadRecords();
            }

            if (view.getFirstVisiblePosition() == 0) {
                atTop = true;
            }else {
                atTop = false;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
