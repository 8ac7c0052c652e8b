/*
 * Shows one user's dynamic feed as a paged list. start passes the user id in the intent, and
 * onCreate wires the list, adapter and click routing before calling loadDynamics, which posts page
 * requests of ten items that the adapter appends. When scrolling settles on the last row,
 * pageNumber advances and the next page loads; the shared hasMore and loading flags, set by the
 * success and failure callbacks, guard this. Row taps open a dynamic detail or an article detail
 * screen, chosen by the adapter's view type and the item's fields, and onDestroy cancels the
 * adapter's image requests.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.DynamicAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class AllDynamicActivity extends BaseActivity implements AbsListView.OnScrollListener{
    @Bind(R.id.btn_back)
    View backBtn;

    private String userId;

    /**
     * Callers must supply the user id here; onCreate reads it back under the same USER_ID key and
     * sends it as the userId request parameter.
     */
    public static void start(Context context, String userId){
        Intent intent = new Intent(context, AllDynamicActivity.class);
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_dynamic);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read before loadDynamics runs at the end of onCreate, since every request includes it; a
        // missing extra leaves it null.
        userId = getIntent().getStringExtra("USER_ID");
        listView = (ListView)findViewById(R.id.id_stickynavlayout_innerscrollview);
        emptyView = (TextView) findViewById(R.id.empty);
        dynamicAdapter = new DynamicAdapter(this);
        listView.setAdapter(dynamicAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // View type 0 opens DynamicDetailActivity with typeId and dynamicId when the
                // item's typeId is "8" or its detail is not marked empty; the two checks are
                // separate ifs, so a type 1 row goes on to the article check below.
                int type = dynamicAdapter.getItemViewType(position);
                if(0 == type ){
                    if("8".equals(dynamicAdapter.getItem(position).showDetail .typeId) || !dynamicAdapter.getItem(position).showDetail.detail.empty){
                        DynamicDetailActivity.start(AllDynamicActivity.this,dynamicAdapter.getItem(position).showDetail.typeId,dynamicAdapter.getItem(position).showDetail.dynamicId);
                    }
                }
                // A type 1 row opens an article only when the item type is "2" and an articleId is
                // present; any other row does nothing on tap.
                if(1 == type && "2".equals(dynamicAdapter.getItem(position).type) && !TextUtils.isEmpty(dynamicAdapter.getItem(position).showDetail.articleId)){
                    ArticleDetailActivity.start(AllDynamicActivity.this,dynamicAdapter.getItem(position).showDetail.articleId);
                }
            }
        });
        loadDynamics();
    }

    DynamicAdapter dynamicAdapter;
    /**
     * One-based page counter; it is incremented before each further request, stepped back when that
     * request fails, and never reset in this screen.
     */
    int pageNumber = 1;
    ListView listView;
    boolean hasMore = true;
    boolean loading;
    TextView emptyView;

    /**
     * Sends the current pageNumber with a fixed pageSize of 10; loading is set first so the scroll
     * listener cannot start a second request until a callback clears it.
     */
    private void loadDynamics(){
        loading = true;
        JsonParams params = new JsonParams();
        params.put("pageNumber",pageNumber);
        params.put("pageSize",10);
        params.put("userId",userId);

        HttpUtils.postJsonModelCallback(this, false, ApiUrls.getApiUrl() + "api/dynamic/memberList", params, new BaseCallback<DynamicResponse>() {
            @Override
            public void onSuccess(DynamicResponse response) {
                super.onSuccess(response);
                loading = false;
                if(response != null && response.dynamics != null){
                    dynamicAdapter.addAll(response.dynamics);
                    // A short page ends paging: with 7 items hasMore becomes false, while a full
                    // page of 10 keeps it true, so one more request follows, which may come back
                    // empty.
                    if (response.dynamics.size() < 10) {
                        hasMore = false;
                    }
                }
                // The empty view appears only for a null response or a null list; an empty list
                // adds nothing and leaves the view hidden.
                if(response == null || response.dynamics==null){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(Request request, String responseCode,String errorInfo) {
                super.onFailure(request, responseCode, errorInfo);
                loading = false;
                // Undoes the increment made in onScrollStateChanged, so the next bottom scroll
                // asks for the same page again; page 1 is not lowered.
                if (pageNumber > 1) pageNumber--;
                // A "-2" response code skips the toast; every other failure shows errorInfo.
                if(!"-2".equals(responseCode)){
                    ToastUtils.showToast(AllDynamicActivity.this,errorInfo);
                }
            }
        }, DynamicResponse.class);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case SCROLL_STATE_IDLE://空闲状态
                // Paging fires only when the scroll settles with the last row visible, while
                // hasMore is true and no request is pending.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    //滚动到底部
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        pageNumber++;
                        loadDynamics();
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL://滚动状态
                break;
            case SCROLL_STATE_FLING://滑行状态
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
    @Override
    protected void onDestroy() {
        // Image requests are cancelled while the adapter is still reachable, before the reference
        // is dropped.
        if (dynamicAdapter != null) {
            dynamicAdapter.cancelImageRequests();
        }
        dynamicAdapter = null;

        super.onDestroy();
    }
}
