/*
 * Shows a message summary screen with three rows: comments, user messages and system messages,
 * each with a last text, a time and an unread badge. onCreate sets the layout, then
 * loadMessageCounts posts the stored user token to the message count endpoint. Its success
 * callback fills the nine bound TextViews and hides each badge whose count is zero. Tapping a row
 * opens either the comment board or the message detail screen for type "2" or "1". The user and
 * system rows also hide their badge at once.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.response.MessageDataResponse;

import okhttp3.Request;

public class MessageActivity extends BaseActivity {
    private static final String TAG = MessageActivity.class.getSimpleName();

    /**
     * Filled by loadMessageCounts from the stored user and only sent as the request token.
     */
    String userToken;

    @Bind(R.id.msg_detail)
    public TextView msgDetail;
    @Bind(R.id.msg_time)
    public TextView msgTime;
    @Bind(R.id.msg_count)
    public TextView msgCount;

    @Bind(R.id.man_detail)
    public TextView manDetail;
    @Bind(R.id.man_time)
    public TextView manTime;
    @Bind(R.id.man_count)
    public TextView manCount;

    @Bind(R.id.sys_detail)
    public TextView sysDetail;
    @Bind(R.id.sys_time)
    public TextView sysTime;
    @Bind(R.id.sys_count)
    public TextView sysCount;

    @OnClick(R.id.lr_msg)
    public void msgClick() {
        // An empty owner id makes MessageBoardListActivity fall back to the logged-in user's own
        // board. Unlike the other two rows, this row's badge is left as it was.
        MessageBoardListActivity.start(this, "");
    }

    @OnClick(R.id.lr_man_msg)
    public void manClick() {
        // Type "2" is passed here and "1" in sysClick. The badge is hidden straight away, and
        // since counts load only in onCreate, it stays hidden while this activity lives.
        MessageDetailActivity.start(mContext, "2");
        manCount.setVisibility(View.GONE);
    }

    @OnClick(R.id.lr_sys_msg)
    public void sysClick() {
        MessageDetailActivity.start(mContext, "1");
        sysCount.setVisibility(View.GONE);
    }

    /**
     * Starts the screen with no extras; everything it shows is fetched from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_message);
        initTitle("消息");
        initBackBtn();

        // Counts are loaded once per creation, so coming back from a detail screen does not
        // refresh them.
        loadMessageCounts();
    }

    private void loadMessageCounts() {
        // getUser() is used without a null check, so a stored user must exist before this screen
        // opens.
        userToken = new UserDao(MessageActivity.this).getUser().getUserToken();
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", userToken);

        // The reply body is parsed into MessageDataResponse, the class passed last, before
        // onSuccess receives it.
        HttpUtils.postJsonModelCallback(this, true, ApiUrls.getApiUrl() + "api/Message/getMessageCountList", jsonParams,
                new BaseCallback<MessageDataResponse>() {

                    @Override
                    public void onSuccess(MessageDataResponse response) {
                        super.onSuccess(response);
                        // A null response or null data leaves every row showing its layout
                        // defaults.
                        if (response != null && response.data != null) {
                            msgDetail.setText(response.data.lastComment);
                            msgTime.setText(response.data.lastCommentTime);
                            // The same badge rule applies to all three rows: a count of 0 hides
                            // the badge, and any other value shows it with the number, e.g. 5
                            // shows "5". Prepending "" turns the int into text, so
                            // setText(CharSequence) is called instead of the setText(int) resource
                            // lookup, which would treat 5 as a resource id.
                            if (response.data.unreadCommentCount == 0) {
                                msgCount.setVisibility(View.GONE);
                            } else {
                                msgCount.setVisibility(View.VISIBLE);
                                msgCount.setText("" + response.data.unreadCommentCount);
                            }

                            manDetail.setText(response.data.lastUserMessage);
                            manTime.setText(response.data.lastUserMessageTime);
                            if (response.data.unreadUserMessageCount == 0) {
                                manCount.setVisibility(View.GONE);
                            } else {
                                manCount.setVisibility(View.VISIBLE);
                                manCount.setText("" + response.data.unreadUserMessageCount);
                            }

                            sysDetail.setText(response.data.lastSystemMessage);
                            sysTime.setText(response.data.lastSystemMessageTime);
                            if (response.data.unreadSystemMessageCount == 0) {
                                sysCount.setVisibility(View.GONE);
                            } else {
                                sysCount.setVisibility(View.VISIBLE);
                                sysCount.setText("" + response.data.unreadSystemMessageCount);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, String code, String message) {
                        super.onFailure(request, code, message);
                        // Failure code "-2" shows nothing; any other code toasts the server's
                        // message.
                        if (!"-2".equals(code)) {
                            showToast(message);
                        }
                    }
                }, MessageDataResponse.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
