/*
 * Shows one comment with a header (avatar, name, time, like count, content) above a paged list of
 * its replies. It also lets the user like the comment or post a reply. commentType, read from the
 * launch Intent, picks the fetch method and the like and reply endpoints: 1 for article, 2 for
 * dynamic and 3 for answer comments. pageNumber, more and loading are shared between the scroll
 * listener and the fetch callbacks to drive infinite scrolling. Replies are sent through the
 * replySend button, whose click listener is replaced by whichever of commentBtn or a
 * ReplyCommentEvent fired last. A successful reply clears the list and reloads from page 1.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.ReplyCommentAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.KeyboardUtils;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.events.ReplyCommentEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.ReplyAnswerCommentResponse;
import com.jalleren.eduapp.model.response.ReplyCommentResponse;
import com.jalleren.eduapp.model.response.ReplyDynamicCommentResponse;
import com.jalleren.eduapp.model.response.vo.ReplyComment;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AbsListView.OnScrollListener so that the reply list can request the next page when
 * the user scrolls to the bottom.
 */
public class ReplyCommentActivity extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * Intent extra keys; Start writes them and onCreate reads them back.
     */
    private static final String COMMENT_ID = "comment_id";
    private static final String COMMENT_TYPE = "comment_type";
    @Bind(R.id.reply_comment_list)
    ListView replyCommentList;
    private String commentId;
    private ReplyCommentAdapter adapter;

    @Bind(R.id.reply_comment_header)
    ImageViewPlus headerView;

    @Bind(R.id.reply_comment_name)
    TextView nameView;

    @Bind(R.id.reply_comment_time)
    TextView timeView;

    @Bind(R.id.reply_comment_praise_count)
    TextView likeCountView;

    @Bind(R.id.reply_btn_comment_praise_count)
    ImageButton likeBtn;

    @Bind(R.id.reply_btn_comment_count)
    ImageButton commentBtn;

    @Bind(R.id.reply_comment_content)
    TextView commentContentView;

    @Bind(R.id.view_reply_container)
    View replyContainer;

    @Bind(R.id.view_reply_content)
    EditText replyEdit;

    @Bind(R.id.view_reply_send)
    TextView replySend;

    @Bind(R.id.reply_to_container)
    View replyToContainer;

    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;

    @Bind(R.id.reply_to_content)
    TextView replyToContent;

    /**
     * Mirrors the server's like flag for the header comment. Each fetch overwrites it, and a
     * successful like request flips it locally without refetching.
     */
    private boolean like;
    /**
     * pageNumber is 1-based and is the page requested by the next getReplyCommentData call.
     * pageSize is both the request size and the threshold for detecting the last page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Cleared once a page returns fewer than pageSize replies; it is reset to true only after a
     * reply is posted.
     */
    private boolean more = true;
    /**
     * Set true at the start of every fetch and false in both callbacks, so the scroll handler
     * never starts a second concurrent load.
     */
    private boolean loading;
    /**
     * Defaults to -1 when the extra is missing. Then no branch in getReplyCommentData matches,
     * nothing is fetched, and the like and reply URLs stay empty strings.
     */
    private int commentType;
    private TextView titleView;

    /**
     * Launch helper that packs the comment id and type into the Intent extras read by onCreate.
     */
    public static void Start(Context context, String commentId, int commentType) {
        Intent starter = new Intent(context, ReplyCommentActivity.class);
        starter.putExtra(COMMENT_ID, commentId);
        starter.putExtra(COMMENT_TYPE, commentType);
        context.startActivity(starter);
    }

    /**
     * Runs on the main thread when a ReplyCommentEvent arrives. It opens the reply bar with a
     * quote of the chosen reply and rebinds replySend so that the next send targets that reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReplyCommentEvent event) {
        // The reply being answered; its id becomes the parent id in the request, while commentId
        // still identifies the top comment.
        final ReplyComment replyComment = event.getData();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        ImageHelper.getInstance().loadRawImage(this, replyComment.userImg, R.drawable.attention_header, replyToHeader);
        replyToContent.setText(replyComment.content);
        KeyboardUtils.getInstance().toggleKeyboard();
        // Replaces any listener set earlier by commentBtn, so only the most recently opened reply
        // mode is sent.
        replySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = replyEdit.getText().toString().trim();
                // Blank or whitespace-only text shows a toast and sends nothing, because trim()
                // reduces "   " to "".
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                } else {
                    // Maps commentType to a reply endpoint. Type 2, for example, posts to the
                    // dynamic comment reply path.
                    String url = "";
                    if (commentType == 1) {
                        url = "api/article/comment/reply";
                    } else if (commentType == 2) {
                        url = "api/dynamic/comment/reply";
                    } else if (commentType == 3) {
                        url = "api/user/answer/comment/reply";
                    }
                    EduApiManager.getInstance().replyArticleComment(ReplyCommentActivity.this, commentId, replyComment.id,
                            content, url,
                            new ResponseListener<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    replyContainer.setVisibility(View.GONE);
                                    replyEdit.setText("");
                                    KeyboardUtils.getInstance().toggleKeyboard();
                                    // Clears the adapter before reloading page 1. Without the
                                    // clear, the reloaded page would be appended after rows
                                    // already shown and they would appear twice.
                                    adapter.clear();
                                    pageNumber = 1;
                                    more = true;
                                    getReplyCommentData();
                                }

                                @Override
                                public void onFailed(Request request, String errCode, String errMsg) {

                                }
                            }
                    );
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        initBackBtn();
        commentId = getIntent().getStringExtra(COMMENT_ID);
        commentType = getIntent().getIntExtra(COMMENT_TYPE, -1);
        // Keeps the title TextView so that each fetch can replace the placeholder text with the
        // server's totalCount.
        titleView = initTitle("共 条回复");
        initView();
        getReplyCommentData();
    }

    private void initView() {
        // Likes or unlikes the header comment (commentId) through the endpoint for commentType.
        // The icon and the like flag change only after the server reports success.
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                if (commentType == 1) {
                    url = "api/article/comment/like";
                } else if (commentType == 2) {
                    url = "api/dynamic/comment/like";
                } else if (commentType == 3) {
                    url = "api/user/answer/comment/like";
                }
                EduApiManager.getInstance().postCommentAction(ReplyCommentActivity.this, commentId,
                        url,
                        new ResponseListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                like = !like;
                                if (like) {
                                    likeBtn.setImageResource(R.drawable.btn_icon_praised);
                                } else {
                                    likeBtn.setImageResource(R.drawable.btn_icon_unpraise);
                                }
                            }

                            @Override
                            public void onFailed(Request request, String errCode, String errMsg) {
                                showToast(errMsg);
                            }
                        }
                );
            }
        });

        // Opens the reply bar for a reply to the header comment itself and rebinds replySend for
        // that case.
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.VISIBLE);
                replyEdit.requestFocus();
                KeyboardUtils.getInstance().toggleKeyboard();
                replySend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String replyComment = replyEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(replyComment)) {
                            showToast("请输入评论");
                        } else {
                            String url = "";
                            if (commentType == 1) {
                                url = "api/article/comment/reply";
                            } else if (commentType == 2) {
                                url = "api/dynamic/comment/reply";
                            } else if (commentType == 3) {
                                url = "api/user/answer/comment/reply";
                            }
                            // Passes null as the parent reply id because this reply targets the
                            // top comment, not one of its replies.
                            EduApiManager.getInstance().replyArticleComment(ReplyCommentActivity.this, commentId, null,
                                    replyComment,
                                    url,
                                    new ResponseListener<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse response) {
                                            replyContainer.setVisibility(View.GONE);
                                            replyEdit.setText("");
                                            KeyboardUtils.getInstance().toggleKeyboard();
                                            adapter.clear();
                                            pageNumber = 1;
                                            more = true;
                                            getReplyCommentData();
                                        }

                                        @Override
                                        public void onFailed(Request request, String errCode, String errMsg) {
                                            showToast(errMsg);
                                        }
                                    }
                            );
                        }
                    }
                });
            }
        });

        // The adapter receives commentType too, and it starts empty; rows arrive only through the
        // fetch callbacks.
        adapter = new ReplyCommentAdapter(this, commentType);
        replyCommentList.setAdapter(adapter);
        replyCommentList.setOnScrollListener(this);
        // Tapping the reply bar's container closes it and hides the quoted reply. The typed text
        // stays in replyEdit.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
            }
        });
    }

    /**
     * Fetches page pageNumber for commentId and appends its replies to the adapter, refreshing the
     * header fields each time. The three branches differ only in API method and response shape:
     * type 1 nests the fields under response.data, while types 2 and 3 carry them on the response
     * itself.
     */
    private void getReplyCommentData() {
        loading = true;
        if (commentType == 1) {
            EduApiManager.getInstance().fetchCommentReplies(this, commentId, pageNumber, pageSize, new ResponseListener<ReplyCommentResponse>() {
                @Override
                public void onSuccess(ReplyCommentResponse response) {
                    loading = false;
                    // When the response or its data is null, nothing is updated, but loading has
                    // already been cleared, so the next scroll to the bottom retries the same
                    // page.
                    if (response != null && response.data != null) {
                        ImageHelper.getInstance().loadRawImage(ReplyCommentActivity.this, response.data.userImg, R.drawable.attention_header, headerView);
                        nameView.setText(response.data.userNickName);
                        timeView.setText(response.data.createTime);
                        likeCountView.setText(response.data.likeCount);
                        like = response.data.like;
                        if (response.data.like) {
                            likeBtn.setImageResource(R.drawable.btn_icon_praised);
                        } else {
                            likeBtn.setImageResource(R.drawable.btn_icon_unpraise);
                        }
                        commentContentView.setText(response.data.content);
                        if (response.data.replyList != null) {
                            for (ReplyComment comment : response.data.replyList) {
                                adapter.add(comment);
                            }
                            // With pageSize 10, a page of 7 replies sets more to false, and
                            // scrolling stops loading. A page of exactly 10 leaves more true, so
                            // one further request is made, and it returns fewer.
                            if (response.data.replyList.size() < pageSize) {
                                more = false;
                            }
                            // The title is updated only when replyList is present, so a response
                            // without a list keeps the previous title.
                            titleView.setText("共" + response.data.totalCount + "条回复");
                        }
                    }
                }

                @Override
                public void onFailed(Request request, String errCode, String errMsg) {
                    loading = false;
                    // Undoes the increment made by the scroll handler so that the failed page is
                    // requested again. Page 1 is never decremented below 1.
                    if (pageNumber > 1) pageNumber--;
                    showToast(errMsg);
                }
            });
        } else if (commentType == 2) {
            EduApiManager.getInstance().fetchDynamicReplies(this, commentId, pageNumber, pageSize, new ResponseListener<ReplyDynamicCommentResponse>() {
                @Override
                public void onSuccess(ReplyDynamicCommentResponse response) {
                    loading = false;
                    // Type 2 uses the response object directly as the comment, with no data
                    // wrapper.
                    if (response != null && response != null) {
                        ImageHelper.getInstance().loadRawImage(ReplyCommentActivity.this, response.userImg, R.drawable.attention_header, headerView);
                        nameView.setText(response.userNickName);
                        timeView.setText(response.createTime);
                        likeCountView.setText(response.likeCount);
                        like = response.like;
                        if (response.like) {
                            likeBtn.setImageResource(R.drawable.btn_icon_praised);
                        } else {
                            likeBtn.setImageResource(R.drawable.btn_icon_unpraise);
                        }
                        commentContentView.setText(response.content);
                        if (response.replyList != null) {
                            for (ReplyComment comment : response.replyList) {
                                adapter.add(comment);
                            }
                            if (response.replyList.size() < pageSize) {
                                more = false;
                            }
                            titleView.setText("共" + response.totalCount + "条回复");
                        }
                    }
                }

                @Override
                public void onFailed(Request request, String errCode, String errMsg) {
                    loading = false;
                    if (pageNumber > 1) pageNumber--;
                    showToast(errMsg);
                }
            });
        } else if (commentType == 3) {
            EduApiManager.getInstance().fetchAnswerCommentReplies(this, commentId, pageNumber, pageSize, new ResponseListener<ReplyAnswerCommentResponse>() {
                @Override
                public void onSuccess(ReplyAnswerCommentResponse response) {
                    loading = false;
                    // Same handling as type 2, with ReplyAnswerCommentResponse supplying the
                    // fields.
                    if (response != null && response != null) {
                        ImageHelper.getInstance().loadRawImage(ReplyCommentActivity.this, response.userImg, R.drawable.attention_header, headerView);
                        nameView.setText(response.userNickName);
                        timeView.setText(response.createTime);
                        likeCountView.setText(response.likeCount);
                        like = response.like;
                        if (response.like) {
                            likeBtn.setImageResource(R.drawable.btn_icon_praised);
                        } else {
                            likeBtn.setImageResource(R.drawable.btn_icon_unpraise);
                        }
                        commentContentView.setText(response.content);
                        if (response.replyList != null) {
                            for (ReplyComment comment : response.replyList) {
                                adapter.add(comment);
                            }
                            if (response.replyList.size() < pageSize) {
                                more = false;
                            }
                            titleView.setText("共" + response.totalCount + "条回复");
                        }
                    }
                }

                @Override
                public void onFailed(Request request, String errCode, String errMsg) {
                    loading = false;
                    if (pageNumber > 1) pageNumber--;
                    showToast(errMsg);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_IDLE triggers paging, so a fling that ends at the bottom loads once,
        // when it settles.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE:
                // Loads the next page only once scrolling stops with the last row visible, and
                // not while a request is still in flight.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.i("Inner", "bottom-------------------");
                    if (more && !loading) {
                        // Incremented before the request and rolled back on failure.
                        pageNumber++;
                        getReplyCommentData();
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
