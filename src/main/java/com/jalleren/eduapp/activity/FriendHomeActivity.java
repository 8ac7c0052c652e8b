/*
 * Shows another user's profile page: basic info, follow state, a few senior answers, recent
 * dynamics and a message board, and lets the viewer follow or unfollow, post messages, reply to or
 * delete comments and share a screenshot. onCreate calls initData first because the loaders and
 * the comment adapter need friendUserId, userToken and viewerIsSenior; after that each section is
 * filled by its own asynchronous request whose callback updates views. One ReplyPopWindow inside
 * one PopupWindow serves both new messages and replies, and whichever of btnMessage or onReply ran
 * last decides what the next submit sends. Replies and deletes reload the board through
 * loadComments after each parsed server response; a new message posts a MessageEvent whose
 * subscriber does the same.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.CommentAdapter;
import com.jalleren.eduapp.adapter.SeniorAnswerAdapter;
import com.jalleren.eduapp.adapter.newAdapter.DynamicAdapter2;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.comment.Comment;
import com.jalleren.eduapp.model.comment.CommentItem;
import com.jalleren.eduapp.model.events.MessageEvent;
import com.jalleren.eduapp.model.response.AttentionFriendResponse;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.model.response.SeniorAnswerResponse;
import com.jalleren.eduapp.model.response.vo.DynamicData;
import com.jalleren.eduapp.model.response.vo.SeniorAnswer;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.ReplyPopWindow;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.view.ui.pullloadmore.ListViewFooter;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友主页
 */
public class FriendHomeActivity extends BaseActivity implements CommentAdapter.ReplyListener,CommentAdapter.DeleteListener {
    /**
     * Its adapter is set in initComments, and updateFooter adds the footer to it on first use.
     */
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    MyListView commentListView;
    /**
     * The four fields below are set by onReply. The reply listener reads commentId,
     * replyToUserId and replyRecordId when the user submits, not when the box opens, so the latest
     * onReply call decides the target.
     */
    String commentOwnerId;
    String commentId;
    String replyToUserId;
    String replyRecordId;
    private ReplyPopWindow replyPopWindow;
    private CommentAdapter commentAdapter;
    /**
     * Rebuilt on each loadFriendInfo call and kept only as a field; it carries the token and the
     * profile's user id.
     */
    private JSONObject basicInfoParams;
    @Bind(R.id.layout_view)
    RelativeLayout llView;
    @Bind(R.id.tv_friend_attention)
    TextView tvFriendAttention;
    @Bind(R.id.tv_mine_friend_city)
    TextView tvFriendCity;
    @Bind(R.id.tv_friend_user_name)
    TextView tvUserName;
    private String userToken;
    @Bind(R.id.store_house_ptr_frame)
    RelativeLayout mPtrFrame;
    @Bind(R.id.iv_friend_user)
    ImageViewPlus ivFriendHeader;
    /**
     * Found with findViewById in initDynamicList instead of being bound, so it stays null until
     * that method runs and unbind does not clear it.
     */
    MyListView dynamicListView;
    DynamicAdapter2 dynamicAdapter;
    @Bind(R.id.tv_friend_fans_count)
    TextView fansCountView;
    @Bind(R.id.tv_friend_introduction)
    TextView introductionView;
    @Bind(R.id.tv_mine_friend_division)
    TextView divisionView;
    @Bind(R.id.tv_mine_friend_target_college)
    TextView targetCollegeView;
    /**
     * Found alongside dynamicListView in initDynamicList; loadDynamics writes the server's total
     * count into it.
     */
    TextView dynamicCountView;
    private String friendName;
    private String userId;
    private String friendUserId;
    /**
     * Created in initComments with llView as its root; shareScreenshot depends on it, so sharing
     * before initComments has run would hit a null.
     */
    ShareManager shareHelper;

    @Bind(R.id.all_dynamic_btn)
    View allDynamicBtn;
    @Bind(R.id.btn_add_friend)
    Button btnAddFriend;
    @Bind(R.id.btn_added_friend)
    Button btnAddedFriend;
    @Bind(R.id.tv_mine_friend_division_layout)
    View divisionLayout;
    @Bind(R.id.tv_mine_friend_target_college_layout)
    View targetCollegeLayout;
    @Bind(R.id.all_senior_answer_btn)
    View allSeniorAnswerBtn;
    @Bind(R.id.friend_home_senior_answer_list)
    MyListView seniorAnswerList;
    @Bind(R.id.scroll_layout)
    ScrollView scrollLayout;
    @Bind(R.id.friend_home_senior_info_layout)
    View seniorInfoLayout;
    @Bind(R.id.friend_home_friend_info_layout)
    View friendInfoLayout;
    @Bind(R.id.friend_home_senior_answer_layout)
    View seniorAnswerLayout;

    @Bind(R.id.btn_message_ask)
    Button btnAsk;
    @Bind(R.id.btn_message_friend)
    Button btnMessage;

    @Bind(R.id.tv_mine_senior_college)
    TextView seniorCollege;
    @Bind(R.id.tv_mine_senior_entry_year)
    TextView seniorEntryYear;
    @Bind(R.id.tv_mine_senior_major)
    TextView seniorMajor;
    /**
     * Reassigned on each saveBitmap call to the external storage root when mounted, or to the data
     * directory otherwise.
     */
    File storageDir;
    @Bind(R.id.fl_mine_message)
    FrameLayout fl_mine_message;

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }
    /**
     * 好友按钮
     */
    @OnClick(R.id.btn_add_friend)
    public void btnAddFriend() {
        // A guest is sent to the login screen and this page is finished, so it is not left waiting
        // behind the login screen.
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
            return;
        }

        // The follow request is sent only when CommonUtils.isFastClick returns false for this tap.
        if (!CommonUtils.isFastClick()) {
            EduApiManager.getInstance().followFriend(this, friendUserId, new ResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    // The listener hands back an untyped object; it is cast to the response type
                    // this call yields, and any other type would throw ClassCastException.
                    AttentionFriendResponse attentionFriendResponse = (AttentionFriendResponse) response;
                    handleAttentionResponse(attentionFriendResponse);
                }

                @Override
                public void onFailed(Request request, String errorCode, String errorMessage) {
                    ToastUtils.showToast(FriendHomeActivity.this, errorMessage);
                }

                // Swaps the pair of buttons to show only btnAddedFriend; nothing in the response
                // body is read.
                public void handleAttentionResponse(AttentionFriendResponse response) {
                    btnAddFriend.setVisibility(View.GONE);
                    btnAddedFriend.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @OnClick(R.id.btn_added_friend)
    public void btnAddedFriend() {
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
            return;
        }

        // Unfollowing goes through a confirmation sheet, and nothing is sent unless its only item
        // is chosen.
        SheetDialog sheetDialog = new SheetDialog(this).builder();
        sheetDialog.setTitle("确定不再关注此人？");
        sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
            @Override
            public void onClick(int which) {
                EduApiManager.getInstance().unfollowFriend(FriendHomeActivity.this, friendUserId, new ResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleUnfollowResponse(baseResponse);
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMessage) {
                        ToastUtils.showToast(FriendHomeActivity.this, errorMessage);
                    }

                    // Swaps the buttons back so only btnAddFriend is visible; the response body is
                    // not read.
                    public void handleUnfollowResponse(BaseResponse response) {
                        btnAddedFriend.setVisibility(View.GONE);
                        btnAddFriend.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).show();
    }

    /**
     * Opens the box for leaving a new board message for the friend. ReplyPopWindow and popupWindow
     * are built once and reused; this method and onReply each set the listener that handles the
     * next submit.
     */
    @OnClick(R.id.btn_message_friend)
    public void btnMessage() {
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
            return;
        }
        if (replyPopWindow == null) {
            replyPopWindow = new ReplyPopWindow(this);
        }
        // Replaces any listener left by onReply, so the next submit posts a new message to the
        // friend's board rather than a reply.
        replyPopWindow.setReplyListener(new ReplyPopWindow.ReplyListener() {
            @Override
            public void reply(String replyMsg) {
                // Empty text is rejected without a request. btnEnable is called on every exit path
                // of this listener so the box can submit again.
                if (TextUtils.isEmpty(replyMsg)) {
                    Toast.makeText(FriendHomeActivity.this, "留言内容为空", Toast.LENGTH_SHORT).show();
                    replyPopWindow.btnEnable();
                } else {
                    try {
                        // The token is read again from UserDao at submit time instead of using the
                        // userToken field.
                        UserDao userDao = new UserDao(FriendHomeActivity.this);
                        String token = userDao.getUser().getUserToken();
                        JSONObject messageParams = new JSONObject();
                        messageParams.put("token", token);
                        messageParams.put("ownerUserId", friendUserId);
                        messageParams.put("content", replyMsg);
                        // ownerUserId is the friend's id, which puts the message on the friend's
                        // board.
                        HttpUtils.postJsonString(FriendHomeActivity.this, false, ApiUrls.getApiUrl() + "api/Comment/submit", messageParams.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                                Toast.makeText(FriendHomeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                replyPopWindow.btnEnable();
                            }

                            @Override
                            public void onSuccess(String responseText) {
                                replyPopWindow.btnEnable();
                                // The reply is parsed as BaseResponse and its message is shown.
                                // The popup closes only for code "0"; other codes leave the typed
                                // text in place for another try.
                                BaseResponse response = new Gson().fromJson(responseText, BaseResponse.class);
                                Toast.makeText(FriendHomeActivity.this, response.message, Toast.LENGTH_SHORT).show();
                                if ("0".equals(response.code)) {
                                    popupWindow.dismiss();
                                }

                                // Posted after every parsed response, not only on code "0";
                                // onEventMainThread receives it and reloads the comments, which is
                                // how the new message appears in the list.
                                EventBus.getDefault().post(new MessageEvent(System.currentTimeMillis()));
                            }
                        });
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }
        });
        // The popup is built once with focusable true so the soft keyboard can type into it; the
        // second setSoftInputMode call replaces the first, leaving ADJUST_RESIZE in effect.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(replyPopWindow,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            // On dismiss the typed text and focus are cleared, so the box opens empty next time
            // whichever path opens it.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    replyPopWindow.clearData();
                    replyPopWindow.clearFocus();
                }
            });
            // ColorDrawable(0) is a fully transparent background; on older platform versions
            // PopupWindow needs a background before a back press or a touch outside will dismiss
            // it.
            ColorDrawable dw = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.update();

        }

        // showAtLocation uses the anchor only for its window, so anchoring at mPtrFrame here and
        // at commentListView in onReply puts the popup at the same bottom position.
        popupWindow.showAtLocation(mPtrFrame, Gravity.BOTTOM, 0, 0);
        replyPopWindow.getFocus();
    }

    /**
     * Runs on the main thread for each MessageEvent; the event's timestamp is ignored and the
     * board is reloaded with the same arguments as initComments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        loadComments("", "0");
    }

    /**
     * Shared by btnMessage and onReply. It is created by whichever is called first and never
     * recreated.
     */
    private PopupWindow popupWindow = null;

    /**
     * The extras "name" and "user_id" are the keys initData reads back. userId also has to be a
     * decimal string, because loadSeniorAnswers parses it as an int.
     */
    public static void start(Context context, String name, String userId) {
        Intent starter = new Intent(context, FriendHomeActivity.class);
        starter.putExtra("name", name);
        starter.putExtra("user_id", userId);
        context.startActivity(starter);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_friend_home_new);
        // Runs before any content loads and scrolls the view 20 pixels down from the top.
        scrollLayout.smoothScrollTo(0, 20);

        // initData must come first: initComments builds its adapter with friendUserId, and
        // loadFriendInfo uses userToken and viewerIsSenior.
        initData();
        initComments();
        loadFriendInfo();
        loadSeniorAnswers();
        initDynamicList();

    }

    @Bind(R.id.friend_home_dynamic_hint)
    TextView dynamicHint;

    /**
     * Reads the intent extras and the logged-in user's data, then attaches the click listeners
     * that are not bound through annotations.
     */
    private void initData() {
        friendName = getIntent().getStringExtra("name");
        friendUserId = getIntent().getStringExtra("user_id");
        userDao = new UserDao(this);
        // getUser() is expected to return a user here; this token is reused later by
        // loadFriendInfo, loadComments and onDelete.
        userToken = userDao.getUser().getUserToken();
        // viewerIsSenior is read later in loadFriendInfo to decide whether btnAsk is shown.
        viewerIsSenior = SessionConfig.getInstance(this).getLoginData().isSenior();
        userId = userDao.getUser().getUserId();//个人

        // On the viewer's own profile the follow and message button row is hidden. userId.equals
        // throws if the stored id is null, while a null friendUserId just compares unequal.
        if (userId.equals(friendUserId)) {
            btnLayout.setVisibility(View.GONE);
        }

        allDynamicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllDynamicActivity.start(FriendHomeActivity.this, friendUserId);
            }
        });


        allSeniorAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FriendHomeActivity.this, "Home_Click_MoreAnswer");

                MySeniorAnswerListActivity.startWithTypeAndUser(FriendHomeActivity.this, "senior", friendUserId);
            }
        });

        // 学长解答详情
        seniorAnswerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(FriendHomeActivity.this, "Home_Click_AnswerDetail");

                // seniorAnswers is assigned only when a non-empty answer list arrives, which is
                // also when this list first gets an adapter, so a clickable item implies the list
                // is set.
                SeniorAnswer answer = seniorAnswers.get(position);
                SeniorAnswerDetailActivity.start(FriendHomeActivity.this, answer.id);
            }
        });

        // 向好友提问
        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FriendHomeActivity.this, "Home_Click_AskQuestion");

                // Opens the question form for this profile's user; the listener is attached even
                // when btnAsk is hidden.
                PublishAskAndAnswerActivity.startAsk(FriendHomeActivity.this, friendUserId, "ask");
            }
        });
    }

    private ListViewFooter footerView;

    /**
     * 初始化留言
     **/
    private void initComments() {
        friendName = getIntent().getStringExtra("name");
        shareHelper = new ShareManager(this, llView);
        // The adapter is built over commentItems, and this activity is passed as both reply and
        // delete listener, so the adapter's reply and delete actions arrive in onReply and
        // onDelete.
        commentAdapter = new CommentAdapter(this, friendUserId, commentItems, this, this, commentListView);
        commentListView.setAdapter(commentAdapter);
        // Each load in this class passes an empty preCommentId with flag "0".
        loadComments("", "0");
    }

    /**
     * Fetches the profile and fills the header, follow buttons and info sections from it. The
     * JSONException catch at the end only covers building the request; parse errors are caught
     * inside onSuccess.
     */
    private void loadFriendInfo() {
        try {
            basicInfoParams = new JSONObject();
            basicInfoParams.put("token", userToken);
            basicInfoParams.put("friendUserId", friendUserId);

            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/friend/getBasicInfo",
                    basicInfoParams.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(FriendHomeActivity.this, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String responseText) {
                            try {
                                org.json.JSONObject rootObject = new org.json.JSONObject(responseText);
                                // code and message are taken via toString, so a numeric 0 in the
                                // JSON also matches "0".
                                String code = rootObject.get("code").toString();
                                String message = rootObject.get("message").toString();
                                Log.i("LT", "content:" + responseText);
                                if ("0".equals(code)) {
                                    // Every key from img to senior is read before any view
                                    // changes, so a missing key throws JSONException and aborts
                                    // the update with no view touched.
                                    JSONObject dataObject = rootObject.getJSONObject("data");

                                    String img = dataObject.get("img").toString();
                                    String provinceName = dataObject.get("provinceName").toString();
                                    String cityName = dataObject.get("cityName").toString();
                                    String rank = dataObject.get("provincePer").toString();
                                    String friendCount = dataObject.get("friendCount").toString();
                                    dataObject.get("schoolName").toString();
                                    String nickName = dataObject.get("nickName").toString();
                                    dataObject.get("medalCount").toString();
                                    String fansCount = dataObject.get("fansCount").toString();
                                    String targetCollegeName = dataObject.get("targetCollegeName").toString();
                                    String division = dataObject.get("division").toString();
                                    String introduction = dataObject.get("introduction").toString();
                                    String status = dataObject.get("status").toString();
                                    // parseBoolean is true only for the text "true" in any letter
                                    // case: a JSON true becomes "true" and passes, while 1 or null
                                    // counts as not senior.
                                    boolean isSeniorUser = Boolean.parseBoolean(dataObject.get("senior").toString());
                                    if (isSeniorUser) {
                                        // 显示学长的院校信息
                                        String seniorCollegeName = dataObject.get("collegeName").toString();
                                        String entryYear = dataObject.get("collegeEntryYear").toString();
                                        String major = dataObject.get("majorName").toString();
                                        seniorCollege.setText(seniorCollegeName);
                                        seniorEntryYear.setText(entryYear);
                                        seniorMajor.setText(major);
                                        // 布局为学长
                                        friendInfoLayout.setVisibility(View.GONE);
                                        seniorInfoLayout.setVisibility(View.VISIBLE);
                                        seniorAnswerLayout.setVisibility(View.VISIBLE);
                                        // btnAsk is shown only when a non-senior views a senior; a
                                        // senior viewing a senior leaves it in its layout state,
                                        // and the else branch hides it.
                                        if (!viewerIsSenior) {
                                            btnAsk.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // 学弟状态
                                        friendInfoLayout.setVisibility(View.VISIBLE);
                                        seniorInfoLayout.setVisibility(View.GONE);
                                        seniorAnswerLayout.setVisibility(View.GONE);
                                        btnAsk.setVisibility(View.GONE);
                                    }
                                    // An empty img uses the bundled default header. A JSON null
                                    // turns into the text "null", which is not empty, so it goes
                                    // to Picasso, and the error drawable then shows the same
                                    // default image.
                                    if ("".equals(img)) {
                                        ivFriendHeader.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_user_header));
                                    } else {
                                        Picasso.with(FriendHomeActivity.this).load(ImageUrlUtils.toImageUrl(img))
                                                .placeholder(R.drawable.total_rank_user_header)
                                                .error(R.drawable.total_rank_user_header)
                                                .tag(FriendHomeActivity.this)
                                                .into(ivFriendHeader);
                                    }
                                    fansCountView.setText(fansCount);
                                    divisionView.setText(division);
                                    introductionView.setText(introduction);
                                    targetCollegeView.setText(targetCollegeName);
                                    tvUserName.setText(nickName);
                                    // Province and city are joined with two spaces; a null value
                                    // on either side shows as "null".
                                    tvFriendCity.setText(provinceName + "  " + cityName);
                                    tvFriendAttention.setText(friendCount);
                                    float rankfloat = 0;
                                    if (!"".equals(rank)) {
                                        float temp = Float.parseFloat(rank);
                                        if ((temp - 0) < 0.000001) {
                                            rankfloat = 0;
                                        } else {
                                            rankfloat = ((float) Math.round(temp * 10000)) / 100;
                                        }
                                    }
                                    // Status "0" shows only btnAddedFriend and "1" shows only
                                    // btnAddFriend; any other value leaves both buttons as they
                                    // were.
                                    if ("0".equals(status)) {
                                        btnAddFriend.setVisibility(View.GONE);
                                        btnAddedFriend.setVisibility(View.VISIBLE);

                                    } else if ("1".equals(status)) {
                                        btnAddFriend.setVisibility(View.VISIBLE);
                                        btnAddedFriend.setVisibility(View.GONE);
                                    }
                                    // These layouts are only ever hidden; nothing in this class
                                    // makes them visible again.
                                    if (TextUtils.isEmpty(targetCollegeName)) {
                                        targetCollegeLayout.setVisibility(View.GONE);
                                    }

                                    if (TextUtils.isEmpty(division)) {
                                        divisionLayout.setVisibility(View.GONE);
                                    }

                                    // Runs after setText(introduction), so this fixed text
                                    // replaces the empty one.
                                    if (TextUtils.isEmpty(introduction)) {
                                        introductionView.setText("无需仰望别人，自己亦是风景");
                                    }
                                } else {
                                    // Any code other than "0" shows the server's message and
                                    // changes no view.
                                    ToastUtils.showToast(FriendHomeActivity.this, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<SeniorAnswer> seniorAnswers;
    @Bind(R.id.friend_home_senior_answer_hint)
    TextView seniorAnswerHint;

    /**
     * Integer.parseInt throws NumberFormatException when friendUserId is not a decimal integer,
     * and this happens synchronously inside onCreate.
     */
    private void loadSeniorAnswers() {
        EduApiManager.getInstance().fetchSeniorAnswers(this, 1, 3, 0, Integer.parseInt(friendUserId), "", true, false, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                SeniorAnswerResponse seniorAnswerResponse = (SeniorAnswerResponse) response;
                handleSeniorAnswerResponse(seniorAnswerResponse);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {

                // Failures with code "-2" produce no toast; every other failure code shows its
                // message.
                if (!"-2".equals(errorCode)) {
                    ToastUtils.showToast(FriendHomeActivity.this, errorMessage);
                }
            }

            public void handleSeniorAnswerResponse(SeniorAnswerResponse response) {
                if (response != null) {
                    // A non-empty list gets a fresh adapter filled with the answers. An empty one
                    // shows the hint and leaves the list without an adapter, and a null response
                    // changes nothing.
                    if(response.userAnswers.size()!=0){
                    SeniorAnswerAdapter seniorAnswerAdapter = new SeniorAnswerAdapter(FriendHomeActivity.this);
                    seniorAnswerList.setAdapter(seniorAnswerAdapter);

                    seniorAnswers = response.userAnswers;

                    // 解答列表
                    seniorAnswerAdapter.addAll(response.userAnswers);
                    seniorAnswerAdapter.notifyDataSetChanged();}else{
                        seniorAnswerHint.setVisibility(View.VISIBLE);//显示暂无解答
                    }
                }
            }
        });
    }

    private String logTag = "FriendHomeActivity";
    private String shareImageName = "myshareImage.png";
    /**
     * Sent with the storage permission request; onRequestPermissionsResult matches it to tell this
     * request apart from others.
     */
    private final int permissionRequestCode = 123;
    @Bind(R.id.btn_layout)
    View btnLayout;

    @OnClick(R.id.fl_mine_message)
    public void showSharePop() {
        requestStoragePermissionAndShare();
    }

    /**
     * Renders the window's decor view and cuts off the status bar, returning a new bitmap of the
     * visible content below it.
     */
    public Bitmap captureScreen(Activity activity) {
        View v = activity.getWindow().getDecorView();
        v.buildDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        v.setDrawingCacheEnabled(true);
        // frame.top is taken as the status bar height; on a 1080x1920 display with top 63, the
        // bitmap is the 1080x1857 region starting at y = 63.
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache(), 0, statusBarHeight, screenWidth, screenHeight - statusBarHeight);
        v.destroyDrawingCache();
        return bmp;
    }

    /**
     * Writes the bitmap as a PNG under the storage root and returns the file it targeted.
     */
    private File saveBitmap(Bitmap bitmap, String bitName) {
        Log.e(logTag, bitmap == null ? "null" : "bitmap");
        if (isExternalStorageMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = Environment.getDataDirectory();
        }
        // The parent directory is the storage root itself; mkdir runs only if that directory is
        // missing.
        File parentFile = new File(storageDir + File.separator);
        if (!parentFile.exists())
            parentFile.mkdir();

        Log.e(logTag, parentFile.getPath());
        File file = new File(parentFile.getPath() + File.separator + bitName);
        Log.e(logTag, file.getPath());
        // An earlier file of the same name is deleted first, so each share overwrites the same
        // myshareImage.png.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (out != null) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned whether or not the write succeeded; write exceptions are only
        // printed.
        return file;

    }

    public boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //分享
    private void shareScreenshot() {
        // The capture is taken at call time, so whatever the page shows at that moment is what
        // gets shared; the dialog is anchored at fl_mine_message.
        File imageFile = saveBitmap(captureScreen(this), shareImageName);
        shareHelper.showImageShareDialog(fl_mine_message, "晴川课堂", "我的好友!", imageFile.getPath());
    }

    /**
     * Shares at once when WRITE_EXTERNAL_STORAGE is already granted; otherwise the user's answer
     * arrives in onRequestPermissionsResult under permissionRequestCode.
     */
    private void requestStoragePermissionAndShare() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            shareScreenshot();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // Only the first result is checked, matching the single permission requested; an
                // empty array, which the platform returns when the request is interrupted, counts
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else {
                    Toast.makeText(FriendHomeActivity.this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the superclass handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 初始化动态列表
     */
    private void initDynamicList() {

        // These two views are not bound through annotations, so they are looked up here before
        // use.
        dynamicListView = (MyListView) findViewById(R.id.friend_home_dynamic_list);
        dynamicCountView = (TextView) findViewById(R.id.friend_home_dynamic_count);

        dynamicAdapter = new DynamicAdapter2(this);
        dynamicListView.setAdapter(dynamicAdapter);
        dynamicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's view type decides which branch can open a screen: type 0 opens a
                // dynamic detail and type 1 an article.
                int type = dynamicAdapter.getItemViewType(position);
                if (type == 0) {

                    // Type 0 opens the detail when typeId is "8" or the detail is not empty; e.g.
                    // typeId "3" with an empty detail does nothing on tap.
                    if ("8".equals(dynamicAdapter.getItem(position).showDetail.typeId)
                            || !dynamicAdapter.getItem(position).showDetail.detail.empty) {

                        DynamicDetailActivity.start(FriendHomeActivity.this,
                                dynamicAdapter.getItem(position).showDetail.typeId,
                                dynamicAdapter.getItem(position).showDetail.dynamicId);
                    }
                }
                // Type 1 items open an article only when their type is "2" and articleId is
                // non-empty. Both ifs are tested on every tap, but a position has a single view
                // type, so at most one of them runs.
                if (type == 1 && "2".equals(dynamicAdapter.getItem(position).type)
                        && !TextUtils.isEmpty(dynamicAdapter.getItem(position).showDetail.articleId)) {
                    ArticleDetailActivity.start(FriendHomeActivity.this, dynamicAdapter.getItem(position).showDetail.articleId);
                }
            }
        });
        // Called only once, from here, so the adapter starts empty when loadDynamics adds items.
        loadDynamics();
    }

    /**
     * 获取动态
     */
    private void loadDynamics() {
        // Asks for page 1 with three items of this user's dynamics; the parsed DynamicResponse
        // arrives in onSuccess.
        JsonParams params = new JsonParams();
        params.put("pageNumber", 1);
        params.put("pageSize", 3);
        params.put("userId", friendUserId);

        HttpUtils.postJsonModelCallback(this, true, ApiUrls.getApiUrl() + "api/dynamic/memberList", params, new BaseCallback<DynamicResponse>() {
            @Override
            public void onFailure(Request request, String code, String message) {
                super.onFailure(request, code, message);

                if (!"-2".equals(code)) {
                    // Code "1" means no dynamics: it shows the empty hint and still toasts the
                    // message, while "-2" stays silent.
                    if ("1".equals(code)) {// 无动态显示
                        dynamicHint.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showToast(FriendHomeActivity.this, message);
                }
            }

            @Override
            public void onSuccess(DynamicResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    // addAll appends to the adapter's current items, so a second call would list
                    // the first page twice. The count shows response.totalCount, which can exceed
                    // the three items listed.
                    dynamicAdapter.addAll(response.dynamics);
                    dynamicCountView.setText("" + response.totalCount);
                    dynamicHint.setVisibility(View.GONE);
                }
            }
        }, DynamicResponse.class);
    }

    /**
     * Passed to CommentAdapter when it is created in initComments.
     */
    private ArrayList<CommentItem> commentItems = new ArrayList<>();

    /**
     * Posts the board query with the given preCommentId and loadFlag, then refreshes the adapter
     * and sets the footer state from the reply's code.
     */
    private void loadComments(String commentId, String flag) {
        try {
            JSONObject commentParams = new JSONObject();
            commentParams.put("token", userToken);
            commentParams.put("ownerUserId", friendUserId);
            commentParams.put("preCommentId", commentId);
            commentParams.put("loadFlag", flag);
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Comment/getCommentList", commentParams.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    updateFooter(ListViewFooter.State.LOADING_FAILED);
                }

                @Override
                public void onSuccess(String responseText) {
                    Gson gson = new Gson();
                    try {
                        Comment commentResponse = gson.fromJson(responseText, Comment.class);
                        if (commentResponse != null) {
                            if ("0".equals(commentResponse.code)) {
                                // Only a non-empty list replaces the adapter's items, so a code
                                // "0" with an empty list leaves the earlier items on screen.
                                if (commentResponse.getData().getCommentList().size() > 0) {
                                    commentAdapter.getComments().clear();//清空集合
                                    commentAdapter.getComments().addAll(commentResponse.getData().getCommentList());
                                }
                                commentAdapter.notifyDataSetChanged();
                                // LOADING_MORE makes a footer tap open the full board in
                                // MessageBoardListActivity.
                                updateFooter(ListViewFooter.State.LOADING_MORE);
                            } else if ("1".equals(commentResponse.code)) {
                                // Code "1" keeps the current items and shows NO_MORE, which makes
                                // a footer tap do nothing.
                                updateFooter(ListViewFooter.State.NO_MORE);
                            } else {
                                updateFooter(ListViewFooter.State.LOADING_FAILED);
                            }
                        } else {
                            updateFooter(ListViewFooter.State.LOADING_FAILED);
                        }
                    } catch (com.google.gson.JsonSyntaxException e) {
                        commentAdapter.getComments().clear();//清空集合
                        commentAdapter.notifyDataSetChanged();
                        updateFooter(ListViewFooter.State.NO_MORE);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the footer and adds it to the list on first use only, then sets the state its click
     * handler reads: LOADING_MORE opens the full board, LOADING_FAILED reloads, NO_MORE does
     * nothing.
     */
    private void updateFooter(ListViewFooter.State state) {
        if (footerView == null) {
            footerView = new ListViewFooter(this);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != footerView) {
                        if (footerView.getState() == ListViewFooter.State.LOADING_MORE) {
                            MessageBoardListActivity.start(FriendHomeActivity.this, friendUserId);
                        } else if (footerView.getState() == ListViewFooter.State.LOADING_FAILED) {
                            loadComments("", "0");
                        }
                    }
                }
            });
            commentListView.addFooterView(footerView);
        }
        footerView.setState(state);
    }

    private UserDao userDao;
    /**
     * Set once in initData from the login data; loadFriendInfo reads it to decide btnAsk.
     */
    private boolean viewerIsSenior;

    /**
     * Called by CommentAdapter when a reply is chosen. It stores the target first so that the
     * submit handler reads it, and sets that handler even if btnMessage created the popup earlier.
     */
    @Override
    public void onReply(final String ownerUserId, String commentId, String replyToUserId, String replyRecordId) {
        commentOwnerId = ownerUserId;
        this.commentId = commentId;
        this.replyToUserId = replyToUserId;
        this.replyRecordId = replyRecordId;
        if (replyPopWindow == null) {
            replyPopWindow = new ReplyPopWindow(FriendHomeActivity.this);
        }
        replyPopWindow.setReplyListener(new ReplyPopWindow.ReplyListener() {
            @Override
            public void reply(final String replyMsg) {
                if (TextUtils.isEmpty(replyMsg)) {
                    Toast.makeText(FriendHomeActivity.this, "留言内容为空", Toast.LENGTH_SHORT).show();
                    replyPopWindow.btnEnable();
                } else {
                    try {
                        UserDao userDao = new UserDao(FriendHomeActivity.this);
                        String token = userDao.getUser().getUserToken();
                        JSONObject messageParams = new JSONObject();
                        messageParams.put("token", token);
                        messageParams.put("content", replyMsg);
                        // ownerUserId is the final parameter captured by this listener, so it
                        // stays tied to this onReply call, while the other targets come from the
                        // fields when the user submits.
                        messageParams.put("ownerUserId", ownerUserId);
                        messageParams.put("replyToUserId", FriendHomeActivity.this.replyToUserId);
                        messageParams.put("commentId", FriendHomeActivity.this.commentId);
                        HttpUtils.postJsonString(FriendHomeActivity.this, false, ApiUrls.getApiUrl() + "api/Comment/reply", messageParams.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                                Toast.makeText(FriendHomeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                replyPopWindow.btnEnable();
                            }

                            @Override
                            public void onSuccess(String responseText) {
                                replyPopWindow.btnEnable();
                                BaseResponse baseResponse = new Gson().fromJson(responseText, BaseResponse.class);
                                Toast.makeText(FriendHomeActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                                // On code "0" the popup closes and the reply is added to the
                                // adapter right away, using replyRecordId, which is not sent to
                                // the server; the reload below runs for every parsed response.
                                if ("0".equals(baseResponse.code)) {
                                    popupWindow.dismiss();
                                    commentAdapter.addReply(ownerUserId, FriendHomeActivity.this.commentId,
                                            FriendHomeActivity.this.replyToUserId,
                                            FriendHomeActivity.this.replyRecordId, replyMsg);

                                }
                                loadComments("", "0");

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(replyPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    replyPopWindow.clearData();
                    replyPopWindow.clearFocus();
                }
            });
            ColorDrawable dw = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.update();

        }

        // Anchored to commentListView; the popup lands in the same place as the one btnMessage
        // opens.
        popupWindow.showAtLocation(commentListView, Gravity.BOTTOM, 0, 0);
        replyPopWindow.getFocus();
    }

    /**
     * Sends commentId, plus replyRecordId only when it is not empty, so an empty one deletes by
     * commentId alone.
     */
    @Override
    public void onDelete(final String commentId, final String replyRecordId) {
        try {
            new UserDao(this);
            JSONObject messageParams = new JSONObject();
            messageParams.put("token", userToken);
            messageParams.put("commentId", commentId);
            if (!TextUtils.isEmpty(replyRecordId)) {
                messageParams.put("replyRecordId", replyRecordId);
            }
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Comment/delete",
                    messageParams.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Toast.makeText(FriendHomeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String responseText) {
                            BaseResponse baseResponse = new Gson().fromJson(responseText, BaseResponse.class);
                            Toast.makeText(FriendHomeActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                            if ("0".equals(baseResponse.code)) {
                                // On code "0" the item is removed from the adapter at once; the
                                // list is then reloaded whatever the code was.
                                commentAdapter.removeComment(commentId, replyRecordId);
                            }
                            loadComments("", "0");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind reaches the ViewBinder's unbind, which sets the bound view fields
        // back to null.
        ButterKnife.unbind(this);
    }
}
