/*
 * Shows the comments of one dynamic with pull-to-refresh and paging, and lets the user post a new
 * comment or reply to an existing one. The dynamic id comes in through start, and every onResume
 * calls reload, which clears the adapter and fetches page 1 through EduApiManager. Scrolling to
 * the bottom while idle fetches later pages, guarded by hasMore and loading. A CommentEvent
 * received on the main thread switches the send button from commenting on the dynamic to replying
 * to that comment, via replyToDynamic and replyCommentId, and a successful post clears the input,
 * hides the keyboard and reloads from page 1.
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
import com.jalleren.eduapp.model.response.DynamicCommentResponse;
import com.jalleren.eduapp.model.response.vo.Comment;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllDynamicCommentsActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.ptr_frame)
    public MyPtrFrameLayout refreshLayout;

    @Bind(R.id.comment_list)
    public ListView commentView;

    @Bind(R.id.view_reply_content)
    public EditText replyEdit;

    @Bind(R.id.view_reply_send)
    public TextView replyBtn;

    /**
     * One-based page index sent to fetchDynamicComments; reload resets it to 1, bottom scrolls
     * advance it, and a failed later page steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private String dynamicId;
    private CommentAdapter commentAdapter;
    /**
     * Chooses the send target: true posts a comment on the dynamic, false replies to
     * replyCommentId, which onEvent sets.
     */
    private boolean replyToDynamic = true;
    private String replyCommentId;
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Updated only when scrolling settles, and checkCanDoRefresh returns it, so pull-to-refresh
     * stays blocked until the list has once come to rest with its first row visible.
     */
    private boolean atTop = false;

    public static void start(Context context, String dynamicId) {
        Intent intent = new Intent(context, AllDynamicCommentsActivity.class);
        intent.putExtra("dynamic_id", dynamicId);
        context.startActivity(intent);
    }

    /**
     * Switches to reply mode for the tapped comment: the hint shows its author's nickname, any
     * typed text is discarded and its id is kept for the next send. Reply mode lasts until a reply
     * succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        Comment comment = event.getData();
        replyToDynamic = false;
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
        dynamicId = getIntent().getStringExtra("dynamic_id");
        refreshLayout.setLastUpdateTimeRelateObject(this);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return atTop;
            }
        });
        commentAdapter = new CommentAdapter(this, 2);
        commentView.setAdapter(commentAdapter);
        commentView.setOnScrollListener(this);
        commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard; returning false leaves the event to
                // the list, so scrolling and taps still work.
                KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                return false;
            }
        });
        replyEdit.setHint("输入评论");
        replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = replyEdit.getText().toString();
                // Empty text only shows a prompt and sends nothing.
                if (TextUtils.isEmpty(comment)) {
                    showToast("输入评论内容");
                } else {
                    final ResponseListener responseListener = new ResponseListener() {
                        @Override
                        public void onSuccess(Object response) {
                            handleReplySuccess((BaseResponse) response);
                        }

                        public void handleReplySuccess(BaseResponse response) {
                            replyEdit.setText("");
                            KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                            reload();
                        }

                        @Override
                        public void onFailed(Request request, String responseCode, String errorInfo) {
                            showToast(errorInfo);
                        }
                    };

                    // The shared responseListener serves only a comment on the dynamic; the reply
                    // path builds its own listener, which also restores the default hint and sets
                    // replyToDynamic back to true.
                    if (replyToDynamic) {
                        EduApiManager.getInstance().addDynamicComment(AllDynamicCommentsActivity.this, dynamicId, comment,
                                responseListener);
                    } else {
                        // The reply goes to replyCommentId with the typed text; the null argument
                        // is passed as is.
                        EduApiManager.getInstance().replyDynamicComment(AllDynamicCommentsActivity.this, replyCommentId, null, comment,
                                new ResponseListener() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        handleReplySuccess((BaseResponse) response);
                                    }

                                    public void handleReplySuccess(BaseResponse response) {
                                        replyEdit.setText("");
                                        KeyboardUtils.getInstance().hideKeyboard(replyEdit);
                                        replyEdit.setHint("输入评论");
                                        replyToDynamic = true;
                                        reload();
                                    }

                                    @Override
                                    public void onFailed(Request request, String responseCode, String errorInfo) {

                                    }
                                });
                    }
                }
            }
        });

    }

    /**
     * Clearing the adapter and resetting page and hasMore before loading makes page 1 the first
     * rows again. It is called from onResume, from pull-to-refresh and after each successful post.
     */
    public void reload() {
        commentAdapter.clear();
        page = 1;
        hasMore = true;
        loadComments();
    }

    /**
     * loading stays true until either callback runs, which stops the scroll listener from asking
     * for another page in the meantime.
     */
    private void loadComments() {
        loading = true;
        EduApiManager.getInstance().fetchDynamicComments(this, dynamicId, page, pageSize, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onCommentsLoaded((DynamicCommentResponse) response);
            }

            public void onCommentsLoaded(DynamicCommentResponse response) {
                // Both callbacks end the refresh animation, so a pull whose request fails still
                // collapses the header.
                refreshLayout.refreshComplete();
                loading = false;
                if (response != null && response.commentList != null) {
                    commentAdapter.addAll(response.commentList);
                    // Fewer than pageSize rows, for example 4 of 10, mark the last page; a full
                    // page keeps hasMore true.
                    if (response.commentList.size() < pageSize) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String responseCode, String errorInfo) {
                refreshLayout.refreshComplete();
                loading = false;
                if (page > 1) page--;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, not in onCreate, and returning to the screen reloads from
        // page 1, dropping any later pages already shown.
        reload();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case SCROLL_STATE_IDLE://空闲状态
                // At the bottom this asks for the next page while hasMore is true and no request
                // is still loading; a failed page is stepped back and asked for again.
                if (absListView.getCount() > 0 && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    //滚动到底部
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        page++;
                        loadComments();
                    }
                }
                // atTop is updated on every idle state, at the bottom or not, so pull-to-refresh
                // follows the list's last resting position.
                if (absListView.getFirstVisiblePosition() == 0) {
                    Log.i("Inner", "top-------------------");
                    atTop = true;
                } else {
                    atTop = false;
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
}
