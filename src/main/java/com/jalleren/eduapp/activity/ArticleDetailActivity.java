/*
 * Shows one article: its web page, its like count, a short list of other articles and the first
 * page of its comments, with actions to like, comment, reply to a comment or share. onCreate reads
 * the article id from the Intent, then setupViews wires the listeners and adapters and starts
 * three independent network loads whose callbacks fill the bound views and the praise and share
 * fields. The reply bar is shared by new comments and replies to comments, and each path installs
 * its own send listener on replySendBtn, replacing the last one. A successful post clears the
 * comment adapter and reloads comments from page 1.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.ArticleAdapter;
import com.jalleren.eduapp.adapter.newAdapter.CommentAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.KeyboardUtils;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.events.CommentEvent;
import com.jalleren.eduapp.model.response.ArticleDetailResponse;
import com.jalleren.eduapp.model.response.ArticleListResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CommentsResponse;
import com.jalleren.eduapp.model.response.vo.Article;
import com.jalleren.eduapp.model.response.vo.Comment;
import com.jalleren.eduapp.view.ScrollInternalListView;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleDetailActivity extends BaseActivity {

    private String tag = ArticleDetailActivity.class.getSimpleName();

    @Bind(R.id.header_praise)
    TextView headerPraise;
    @Bind(R.id.header_comment)
    TextView headerComment;
    @Bind(R.id.header_share)
    TextView headerShare;
    @Bind(R.id.article_content)
    WebView articleContent;
    @Bind(R.id.article_loading)
    FrameLayout articleLoading;
    @Bind(R.id.article_others)
    ScrollInternalListView articleListView;
    @Bind(R.id.article_reply_count)
    TextView commentCountView;
    @Bind(R.id.article_comments)
    ScrollInternalListView commentListView;
    /**
     * Footer under the other-articles list; it opens the full article list and is removed once a
     * page comes back shorter than articlePageSize.
     */
    View articleFooter;
    /**
     * Footer under the comment list; commentFooterText shows the total reply count, and
     * loadComments keeps the footer attached only while pages come back full.
     */
    View commentFooter;
    TextView commentFooterText;
    ShareManager shareManager;
    ArticleAdapter articleAdapter;
    CommentAdapter commentAdapter;

    /**
     * Read from the "article_id" extra. The like, comment, list and all-comments calls pass it
     * through Integer.parseInt, so it must be a decimal integer string or those calls throw
     * NumberFormatException.
     */
    String articleId;
    /**
     * Set in setupViews only when the session is logged in. Otherwise it stays null and is sent as
     * is in the detail request.
     */
    String userToken;
    /**
     * The share fields are filled only by a successful loadArticleDetail, so a share tapped before
     * that arrives passes nulls to the dialog.
     */
    String shareUrl;
    String shareImage;
    String shareTitle;
    String shareIntroduction;

    /**
     * Seeded from the detail response and then flipped locally on each successful like call,
     * without re-reading the server's count.
     */
    boolean praised;
    int praiseCount;

    @Bind(R.id.parent_view)
    View parentView;

    /**
     * One page index read by both loadArticleList and loadComments. A successful comment or reply
     * resets it to 1 before reloading comments. On first load, articles are fetched as page 1 with
     * 3 items and comments as page 1 with 5 items.
     */
    int articlePage = 1;
    int articlePageSize = 3;
    int commentPageSize = 5;

    /**
     * Opens this screen for the given id, stored under the "article_id" extra that onCreate reads.
     * Clicks in the other-articles list also call it, stacking a new detail screen.
     */
    public static void start(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    @Bind(R.id.view_reply_container)
    View replyContainer;
    @Bind(R.id.view_reply_content)
    EditText replyEdit;
    @Bind(R.id.view_reply_send)
    TextView replySendBtn;
    @Bind(R.id.reply_to_container)
    View replyToContainer;
    @Bind(R.id.reply_to_content)
    TextView replyToContent;
    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. It opens the reply bar with the
     * quoted comment's avatar and text and rebinds send so that it replies to this comment's id.
     * Because the listener captures this event's comment, the most recent event decides which
     * comment a reply goes to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CommentEvent event) {
        final Comment comment = event.getData();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        ImageHelper.getInstance().loadRawImage(this, comment.userImg, R.drawable.attention_header, replyToHeader);
        replyToContent.setText(comment.content);
        // This toggles the keyboard rather than showing it, so it opens only if the keyboard is
        // currently hidden.
        KeyboardUtils.getInstance().toggleKeyboard();
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = replyEdit.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and only
                // shows a toast.
                if (TextUtils.isEmpty(commentContent)) {
                    showToast("请输入评论");
                } else {
                    // The reply is keyed by the quoted comment's id, and the endpoint path is
                    // passed explicitly rather than built inside the manager.
                    EduApiManager.getInstance().replyArticleComment(ArticleDetailActivity.this, comment.id,
                            null, commentContent, "api/article/comment/reply",
                            new ResponseListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    handleSuccess((BaseResponse) response);
                                }

                                // Hides both reply views, empties the input and toggles the
                                // keyboard closed. Then it rebuilds the list by clearing the
                                // adapter before loadComments appends page 1. Without the clear,
                                // comments already shown would appear twice.
                                public void handleSuccess(BaseResponse response) {
                                    replyContainer.setVisibility(View.GONE);
                                    replyToContainer.setVisibility(View.GONE);
                                    replyEdit.setText("");
                                    KeyboardUtils.getInstance().toggleKeyboard();
                                    commentAdapter.clear();
                                    articlePage = 1;
                                    loadComments();
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String msg) {
                                    showToast(msg);
                                }
                            });
                }
            }
        });
    }

    /**
     * setContentView must come before setupViews, which uses the bound views. articleId must be
     * read before setupViews, whose loads send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        articleId = getIntent().getStringExtra("article_id");
        setupViews();
        initTitle("");
        initBackBtn();
    }

    /**
     * Pauses the WebView's page together with the activity. The null check covers fields that have
     * been unbound.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (articleContent != null) {
            articleContent.onPause();
        }
    }

    /**
     * Resumes the WebView's page work that onPause suspended.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (articleContent != null) {
            articleContent.onResume();
        }
    }

    /**
     * Destroys the WebView so its page stops with the activity, guarded against an unbound field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (articleContent != null) {
            articleContent.destroy();
        }
    }

    /**
     * Wires the header buttons, configures the WebView, builds the empty views and footers, and
     * attaches both adapters, then starts the three loads. The adapters have to be set before the
     * loads, because the load callbacks add items to them.
     */
    private void setupViews() {
        headerPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EduApiManager.getInstance().likeArticle(ArticleDetailActivity.this,
                        Integer.parseInt(articleId),
                        new ResponseListener() {
                            @Override
                            public void onSuccess(Object response) {
                                handleSuccess((BaseResponse) response);
                            }

                            // The like call acts as a toggle, so the result is applied locally.
                            // For example, with praised false and a count of 12, a success sets
                            // praised true, shows 13 and switches to the filled icon. A second
                            // success returns to 12 and the outline icon.
                            public void handleSuccess(BaseResponse response) {
                                praised = !praised;
                                if (praised) {
                                    headerPraise.setCompoundDrawablesWithIntrinsicBounds(null,
                                            getResources().getDrawable(R.drawable.icon_article_praised), null, null);
                                    praiseCount++;
                                    headerPraise.setText(praiseCount + "");
                                } else {
                                    headerPraise.setCompoundDrawablesWithIntrinsicBounds(null,
                                            getResources().getDrawable(R.drawable.icon_article_praise), null, null);
                                    praiseCount--;
                                    headerPraise.setText(praiseCount + "");
                                }
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String msg) {
                                showToast(msg);
                            }
                        });
            }
        });

        headerComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to the login screen, and this activity finishes.
                if (!SessionConfig.getInstance(ArticleDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(ArticleDetailActivity.this);
                    finish();
                } else {
                    // Opens the reply bar for a top-level comment, leaving replyToContainer
                    // hidden. The send listener set below replaces any reply-to-comment listener
                    // that onEvent installed earlier.
                    replyContainer.setVisibility(View.VISIBLE);
                    replyEdit.requestFocus();
                    replyContainer.requestFocus();
                    KeyboardUtils.getInstance().toggleKeyboard();
                    replySendBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String commentContent = replyEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(commentContent)) {
                                showToast("请输入评论");
                            } else {
                                EduApiManager.getInstance().addArticleComment(ArticleDetailActivity.this,
                                        Integer.parseInt(articleId),
                                        commentContent,
                                        new ResponseListener() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                handleSuccess((BaseResponse) response);
                                            }

                                            public void handleSuccess(BaseResponse response) {
                                                replyContainer.setVisibility(View.GONE);
                                                replyEdit.setText("");
                                                KeyboardUtils.getInstance().toggleKeyboard();
                                                commentAdapter.clear();
                                                articlePage = 1;
                                                loadComments();
                                            }

                                            @Override
                                            public void onFailed(Request request, String errorCode, String msg) {
                                                showToast(msg);
                                            }
                                        });
                            }
                        }
                    });
                }
            }
        });

        // The share dialog is built against parentView as its root.
        shareManager = new ShareManager(this, parentView);
        headerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SessionConfig.getInstance(ArticleDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(ArticleDetailActivity.this);
                    finish();
                } else {
                    shareManager.showWebShareDialog(headerShare,
                            shareTitle,
                            shareIntroduction,
                            shareTitle,
                            shareUrl,
                            shareImage);
                }
            }
        });

        // JavaScript and DOM storage are enabled for the article page. LOAD_NO_CACHE makes each
        // load fetch from the network instead of the cache.
        articleContent.getSettings().setSupportMultipleWindows(true);
        articleContent.getSettings().setAllowFileAccess(true);
        articleContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        articleContent.getSettings().setBlockNetworkImage(false);
        articleContent.getSettings().setJavaScriptEnabled(true);
        articleContent.getSettings().setDomStorageEnabled(true);
        // Shows the loading frame and hides the WebView from page start until the page finishes,
        // then swaps them back.
        articleContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                articleLoading.setVisibility(View.VISIBLE);
                articleContent.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                articleContent.setVisibility(View.VISIBLE);
                articleLoading.setVisibility(View.GONE);
            }
        });

        // The empty views are inflated without a parent, so their layout params are set by hand.
        // Each is then added to its list's parent, because AdapterView.setEmptyView only toggles
        // the visibility of a view that is already in the hierarchy.
        TextView emptyView = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A second, separate empty view is needed because one view can have only one parent. This
        // one carries its own prompt text for the comment list.
        TextView emptyCommentView = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        emptyCommentView.setText("快来与小伙伴们一起讨论吧！");
        emptyCommentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ((ViewGroup) articleListView.getParent()).addView(emptyView);
        articleListView.setEmptyView(emptyView);

        // Tapping the articles footer opens the full article list.
        articleFooter = LayoutInflater.from(this).inflate(R.layout.item_article_footer, null);
        articleFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleListActivity.launch(ArticleDetailActivity.this);
            }
        });

        articleAdapter = new ArticleAdapter(this);
        articleListView.setAdapter(articleAdapter);
        articleListView.addFooterView(articleFooter);
        // Opens the tapped article in a new detail screen, using the adapter item's id.
        articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleDetailActivity.start(ArticleDetailActivity.this,
                        articleAdapter.getItem(position).id);
            }
        });

        ((ViewGroup) commentListView.getParent()).addView(emptyCommentView);
        commentListView.setEmptyView(emptyCommentView);

        // The comment footer reuses the article footer layout. Its footer_content text is kept in
        // a field so that loadComments can write the total into it.
        commentFooter = LayoutInflater.from(this).inflate(R.layout.item_article_footer, null);
        commentFooterText = (TextView) commentFooter.findViewById(R.id.footer_content);
        commentFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing all comments requires login. Logged-out users go to login and this
                // screen finishes.
                if (!SessionConfig.getInstance(ArticleDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(ArticleDetailActivity.this);
                    finish();
                } else {
                    AllArticleCommentsActivity.launch(ArticleDetailActivity.this,
                            Integer.parseInt(articleId));
                }
            }
        });

        commentAdapter = new CommentAdapter(this, 1);
        commentListView.setAdapter(commentAdapter);
        commentListView.addFooterView(commentFooter);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The token is fetched once here. Logging in later does not refresh it for this screen.
        if (SessionConfig.getInstance(this).isLoggedIn()) {
            userToken = new UserDao(this).getUser().getUserToken();
        }
        // The three requests run independently, and their callbacks may arrive in any order, each
        // touching only its own views and fields.
        loadArticleDetail();
        loadArticleList();
        loadComments();
        // Tapping the reply bar's container closes both reply views and toggles the keyboard shut.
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
     * Posts the token and the article id as JSON to the detail endpoint. On success it loads
     * showUrl into the WebView, which triggers the loading swap above, and copies the like state
     * and share fields. likeCount arrives as a string and is parsed with Integer.parseInt, so a
     * non-numeric value throws.
     */
    private void loadArticleDetail() {
        JsonParams params = new JsonParams();
        params.put("token", userToken);
        params.put("articleId", articleId);
        HttpUtils.postJsonModelCallback(this, true,
                ApiUrls.getApiUrl() + "api/article/detailByUrl",
                params, new BaseCallback<ArticleDetailResponse>() {
                    @Override
                    public void onSuccess(ArticleDetailResponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            articleContent.loadUrl(response.data.showUrl);
                            praiseCount = Integer.parseInt(response.data.likeCount);
                            headerPraise.setText("" + response.data.likeCount);
                            praised = response.data.like;
                            if (response.data.like) {
                                headerPraise.setCompoundDrawablesWithIntrinsicBounds(null,
                                        getResources().getDrawable(R.drawable.icon_article_praised), null, null);
                            } else {
                                headerPraise.setCompoundDrawablesWithIntrinsicBounds(null,
                                        getResources().getDrawable(R.drawable.icon_article_praise), null, null);
                            }
                            headerComment.setText("" + response.data.commentCount);
                            shareUrl = response.data.shareUrl;
                            shareImage = response.data.img;
                            shareTitle = response.data.title;
                            shareIntroduction = response.data.introduction;
                        }
                    }

                    @Override
                    public void onFailure(Request request, String errorCode, String msg) {
                        super.onFailure(request, errorCode, msg);
                        // Error code "-2" gets no toast. Every other failure shows the server
                        // message.
                        if (!"-2".equals(errorCode)) {
                            showToast(msg);
                        }
                    }
                }, ArticleDetailResponse.class);
    }

    /**
     * Fetches one page of other articles and appends it to the adapter. A page smaller than
     * articlePageSize means there are no more, so the footer is removed. With a size of 3, two
     * results remove it and three keep it. A failure other than "-2" also removes it.
     */
    private void loadArticleList() {
        EduApiManager.getInstance().fetchArticleList(this, articlePage, articlePageSize,
                new ResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((ArticleListResponse) response);
                    }

                    public void handleSuccess(ArticleListResponse response) {
                        if (response != null && response.data != null) {
                            if (response.data.size() < articlePageSize) {
                                articleListView.removeFooterView(articleFooter);
                            }
                            for (Article article : response.data) {
                                articleAdapter.add(article);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String msg) {
                        if (!"-2".equals(errorCode)) {
                            showToast(msg);
                            articleListView.removeFooterView(articleFooter);
                        }
                    }
                });
    }

    /**
     * Fetches a page of comments, indexed by articlePage with commentPageSize items, and appends
     * them to the adapter. It also updates the reply count label, the footer total and the header
     * comment text.
     */
    private void loadComments() {
        EduApiManager.getInstance().fetchArticleComments(this, Integer.parseInt(articleId), articlePage,
                commentPageSize, new ResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((CommentsResponse) response);
                    }

                    public void handleSuccess(CommentsResponse response) {
                        if (response != null && response.data != null) {
                            commentCountView.setText("回复" + response.data.totalCount);
                            commentAdapter.addAll(response.data.commentList);
                            commentFooterText.setText("更多回复 " + response.data.totalCount);
                            // A short page drops the footer. A full page removes it and then adds
                            // it again, so exactly one footer sits at the end. For example, 5
                            // comments with a total of 12 keep a footer showing 12, while 3
                            // comments remove it.
                            if (response.data.commentList.size() < commentPageSize) {
                                commentListView.removeFooterView(commentFooter);
                            } else {
                                commentListView.removeFooterView(commentFooter);
                                commentListView.addFooterView(commentFooter);
                            }
                            headerComment.setText(response.data.totalCount);
                        }
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String msg) {
                        if (!"-2".equals(errorCode)) {
                            showToast(msg);
                        }
                    }
                });
    }
}
