/*
 * Shows a single locally stored message and tells the server it was read. onCreate reads the
 * message id from the intent, then showDetail loads the record from the local message table and
 * fills the date, title and content. When a record is found, markAsRead posts the status update,
 * and MarkReadCallback writes status "1" into the same record once the server answers with code
 * "0". The dao and entity fields are shared between showDetail and that callback, and onDestroy
 * closes the dao.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.db.dao.MessageInfoDao;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.db.entity.MessageInfoEntity;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailShowActivity extends BaseActivity {
    private static final String TAG = MessageDetailShowActivity.class.getSimpleName();
    private MessageInfoDao dao;
    @Bind(R.id.btn_back) RelativeLayout btnBack;
    @Bind(R.id.text_head_title) TextView tvHeadTitle;
    @Bind(R.id.msg_detail_show_date) TextView date;
    @Bind(R.id.msg_detail_show_title) TextView title;
    @Bind(R.id.msg_detail_show_content) TextView content;
    /**
     * Stays 0 when the intent has no msg_id extra; showDetail skips the lookup only for -1.
     */
    private int msgId;
    /**
     * Kept after loading so the read callback can change its status and save it.
     */
    private MessageInfoEntity entity;

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btn) {
        finish();
    }

    /**
     * The id passed here is read back in onCreate with -1 as the default.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, MessageDetailShowActivity.class);
        starter.putExtra("msg_id", id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_message_detail_show);
        ButterKnife.bind(this);

        mContext = this;
        if (getIntent().hasExtra("msg_id")) {
            msgId = getIntent().getIntExtra("msg_id", -1);
        }
        setupHeader();
        showDetail();
    }

    private void showDetail() {
        // Clearing first means an id of -1 or an id with no stored record leaves all three fields
        // empty.
        date.setText("");
        title.setText("");
        content.setText("");
        if (-1 != msgId) {
            dao = new MessageInfoDao(mContext);
            entity = dao.queryById(msgId);
            // Only a record actually found locally is displayed and triggers the server update.
            if(entity != null) {
                date.setText(entity.getPublishEndTime());
                title.setText(entity.getMsgTitle());
                content.setText(entity.getContent());
                //更新消息状态
                markAsRead(entity);
            }
        }
    }

    private void setupHeader() {
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("消息详情");
    }

    private void markAsRead(MessageInfoEntity entity) {
        try {
            UserDao userDao = new UserDao(mContext);
            // Any exception from reading the user, building the JSON or posting is caught below
            // and only printed, so the local record keeps its status.
            String token = userDao.getUser().getUserToken();
            JSONObject params = new JSONObject();
            params.put("token", token);
            // The request carries the record's own message id and type.
            params.put("id", entity.getMsgId());
            params.put("type", entity.getType());
            HttpUtils.postJsonString(mContext, false, ApiUrls.getApiUrl() + "api/Message/updMessageStatus",
                    params.toString(), new MessageDetailShowActivity.MarkReadCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dao is created only when there was an id to look up, so it can still be null here.
        if(dao != null) {
            dao.closeDb();
        }
    }

    //标记消息为已读的回调
    class MarkReadCallback extends HttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            Log.d(TAG, "onSuccess ==> " + content + "msgId ==> " + msgId);
            try {
                JSONObject j = new JSONObject(content);
                String code = j.get("code").toString();
                String message = j.get("message").toString();
                // Only code "0" marks the local copy read; any other code shows the server's
                // message and leaves the record unchanged.
                if ("0".equals(code)) {
                    Log.i(TAG, "消息状态更新已读成功");
                    //更新数据库中消息详情状态
                    entity.setStatus("1");
                    // A new dao replaces the field's instance before saving; onDestroy closes
                    // whichever instance the field holds last.
                    dao = new MessageInfoDao(mContext);
                    dao.update(entity);
                } else {
                    ToastUtils.showToast(mContext, message);
                    Log.i(TAG, message + ", code ==> " + code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            super.onFailure(request, e);
            ToastUtils.showToast(mContext, "服务器异常，请稍等");
            Log.d(TAG, "request:" + request + ",e:" + e);
        }
    }

}
