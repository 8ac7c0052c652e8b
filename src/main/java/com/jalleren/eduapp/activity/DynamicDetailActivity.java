/*
 * Shows one feed entry (a "dynamic") with its author row, a card for its type and the first page
 * of its comments. From this screen the user can like the entry, follow its author, comment, reply
 * to a comment and share. onCreate reads the type and id from the intent, builds the list header
 * through initHeaderView, then starts loadDynamicDetail and loadComments together. Both responses
 * feed updateFooter, which waits until both have arrived. The type string is tested twice with
 * matching branches: initHeaderView uses it to choose the card layout and its tap target, and the
 * detail handler uses it to fill that card. Like and comment changes are posted as sync events,
 * and a CommentEvent switches the reply bar to answering one comment.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.ImageGridAdapter;
import com.jalleren.eduapp.adapter.newAdapter.CommentAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.KeyboardUtils;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.manager.TopicLinkifier;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.DynamicSyncModel;
import com.jalleren.eduapp.model.MedalEntity;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.events.CommentEvent;
import com.jalleren.eduapp.model.events.ToStudyAndShowDialogEvent;
import com.jalleren.eduapp.model.events.ToVoluntaryEvent;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.DynamicCommentResponse;
import com.jalleren.eduapp.model.response.DynamicDetailResponse;
import com.jalleren.eduapp.model.response.ExtensionInfoResponse;
import com.jalleren.eduapp.model.response.StudyplanStatusResponse;
import com.jalleren.eduapp.model.response.vo.Comment;
import com.jalleren.eduapp.model.response.vo.Topic;
import com.jalleren.eduapp.utils.DateUtils2;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.utils.MedalUtils;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.view.ComplexTextView;
import com.jalleren.eduapp.view.InternalGridView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Everything scrolls inside one ListView. headerView, which holds the author row and the card, is
 * a list header; the comments are rows from commentAdapter; footerView is a list footer that
 * updateFooter may remove. The reply bar and the bottom action bar are bound through ButterKnife
 * annotations. The header and card views are looked up by hand because they live in layouts
 * inflated separately.
 */
public class DynamicDetailActivity extends BaseActivity {

    /**
     * The reply bar has two send modes: showReplyBox posts a new top-level comment, and onEvent
     * replies to a chosen comment. Each installs its own click listener on replySendBtn, so the
     * mode is set by whichever of them opened the bar last.
     */
    @Bind(R.id.view_reply_content)
    EditText replyEdit;
    @Bind(R.id.view_reply_send)
    TextView replySendBtn;
    /**
     * Shown only when answering a specific comment. It previews that comment's avatar and text
     * above the input so the user can see the target.
     */
    @Bind(R.id.reply_to_container)
    View replyToContainer;
    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;
    @Bind(R.id.reply_to_content)
    TextView replyToContent;
    @Bind(R.id.view_reply_container)
    View replyContainer;

    @Bind(R.id.dynamic_comment_list)
    ListView commentList;

    @OnClick(R.id.dynamic_detail_share)
    public void detailShare() {
    }
    /**
     * The bottom praise button goes through togglePraise, which ignores the tap until the detail
     * response has been stored.
     */
    @OnClick(R.id.dynamic_detail_praise)
    public void detailPraise() {
        togglePraise();
    }
    /**
     * The bottom comment button and the header's write-comment link both open the same reply box
     * for a top-level comment.
     */
    @OnClick(R.id.dynamic_detail_comment)
    public void detailComment() {
        showReplyBox();
    }

    /**
     * Entry point for other screens. onCreate reads both extras back under the same keys.
     * dynamicType selects the card layout and its fill rules, and dynamicId is sent with every
     * detail and comment request and with sync events.
     */
    public static void start(Context context, String dynamicType, String dynamicId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("dynamic_type", dynamicType);
        intent.putExtra("dynamic_id", dynamicId);
        context.startActivity(intent);
    }

    /**
     * Called on the main thread for each CommentEvent, whose data is the comment the user wants to
     * answer. It shows the bar and the preview of the target comment, focuses the input and
     * toggles the keyboard, then installs a send listener that is bound to this comment's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        final Comment comment = event.getData();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        ImageHelper.getInstance().loadImage(this, comment.userImg,
                R.drawable.attention_header, replyToHeader);
        replyToContent.setText(comment.content);
        KeyboardUtils.getInstance().toggleKeyboard();
        // This replaces any listener set by showReplyBox. From now on a send goes to
        // replyArticleComment for this comment, until showReplyBox or another CommentEvent
        // installs a new listener.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = replyEdit.getText().toString().trim();
                // The input is trimmed first, so text made only of spaces counts as empty. It is
                // rejected with a toast and no request is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                    return;
                }
                // The reply is addressed by comment.id. The null second argument and the route
                // string are passed to the manager exactly as given.
                EduApiManager.getInstance().replyArticleComment(DynamicDetailActivity.this, comment.id,
                        null, content, "api/dynamic/comment/reply", new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((BaseResponse) result);
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }

                    // On success the bar and the preview close, the input is cleared, and the
                    // keyboard is toggled a second time to close it. The adapter is emptied and
                    // commentPage reset to 1 before reloading, so the refreshed first page
                    // replaces the old rows instead of being appended after them. Unlike a
                    // top-level comment, a reply posts no sync event.
                    public void handleResponse(BaseResponse result) {
                        replyContainer.setVisibility(View.GONE);
                        replyToContainer.setVisibility(View.GONE);
                        replyEdit.setText("");
                        KeyboardUtils.getInstance().toggleKeyboard();
                        commentAdapter.clear();
                        commentPage = 1;
                        loadComments();
                    }
                });
            }
        });
    }

    /**
     * Inflated once in onCreate and added to the list as a header. Every author and card view
     * below is looked up inside it.
     */
    private View headerView;

    /**
     * The card placed in containerLayout. Which layout it comes from depends on dynamicType.
     */
    private View detailView;
    // 头部样式三
    private ImageViewPlus friendPicView;
    private TextView friendTitleView;
    private TextView friendLocationView;
    private TextView friendCollegeView;
    /**
     * Used only by type 11: the user's own post text, with topics turned into links, and its image
     * grid.
     */
    private ComplexTextView customContentView;
    private InternalGridView customImagesView;
    // 评论列表底部
    View footerView;
    /**
     * Holds either the footer layout's prompt or the "more comments" label that updateFooter
     * writes. The footer's click handler reads this text to decide what a tap does.
     */
    TextView footerContent;
    /**
     * Shown when the comment page is empty or fails to load, and hidden once comments are known to
     * exist.
     */
    ImageView sofaImage;

    /**
     * Adapter for the type 11 image grid. imageUrls starts empty and is replaced by the response's
     * list, so preview taps index the same list the grid shows.
     */
    ImageGridAdapter imageAdapter;
    List<String> imageUrls;


    private FrameLayout containerLayout;
    private ImageViewPlus headerImage;
    private TextView nameView;
    private TextView locationView;
    private TextView collegeView;
    /**
     * The follow toggle. Its label and tap action follow isFriend, and it is hidden when the
     * dynamic belongs to the logged-in user.
     */
    private TextView attentionView;
    private TextView timeView;
    private TextView writeCommentView;
    private TextView allCommentView;
    /**
     * Views of the shared child card layout. They are found for most types but stay null for types
     * 3, 11 and 15, which inflate other layouts.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView summaryView;
    @Bind(R.id.comment_layout)
    LinearLayout llView;
    @Bind(R.id.dynamic_detail_share)
    TextView shareView;



    @OnClick(R.id.fl_mine_message1)
    public void shareOnClick() {
    }

    /**
     * Set from the detail response and flipped only after a follow or unfollow request succeeds.
     * Its value decides whether the next tap follows or unfollows.
     */
    private boolean isFriend;
    @Bind(R.id.dynamic_detail_comment)
    TextView commentView;
    @Bind(R.id.dynamic_detail_praise)
    TextView praiseView;

    /**
     * Page number and size sent to fetchDynamicComments. commentPage is only ever assigned 1, both
     * here and in the reply handler, so each fetch asks for the first page of up to 10 comments.
     */
    private int commentPage = 1;
    private int commentPageSize = 10;

    /**
     * The logged-in user's id from the local user table, or null when reading it threw. It is
     * compared with the author's id to hide the follow button on the user's own dynamic.
     */
    private String userId;
    private String dynamicType;
    private String dynamicId;

    /**
     * Filled by the detail response and passed to the share dialog. shareContent may be rewritten
     * with topic links at share time.
     */
    private String shareUrl;
    private String shareImage;
    private String shareContent;
    private String shareTitle;
    /**
     * Local copy of the like state and count. It is seeded from the detail response and afterwards
     * changed only by togglePraise after each successful request.
     */
    private boolean liked;
    /**
     * -1 means "not received yet". commentCount comes from the detail response and loadedComments
     * from the comment page. updateFooter acts only once both are 0 or more, whichever response
     * lands last.
     */
    private int commentCount = -1;
    private int loadedComments = -1;
    private int likeCount;

    private UserDao userDao;
    private DialogUtils dialog;

    CommentAdapter commentAdapter;

    /**
     * Alias for this activity, used by card listeners and callbacks when they start other screens
     * or show toasts.
     */
    private Activity activity;
    /**
     * Null until the detail request succeeds. The follow, praise, send-comment and header-avatar
     * handlers return early while it is null.
     */
    DynamicDetailResponse detailResponse;

    /**
     * Starts as an empty list so the share handler's size check works before loading. Only the
     * type 11 branch replaces it with the response's topics.
     */
    private List<Topic> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dynamic_detail);

        initTitle("动态详情");
        initBackBtn();
        activity = DynamicDetailActivity.this;
        userDao = new UserDao(this);
        // Any exception while reading the stored user is swallowed and leaves userId null. The
        // only effect is that the follow button stays visible.
        try {
            userId = userDao.getUser().getUserId();
        } catch (Exception e) {
        }
        // Read before initHeaderView, which branches on dynamicType to choose and wire the card.
        dynamicType = getIntent().getStringExtra("dynamic_type");
        dynamicId = getIntent().getStringExtra("dynamic_id");

        // Inflated without a parent because it is attached later through addHeaderView, not
        // through a view group.
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.view_dynamic_detail_common, null);
        initHeaderView();
        // initHeaderView has already added the header by this point, so it is in place when the
        // adapter is attached below.
        commentAdapter = new CommentAdapter(this, 2);
        imageAdapter = new ImageGridAdapter(this, false);
        imageUrls = new ArrayList<>();
        commentList.setAdapter(commentAdapter);

        // The footer and its two child views are looked up once here. updateFooter changes them
        // after both responses arrive.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_comment_footer, null);
        footerContent = (TextView) footerView.findViewById(R.id.footer_content);
        sofaImage = (ImageView) footerView.findViewById(R.id.img_sofa);

        // Guests are sent to login and this screen closes. Logged-in users open the full comment
        // list, except while the footer still shows the prompt literal. updateFooter replaces that
        // prompt only when more comments exist than the first page holds.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean logged_in = SessionConfig.getInstance(DynamicDetailActivity.this)
                        .isLoggedIn();
                if (!logged_in) {
                    //未登录跳转
                    LoginAndRegisterActivity.start(DynamicDetailActivity.this);
                    DynamicDetailActivity.this.finish();
                } else if (!"来说两句吧，沙发是你的".equals(footerContent.getText().toString())) {
                    // detailResponse is already set here. The label that makes this branch
                    // reachable is written by updateFooter, which needs commentCount, and
                    // commentCount comes from the detail response.
                    AllDynamicCommentsActivity.start(DynamicDetailActivity.this,
                            detailResponse.dynamicId);
                }

            }
        });
        // The footer can later be removed by updateFooter when every comment fits on one page.
        commentList.addFooterView(footerView);

        // Both requests start together and may finish in either order. Each handler calls
        // updateFooter, which waits for the other.
        loadDynamicDetail();
        loadComments();
        // Created with the bottom comment_layout bar. The share button listener just below is its
        // only user.
        shareManager = new ShareManager(this, llView);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean logged_in = SessionConfig.getInstance(DynamicDetailActivity.this)
                        .isLoggedIn();
                // Sharing requires login. A guest is sent to the login screen and this activity
                // finishes, the same as on a footer tap.
                if (!logged_in) {
                    //未登录跳转
                    LoginAndRegisterActivity.start(DynamicDetailActivity.this);
                    DynamicDetailActivity.this.finish();
                    return;
                }
                // Topic tags are converted only when topics exist. In this class that happens only
                // for type 11; other types share the raw content text.
                if (topics.size() != 0) {
                    shareContent = TopicLinkifier.getInstance().replaceTopicTags(DynamicDetailActivity.this, shareContent, topics);
                }
                shareManager.showShareDialog(shareView, shareTitle, shareContent, shareUrl, shareImage);
            }
        });


    }

    /**
     * Finds the author row views and wires the avatar and follow taps. It then inflates a card for
     * dynamicType, wires the card's tap target, adds the card to containerLayout and adds the
     * whole header to the list. It also creates the dialog helper used by showBindExamDialog and
     * the tap handler that closes the reply bar.
     */
    private void initHeaderView() {
        dialog= new DialogUtils(this);
        headerImage = (ImageViewPlus) headerView.findViewById(R.id.dynamic_detail_header);
        headerImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The avatar opens the author's home page, and a tap before the detail loads is
                // ignored.
                if (detailResponse == null) {
                    return;
                }
                FriendHomeActivity.start(DynamicDetailActivity.this,
                        detailResponse.userNickName, detailResponse.userId);
            }
        });
        nameView = (TextView) headerView.findViewById(R.id.dynamic_detail_name);
        locationView = (TextView) headerView.findViewById(R.id.dynamic_detail_location);
        collegeView = (TextView) headerView.findViewById(R.id.dynamic_detail_collage);
        attentionView = (TextView) headerView.findViewById(R.id.dynamic_detail_attention);
        attentionView = (TextView) headerView.findViewById(R.id.dynamic_detail_attention);
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which request is sent depends on isFriend, which comes from the detail response,
                // so a tap before the detail loads sends nothing.
                if (detailResponse == null) {
                    return;
                }
                // isFriend decides which request goes out. On success each branch flips the flag
                // and sets the matching label, so the button ends up showing the new relationship.
                // On failure the flag and the label are left alone.
                if (isFriend) {
                    EduApiManager.getInstance().unfollowFriend(DynamicDetailActivity.this,
                            detailResponse.userId, new ResponseListener() {
                                @Override
                                public void onSuccess(Object result) {
                                    handleResponse((BaseResponse) result);
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMessage) {
                                    showToast(errorMessage);
                                }

                                public void handleResponse(BaseResponse result) {
                                    isFriend = !isFriend;
                                    attentionView.setText("关注");
                                }
                            });
                } else {
                    // The follow result is cast to AttentionFriendResponse and the unfollow result
                    // to BaseResponse. Only the fact of success is used, not any field of either.
                    EduApiManager.getInstance().followFriend(DynamicDetailActivity.this,
                            detailResponse.userId, new ResponseListener() {
                                @Override
                                public void onSuccess(Object result) {
                                    handleResponse((AttentionFriendResponse) result);
                                }

                                @Override
                                public void onFailed(Request request, String errorCode, String errorMessage) {
                                    showToast(errorMessage);
                                }

                                public void handleResponse(AttentionFriendResponse result) {
                                    isFriend = !isFriend;
                                    attentionView.setText("已关注");
                                }
                            });
                }


            }
        });

        containerLayout = (FrameLayout) headerView.findViewById(R.id.dynamic_detail_container);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        // Chooses the card layout and its tap target by dynamicType. The detail handler tests the
        // same values to fill the card. Types using view_dynamic_common_child_detail bind
        // iconView, titleView and summaryView; types 3, 11 and 15 inflate their own layouts.
        if ("2".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);

            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // collegeId is text in the response; an empty one opens no college, and a
                    // non-numeric value makes Integer.parseInt throw NumberFormatException on tap.
                    if (TextUtils.isEmpty(detailResponse.detail.collegeId)) {
                        return;
                    }
                    int collegeId = Integer.parseInt(detailResponse.detail.collegeId);
                    CollegeActivity.start(DynamicDetailActivity.this, collegeId);
                }
            });
        } else if ("3".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_type3_friend, null);
            friendPicView = (ImageViewPlus) detailView.findViewById(R.id.view_friend_pic);
            friendTitleView = (TextView) detailView.findViewById(R.id.view_friend_title);
            friendLocationView = (TextView) detailView.findViewById(R.id.view_friend_location);
            friendCollegeView = (TextView) detailView.findViewById(R.id.view_friend_college);
            // Opens the home page of the user named in detail, that is the followed user, not the
            // author of the dynamic.
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = detailResponse.detail.userNickName;
                    String friendId = detailResponse.detail.userId;
                    FriendHomeActivity.start(DynamicDetailActivity.this, name, friendId);
                }
            });
        } else if ("5".equals(dynamicType) || "22".equals(dynamicType) || "23".equals(dynamicType) || "24".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            // Opens the course screen with the subject id, course id and course image, all taken
            // from detail, for all four course types.
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String subjectId = detailResponse.detail.subjectId;
                    String courseId = detailResponse.detail.courseId;
                    String courseImg = detailResponse.detail.courseImg;
                    CourseDetailActivity.startCourseWithImage(DynamicDetailActivity.this, subjectId, courseId, courseImg);
                }
            });
        } else if ("7".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Medal dynamics open the user's own medal list rather than anything carried
                    // by the response.
                    MyMedalActivity.start(DynamicDetailActivity.this);
                }
            });
        } else if ("8".equals(dynamicType)||"25".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);

            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank exam number in the response means no exam data is bound, so the bind
                    // prompt appears instead of the mistake list. Types 26, 27 and 39 apply the
                    // same test before their own screens.
                    if (TextUtils.isEmpty(detailResponse.number)) {
                        showBindExamDialog();
                    } else {
                        MistakeSubjectListActivity.launch(activity);
                    }
                }
            });
        } else if ("9".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the live session by the liveId from detail.
                    LiveDetailActivity.start(DynamicDetailActivity.this,
                            detailResponse.detail.liveId);
                }
            });
        } else if ("10".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleDetailActivity.start(DynamicDetailActivity.this,
                            detailResponse.detail.articleId);
                }
            });
        } else if ("11".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_type11_custom, null);
            customContentView = (ComplexTextView) detailView.findViewById(R.id.view_custom_content);
            customImagesView = (InternalGridView) detailView.findViewById(R.id.view_custom_images);
            // Opens a full-screen preview at the tapped position. The preview gets imageUrls
            // converted to absolute URLs, with deletion turned off.
            customImagesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PhotoPreview.builder()
                            .setPhotos((ArrayList) ImageUrlUtils.toAbsoluteUrls(imageUrls))
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(DynamicDetailActivity.this);
                }
            });
        } else if ("12".equals(dynamicType) || "13".equals(dynamicType) || "17".equals(dynamicType) || "18".equals(dynamicType)
                || "19".equals(dynamicType) || "20".equals(dynamicType) || "21".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap first asks the server for the status of this template's plan and
                    // routes on the answer. A failure is dropped with no message.
                    EduApiManager.getInstance().fetchStudyPlanStatus(activity, detailResponse.detail.templateId,
                            new ResponseListener() {
                        @Override
                        public void onSuccess(Object result) {
                            handleResponse((StudyplanStatusResponse) result);
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String errorMessage) {
                        }

                        // For typeId 1: a missing statusId posts ToStudyAndShowDialogEvent,
                        // statusId 1 opens the plan dated today, and statusId 2 does nothing. For
                        // any other typeId: a missing statusId opens the template if it is online,
                        // or else shows a toast and the hot list; 1 opens today's plan; 2 opens
                        // the plan's statistics. For example, typeId 3 with statusId 2 calls
                        // StudyPlanStatActivity.launch with the plan id.
                        public void handleResponse(StudyplanStatusResponse response) {
                            if (response != null) {
                                Integer statusId = response.statusId;
                                if (1 == response.typeId) {
                                    // statusId is an Integer that may be null. Each chain tests
                                    // null before intValue so that a null is never unboxed.
                                    if (statusId == null) {
                                        EventManager.getInstance().post(new ToStudyAndShowDialogEvent());
                                    } else if (statusId.intValue() == 1) {
                                        StudyPlanDetailActivity.start(activity, response.planId,
                                                DateUtils2.formatDate(new Date()));
                                    } else if (statusId.intValue() == 2) {
                                    }
                                } else if (statusId == null) {
                                    if (response.online) {
                                        StudyPlanProductActivity.launchStudyPlanTemplate(activity, response.templateId);
                                    } else {
                                        ToastUtils.showToast(activity, "这个考案已下线，试试其他考案吧！");
                                        HotStudyplanListActivity.start(activity);
                                    }
                                } else if (statusId.intValue() == 1) {
                                    StudyPlanDetailActivity.start(activity, response.planId,
                                            DateUtils2.formatDate(new Date()));
                                } else if (statusId.intValue() == 2) {
                                    StudyPlanStatActivity.launch(activity, response.planId,
                                            response.typeId, false);
                                }
                            }
                        }
                    });
                }
            });
        } else if ("14".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);

            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product by the detail's own id.
                    ProductDetailActivity.start(DynamicDetailActivity.this, detailResponse.detail.id);
                }
            });
        } else if ("15".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_type15_review, null);
            // The type 15 card binds no fields, and the detail handler has no branch for it. Only
            // its tap target, the paper overview, is set.
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestPaperOverviewActivity.start(DynamicDetailActivity.this);
                }
            });
        } else if ("16".equals(dynamicType) || "28".equals(dynamicType) || "31".equals(dynamicType) || "33".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same parse as type 2: an empty collegeId opens no college.
                    if (TextUtils.isEmpty(detailResponse.detail.collegeId)) {
                        return;
                    }
                    CollegeActivity.start(DynamicDetailActivity.this,
                            Integer.parseInt(detailResponse.detail.collegeId));
                }
            });
        } else if ("26".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rank dynamics open the score ranking only when an exam number is bound;
                    // otherwise the bind prompt is shown.
                    if (TextUtils.isEmpty(detailResponse.number)) {
                        showBindExamDialog();
                    } else {
                        ScoreRankActivity.start(DynamicDetailActivity.this);
                    }
                }
            });
        } else if ("27".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same exam-number test as the rank card, leading to the report screen.
                    if (TextUtils.isEmpty(detailResponse.number)) {
                        showBindExamDialog();
                    } else {
                        ReportActivity.Start(DynamicDetailActivity.this);
                    }
                }
            });
        } else if ("29".equals(dynamicType) || "30".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 29 and 30 post ToVoluntaryEvent on the event bus instead of starting a
                    // screen directly.
                    EventManager.getInstance().post(new ToVoluntaryEvent());
                }
            });
        } else if ("32".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // On success this opens GoodMajorActivity with the score, province and
                        // division that the user entered earlier. Error code "1" instead opens the
                        // input dialog, prefilled with the session's name, avatar, phone and a
                        // score. Any other failure shows the server message in a long toast.
                        EduApiManager.getInstance().fetchExtensionInfo(activity, new ResponseListener() {
                            @Override
                            public void onSuccess(Object result) {
                                handleResponse((ExtensionInfoResponse) result);
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorMessage) {
                                if ("1".equals(errorCode)) {
                                    int score;
                                    // The stored exam score is text, parsed as a float and cut to
                                    // an int, so "532.5" becomes 532. Without exam info the dialog
                                    // gets -1.
                                    if (ExamInfoManager.getInstance(activity).examInfo != null) {
                                        score = (int) Float.parseFloat(ExamInfoManager.getInstance(activity).examInfo.scores);
                                    } else {
                                        score = -1;
                                    }
                                    ExtensionInputDialogActivity.startFromScoreChart((Context) activity, UserSession.getInstance().getName(), UserSession.getInstance().getAvatarUrl(), UserSession.getInstance().getPhone(), score, false);
                                } else {
                                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                                }
                            }

                            public void handleResponse(ExtensionInfoResponse response) {
                                GoodMajorActivity.start(activity,response.inputScore,
                                        response.inputProvinceId, response.provinceName, response.inputDivision);
                            }
                        });
                }
            });
        } else if ("34".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the home page of the user named in detail, the same target as the type
                    // 3 card.
                    FriendHomeActivity.start(activity,detailResponse.detail.userNickName, detailResponse.detail.userId);
                }
            });
        } else if ("35".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompleteMajorActivity.start(activity);
                }
            });
        } else if ("36".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyStudyDataActivity.start(activity);
                }
            });
        } else if ("37".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomizedStudyPlanProductActivity.start(activity);
                }
            });
        }else if ("38".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the major's detail screen by id and name from the response.
                    MajorDetailActivity.start(activity,detailResponse.detail.majorId,detailResponse.detail.majorName);// 专业详情
                }
            });
        }else if ("39".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (TextUtils.isEmpty(detailResponse.number)) {
                        showBindExamDialog();
                    } else {
                        MistakeSubjectListActivity.launch(activity);
                    }
                }
            });
        }else if ("40".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    MyStudyDataActivity.start(activity);

                }
            });
        }else if ("41".equals(dynamicType) || "42".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MeasurePointProductActivity.start(activity);

                }
            });
        } else if ("43".equals(dynamicType) || "44".equals(dynamicType) || "45".equals(dynamicType) || "46".equals(dynamicType)) {
            detailView = inflater.inflate(R.layout.view_dynamic_common_child_detail, null);
            iconView = (ImageView) detailView.findViewById(R.id.view_dynamic_common_image);
            titleView = (TextView) detailView.findViewById(R.id.view_dynamic_common_title);
            summaryView = (TextView) detailView.findViewById(R.id.view_dynamic_common_summary);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MyMeasurePointActivity.start(activity);

                }
            });
        }

        // Attaches the card, inflated without a parent above, to the header's frame.
        containerLayout.addView(detailView);

        timeView = (TextView) headerView.findViewById(R.id.dynamic_detail_time);
        writeCommentView = (TextView) headerView.findViewById(R.id.dynamic_detail_write_comment);
        writeCommentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showReplyBox();
            }
        });

        allCommentView = (TextView) headerView.findViewById(R.id.dynamic_detail_all_comment);
        // The header joins the list here, so it precedes every comment row and the footer.
        commentList.addHeaderView(headerView);

        // Tapping the reply container closes both the bar and the reply preview, and toggles the
        // keyboard once to put it away.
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
     * Both buttons close the dialog and call setShowBingNum(false). Only the second also opens
     * BindExamDataByExamNumberActivity.
     */
    private void showBindExamDialog() {
        dialog.showBindNumber(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                SessionConfig.getInstance(DynamicDetailActivity.this).setShowBingNum(false);
            }
        }, new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                BindExamDataByExamNumberActivity.start(DynamicDetailActivity.this);
                SessionConfig.getInstance(DynamicDetailActivity.this).setShowBingNum(false);
            }
        });

        dialog.show();
    }

    /**
     * Requests the detail for dynamicId. On success it stores the response, copies the share, like
     * and comment values, fills the author row and counters, then fills the card through the
     * branch for dynamicType. A failure only shows the server's message, which leaves the header
     * unfilled and detailResponse null.
     */
    public void loadDynamicDetail() {
        EduApiManager.getInstance().fetchDynamicDetail(this, this.dynamicId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((DynamicDetailResponse) result);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            public void handleResponse(DynamicDetailResponse response) {
                // Stored first. From here on, the handlers guarded by a null check on
                // detailResponse start acting.
                detailResponse = response;
                shareUrl=response.shareUrl;
                // The avatar path is converted by ImageUrlUtils before it becomes the share image.
                // The raw userImg is still used for the header avatar below.
                shareImage = ImageUrlUtils.toImageUrl(response.userImg);
                shareContent = response.content;
                shareTitle = response.userNickName;
                liked = response.like;
                // If the comment page arrived first, updateFooter decides the footer now;
                // otherwise it decides when the comment page arrives.
                commentCount = response.commentCount;
                updateFooter();
                likeCount = response.likeCount;
                ImageHelper.getInstance().loadImage(DynamicDetailActivity.this, response.userImg,
                        R.drawable.attention_header, headerImage);
                nameView.setText(response.userNickName);
                // Province and city are joined by one space.
                locationView.setText(response.provinceName + " " + response.cityName);
                StringBuffer collegeNames = new StringBuffer("");
                // Each target college name is followed by a space, so ["A", "B"] shows "A B " with
                // a trailing space.
                for (String name : response.userTargetColleges) {
                    collegeNames.append(name + " ");
                }
                collegeView.setText(collegeNames.toString());

                isFriend = response.friend;
                if (response.friend) {
                    attentionView.setText("已关注");
                } else {
                    attentionView.setText("关注");
                }
                // userId is null when the local user could not be read. In that case the button
                // stays visible.
                if (userId != null && userId.equals(response.userId)) {
                    attentionView.setVisibility(View.GONE);
                } else {
                    attentionView.setVisibility(View.VISIBLE);
                }
                timeView.setText(response.createDate);
                allCommentView.setText(response.commentCount + " 全部评论");
                praiseView.setText(response.likeCount + "");
                // The praise icon starts filled or outlined from response.like. togglePraise swaps
                // the two drawables after each success.
                if (response.like) {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                } else {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                }
                commentView.setText(response.commentCount + "");

                // From here, each branch mirrors a branch in initHeaderView and writes only the
                // views that branch found.
                if ("2".equals(dynamicType)) {
                    // Type 2 builds its logo address from the detail's collegeId and falls back to
                    // default_image.
                    ImageHelper.getInstance().loadImage(DynamicDetailActivity.this,
                            "http://www.college-logo.example/static/collegelogo/" + "logo" + response.detail.collegeId + ".jpg"
                            , R.drawable.default_image, iconView);
                    titleView.setText("目标是" + response.detail.collegeName);
                    StringBuffer majorNames = new StringBuffer();
                    // The major names are joined with newlines and no trailing newline, so ["A",
                    // "B"] becomes "A\nB" and one name has no newline at all.
                    for (int i = 0; i < response.detail.majorNames.size(); ++i) {
                        String name = response.detail.majorNames.get(i);
                        if (i == response.detail.majorNames.size() - 1) {
                            majorNames.append(name);
                        } else {
                            majorNames.append(name + "\n");
                        }
                    }
                    summaryView.setText(majorNames.toString());
                } else if ("3".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImage(DynamicDetailActivity.this, response.detail.userImg,
                            R.drawable.attention_header, friendPicView);

                    // Shows the followed user's avatar, name, source and target colleges. The
                    // colleges are joined with trailing spaces, the same as in the author row.
                    friendTitleView.setText("关注了" + response.detail.userNickName);
                    friendLocationView.setText(response.detail.userSourceName);
                    StringBuffer friendCollegeNames = new StringBuffer();
                    for (String name : response.detail.userTargetColleges) {
                        friendCollegeNames.append(name + " ");
                    }
                    friendCollegeView.setText(friendCollegeNames.toString());
                } else if ("5".equals(dynamicType) || "22".equals(dynamicType) || "23".equals(dynamicType) || "24".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImage(DynamicDetailActivity.this,
                            response.detail.courseImg, R.drawable.default_image, iconView);
                    String str = "";
                    String summary = "";
                    // Types 22 and 23 share one caption. Every course type shows the course name
                    // as its summary.
                    if ("5".equals(dynamicType)) {
                        str = "学习了这个课程";
                        summary = response.detail.courseName;
                    } else if ("22".equals(dynamicType)) {
                        str = "探究了课程";
                        summary = response.detail.courseName;
                    } else if ("23".equals(dynamicType)) {
                        str = "探究了课程";
                        summary = response.detail.courseName;
                    } else if ("24".equals(dynamicType)) {
                        str = "完成了课程";
                        summary = response.detail.courseName;
                    }
                    titleView.setText(str);
                    summaryView.setText(summary);
                } else if ("7".equals(dynamicType)) {
                    // The medal drawable comes from MedalUtils by medalCode, a local resource
                    // rather than a downloaded image.
                    MedalEntity entity = MedalUtils.getMedal(response.detail.medalCode);
                    iconView.setImageResource(entity.img);
                    titleView.setText("获得了一个新的徽章");
                    summaryView.setText(response.detail.medalName);
                } else if ("8".equals(dynamicType)||"25".equals(dynamicType)) {
                    String str = "";
                    String summary = "";
                    if ("8".equals(dynamicType)) {
                        // Types 8 and 25 use fixed local icons and captions, with nothing read
                        // from detail.
                        iconView.setImageResource(R.drawable.single_error_back);
                        str = "回顾了我的错题";
                        summary = "绝不在同一个地方跌倒两次";
                    } else if ("25".equals(dynamicType)) {
                        iconView.setImageResource(R.drawable.ic_dynamic_clean_error);
                        str = "清空了错题本";
                        summary = "告别错题，轻装前行";
                    }
                    titleView.setText(str);
                    summaryView.setText(summary);
                } else if ("9".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImage(DynamicDetailActivity.this, response.detail.liveImg,
                            R.drawable.default_image, iconView);
                    titleView.setText("报名了这场直播");
                    summaryView.setText(response.detail.liveTitle);
                } else if ("10".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImage(DynamicDetailActivity.this, response.detail.articleImg,
                            R.drawable.default_image, iconView);
                    titleView.setText("看了这篇文章");
                    summaryView.setText("《" + response.detail.articleTitle + "》");
                } else if ("11".equals(dynamicType)) {
                    // imageUrls is replaced by the response list, and that same list goes into the
                    // adapter, so preview positions match grid positions.
                    imageUrls = response.detail.imgs;
                    imageAdapter.addAll(imageUrls);
                    customImagesView.setAdapter(imageAdapter);
                    // The topics are kept for the share handler and also passed to the linkifier
                    // that renders the post text.
                    topics = response.detail.topics;
                    TopicLinkifier.getInstance().linkifyTopics(DynamicDetailActivity.this, response.content,
                            customContentView, topics);
                  // Without images the grid is hidden and the card switches to the transparent
                  // background. With images the grid and the normal background are set back.
                  if (response.detail.imgs.isEmpty())
                  {
                      customImagesView.setVisibility(View.GONE);
                      detailView.setBackgroundResource(R.drawable.dynamic_transparency_bg);
                  }
                  else
                  {
                      customImagesView.setVisibility(View.VISIBLE);
                      detailView.setBackgroundResource(R.drawable.dynamic_bg);
                  }
                } else if ("12".equals(dynamicType) || "13".equals(dynamicType) || "17".equals(dynamicType) || "18".equals(dynamicType)
                        || "19".equals(dynamicType) || "20".equals(dynamicType) || "21".equals(dynamicType)) {
                    // All study-plan types share one icon. Captions use aimRaiseScore, progress or
                    // planName from detail; for example, progress 60 gives a title ending in
                    // "60%". Type 19 sets no summary, so it is hidden at the end.
                    iconView.setImageResource(R.drawable.icon_study_plan);
                    String str = "";
                    String summary = "";
                    if ("12".equals(dynamicType)) {
                        str = "定制了一期考案";
                        summary = "预计可以帮我提升" + response.detail.aimRaiseScore + "分";
                    } else if ("13".equals(dynamicType)) {
                        str = "考案完成" + response.detail.progress + "%";
                        summary = "所有优秀的背后，都是苦行僧般的自律";
                    } else if ("17".equals(dynamicType)) {
                        str = "定制了一期考案";
                        summary = "坚持每日考案，稳步提升分数！";
                    } else if ("18".equals(dynamicType)) {
                        str = "完成了今天的考案任务！";
                        summary = response.detail.planName;
                    } else if ("19".equals(dynamicType)) {
                        str = "探究了" + response.detail.planName;
                    } else if ("20".equals(dynamicType)) {
                        str = "学习了今天的考案";
                        summary = "放弃不难，但坚持一定很酷！";
                    } else if ("21".equals(dynamicType)) {
                        str = "考案完成100%";
                        summary = "所有优秀的背后，都是苦行僧般的自律";
                    }
                    titleView.setText(str);
                    summaryView.setText(summary);
                } else if ("14".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImageForActivity(DynamicDetailActivity.this, response.detail.img,
                            R.drawable.default_image, iconView);
                    String str = "";
                    // The caption depends on typeCode: COURSE and COURSE_PACK get the enrolment
                    // caption, and any other code gets the generic one. The summary is the product
                    // name.
                    if ("COURSE".equals(response.detail.typeCode) || "COURSE_PACK".equals(response.detail.typeCode)) {
                        str = "报名了这个课程";
                    } else {
                        str = "选择了这个";
                    }
                    titleView.setText(str);
                    summaryView.setText(response.detail.name);
                } else if ("16".equals(dynamicType) || "28".equals(dynamicType) || "31".equals(dynamicType) || "33".equals(dynamicType)) {
                    // Type 16 is the only college type with a summary. 28, 31 and 33 set it empty
                    // and build the whole sentence into the title, so their summary is hidden at
                    // the end.
                    ImageHelper.getInstance().loadImageForActivity(DynamicDetailActivity.this,
                            "http://www.college-logo.example/static/collegelogo/" + "logo" + response.detail.collegeId + ".jpg",
                            R.drawable.default_image, iconView);
                    String str = "";
                    String summary = "";
                    if ("16".equals(dynamicType)) {
                        str = "解锁了这所大学的就业数据";
                        summary = response.detail.collegeName;
                    } else if ("28".equals(dynamicType)) {
                        str = "了解了" + response.detail.collegeName;
                        summary = "";
                    } else if ("31".equals(dynamicType)) {
                        str = "探究了" + response.detail.collegeName + "在" + response.detail.userRegionName + "的历年录取分数";
                        summary = "";
                    } else if ("33".equals(dynamicType)) {
                        str = "探究了" + response.detail.majorName + "专业的信息";
                        summary = "";
                    }
                    titleView.setText(str);
                    summaryView.setText(summary);
                } else if ("26".equals(dynamicType)) {
                    iconView.setImageResource(R.drawable.ic_dynamic_rank);
                    String str = "";
                    String summary = "";
                    str = "浏览了模考排名";
                    summary = "知己知彼，百战不殆";
                    titleView.setText(str);
                    summaryView.setText(summary);
                } else if ("27".equals(dynamicType)) {
                    iconView.setImageResource(R.drawable.ic_dynamic_report);
                    String str = "";
                    String summary = "";
                    str = "Check了测评报告";
                    summary = "智能精学，靶向备考";
                    titleView.setText(str);
                    summaryView.setText(summary);
                } else if ("29".equals(dynamicType) || "30".equals(dynamicType)) {
                    String str = "";
                    String summary = "";
                    // Type 29 has its own icon and summary. Type 30 sets only an icon and title,
                    // so its empty summary is hidden.
                    if ("29".equals(dynamicType)) {
                        iconView.setImageResource(R.drawable.ic_dynamic_follow);
                        str = "查看了" + response.detail.provinceName + "热门学校和专业";
                        summary = "热门学校与专业有哪些？";
                    } else if ("30".equals(dynamicType)) {
                        str = "探究了" + response.detail.provinceName + "高考志愿实时动态";
                        iconView.setImageResource(R.drawable.ic_dynamic_hotspot);
                    }
                    titleView.setText(str);
                    summaryView.setText(summary);
                } else if ("32".equals(dynamicType)) {
                    // Type 32 sets only the icon and title. Its summary is left as the layout
                    // provides it.
                    iconView.setImageResource(R.drawable.icon_good_major);
                    titleView.setText("探究了“青禾好专业”志愿填报引擎");
                } else if ("43".equals(dynamicType) || "44".equals(dynamicType) || "45".equals(dynamicType) || "46".equals(dynamicType)) {
                    // The branch is entered by dynamicType, but the icon and the captions depend
                    // on response.typeId. For typeIds 44 to 46, an empty detail picks an icon from
                    // the first subject name found in content, tested in a fixed order; content
                    // naming both mathematics and physics gets ic_mokao_math. A non-empty detail
                    // loads ultimateTestImg instead. typeId 43 always uses ic_mokao_online.
                    if ("44".equals(response.typeId) || "45".equals(response.typeId) || "46".equals(response.typeId)) {
                        if ( response.detail.empty) {
                            if (response.content.contains("语文")) {
                                iconView.setImageResource(R.drawable.ic_mokao_chinese);
                            } else if (response.content.contains("数学")) {
                                iconView.setImageResource(R.drawable.ic_mokao_math);
                            } else if (response.content.contains("英语")) {
                                iconView.setImageResource(R.drawable.ic_mokao_english);
                            } else if (response.content.contains("物理")) {
                                iconView.setImageResource(R.drawable.ic_mokao_physics);
                            } else if (response.content.contains("化学")) {
                                iconView.setImageResource(R.drawable.ic_mokao_chemistry);
                            } else if (response.content.contains("生物")) {
                                iconView.setImageResource(R.drawable.ic_mokao_biology);
                            } else if (response.content.contains("历史")) {
                                iconView.setImageResource(R.drawable.ic_mokao_history);
                            } else if (response.content.contains("地理")) {
                                iconView.setImageResource(R.drawable.ic_mokao_geography);
                            } else if (response.content.contains("政治")) {
                                iconView.setImageResource(R.drawable.ic_mokao_politics);
                            } else {
                                iconView.setImageResource(R.drawable.ic_mokao_online);
                            }
                        } else {
                            ImageHelper.getInstance().loadImageForActivity(activity, response.detail.ultimateTestImg,
                                    R.drawable.ic_mokao_online, iconView);
                        }

                    } else {
                        iconView.setImageResource(R.drawable.ic_mokao_online);
                    }

                    // content is the default title. typeIds 44, 45 and 46 overwrite it just below,
                    // while 43 keeps it and only gets a summary.
                    titleView.setText("" + response.content);


                    if ("43".equals(response.typeId)) {
                        summaryView.setText("成功没有捷径，但有高效的方法");
                    } else if ("45".equals(response.typeId)) {
                        titleView.setText("胜利完成模考进程");
                        summaryView.setText("成功没有捷径，但有高效的方法");
                    } else if ("44".equals(response.typeId)) {
                        titleView.setText("进入模考进程");
                        summaryView.setText("知己知彼，定向突破");
                    } else if ("46".equals(response.typeId)) {
                        titleView.setText("重温了自己的错题本");
                        summaryView.setText("学而时习之，效率最高");
                    }
                } else if ("41".equals(dynamicType) || "42".equals(dynamicType)) {
                    // The same icon rule as above, applied only when typeId is 41. typeId 42
                    // always uses the online icon.
                    if ("41".equals(response.typeId)) {
                        if ( response.detail.empty) {
                            if (response.content.contains("语文")) {
                                iconView.setImageResource(R.drawable.ic_mokao_chinese);
                            } else if (response.content.contains("数学")) {
                                iconView.setImageResource(R.drawable.ic_mokao_math);
                            } else if (response.content.contains("英语")) {
                                iconView.setImageResource(R.drawable.ic_mokao_english);
                            } else if (response.content.contains("物理")) {
                                iconView.setImageResource(R.drawable.ic_mokao_physics);
                            } else if (response.content.contains("化学")) {
                                iconView.setImageResource(R.drawable.ic_mokao_chemistry);
                            } else if (response.content.contains("生物")) {
                                iconView.setImageResource(R.drawable.ic_mokao_biology);
                            } else if (response.content.contains("历史")) {
                                iconView.setImageResource(R.drawable.ic_mokao_history);
                            } else if (response.content.contains("地理")) {
                                iconView.setImageResource(R.drawable.ic_mokao_geography);
                            } else if (response.content.contains("政治")) {
                                iconView.setImageResource(R.drawable.ic_mokao_politics);
                            } else {
                                iconView.setImageResource(R.drawable.ic_mokao_online);
                            }
                        } else {
                            ImageHelper.getInstance().loadImageForActivity(activity, response.detail.ultimateTestImg,
                                    R.drawable.ic_mokao_online, iconView);
                        }

                    } else {
                        iconView.setImageResource(R.drawable.ic_mokao_online);
                    }

                    // The content title is replaced by a fixed title for typeIds 41 and 42. It
                    // stays only when typeId is neither of these.
                    titleView.setText("" + response.content);

                    if ("41".equals(response.typeId)) {
                        titleView.setText("选择了自己的在线模考");
                        summaryView.setText("努力X方法=成功");
                    } else if ("42".equals(response.typeId)) {
                        titleView.setText("探究了在线模考");
                        summaryView.setText("成功没有捷径，但有高效的方法");
                    }
                }
                else if ("34".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImageForActivity(activity, response.detail.userImg,
                            R.drawable.default_image, iconView);
                    // The author's nickname from detail is wrapped in quotation marks at the start
                    // of the title.
                    String str = "“" + response.detail.userNickName + "”" + "降临青禾同学星球";

                    titleView.setText(str);
                }else if ("35".equals(dynamicType)) {
                    iconView.setImageResource(R.drawable.icon_complete_major);
                    String str = "正在认真了解专业详情，选择自己向往的路。";

                    titleView.setText(str);
                }else if ("36".equals(dynamicType)) {
                    iconView.setImageResource(R.drawable.icon_paper_score);
                    String str = "提交了“量分定制”考案数据，升级了自己的复习策略。";

                    titleView.setText(str);
                }else if ("37".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImageForActivity(activity, response.detail.img,
                            R.drawable.default_image, iconView);
                    String str = "开启了自己的“量分定制”专属考案。";

                    titleView.setText(str);
                    summaryView.setText("高效备考，从量分定制开始");
                }else if ("38".equals(dynamicType)) {
                    ImageHelper.getInstance().loadImageForActivity(activity, response.detail.img,
                            R.drawable.default_image, iconView);
                    String str = "解锁了“"+response.detail.majorName+"”专业的发展前景";

                    titleView.setText(str);
                }else if ("39".equals(dynamicType)) {
                    iconView.setImageResource(R.drawable.icon_mark_error);
                    String str = "消除了“"+response.detail.subjectName+"”的错题";
                    titleView.setText(str);
                    summaryView.setText("错误是最好的学习机会");
                }else if ("40".equals(dynamicType)) {
                    iconView.setImageResource(R.drawable.icon_open_study_data);
                    String str = "Update个性化学习数据";
                    titleView.setText(str);
                    summaryView.setText("成功的秘诀在于设定正确的目标");
                }

                // summaryView is null for types 3, 11 and 15. An empty summary is set to GONE so
                // it takes no layout space in title-only cards, such as type 28.
                if (summaryView != null) {
                    if (TextHelper.isNotEmpty((Object) summaryView.getText()))
                       summaryView.setVisibility(View.VISIBLE);
                    else
                        summaryView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches commentPage, holding up to commentPageSize comments, and appends them to the
     * adapter. Callers that want a fresh list clear the adapter before calling. A failure only
     * shows the sofa image and leaves loadedComments unchanged, so the footer is never decided
     * from that attempt.
     */
    public void loadComments() {
        EduApiManager.getInstance().fetchDynamicComments(this, this.dynamicId,
                this.commentPage, this.commentPageSize, new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((DynamicCommentResponse) result);
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMessage) {
                        sofaImage.setVisibility(View.VISIBLE);

                    }

                    public void handleResponse(DynamicCommentResponse response) {
                        commentAdapter.addAll(response.commentList);
                        // loadedComments is the size of this page alone, for example 10 from a
                        // full first page. With commentCount 25, updateFooter then shows the
                        // more-comments label with 25.
                        loadedComments = response.commentList.size();
                        updateFooter();
                    }
                });
    }

    /**
     * Decides the footer once both the comment page and the detail's commentCount are known. An
     * empty page keeps the footer but makes it unclickable and shows the sofa image. The prompt
     * text from the footer layout stays in place.
     */
    private void updateFooter() {
        if (loadedComments < 0 || commentCount < 0) {
            return;
        }
        // No comments at all: the footer stays but ignores taps, and the sofa image invites the
        // first comment.
        if (loadedComments == 0) {
            footerView.setClickable(false);
            sofaImage.setVisibility(View.VISIBLE);
        } else if (loadedComments < commentCount) {
            sofaImage.setVisibility(View.GONE);
            footerContent.setText("更多评论" + commentCount);
        } else {
            // Every comment fits on the loaded page, for example 4 of 4, so nothing more can be
            // opened and the footer leaves the list.
            sofaImage.setVisibility(View.GONE);
            commentList.removeFooterView(footerView);
        }
    }

    /**
     * One likeDynamic call serves both like and unlike, and after success the local liked flag
     * decides the direction. Example: liked false with likeCount 5 shows 6 with the filled icon
     * and posts type_praise_add; the next success goes back to 5 and posts type_praise_less. A
     * failure shows the message and changes nothing.
     */
    public void togglePraise() {
        if (detailResponse == null) {
            return;
        }
        EduApiManager.getInstance().likeDynamic(this, detailResponse.dynamicId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((BaseResponse) result);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            public void handleResponse(BaseResponse result) {
                if (liked) {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                    likeCount--;
                    praiseView.setText(likeCount + "");
                    postDynamicSync("type_praise_less");
                } else {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                    likeCount++;
                    praiseView.setText(likeCount + "");
                    postDynamicSync("type_praise_add");
                }
                // Flipped last, after the branch above has used the old value to pick the icon,
                // the count step and the sync label.
                liked = !liked;
            }
        });
    }
    /**
     * Built in onCreate with the bottom comment bar and used only by the share button's listener.
     */
    ShareManager shareManager;

    /**
     * Opens the bar for a top-level comment, without the reply preview, and installs a send
     * listener that posts to addDynamicComment for this dynamic. This replaces a listener that a
     * CommentEvent may have set earlier.
     */
    public void showReplyBox() {
        replyContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        replyContainer.requestFocus();
        KeyboardUtils.getInstance().toggleKeyboard();
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                    return;
                }
                // Checked after the empty-text test. A send before the detail loads is dropped
                // without a message, because the request needs detailResponse.dynamicId.
                if (detailResponse == null) {
                    return;
                }
                EduApiManager.getInstance().addDynamicComment(DynamicDetailActivity.this,
                        detailResponse.dynamicId, content, new ResponseListener() {
                            @Override
                            public void onSuccess(Object result) {
                                handleResponse((BaseResponse) result);
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorMessage) {
                                showToast(errorMessage);
                            }

                            public void handleResponse(BaseResponse result) {
                                replyContainer.setVisibility(View.GONE);
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().toggleKeyboard();
                                // Clearing first keeps the reloaded first page from being appended
                                // after the old rows. commentPage is still 1 here. The new comment
                                // is then announced through a type_comment_add sync event.
                                commentAdapter.clear();
                                loadComments();
                                postDynamicSync("type_comment_add");
                            }
                        });
            }
        });
    }

    /**
     * Wraps this screen's dynamicId and a change label into a DynamicSyncEvent and posts it on the
     * app's event bus for any subscriber. The labels posted in this class are type_praise_add,
     * type_praise_less and type_comment_add.
     */
    private void postDynamicSync(String syncType) {
        DynamicSyncModel model = new DynamicSyncModel();
        model.dynamicId = this.dynamicId;
        model.type = syncType;
        BaseEvent.DynamicSyncEvent event = new BaseEvent.DynamicSyncEvent();
        event.setData(model);
        EventManager.getInstance().post(event);
    }

    @Override
    protected void onDestroy() {
        // Pending grid image loads are cancelled before the activity is torn down. imageAdapter
        // can only be null if onCreate stopped before creating it.
        if (imageAdapter != null) {
            imageAdapter.cancelLoads();
        }
        super.onDestroy();
    }

}
