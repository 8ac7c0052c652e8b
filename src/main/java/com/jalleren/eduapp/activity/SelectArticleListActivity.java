/*
 * Shows a paged article list with pull-to-refresh and a further page when the list is scrolled to
 * the bottom. The scroll listener, the refresh handler and the request callbacks share pageIndex,
 * hasMore, loading and atListTop. Pulling down resets to page 1 and reloads. Reaching the bottom
 * while idle asks for the next page only if more pages may exist and no request is running.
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

public class SelectArticleListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout refreshLayout;
    @Bind(R.id.article_list)
    ListView articleList;
    private ArticleAdapter articleAdapter;
    /**
     * Pages start at 1. The index is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page comes back shorter than pageSize, for example 7 articles when 10 are
     * asked for; a pull-to-refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * True while a page request is in flight, so bottom scrolls do not send another one.
     */
    private boolean loading = false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectArticleListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        initTitle("热门文章");
        initBackBtn();

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh does not check loading, so it can start while a load-more request is
                // still running.
                pageIndex = 1;
                articleAdapter.clear();
                hasMore = true;
                loadArticles();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // atListTop starts false and changes only when scrolling stops, so a pull is
                // allowed only after the list has come to rest at its first row.
                return atListTop;
            }
        });

        articleAdapter = new ArticleAdapter(this);
        articleList.setAdapter(articleAdapter);
        articleList.setOnScrollListener(this);
        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = articleAdapter.getItem(position);
                ArticleDetailActivity.start(SelectArticleListActivity.this, article.id);
            }
        });
        loadArticles();
    }

    private void loadArticles() {
        // Set before the request and cleared in both callbacks, which stops bottom scrolls from
        // stacking requests.
        loading = true;
        EduApiManager.getInstance().fetchExcellentArticleList(this, pageIndex, pageSize, true, new ResponseListener() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((ArticleListResponse) result);
            }

            public void handleResponse(ArticleListResponse result) {
                // Called on every reply, so it also ends the header state after a load-more page.
                refreshLayout.refreshComplete();
                loading = false;
                if (result != null && result.data != null) {
                    for (Article article : result.data) {
                        articleAdapter.add(article);
                    }
                    // A full page leaves hasMore set, so the next bottom scroll asks for the
                    // following page.
                    if(result.data.size() < pageSize){
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String status, String msg) {
                refreshLayout.refreshComplete();
                loading = false;
                // For example, if page 3 fails, pageIndex goes back to 2, and the next bottom
                // scroll asks for page 3 again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if ("-2".equals(status)) {
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if(hasMore && !loading) {
                        pageIndex++;
                        loadArticles();
                    }
                }
                // 判断滚动到顶部
                if (view.getFirstVisiblePosition() == 0) {
                    Log.i("Inner", "top-------------------");
                    atListTop = true;
                } else {
                    atListTop = false;
                }

                break;
            default:
                break;
        }
    }

    private boolean atListTop = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
