/*
 * Shows a paged article list with pull-to-refresh and load-more when the list is scrolled to the
 * bottom. loadArticles asks EduApiManager for the current page, and handleResponse appends the
 * results to the adapter, clearing hasMore when a page comes back short. Scroll-idle events drive
 * both paging and whether a pull may start. A refresh resets paging before reloading, and a
 * sequence counter makes callbacks from superseded requests do nothing.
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
import com.jalleren.eduapp.adapter.ArticleAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.ArticleListResponse;
import com.jalleren.eduapp.model.response.vo.Article;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

public class ArticleListActivity extends BaseActivity implements AbsListView.OnScrollListener{

    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout refreshLayout;
    @Bind(R.id.article_list)
    ListView articleList;
    private ArticleAdapter adapter;

    private int page = 1;
    private int pageSize = 10;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Incremented for every request and captured by its callback, so only the newest request's
     * reply is handled; e.g. with request 3 pending, a refresh starts request 4, and when reply 3
     * arrives 3 != 4 makes it return early.
     */
    private int requestSeq = 0;
    /**
     * Written only when scrolling stops; it starts false, so checkCanDoRefresh refuses a pull
     * until the list has once come to rest at its top.
     */
    private boolean canRefresh = false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ArticleListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        initBackBtn();

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 and emptying the adapter makes the reply replace the list
                // rather than append to it; hasMore is restored so load-more works again after a
                // short last page.
                page = 1;
                adapter.clear();
                hasMore = true;
                loadArticles();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return canRefresh;
            }
        });
        adapter = new ArticleAdapter(ArticleListActivity.this);
        articleList.setAdapter(adapter);
        articleList.setOnScrollListener(this);
        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = adapter.getItem(position);
                ArticleDetailActivity.start(ArticleListActivity.this, article.id);
            }
        });

        loadArticles();
    }

    private void loadArticles() {
        final int seq = ++requestSeq;
        // Blocks further load-more while set; only the latest request's callback clears it,
        // because stale callbacks return before reaching that line.
        loading = true;
        EduApiManager.getInstance().fetchArticleList(this, page, pageSize, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                handleResponse((ArticleListResponse)response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                refreshLayout.refreshComplete();
                // Page 1 never steps back; e.g. a failed load of page 3 leaves page at 2, so the
                // next scroll to the bottom asks for page 3 again.
                if (page > 1) {
                    page -= 1;
                }
                if("-2".equals(errorCode)) {
                }
            }
        });
    }

    /**
     * Articles are appended in response order, and a null response or null data adds nothing and
     * leaves hasMore unchanged. With pageSize 10, a reply of 7 sets hasMore false, while exactly
     * 10 keeps it true, so a final full page costs one more request.
     */
    public void handleResponse(ArticleListResponse response) {
        refreshLayout.refreshComplete();
        if (response != null && response.data != null) {
            for (Article article : response.data) {
                adapter.add(article);
            }
            if (response.data.size() < pageSize) {
                hasMore = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:

                // The bottom counts as reached when the last visible position is count - 1; e.g.
                // with 20 rows, seeing position 19 loads the next page unless a request is in
                // flight or hasMore is false.
                if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner" , "bottom-------------------");
                    if (hasMore && !loading) {
                        // The page advances before the request, so a failed load steps page
                        // back again.
                        page += 1;
                        this.loadArticles();
                    }
                }

                if (view.getFirstVisiblePosition() == 0) {
                    Log.i("Inner", "top-------------------");
                    canRefresh = true;
                } else {
                    canRefresh = false;
                }


                break;
            case SCROLL_STATE_FLING:

                break;
            case SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
