/*
 * Lets a signed-in user set a new login password. onCreate inflates the layout, binds the views
 * and runs initView, which reads the stored user's token and attaches watchers that recolor the
 * commit button as the two password fields fill or empty. Pressing commit runs judgeCommit, which
 * checks both fields locally and only then posts the token and both passwords as JSON. A response
 * code of "0" saves the new password through UserDao and closes the screen, while any other code
 * shows the server's message.
 */
package com.jalleren.eduapp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPassword extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;// 标题
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;// 返回键
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_again)
    EditText etNewAagain;
    @Bind(R.id.btn_modify_commit)
    Button btnCommit;
    private UserDao userDao;
    private JSONObject json;
    private String userToken;
    /**
     * Both flags start true because both fields start empty. isPwdNull tracks the confirm field
     * and isCodeNull tracks the new-password field, and the button turns gray only when both are
     * true.
     */
    private boolean isPwdNull = true;
    private boolean isCodeNull = true;

    @OnClick(R.id.btnBack)
    public void btnBack(final RelativeLayout btn) {
        finish();
    }

    @OnClick(R.id.btn_modify_commit)
    public void btnCommit(final Button btn) {
        judgeCommit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userDao = new UserDao(this);
        // This screen expects a user to be stored locally already, and its token is captured once
        // here and reused on every submit.
        userToken = userDao.getUser().getUserToken();
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("设置密码");
        etNewAagain.addTextChangedListener(new PwdChangedListener());//监听文本输入框的变化
        etNewPwd.addTextChangedListener(new CodeChangedListener());//监听文本输入框的变化
    }

    /**
     * 判断是否可以提交
     */
    private void judgeCommit() {
        String strNewAagain = etNewAagain.getText().toString();
        String strNewPwd = etNewPwd.getText().toString();

        // The checks run in order, so only the first problem is reported: both blank, new blank,
        // confirm blank, then mismatch. For example, new "abc" with confirm "abd" passes the blank
        // checks and stops at the mismatch toast.
        if ("".equals(strNewAagain) && "".equals(strNewPwd)) {
            UIHelper.ToastMessage(this, "请输入相关信息");
        } else if ("".equals(strNewPwd)) {
            UIHelper.ToastMessage(this, "请输入新密码");
        } else if ("".equals(strNewAagain)) {
            UIHelper.ToastMessage(this, "请再次输入新密码");
        } else if (!strNewPwd.equals(strNewAagain)) {
            UIHelper.ToastMessage(this, "确认密码有误");
        } else {
            try {
                json = new JSONObject();
                json.put("token", userToken);
                json.put("password", strNewPwd);
                json.put("confirmPassword", strNewAagain);
                // The request is sent only when both fields are non-empty and identical, so
                // password and confirmPassword carry the same text.
                HttpClient.post(this, true, "https://app.example/api/Member/setLoginPassword", json.toString(), new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(SetPassword.this, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        Log.i("LT", content);
                        JSONObject resultObj = null;
                        try {
                            resultObj = new JSONObject(content);
                            // get throws JSONException when code or message is missing, which
                            // lands in the catch below and leaves the screen open with no toast.
                            String code = resultObj.get("code").toString();
                            String message = resultObj.get("message").toString();
                            if ("0".equals(code)) {
                                //更新数据库密码
                                userDao.updatePwd(etNewPwd.getText().toString());
                                finish();
                                UIHelper.ToastMessage(SetPassword.this, "设置密码成功");
                            } else {
                                UIHelper.ToastMessage(SetPassword.this, message);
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

    }

    /**
     * 输入框内容监听
     */
    class PwdChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Treats the field as "now empty" when no text is left.
            if (s.length() == 0) {
                isPwdNull = true;
                // Turning gray also needs the other field to be empty, so clearing one field while
                // the other still has text keeps the active color.
                if (isPwdNull && isCodeNull) {
                    btnCommit.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                // Any text switches the button to the header color at once, whatever the other
                // field holds; the color is only a hint, and judgeCommit still does the real
                // checks.
                isPwdNull = false;
                btnCommit.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 输入框内容监听
     */
    class CodeChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors PwdChangedListener for the new-password field and keeps isCodeNull current,
            // so the shared both-empty check sees both fields.
            if (s.length() == 0) {
                isCodeNull = true;
                if (isPwdNull && isCodeNull) {
                    btnCommit.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isCodeNull = false;
                btnCommit.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
