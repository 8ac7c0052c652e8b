/*
 * Moves the stored user's account to a new phone number in two requests: the code request sends
 * the stored token and the typed number, and the submit request adds the typed code. A code reply
 * of "0" starts CountDownTimerUtils on the code button, and a submit reply of "0" unsets the push
 * account, clears userDao, calls showLoginAndRegister and exitApp. Two text watchers share the
 * isPhoneNull and isCodeNull flags to color the submit button. The service-number text becomes
 * tappable only once the call-phone permission is held.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.common.AppContext;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.ui.MyClickText;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.utils.CountDownTimerUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码修改页
 */
public class ChangeBindPhoneActivity extends SwipeBackActivity {
    /**
     * Gets a clickable span in initServiceTel only after the call-phone permission is held;
     * otherwise it keeps its layout text.
     */
    @Bind(R.id.tv_bind_phone_service_tel)
    TextView tvServiceTel;  //客服电话号

    @Bind(R.id.btnGetCode)
    Button btnGetCode;  //获取验证码按钮

    @OnClick(R.id.btnBack)
    public void btnBack(RelativeLayout btn){
        finish();
    }

    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;

    @Bind(R.id.et_register_phone)
    EditText etPhone;
    @Bind(R.id.et_confirm)
    EditText etCode;

    /**
     * Set by the two text watchers; the submit button turns gray only while both are true, and
     * either field becoming non-empty colors it.
     */
    private boolean isPhoneNull = true;
    private boolean isCodeNull = true;

    @Bind(R.id.btn_bind_phone)
    Button btnRegister;

    private UserDao userDao;
    /**
     * Read from the stored user in initView and sent as "token" with both requests.
     */
    private String userToken;
    private String userName;
    private String userPwd;

    /**
     * Rejects an empty phone field with a toast and sends nothing; any non-empty text, even a
     * single space, is sent as typed, since no format check is made here.
     */
    @OnClick(R.id.btnGetCode)
    public void btnGetCode(Button btn){
        if ("".equals(etPhone.getText().toString())){
            UIHelper.ToastMessage(ChangeBindPhoneActivity.this,"请输入手机号");
        }else {
            // A Handler built with no arguments belongs to the thread running this click handler,
            // so the request is built and sent after this click callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        json = new JSONObject();
                        json.put("token",userToken);
                        json.put("cellPhone",etPhone.getText().toString());
                        HttpClient.post(ChangeBindPhoneActivity.this, true, "http://app.eduservice.example/api/ChangePhone/getIdentifying",
                                json.toString(), new HttpResponseHandler() {
                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        Log.i("LT", "request:" + request + ",e:" + e);
                                        UIHelper.ToastMessage(ChangeBindPhoneActivity.this, "服务器异常，请稍等");
                                    }
                                    @Override
                                    public void onSuccess(String content) {
                                        try {
                                            JSONObject object = new JSONObject(content);
                                            // get throws JSONException when "code" or "message" is
                                            // missing, which the catch below only prints, so such
                                            // a reply shows no toast and starts no countdown.
                                            String code = object.get("code").toString();
                                            String message = object.get("message").toString();
                                            Log.i("LT", "content:" + content);
                                            // Only the string "0" counts as success; for example a
                                            // reply with code 1 shows its message without starting
                                            // the countdown.
                                            if ("0".equals(code)){
                                                //计时
                                                new CountDownTimerUtils(ChangeBindPhoneActivity.this,btnGetCode,60000L,1000L).start();

                                                UIHelper.ToastMessage(ChangeBindPhoneActivity.this,message);
                                            }else {
                                                UIHelper.ToastMessage(ChangeBindPhoneActivity.this,message);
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
            });
        }
    }

    /**
     * Shared by both request builders; each replaces it with a new object before filling it, so
     * the last request built owns its contents.
     */
    private JSONObject json;

    @OnClick(R.id.btn_bind_phone)
    public void btnRegisterStep(Button btn){
        judgeCommit();
    }

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Becomes true once CALL_PHONE is held and is handed to the service-number span when that span
     * is built.
     */
    private boolean hasPhonePermissions = false;

    /**
     * The layout must be set before ButterKnife.bind, and binding must finish before initView,
     * which uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_registerbind);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        userDao = new UserDao(this);
        // The token is read once here, so both requests send the value held when the screen
        // opened.
        userToken = userDao.getUser().getUserToken();

        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("修改手机号");
        etPhone.addTextChangedListener(new PhoneChangedListener());
        etCode.addTextChangedListener(new CodeChangedListener());
        // The permission check runs last and may build the service-number span right away if
        // CALL_PHONE is already held.
        insertDummyCallPhoneWrapper();
    }

    private void initServiceTel(){
        //客服电话号码
        SpannableStringBuilder serviceStr = new SpannableStringBuilder(tvServiceTel.getText().toString());
        // Covers character offsets 30 up to but not including 42 of the service text, so that text
        // must be at least 42 characters long or setSpan throws IndexOutOfBoundsException.
        serviceStr.setSpan(new MyClickText(ChangeBindPhoneActivity.this,hasPhonePermissions),30,42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceTel.setText(serviceStr);
        // LinkMovementMethod routes taps on the text view to its clickable spans, and the
        // transparent highlight hides the press color.
        tvServiceTel.setMovementMethod(LinkMovementMethod.getInstance());
        tvServiceTel.setHighlightColor(Color.TRANSPARENT);
    }

    private void judgeCommit(){
        final String strUser = etPhone.getText().toString();
        final String strCode = etCode.getText().toString();

        // Checks run in this order: both empty gives one combined message, then phone alone, then
        // code alone; for example a filled phone with an empty code shows only the code prompt.
        if ("".equals(strUser) && "".equals(strCode)){
            UIHelper.ToastMessage(this,"请输入相关信息");
        }else if ("".equals(strUser)){
            UIHelper.ToastMessage(this,"请输入手机号");
        }else if ("".equals(strCode)){
            UIHelper.ToastMessage(this,"请输入验证码");
        }else {
            try {
                json = new JSONObject();
                json.put("token",userToken);
                json.put("cellPhone",strUser);
                json.put("identifying",strCode);
                HttpClient.post(this, true, "http://app.eduservice.example/api/ChangePhone/submit",
                        json.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                UIHelper.ToastMessage(ChangeBindPhoneActivity.this, "服务器异常，请稍等");
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject object = new JSONObject(content);
                                    String code = object.get("code").toString();
                                    String message = object.get("message").toString();
                                    Log.i("LT", "content:" + content);
                                    if ("0".equals(code)) {
                                        // The user id is read from userDao before clearAll wipes
                                        // the stored user; then the push account is unset, local
                                        // data cleared, the login screen shown and exitApp called,
                                        // in that order.
                                        MiPushClient.unsetUserAccount(ChangeBindPhoneActivity.this, userDao.getUser().getUserId(), null);
                                        userDao.clearAll();
                                        UIHelper.showLoginAndRegister(ChangeBindPhoneActivity.this);
                                        AppContext.getInstance().exitApp();
                                        UIHelper.ToastMessage(ChangeBindPhoneActivity.this,"修改手机号成功，请重新登录！");

                                    } else {
                                        // Any code other than "0" keeps the stored user and shows
                                        // the server's message.
                                        UIHelper.ToastMessage(ChangeBindPhoneActivity.this, message);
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


    class CodeChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An edit that starts at offset 0 and inserts nothing counts as emptying the field;
            // clearing "1234" gives start 0, before 4, count 0. Any other edit marks the field
            // filled and colors the button.
            if (start == 0 && count ==0 ){
                isCodeNull = true;
                if (isPhoneNull && isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            }else {
                isCodeNull = false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Mirrors CodeChangedListener for the phone field, with the roles of the two flags swapped.
     */
    class PhoneChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (start == 0 && count ==0 ){
                isPhoneNull = true;
                if (isPhoneNull && isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            }else {
                isPhoneNull = false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    //动态获取拨打电话权限
    private void insertDummyCallPhoneWrapper(){
        // When CALL_PHONE is missing the request is asynchronous and the answer arrives in
        // onRequestPermissionsResult; when it is held, the span is built at once.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_PERMISSIONS);
        }else {
            hasPhonePermissions = true;
            initServiceTel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults, as when the request is cancelled, is treated like a
                // denial, leaving the service text plain.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    hasPhonePermissions = true;
                    initServiceTel();
                } else {
                    // Permission Denied
                    Toast.makeText(this,"权限被拒",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only calls through to the superclass; no bindings or pending requests are released here.
     */
    protected void onDestroy() {
        super.onDestroy();
    }
}
