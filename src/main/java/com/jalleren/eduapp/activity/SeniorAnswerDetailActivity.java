/*
 * Shows one question with a senior's answer, its comments and the like, share and reply controls,
 * keyed by the QUESTION_ID extra. onCreate wires the listeners and the list footer, then loads the
 * first comment page. onResume refetches the detail each time the screen returns. The detail and
 * comment requests each record one number (commentCount, loadedComments) and call updateFooter,
 * which acts only once both are known. One reply panel serves two flows: commenting on the answer
 * (showReplyInput) and replying to a comment (onEvent). Each flow installs its own send listener
 * on replySendBtn, replacing the previous one.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.CommentAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.KeyboardUtils;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.events.CommentEvent;
import com.jalleren.eduapp.model.response.AnswerCommentResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.SeniorAnswerDetailResponse;
import com.jalleren.eduapp.model.response.vo.Comment;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeniorAnswerDetailActivity extends BaseActivity {

    @Bind(R.id.senior_answer_detail_question)
    TextView questionView;
    @Bind(R.id.senior_answer_detail_friend_header)
    ImageViewPlus friendHeaderView;
    @Bind(R.id.senior_answer_detail_friend_name)
    TextView friendNameView;
    @Bind(R.id.senior_answer_detail_question_time)
    TextView questionTimeView;

    @Bind(R.id.senior_answer_detail_layout)
    View answerDetailLayout;
    @Bind(R.id.senior_answer_detail_senior_header)
    ImageViewPlus seniorHeaderView;
    @Bind(R.id.senior_answer_detail_senior_name)
    TextView seniorNameView;
    @Bind(R.id.senior_answer_detail_senior_info)
    TextView seniorInfoView;

    @Bind(R.id.senior_answer_btn)
    TextView answerBtn;
    @Bind(R.id.senior_answer_time)
    TextView answerTimeView;
    @Bind(R.id.senior_answer_detail_content_layout)
    View answerContentLayout;
    @Bind(R.id.senior_answer_detail_content)
    TextView answerContentView;
    @Bind(R.id.senior_answer_detail_more)
    TextView moreAnswerBtn;

    @Bind(R.id.senior_answer_detail_edit_and_del_layout)
    View editAndDelLayout;
    @Bind(R.id.senior_answer_detail_edit_btn)
    TextView editAnswerBtn;
    @Bind(R.id.senior_answer_detail_del_btn)
    TextView delAnswerBtn;

    //评论
    @Bind(R.id.senior_answer_comment_layout)
    View commentLayout;
    @Bind(R.id.senior_answer_detail_comment_count)
    TextView commentCountView;
    @Bind(R.id.senior_answer_detail_comment_list)
    MyListView commentList;

    @Bind(R.id.senior_answer_detail_comment)
    TextView answerDetailComment;
    @Bind(R.id.senior_answer_detail_praise)
    TextView answerDetailPraise;

    //评论回复框
    @Bind(R.id.reply_to_container)
    View replyToContainer;
    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;
    @Bind(R.id.reply_to_content)
    TextView replyToContent;
    @Bind(R.id.view_reply_container)
    View replyContainer;
    @Bind(R.id.view_reply_content)
    EditText replyEdit;
    @Bind(R.id.view_reply_send)
    TextView replySendBtn;
    @Bind(R.id.comment_layout)
    LinearLayout llView;

    /**
     * Answer text from the last detail response; passed to the editor when editing and to the
     * share dialog.
     */
    private String answer;
    /**
     * -1 means the detail has not arrived yet, which keeps updateFooter from acting.
     */
    private int commentCount = -1;
    /**
     * Size of the most recently loaded page, not a running total; -1 until the first page arrives.
     */
    private int loadedComments = -1;
    /**
     * Local copy of the like state. It is set from each detail response and flipped by
     * togglePraise only after the server call succeeds.
     */
    private boolean liked;
    private String question;
    /**
     * Stored as a string by concatenation in loadDetail. It stays null until the first detail
     * arrives, so a header tap before then passes null to FriendHomeActivity.
     */
    private String friendUserId;
    private String seniorUserId;
    private String shareUrl;
    private String shareImage;
    /**
     * Page number sent with each comment request, which asks for 10 comments per page.
     */
    private int page = 1;

    private CommentAdapter commentAdapter;
    /**
     * 0 when the launching intent carried no QUESTION_ID extra; every request then uses 0.
     */
    private int questionId;
    private UserDao userDao;
    /**
     * Stays null if reading the stored user throws. No seniorUserId string equals null, so the
     * owner-only controls then never appear.
     */
    private String userId;

    TextView footerTextView;
    View footerView;

    @Bind(R.id.senior_answer_detail_share)
    TextView btnShare;
    ShareManager shareHelper;

    /**
     * Opens the detail for one question. The id travels in the QUESTION_ID extra that onCreate
     * reads back.
     */
    public static void start(Context act, int id) {
        Intent intent = new Intent(act, SeniorAnswerDetailActivity.class);
        intent.putExtra("QUESTION_ID", id);
        act.startActivity(intent);
    }

    /**
     * The layout must be set before any bound field is touched. Detail loading is left to
     * onResume, so it also runs on first display.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senior_answer_detail);
        questionId = getIntent().getIntExtra("QUESTION_ID", 0);
        initTitle("学长答详情");
        initBackBtn();

        // The adapter starts empty and only grows through addAll in loadComments; callers clear it
        // before reloading.
        commentAdapter = new CommentAdapter(this, 3);
        commentList.setAdapter(commentAdapter);
        // The footer starts as "暂无数据". updateFooter later turns it into a "more" link, leaves it
        // unclickable, or removes it.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_article_footer,null);
        footerTextView =  (TextView)footerView.findViewById(R.id.footer_content);
        footerTextView.setText("暂无数据");
        // A logged-out tap opens login and also finishes this screen. A logged-in tap opens the
        // full comment list for the same questionId.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SessionConfig.getInstance(SeniorAnswerDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(SeniorAnswerDetailActivity.this);
                    finish();
                } else {
                    AllAnswerCommentsActivity.launch(SeniorAnswerDetailActivity.this, questionId);
                }
            }
        });
        commentList.addFooterView(footerView);
        userDao = new UserDao(this);
        // Any failure reading the stored user is swallowed, leaving userId null as described on
        // the field.
        try {
            userId = userDao.getUser().getUserId();
        }catch (Exception e){

        }
        friendHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeActivity.start(SeniorAnswerDetailActivity.this, "", friendUserId);
            }
        });

        seniorHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeActivity.start(SeniorAnswerDetailActivity.this, "", seniorUserId);
            }
        });

        // Publishing with an empty answer string starts a new answer. The edit button below passes
        // the current answer text instead, so the editor opens pre-filled.
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this,"AnswerDetail_Click_Answer");
                PublishAskAndAnswerActivity.startAnswer(SeniorAnswerDetailActivity.this, questionId, "", "answer");
            }
        });

        moreAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this,"AnswerDetail_Click_OtherAnswer");
                MySeniorAnswerListActivity.startWithTypeAndUser(SeniorAnswerDetailActivity.this, "senior", seniorUserId);
            }
        });

        editAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this,"AnswerDetail_Click_Edit");
                PublishAskAndAnswerActivity.startAnswer(SeniorAnswerDetailActivity.this, questionId, answer, "answer");
            }
        });

        delAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this,"AnswerDetail_Click_Delete");
                // Only the "确定" item calls deleteAnswer; dismissing the sheet leaves the answer
                // untouched.
                SheetDialog dialog = new SheetDialog(SeniorAnswerDetailActivity.this).builder();
                dialog.setTitle("确定删除此条回答？");
                dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                    @Override
                    public void onClick(int which) {
                        deleteAnswer();
                    }
                }).show();
            }
        });

        answerDetailComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this,"AnswerDetail_Click_Comment");
                showReplyInput();
            }
        });

        answerDetailPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePraise();
            }
        });

        // Tapping the reply overlay closes both the input and the reply-to preview. toggleKeyboard
        // flips the keyboard state, so this relies on the keyboard being open at that moment.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
            }
        });
        shareHelper = new ShareManager(this, llView);

        // Sharing needs a session; a logged-out tap sends the user to login and closes this
        // screen.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SessionConfig.getInstance(SeniorAnswerDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(SeniorAnswerDetailActivity.this);
                    finish();
                    return;
                }
                // Uses question, answer, shareUrl and shareImage from the last detail response;
                // all are null before it arrives.
                shareHelper.showShareDialog(btnShare, question, answer, shareUrl, shareImage);
            }
        });
        // Comments load once here; only the reply flows reload them later.
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows edits or new answers made in other screens. Each
        // refetch also refreshes commentCount and re-runs updateFooter.
        loadDetail();
    }

    private void loadDetail(){
        EduApiManager.getInstance().fetchAnswerDetail(this, questionId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((SeniorAnswerDetailResponse) response);
            }

            public void handleResponse(SeniorAnswerDetailResponse response) {
                // A null response leaves the screen and all stored state unchanged.
                if (response != null) {
                    answer = response.answer;
                    question = response.question;
                    // Concatenation turns the numeric id into text, e.g. 42 becomes "42", so it
                    // can be compared with the stored userId string.
                    seniorUserId = response.seniorUserId + "";
                    friendUserId = response.userId + "";
                    commentCount = response.commentCount;
                    // Does nothing if the first comment page has not arrived yet. The comment
                    // callback calls updateFooter again once it has.
                    updateFooter();
                    liked = response.like;
                    shareUrl=response.shareUrl;
                    shareImage= ImageUrlUtils.toImageUrl(response.userImg);
                    if (liked) {
                        answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                    } else {
                        answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                    }
                    questionView.setText(response.question);
                    // Only an empty string skips the load; a null value still reaches
                    // ImageUrlUtils.toImageUrl.
                    if (!"".equals(response.userImg)) {
                        Picasso.with(SeniorAnswerDetailActivity.this).load(ImageUrlUtils.toImageUrl(response.userImg)).placeholder(R.drawable.attention_header).
                                error(R.drawable.attention_header).tag(SeniorAnswerDetailActivity.this).into(friendHeaderView);
                    }
                    friendNameView.setText(response.userNickName);
                    questionTimeView.setText(response.createTime + " 提问");

                    if (!"".equals(response.seniorUserImg)) {
                        Picasso.with(SeniorAnswerDetailActivity.this).load(ImageUrlUtils.toImageUrl(response.seniorUserImg)).placeholder(R.drawable.attention_header).
                                error(R.drawable.attention_header).tag(SeniorAnswerDetailActivity.this).into(seniorHeaderView);
                    }
                    seniorNameView.setText(response.seniorUserNickName);
                    // Produces the college name, a space, the entry year followed by 级, a space
                    // and the major name.
                    seniorInfoView.setText(response.seniorCollegeName + " " + response.collegeEntryYear + "级 " + response.seniorMajorName);
                    answerTimeView.setText(response.answerTime + " 回答");
                    answerContentView.setText(response.answer);

                    commentCountView.setText("评论" + response.commentCount);

                    // The logged-in senior who owns this page gets the edit and delete controls or
                    // the answer button. Every other viewer can only read the answer. Each branch
                    // sets its visibilities explicitly because this code reruns on every resume
                    // and after a delete. For example, after a delete the owner path flips from
                    // edit/delete to showing the answer button.
                    if ((response.seniorUserId + "").equals(userId)) { // 已经登陆，登陆用户是本页面的学长
                        if (response.answered) { //此条问题，此学长已经回答，显示回答详情，编辑和删除
                            answerDetailLayout.setVisibility(View.VISIBLE);
                            answerBtn.setVisibility(View.GONE);
                            answerTimeView.setVisibility(View.VISIBLE);
                            answerContentLayout.setVisibility(View.VISIBLE);
                            moreAnswerBtn.setVisibility(View.GONE);
                            editAndDelLayout.setVisibility(View.VISIBLE);
                        } else { //此条问题，此学长没有回答，显示回答按钮
                            answerDetailLayout.setVisibility(View.VISIBLE);
                            answerBtn.setVisibility(View.VISIBLE);
                            answerTimeView.setVisibility(View.GONE);
                            answerContentLayout.setVisibility(View.GONE);
                            editAndDelLayout.setVisibility(View.GONE);
                        }

                    } else { //非此学长，只有浏览权限，所以只显示回答和更多回答
                        if (response.answered) { //此问学长已经回答，显示回答详情
                            answerDetailLayout.setVisibility(View.VISIBLE);
                            answerBtn.setVisibility(View.GONE);
                            answerTimeView.setVisibility(View.VISIBLE);
                            answerContentLayout.setVisibility(View.VISIBLE);
                            moreAnswerBtn.setVisibility(View.VISIBLE);
                            editAndDelLayout.setVisibility(View.GONE);
                        } else { //此问，学长还没回答，啥也不开
                            // Hiding the outer layout hides the answer block as a whole, so the
                            // inner views keep their earlier states.
                            answerDetailLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                // Every error except code "-2" is shown as a toast.
                if(!"-2".equals(errorCode))
                    ToastUtils.showToast(SeniorAnswerDetailActivity.this,errorMsg);
            }
        });
    }

    /**
     * Deletes the answer for this questionId. Any successful response triggers a fresh detail
     * load, and the visibility rules there redraw the screen from the server's answered flag.
     */
    private void deleteAnswer(){
        EduApiManager.getInstance().deleteAnswer(this, questionId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }

            public void handleResponse(BaseResponse response) {
                loadDetail();
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                if(!"-2".equals(errorCode))
                    ToastUtils.showToast(SeniorAnswerDetailActivity.this,errorMsg);
            }
        });
    }

    /**
     * Appends one page of up to 10 comments to the adapter. Because it appends, callers that
     * reload must clear the adapter first to avoid duplicates.
     */
    public void loadComments() {
        EduApiManager.getInstance().fetchAnswerComments(this, questionId, page, 10, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((AnswerCommentResponse) response);
            }

            public void handleResponse(AnswerCommentResponse response) {
                commentAdapter.addAll(response.commentList);
                // Only this page's size is recorded. With 10 per page, a count of 10 against a
                // commentCount of 10 removes the footer.
                loadedComments = response.commentList.size();
                updateFooter();
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * Decides the footer once both the comment page and the detail's commentCount are known. Footer
     * states: an empty page leaves "暂无数据" and makes it unclickable. Fewer than commentCount shows
     * e.g. "更多评论25" when 10 of 25 are loaded. Otherwise the footer is removed.
     */
    private void updateFooter() {
        // Whichever of the detail and comment requests finishes second draws the footer. If either
        // is still -1, nothing changes.
        if (loadedComments < 0 || commentCount < 0) {
            return;
        }
        if(loadedComments == 0){
            footerView.setClickable(false);
        }else if(loadedComments < commentCount){
            footerTextView.setText("更多评论" + commentCount);
        }else{
            commentList.removeFooterView(footerView);
        }
    }
    /**
     * Opens the input for a new comment on the answer. It replaces replySendBtn's listener, so the
     * last flow opened, this one or onEvent, decides what Send does.
     */
    public void showReplyInput() {
        replyContainer.setVisibility(View.VISIBLE);
        // The edit box takes focus before the keyboard is toggled, so typing lands in it.
        replyEdit.requestFocus();
        replyContainer.requestFocus();
        KeyboardUtils.getInstance().toggleKeyboard();
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String content = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                    return;
                }
                EduApiManager.getInstance().addAnswerComment(SeniorAnswerDetailActivity.this,questionId,content,new ResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((BaseResponse) response);
                    }

                    public void handleResponse(BaseResponse response) {
                        replyContainer.setVisibility(View.GONE);
                        replyEdit.setText("");
                        KeyboardUtils.getInstance().toggleKeyboard();
                        // Clearing before loadComments prevents the fresh page from being appended
                        // after the old rows.
                        commentAdapter.clear();
                        loadComments();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Handles a CommentEvent on the main thread by opening the panel as a reply to that comment.
     * It shows the comment's avatar and text above the input, and Send then posts a reply tied to
     * comment.id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        final Comment comment = event.getData();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        ImageHelper.getInstance().loadImage(this, comment.userImg, R.drawable.attention_header, replyToHeader);
        replyToContent.setText(comment.content);
        KeyboardUtils.getInstance().toggleKeyboard();
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                    return;
                }
                // The endpoint path is passed explicitly to a shared reply call. The second
                // argument is null in this flow.
                EduApiManager.getInstance().replyArticleComment(SeniorAnswerDetailActivity.this, comment.id, null, content, "api/user/answer/comment/reply",
                        new ResponseListener() {
                            @Override
                            public void onSuccess(Object response) {
                                handleResponse((BaseResponse) response);
                            }

                            public void handleResponse(BaseResponse baseResponse) {
                                replyContainer.setVisibility(View.GONE);
                                replyToContainer.setVisibility(View.GONE);
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().toggleKeyboard();
                                commentAdapter.clear();
                                // Resetting to the first page together with clearing keeps the
                                // reloaded list starting from the top.
                                page = 1;
                                loadComments();
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String errorMsg) {
                                showToast(errorMsg);
                            }
                        });

            }
        });
    }

    /**
     * One likeAnswer call serves both liking and unliking; the branch below reads the state before
     * the call. For example, with liked false, success records "增加", shows the praised icon and
     * sets liked to true. A failure changes nothing but shows a toast.
     */
    public void togglePraise() {
        EduApiManager.getInstance().likeAnswer(this, questionId + "", new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }

            public void handleResponse(BaseResponse response) {
                HashMap<String, String> map = new HashMap<>();
                if (liked) {
                    map.put("praiseResult","取消");
                    MobclickAgent.onEvent(SeniorAnswerDetailActivity.this,"AnswerDetail_Click_Praise", map);
                    answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                } else {
                    map.put("praiseResult","增加");
                    MobclickAgent.onEvent(SeniorAnswerDetailActivity.this,"AnswerDetail_Click_Praise",map);
                    answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                }
                // Flipped only after the branch, so the branch and the analytics value reflect the
                // state before the tap.
                liked = !liked;
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }
}
