/*
 * Shows every comment on one answer in a paged list and lets the user add a comment to the answer
 * or reply to a single comment. refresh() clears the adapter and asks for page 1. Scrolling to the
 * bottom while idle asks for the next page. Both paths go through loadComments, which sets the
 * loading flag while a request is in flight. A CommentEvent switches the send button from
 * commenting on the answer to replying to that comment. A successful send switches it back and
 * reloads the list from page 1.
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
import com.jalleren.eduapp.model.response.AnswerCommentResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.vo.Comment;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the list's scroll listener, so paging and the atTop flag are driven from
 * onScrollStateChanged.
 */
public class AllAnswerCommentsActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.ptr_frame)
    public MyPtrFrameLayout refreshLayout;
    @Bind(R.id.comment_list)
    public ListView commentView;
    @Bind(R.id.view_reply_content)
    public EditText replyEdit;
    @Bind(R.id.view_reply_send)
    public TextView replyBtn;

    /**
     * Taken from the "answer_id" extra set by launch; it falls back to 0 when the extra is absent.
     */
    private int answerId;

    private CommentAdapter adapter;

    /**
     * 1-based page index for fetchAnswerComments; reset to 1 by refresh(), advanced only by the
     * bottom-of-list scroll check and stepped back when that page fails.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the end-of-list test: a page shorter than this clears
     * hasMore.
     */
    private int pageSize = 10;

    /**
     * When true, send adds a comment to the answer. When false, set by onEvent, send replies to
     * replyCommentId. It returns to true only after a reply succeeds.
     */
    private boolean replyToAnswer = true;
    private boolean hasMore = true;
    /**
     * True from the start of loadComments until either callback runs; the bottom-scroll check uses
     * it to avoid starting a second page request.
     */
    private boolean loading;
    /**
     * Updated only when scrolling stops, so it starts false and pull-to-refresh stays refused
     * until the list has once come to rest with its first row visible.
     */
    private boolean atTop = false;
    private String replyCommentId;


    /**
     * The answer id travels as an int extra under "answer_id", which onCreate reads back.
     */
    public static void launch(Context context, int answerId) {
        Intent intent = new Intent(context, AllAnswerCommentsActivity.class);
        intent.putExtra("answer_id", answerId);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent commentEvent) {
        Comment comment = commentEvent.getData();
        replyToAnswer = false;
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

        answerId = getIntent().getIntExtra("answer_id", 0);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return atTop;
            }
        });

        // adapter mode 3: comments on an answer
        adapter = new CommentAdapter(AllAnswerCommentsActivity.this, 3);
        commentView.setAdapter(adapter);
        commentView.setOnScrollListener(AllAnswerCommentsActivity.this);

        commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the ListView, so the list still scrolls
                // while the keyboard is hidden.
                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                return false;
            }
        });

        replyEdit.setHint("输入评论");

        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = replyEdit.getText().toString();
                // Empty input only shows a toast; no request is made.
                if (TextUtils.isEmpty(content)) {
                    showToast("输入评论内容");
                } else {
                    if (replyToAnswer) {
                        EduApiManager.getInstance().addAnswerComment(AllAnswerCommentsActivity.this, answerId, content, new ResponseListener() {
                            @Override
                            public void onSuccess(Object result) {
                                handleReply((BaseResponse) result);
                            }

                            public void handleReply(BaseResponse baseResponse) {
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                refresh();
                                showToast("评论成功");
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorMessage) {
                                showToast(errorMessage);
                            }
                        });
                    } else {
                        // Reply mode sends the stored comment id and the content to the
                        // answer-comment reply path; the null argument is passed through as is.
                        EduApiManager.getInstance().replyArticleComment(AllAnswerCommentsActivity.this, replyCommentId, null, content, "api/user/answer/comment/reply", new ResponseListener() {
                            @Override
                            public void onSuccess(Object result) {
                                handleReply((BaseResponse) result);
                            }

                            public void handleReply(BaseResponse baseResponse) {
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                // Restores the default hint and comment mode, so the next send
                                // goes to the answer again unless another CommentEvent arrives.
                                replyEdit.setHint("输入评论");
                                replyToAnswer = true;
                                refresh();
                                showToast("评论成功");
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorMessage) {
                                showToast(errorMessage);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * The adapter is cleared before the request, so the list is empty until page 1 arrives;
     * hasMore is reset so paging can run again.
     */
    public void refresh() {
        adapter.clear();
        page = 1;
        hasMore = true;
        loadComments();
    }

    /**
     * Loads the page held in page and appends its rows to the adapter; each result is added,
     * nothing is replaced.
     */
    private void loadComments() {
        loading = true;
        EduApiManager.getInstance().fetchAnswerComments(AllAnswerCommentsActivity.this, answerId, page, pageSize, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleComments((AnswerCommentResponse) result);
            }

            public void handleComments(AnswerCommentResponse response) {
                // Ends the pull-to-refresh animation whether this load came from a pull, onResume,
                // a send or paging.
                refreshLayout.refreshComplete();
                loading = false;

                // A null response or list leaves the adapter and hasMore unchanged, so a later
                // bottom scroll asks for the next page.
                if (response != null && response.commentList != null) {
                    adapter.addAll(response.commentList);
                    // With pageSize 10, a page of 7 rows ends paging. A full page of 10 keeps it
                    // on, and the end is only found when a later page comes back short, even with
                    // 0 rows.
                    if (response.commentList.size() < pageSize) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                // The refresh header is completed on failure too.
                refreshLayout.refreshComplete();
                loading = false;
                // Page 1 is never stepped below 1; for a later page the rollback lets the next
                // bottom scroll ask for the same page again.
                if (page > 1) page--;
                showToast(errorMessage);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, and each return to this screen
        // reloads from page 1, dropping pages already scrolled in.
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
                        // The page moves forward before the request; a failed request rolls it
                        // back, so that page is asked for again on the next scroll.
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
     * Left empty; paging and top tracking are decided only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
