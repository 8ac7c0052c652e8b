/*
 * Shows a comment board for one owner, with pull-to-refresh, scroll-to-end paging and an inline
 * reply box. initData picks the owner (the intent extra, else the logged-in user), builds
 * CommentAdapter over the comments list and requests the first page. loadComments guards with the
 * loading flag and picks an anchor comment id; fetchComments posts it, merges the result into the
 * adapter and sets the footer state through updateFooter. CommentAdapter calls back onReply, which
 * stores the reply target used by doReply, and onDelete. onDelete asks the server to delete, then
 * removes the item locally and posts a MessageEvent.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CommentAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.model.comment.Comment;
import com.jalleren.eduapp.model.comment.CommentItem;
import com.jalleren.eduapp.model.events.MessageEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.view.ui.pullloadmore.ListViewFooter;
import com.jalleren.eduapp.view.ui.pullloadmore.ScrollSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoardListActivity extends BaseActivity implements
        CommentAdapter.ReplyListener, CommentAdapter.DeleteListener {
    private static final String TAG = MessageBoardListActivity.class.getSimpleName();
    /**
     * Set to this in initViews. btnBack finishes through it, so it relies on initViews having run.
     */
    private Activity activity;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.scrollSwipeRefreshLayout)
    ScrollSwipeRefreshLayout scrollSwipeRefreshLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.contentET)
    TextView contentET;
    @Bind(R.id.replyLY)
    RelativeLayout replyLY;
    @Bind(R.id.sendTV)
    TextView sendTV;

    /**
     * Handed to CommentAdapter at construction; afterwards the code reads and extends the list
     * through adapter.getComments().
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * The owner whose board is shown. It is sent with every list fetch and reply, and set once in
     * initData.
     */
    private String ownerUserId;
    private String token;
    /**
     * Index of the last list row on screen, counting the footer view, refreshed on every scroll
     * event. The scroll listener compares it with adapter.getCount() to detect the end of the
     * list.
     */
    private int lastVisiblePosition;
    /**
     * True while a list fetch is in flight. loadComments ignores calls while it is set, and
     * fetchComments' callbacks clear it.
     */
    private boolean loading;
    /**
     * Created on first use by updateFooter and reused for every later state change.
     */
    private ListViewFooter footer;
    /**
     * commentId, replyToUserId and replyRecordId hold the reply target that onReply sets and
     * doReply sends.
     */
    private String commentId;
    private String replyToUserId;
    private String replyRecordId;

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout rl) {
        activity.finish();
    }

    @OnClick(R.id.replyLY)
    public void hideReply() {
        replyLY.setVisibility(View.GONE);
        // Hides the overlay, then dismisses the soft keyboard using contentET's window token. The
        // typed text is kept for the next time the box opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            contentET.requestFocus();
            imm.hideSoftInputFromWindow(contentET.getWindowToken(), 0);
        }
    }

    /**
     * Posts a reply aimed at the comment and user stored by onReply; blank or whitespace-only
     * input is refused locally.
     */
    @OnClick(R.id.sendTV)
    public void doReply() {
        // Trimmed so input of only spaces counts as empty; the trimmed text is what gets posted.
        final String content = contentET.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(MessageBoardListActivity.this, "请输入回复内容",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("content", content);
            json.put("ownerUserId", ownerUserId);
            // replyToUserId and commentId stay null until onReply has run. JSONObject.put with a
            // null value removes the key, so the request then leaves them out.
            json.put("replyToUserId", replyToUserId);
            json.put("commentId", commentId);

            HttpUtils.postJsonString(MessageBoardListActivity.this, false, ApiUrls.getApiUrl() + "api/Comment/reply",
                    json.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Toast.makeText(MessageBoardListActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String result) {
                            Gson gson = new Gson();
                            BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                            // The server message is toasted for every parsed response, whether it
                            // succeeded or not. Only code "0" changes the list.
                            Toast.makeText(MessageBoardListActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                            if ("0".equals(baseResponse.code)) {
                                hideReply();
                                // The box is read again here, before setText("") on the next line
                                // clears it; swapping the two lines would add an empty reply. The
                                // text used is whatever the box holds when the response arrives.
                                adapter.addReply(ownerUserId, commentId, replyToUserId, replyRecordId, contentET.getText().toString().trim());
                                contentET.setText("");
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    contentET.requestFocus();
                                    hideReply();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * ownerUserId travels as an intent extra; an empty value makes initData fall back to the
     * logged-in user.
     */
    public static void start(Context activity, String ownerUserId) {
        Intent intent = new Intent(activity, MessageBoardListActivity.class);
        intent.putExtra("ownerUserId", ownerUserId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_message_board_list);

        initViews();
        initData();
    }

    private void initViews() {
        activity = this;
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("留言板");
    }

    private void initData() {
        // getExtras() is used without a null check, so the activity must be started with extras,
        // as start does.
        Bundle bundle = getIntent().getExtras();
        // The field is still null when onCreate calls this, so the extra is always read here.
        if (TextUtils.isEmpty(ownerUserId)) {
            ownerUserId = bundle.getString("ownerUserId");
        }

        UserDao dao = new UserDao(this);
        token = dao.getUser().getUserToken();
        String userId = dao.getUser().getUserId();

        // Falls back to the current user's id when the extra is missing or empty. MessageActivity
        // passes "", so the user then sees their own board.
        if (TextUtils.isEmpty(ownerUserId)) {
            ownerUserId = userId;
        }

        // The activity passes itself as both ReplyListener and DeleteListener, and also hands the
        // refresh layout to the adapter.
        adapter = new CommentAdapter(this, ownerUserId, comments, this, this, scrollSwipeRefreshLayout);
        listview.setAdapter(adapter);
        scrollSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses loadFlag "1", anchored on the first item. Scroll paging
                // uses "0", anchored on the last.
                loadComments("1");
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Paging starts only once scrolling has stopped and no fetch is running.
                if (!loading && scrollState == SCROLL_STATE_IDLE) {
                    // lastVisiblePosition counts list positions including the footer, while
                    // getCount counts only the adapter's rows. With a count of 10, positions 0-9
                    // are adapter rows and 10 is the footer, so a lastVisiblePosition of 10 means
                    // the footer is showing and the next page loads.
                    if (adapter.getCount() == lastVisiblePosition) {
                        loadComments("0");
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The index of the last row on screen is the first visible index plus the visible
                // count minus one, e.g. 4 + 7 - 1 = 10.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // The first load uses paging mode with an empty anchor, because the list starts out empty.
        loadComments("0");
    }

    private void loadComments(String loadFlag) {
        // The flag is set before any request and cleared in fetchComments' callbacks, or below for
        // an unknown flag.
        if (!loading) {
            loading = true;
            ArrayList<CommentItem> commentItems = adapter.getComments();
            String preCommentId = "";
            if ("1".equals(loadFlag)) {
                // With an empty list the anchor stays "", the same value the first load sends.
                if (commentItems != null && commentItems.size() > 0) {
                    preCommentId = commentItems.get(0).getId();
                }
                fetchComments(preCommentId, loadFlag);
            } else if ("0".equals(loadFlag)) {
                // Only paging switches the footer to its loading state; a refresh shows the swipe
                // layout's indicator instead.
                updateFooter(ListViewFooter.State.LOADING);
                if (commentItems != null && commentItems.size() > 0) {
                    preCommentId = commentItems.get(commentItems.size() - 1).getId();
                }
                fetchComments(preCommentId, loadFlag);
            } else {
                // An unrecognised flag sends nothing and releases the guard, so later calls still
                // run.
                loading = false;
            }
        }
    }

    private void fetchComments(String preCommentId, final String loadFlag) {
        try {
            new UserDao(this);
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("ownerUserId", ownerUserId);
            json.put("preCommentId", preCommentId);
            json.put("loadFlag", loadFlag);

            // Both callbacks clear loading, which is what lets the next loadComments call through.
            HttpUtils.postJsonString(MessageBoardListActivity.this, false, ApiUrls.getApiUrl() + "api/Comment/getCommentList",
                    json.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            updateFooter(ListViewFooter.State.LOADING_FAILED);
                            loading = false;
                            // The refresh layout is touched only while its indicator is showing,
                            // which is the case after a pull-to-refresh.
                            if (scrollSwipeRefreshLayout.isRefreshing()) {
                                scrollSwipeRefreshLayout.cancelRefreshTimeout();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (scrollSwipeRefreshLayout.isRefreshing()) {
                                scrollSwipeRefreshLayout.cancelRefreshTimeout();
                            }
                            loading = false;
                            Gson gson = new Gson();
                            try {
                                Comment comment = gson.fromJson(result, Comment.class);
                                if (comment != null) {
                                    // The outcome follows the server code. "0" merges any items
                                    // and leaves the footer ready to load more. "1" sets NO_MORE.
                                    // Any other code, or a null parse, sets LOADING_FAILED.
                                    if ("0".equals(comment.code)) {
                                        if (comment.getData().getCommentList().size() > 0) {
                                            // New items are appended when paging; on refresh they
                                            // come from the head of the list, so they are inserted
                                            // at the top.
                                            if ("1".equals(loadFlag)) {
                                                adapter.getComments().addAll(0, comment.getData().getCommentList());
                                            } else {
                                                adapter.getComments().addAll(comment.getData().getCommentList());
                                            }
                                        }
                                        // LOADING_MORE is set even when the returned list is
                                        // empty, so the footer still offers another load.
                                        updateFooter(ListViewFooter.State.LOADING_MORE);
                                        // Only code "0" refreshes the list, since it is the only
                                        // branch that can change the data.
                                        adapter.notifyDataSetChanged();
                                    } else if ("1".equals(comment.code)) {
                                        updateFooter(ListViewFooter.State.NO_MORE);
                                    } else {
                                        updateFooter(ListViewFooter.State.LOADING_FAILED);
                                    }
                                } else {
                                    updateFooter(ListViewFooter.State.LOADING_FAILED);
                                }
                            } catch (JsonSyntaxException e) {
                                // Unparseable JSON is treated as the end of the list, not as a
                                // failure, so the footer stops offering further loads.
                                updateFooter(ListViewFooter.State.NO_MORE);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateFooter(final ListViewFooter.State state) {
        // The footer is only added when a load first updates it, so it never appears before the
        // first request.
        if (footer == null) {
            footer = new ListViewFooter(MessageBoardListActivity.this);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A footer tap loads the next page only in the LOADING_MORE or LOADING_FAILED
                    // state. Taps in LOADING or NO_MORE do nothing, and loadComments' own guard
                    // blocks overlapping requests.
                    if (footer.getState() == ListViewFooter.State.LOADING_MORE) {
                        loadComments("0");
                    } else if (footer.getState() == ListViewFooter.State.LOADING_FAILED) {
                        loadComments("0");
                    }
                }
            });
            listview.addFooterView(footer);
        }
        footer.setState(state);
    }

    /**
     * Stores the reply target for doReply; the values stay until the next onReply, so a later
     * send reuses them.
     */
    @Override
    public void onReply(String ownerUserId, String commentId, String replyToUserId, String replyRecordId) {
        // The ownerUserId argument is not stored, so doReply keeps sending the owner set in
        // initData.
        replyLY.setVisibility(View.VISIBLE);
        contentET.requestFocus();
        this.commentId = commentId;
        this.replyToUserId = replyToUserId;
        this.replyRecordId = replyRecordId;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            contentET.requestFocus();
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideReply
            // does.
            imm.showSoftInput(contentET, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onDelete(final String commentId, final String replyRecordId) {

        try {
            new UserDao(this);
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("commentId", commentId);
            // A blank replyRecordId is left out, so the request then carries only the token and
            // commentId.
            if (!TextUtils.isEmpty(replyRecordId)) {
                json.put("replyRecordId", replyRecordId);
            }

            HttpUtils.postJsonString(MessageBoardListActivity.this, false, ApiUrls.getApiUrl() + "api/Comment/delete",
                    json.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Toast.makeText(MessageBoardListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String result) {
                            Gson gson = new Gson();
                            BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                            Toast.makeText(MessageBoardListActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                            // On code "0" the item is removed locally without a refetch. A
                            // MessageEvent stamped with the current time is then posted on
                            // EventBus's default bus for any subscribers.
                            if ("0".equals(baseResponse.code)) {
                                hideReply();
                                adapter.removeComment(commentId, replyRecordId);
                                EventBus.getDefault().post(new MessageEvent(System.currentTimeMillis()));
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
