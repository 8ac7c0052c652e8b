/*
 * Lists the comments of one article page by page and lets the user comment on the article or reply
 * to one comment. onResume, a pull at the top and a successful send all call refresh(), which
 * clears the list and loads page 1. An idle scroll that reaches the last row loads the next page
 * while more may exist. A CommentEvent moves the reply box into reply mode, and a successful reply
 * moves it back.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.CommentAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.KeyboardUtils;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.events.CommentEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CommentsResponse;
import com.jalleren.eduapp.model.response.vo.Comment;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllArticleCommentsActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.ptr_frame)
    public MyPtrFrameLayout refreshLayout;
    @Bind(R.id.comment_list)
    public ListView commentView;
    @Bind(R.id.view_reply_content)
    public EditText replyEdit;
    @Bind(R.id.view_reply_send)
    public TextView replyBtn;

    /**
     * Read from the "article_id" extra; -1 when the extra is absent.
     */
    private int articleId;

    private CommentAdapter adapter;

    /**
     * 1-based page for fetchArticleComments: refresh sets 1, the bottom scroll adds one and a
     * failed load takes one back unless already at 1.
     */
    private int page = 1;
    /**
     * Also the threshold for hasMore: a page with fewer rows ends paging.
     */
    private int pageSize = 10;

    /**
     * True sends a new article comment; false, set by onEvent, sends a reply to replyCommentId
     * until one succeeds.
     */
    private boolean replyToArticle = true;
    private boolean hasMore = true;
    /**
     * Set for the whole of a page request so a bottom scroll cannot start another one meanwhile.
     */
    private boolean loading;
    /**
     * Only changed in onScrollStateChanged, so pull-to-refresh is refused until the list has once
     * stopped with its first row in view.
     */
    private boolean atTop = false;
    private String replyCommentId;


    public static void launch(Context context, int articleId) {
        Intent intent = new Intent(context, AllArticleCommentsActivity.class);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent commentEvent) {
        Comment comment = commentEvent.getData();
        replyToArticle = false;
        replyEdit.setHint("回复" + comment.userNickName);
        replyEdit.setText("");
        replyCommentId = comment.id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);

        initTitle("全部回复");
        initBackBtn();

        // Unlike the answer screen, which falls back to 0, a missing id here becomes -1.
        articleId = getIntent().getIntExtra("article_id", -1);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Gates the pull gesture on the last idle position rather than on the live scroll
                // position.
                return atTop;
            }
        });

        // adapter mode 1: comments on an article
        adapter = new CommentAdapter(AllArticleCommentsActivity.this, 1);
        commentView.setAdapter(adapter);
        commentView.setOnScrollListener(AllArticleCommentsActivity.this);

        commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the ListView still receives the touch and scrolls.
                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                return false;
            }
        });

        replyEdit.setHint("输入评论");

        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = replyEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("输入评论内容");
                } else {
                    if (replyToArticle) {
                        EduApiManager.getInstance().addArticleComment(AllArticleCommentsActivity.this, articleId, content, new ResponseListener() {
                            @Override
                            public void onSuccess(Object result) {
                                handleReply((BaseResponse) result);
                            }

                            public void handleReply(BaseResponse baseResponse) {
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                refresh();
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorMessage) {
                                showToast(errorMessage);
                            }
                        });
                    } else {
                        // Reply mode posts to the article-comment reply path with the remembered
                        // comment id; the null argument is passed on unchanged.
                        EduApiManager.getInstance().replyArticleComment(AllArticleCommentsActivity.this, replyCommentId, null, content, "api/article/comment/reply", new ResponseListener() {
                            @Override
                            public void onSuccess(Object result) {
                                handleReply((BaseResponse) result);
                            }

                            public void handleReply(BaseResponse baseResponse) {
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                // Switching back to comment mode here means a failed reply keeps
                                // the screen in reply mode with the typed text.
                                replyEdit.setHint("输入评论");
                                replyToArticle = true;
                                refresh();
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorMessage) {

                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Clearing the adapter first keeps the refreshed list from being appended to the old rows.
     */
    public void refresh() {
        adapter.clear();
        page = 1;
        hasMore = true;
        loadComments();
    }

    private void loadComments() {
        loading = true;
        // Requests the current page; handleComments appends the rows and ends the pull header.
        EduApiManager.getInstance().fetchArticleComments(this, articleId, page, pageSize, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleComments((CommentsResponse) result);
            }

            public void handleComments(CommentsResponse response) {
                refreshLayout.refreshComplete();
                loading = false;

                // Rows sit one level deeper here, under data. A null at any level adds nothing and
                // leaves hasMore as it was.
                if (response != null && response.data != null && response.data.commentList != null) {
                    adapter.addAll(response.data.commentList);
                    // With pageSize 10, 4 rows clears hasMore, while 10 rows leaves it set and the
                    // next bottom scroll asks for the following page.
                    if (response.data.commentList.size() < pageSize) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                // Completing the header here too keeps a failed pull from leaving the spinner
                // showing.
                refreshLayout.refreshComplete();
                loading = false;
                if (page > 1) page--;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The only initial load; each resume discards loaded pages and starts again from page 1.
        refresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        // page advances before the request and is stepped back if it fails.
                        page++;
                        loadComments();
                    }
                }
                // 判断滚动到顶部
                if (view.getFirstVisiblePosition() == 0) {
                    Log.i("Inner", "top-------------------");
                    atTop = true;
                } else {
                    atTop = false;
                }
                break;
        }
    }

    /**
     * Empty: all decisions wait for the idle state in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
