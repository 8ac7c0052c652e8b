/*
 * Runs the login screen. The button background tracks whether the account and password fields are
 * empty. A tap on login checks the input locally and then posts it as JSON to the login endpoint.
 * The server's code decides what follows: the returned data, or only the typed credentials, are
 * written through UserDao, the next screen starts and AppManager finishes all activities. Any
 * other code shows the server's message. The two TextWatcher classes share the isPhoneNull and
 * isPwdNull flags.
 */
package com.jalleren.eduapp.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import com.jalleren.eduapp.common.AppManager;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.utils.Utils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: LoginActivity
 *
 * @Package com.jalleren.eduapp.activity
 * @Description: 登录
 */
public class LoginActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;
    @Bind(R.id.textHeadSet)
    TextView tvHeadSet;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    //校验json对象
    private JSONObject json = null;
    //判断账号和密码是否为空
    private boolean isPhoneNull = true;
    /**
     * Both flags start true because the fields start empty. Each watcher writes its own flag and
     * reads the other's, so the gray background comes back only when both fields are empty.
     */
    private boolean isPwdNull = true;
    private UserDao userDao;

    @OnClick(R.id.btnBack)
    public void btnBack(RelativeLayout btn) {
        finish();
    }

    @OnClick(R.id.btn_login)
    public void btnLogin(Button btn) {
        judgeCommit();
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd() {
        // When Utils.isFastClick() returns true, the tap is dropped and no screen is started.
        if (!Utils.isFastClick()) {
            Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.textHeadSet)
    public void tvRegister(TextView tv) {
        if (!Utils.isFastClick()) {
            UIHelper.showRegister(this);
            AppManager.getAppManager().finishActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the binder finds the views in the inflated
        // layout, and initView then uses the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("登录");
        tvHeadSet.setVisibility(View.VISIBLE);
        tvHeadSet.setText("注册");

        userDao = new UserDao(this);
        etPhone.addTextChangedListener(new PhoneChangedListener());
        etPwd.addTextChangedListener(new PwdChangedListener());
        //询问是否有用户的数据在数据库
        userDao.getUser();

    }

    //判断用户填写账号|密码是否为空，
    private void judgeCommit() {
        String strUser = etPhone.getText().toString();
        String strPwd = etPwd.getText().toString();
        // The checks run in this order so that two empty fields get one combined prompt rather
        // than only the account prompt. A field holding only spaces does not count as empty.
        if (("".equals(strUser) && "".equals(strPwd))) {
            UIHelper.ToastMessage(LoginActivity.this, "请输入账号和密码");
        } else if ("".equals(strUser)) {
            UIHelper.ToastMessage(LoginActivity.this, "请输入账号");
        } else if ("".equals(strPwd)) {
            UIHelper.ToastMessage(LoginActivity.this, "请输入密码");
        } else {
            //服务端校验账号密码
            try {
                // The body uses the keys loginName and password. A JSONException while building it
                // is only printed by the outer catch, and no toast is shown.
                json = new JSONObject();
                json.put("loginName", strUser);
                json.put("password", strPwd);
                HttpClient.post(this, true, "http://app.eduservice.example/api/Login/validation", json.toString(), new HttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {

                        // A reply without code, or a code 0 or 5 reply without data, throws
                        // JSONException here. It is only printed, so the user stays on this screen
                        // with no message.
                        try {
                            JSONObject object = new JSONObject(content);
                            String code = object.get("code").toString();
                            Log.i("LT", "code:" + code);
                            // code is compared as text, so a numeric 0 in the reply becomes "0"
                            // through toString and still matches.
                            if ("0".equals(code)) { //用户名密码正确,跳转主页，并且将登录信息录入进本地数据库
                                //将用户的信息放和密码放入数据库
                                UserDataBase(object.get("data").toString());
                                //跳转主页
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                //结束登录activity
                                AppManager.getAppManager().finishAllActivity();
                            } else if ("4".equals(code)) { //用户还没有绑定手机号，跳转至绑定手机号页面，通知结束Login
                                //将用户的信息放和密码放入数据库
                                UserDataBase();
                                startActivity(new Intent(LoginActivity.this, RegisterBindPhoneActivity.class));
                                //结束登录activity
                                AppManager.getAppManager().finishAllActivity();
                            } else if ("5".equals(code)) { //用户未完善资料
                                //将用户的信息放和密码放入数据库
                                UserDataBase(object.get("data").toString());
                                //跳到完善信息页面
                                startActivity(new Intent(LoginActivity.this, ImproveInfoActivity.class));
                                userDao.getUser();
                                //结束登录activity
                                AppManager.getAppManager().finishAllActivity();
                            } else {
                                // A reply with any other code and no message field throws
                                // JSONException, which is only printed.
                                String message = object.get("message").toString();
                                UIHelper.ToastMessage(LoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Transport failures get a fixed toast, and the typed fields are kept for
                        // a retry.
                        UIHelper.ToastMessage(LoginActivity.this, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 保存用户信息的方法
     *
     * @param string 服务端返回的data内容
     */
    public void UserDataBase(String string) {
        try {
            // data is parsed as its own object and must carry userId and token. If either is
            // missing, the JSONException skips the whole save and nothing is written.
            JSONObject object = new JSONObject(string);
            //获取userId,userToken
            String userId = object.get("userId").toString();
            String userToken = object.get("token").toString();
            //获取 用户名和密码：
            String userName = etPhone.getText().toString();
            String userPwd = etPwd.getText().toString();
            //将用户名和密码和userId,userToken，保存到数据库
            //保存信息
            Cursor cursor = userDao.queryAll();
            // queryAll may return null. Only a non-null cursor triggers clearAll, after which the
            // cursor is closed, and the insert follows either way.
            if (null != cursor) {
                userDao.clearAll();
                cursor.close();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("userId", userId);
            contentValues.put("userToken", userToken);
            contentValues.put("userName", userName);
            contentValues.put("userPwd", userPwd);
            userDao.insert(contentValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //没有userId时只保存用户名和密码
    public void UserDataBase() {
        //获取 用户名和密码：
        String userName = etPhone.getText().toString();
        String userPwd = etPwd.getText().toString();
        //将用户名和密码保存到数据库
        //保存信息
        Cursor cursor = userDao.queryAll();
        // Same clear-then-insert order as the other overload, but the row gets no userId or
        // userToken columns.
        if (null != cursor) {
            userDao.clearAll();
            cursor.close();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("userName", userName);
        contentValues.put("userPwd", userPwd);
        userDao.insert(contentValues);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    class PhoneChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: with the password empty, typing one digit sets isPhoneNull false and colors
            // the button. Deleting it sets the flag true and, since isPwdNull is also true,
            // restores the gray drawable. If the password still had text, the button would stay
            // colored.
            if (s.length() == 0) {
                isPhoneNull = true;
                if (isPhoneNull && isPwdNull) {
                    btnLogin.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isPhoneNull = false;
                btnLogin.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class PwdChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Mirrors the account watcher: clearing the password grays the button only when the
            // account is empty too.
            if (s.length() == 0) {
                isPwdNull = true;
                if (isPhoneNull && isPwdNull) {
                    btnLogin.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isPwdNull = false;
                btnLogin.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
