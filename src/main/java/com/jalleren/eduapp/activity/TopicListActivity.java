/*
 * Shows every topic in a list that grows page by page. Each request posts JSON with pageNumber and
 * a page size of 10 to api/topic/allList and appends the returned topics to the adapter. When
 * scrolling stops at the last item, the next page is requested. Two flags stop further requests:
 * hasMore becomes false after a page with fewer than 10 topics, and loading blocks a new request
 * while one is running. Tapping a topic opens its detail screen when the user is logged in;
 * otherwise it opens the login screen and finishes this one.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.TopicAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.TopicsResponse;
import com.jalleren.eduapp.model.response.vo.Topics;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class TopicListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.topic_list)
    ListView topicList;

    private TopicAdapter adapter;

    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, TopicListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        initTitle("全部话题");
        initBackBtn();

        adapter = new TopicAdapter(this);
        topicList.setAdapter(adapter);
        topicList.setOnScrollListener(this);
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(!SessionConfig.getInstance(TopicListActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(TopicListActivity.this);
                    finish();
                } else {
                    // Looks up the topic by its position in the adapter and passes its topicId to
                    // the detail screen.
                    Topics topic = adapter.getItem(position);
                    TopicDetailActivity.start(TopicListActivity.this, topic.topicId);
                }

            }
        });
        // The first page loads once here; every later page comes from the scroll handler.
        loadTopics();
    }

    /**
     * pageNumber starts at 1 and holds the page most recently requested.
     */
    int pageNumber = 1;
    boolean hasMore = true;
    boolean loading;

    private void loadTopics() {
        // Both callbacks clear this flag again, which lets the scroll handler start the next
        // request.
        loading = true;
        JsonParams params = new JsonParams();
        params.put("pageNumber", pageNumber);
        // The page is captured so that onFailure rolls back only if pageNumber has not moved since
        // this request. A failure on the first page is never rolled back.
        final int requestedPage = pageNumber;
        // This size must match the 10 used in the end-of-data check in onSuccess.
        params.put("pageSize", 10);
        HttpUtils.postJsonModelCallback(this, false, ApiUrls.getApiUrl() + "api/topic/allList", params,
                new BaseCallback<TopicsResponse>() {

                    @Override
                    public void onSuccess(TopicsResponse response) {
                        super.onSuccess(response);
                        loading = false;
                        // A null response or null topics list appends nothing and leaves hasMore
                        // true, so the next scroll to the bottom requests the following page
                        // number.
                        if(response != null && response.topics != null){
                            adapter.addAll(response.topics);

                            // For example, a page of 7 topics sets hasMore to false and stops
                            // further requests. A final page of exactly 10 costs one more request,
                            // which comes back short.
                            if(response.topics.size() < 10) {
                                hasMore = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, String code, String errorMsg) {
                        super.onFailure(request, code, errorMsg);
                        loading = false;
                        if (requestedPage > 1 && pageNumber == requestedPage) {
                            pageNumber = requestedPage - 1;
                        }
                        // A failure code of "-2" is silent; any other code shows errorMsg as a
                        // toast.
                        if (!"-2".equals(code)) {
                            ToastUtils.showToast(TopicListActivity.this, errorMsg);
                        }
                    }

                }, TopicsResponse.class);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state is handled, so a request starts only after scrolling has stopped.
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    if(hasMore && !loading) {
                        // pageNumber moves forward before the request; if that request fails it
                        // moves back, so the failed page is requested again on the next scroll.
                        ++pageNumber;
                        loadTopics();
                    }
                }
                break;
        }
    }

    /**
     * The interface requires this method; the bottom check happens only in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
