/*
 * Runs the password-reset screen: the user enters a phone number, requests a verification code,
 * then submits phone, code and new password to the server. onCreate sets the layout, binds views
 * through ButterKnife and calls initView, which attaches a text watcher to each of the three
 * inputs and checks the CALL_PHONE permission. The watchers share three emptiness flags that
 * decide the submit button's background. The permission result, known at once or later in
 * onRequestPermissionsResult, sets hasPhonePermissions before initServiceTel makes part of the
 * service-phone text clickable. Both network calls build a JSONObject into the shared json field,
 * read "code" and "message" from the reply, and treat code "0" as success.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.ui.MyClickText;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.utils.CountDownTimerUtils;
import com.jalleren.eduapp.utils.Utils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends SwipeBackActivity {
    @Bind(R.id.tv_register_service_tel)
    TextView tvServiceTel;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;
    @Bind(R.id.et_register_phone)
    EditText etPhone;
    @Bind(R.id.et_register_pwd)
    EditText etPwd;
    @Bind(R.id.et_confirm)
    EditText etCode;
    @Bind(R.id.btn_register_step1)
    Button btnRegister;

    /**
     * Each flag is true while its field is empty, and all start true. The watchers read all three,
     * so the gray background returns only once every flag is true again.
     */
    private boolean isPhoneNull = true, isCodeNull = true, isPwdNull = true;


    /**
     * Shared by both requests; each request replaces it with a new object before filling it, so
     * nothing carries over between calls.
     */
    private JSONObject json;


    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * reply to that request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Set true only once CALL_PHONE is granted, and passed to MyClickText when initServiceTel
     * builds the span.
     */
    private boolean hasPhonePermissions = false;

    @OnClick(R.id.btnBack)
    public void btnBack(RelativeLayout btn) {
        finish();
    }


    /**
     * An empty phone field gets a toast and no request. Otherwise the request is posted to a
     * Handler on the current thread, so it runs after this click callback returns.
     */
    @OnClick(R.id.btnGetCode)
    public void btnGetCode(Button btn) {
        if ("".equals(etPhone.getText().toString())) {
            UIHelper.ToastMessage(this, "请输入手机号");
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        json = new JSONObject();
                        json.put("cellPhone", etPhone.getText().toString());
                        // HttpClient.post receives the activity, a true flag and the JSON body;
                        // its handler gets either onFailure with the request and exception, or
                        // onSuccess with the raw reply text.
                        HttpClient.post(ForgetPwdActivity.this, true, "http://app.example/api/Forget/getIdentifying", json.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.i("LT", "request:" + request + ",e:" + e);
                                UIHelper.ToastMessage(ForgetPwdActivity.this, "服务器异常，请稍等");
                            }

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject object = new JSONObject(content);
                                    // get throws JSONException when "code" or "message" is
                                    // missing, and the catch below only logs it, so such a reply
                                    // shows no toast and starts no timer.
                                    String code = object.get("code").toString();
                                    String message = object.get("message").toString();
                                    Log.i("LT", "content:" + content);
                                    // Code "0" starts CountDownTimerUtils on btnGetCode with 60000
                                    // and 1000; any other code shows the server's message instead.
                                    if ("0".equals(code)) {
                                        new CountDownTimerUtils(ForgetPwdActivity.this, btnGetCode, 60000, 1000).start();
                                    } else {
                                        UIHelper.ToastMessage(ForgetPwdActivity.this, message);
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
     * Drops the tap when Utils.isFastClick() reports true, and otherwise validates and submits
     * through judgeCommit.
     */
    @OnClick(R.id.btn_register_step1)
    public void btnRegisterStep(Button btn) {
        if (Utils.isFastClick()) {
            return;
        }
        judgeCommit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it finds the bound views in the
        // inflated layout, and initView uses those fields right away.
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("忘记密码");

        etPhone.addTextChangedListener(new PhoneChangedListener());
        etPwd.addTextChangedListener(new PwdChangedListener());
        etCode.addTextChangedListener(new CodeChangedListener());

        // The service-phone span is built only after this permission check, either immediately
        // when already granted or later in onRequestPermissionsResult.
        insertDummyCallPhoneWrapper();
    }

    /**
     * Wraps the current text of tvServiceTel and covers characters 13 up to 25, twelve characters,
     * with a MyClickText span. The text must be at least 25 characters long, or setSpan throws.
     */
    private void initServiceTel() {
        SpannableStringBuilder style = new SpannableStringBuilder(tvServiceTel.getText().toString());
        MyClickText clickText = new MyClickText(this, hasPhonePermissions);
        style.setSpan(clickText, 13, 13 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceTel.setText(style);
        tvServiceTel.setMovementMethod(LinkMovementMethod.getInstance());// 不设置没有效果
        // A highlight color of 0 is fully transparent, so tapping the span shows no colored
        // highlight.
        tvServiceTel.setHighlightColor(0);
    }

    /**
     * Checks the three fields in a fixed order. When all are empty it shows one combined prompt;
     * otherwise it prompts for the first empty field among phone, code and password. For example,
     * with a phone and password but no code, the user is asked for the code. The request is sent
     * only when all three are filled.
     */
    private void judgeCommit() {
        String strUser, strPwd, strCode;
        strUser = etPhone.getText().toString();
        strPwd = etPwd.getText().toString();
        strCode = etCode.getText().toString();
        if ("".equals(strUser) && "".equals(strPwd) && "".equals(strCode)) {
            UIHelper.ToastMessage(this, "请输入相关信息");
        } else if ("".equals(strUser)) {
            UIHelper.ToastMessage(this, "请输入绑定手机号");
        } else if ("".equals(strCode)) {
            UIHelper.ToastMessage(this, "请输入验证码");
        } else if ("".equals(strPwd)) {
            UIHelper.ToastMessage(this, "请输入新密码");
        } else {
            try {
                json = new JSONObject();
                json.put("cellPhone", strUser);
                json.put("identifying", strCode);
                json.put("password", strPwd);
                // On code "0" the activity is finished and the server message shown; any other
                // code shows the message and leaves the form as it is.
                HttpClient.post(this, true, "http://app.example/api/Forget/submit", json.toString(), new HttpResponseHandler() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(ForgetPwdActivity.this, "服务器异常，请稍等");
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
                                ForgetPwdActivity.this.finish();
                                UIHelper.ToastMessage(ForgetPwdActivity.this, message);
                            } else {
                                UIHelper.ToastMessage(ForgetPwdActivity.this, message);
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
     * Sets isPhoneNull from the field's length after each change. A non-empty phone switches the
     * submit button to the header color, and emptying it restores the gray drawable only when the
     * code and password flags are also true.
     */
    class PhoneChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                isPhoneNull = true;
                if (isPhoneNull && isPwdNull && isCodeNull) {
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);

                }
            } else {
                isPhoneNull = false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Follows the phone watcher's pattern for the verification-code field and isCodeNull.
     */
    class CodeChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                isCodeNull = true;
                if (isPhoneNull && isPwdNull && isCodeNull) {
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);

                }
            } else {
                isCodeNull = false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Follows the same pattern for the new-password field and isPwdNull.
     */
    class PwdChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                isPwdNull = true;
                if (isPhoneNull && isPwdNull && isCodeNull) {
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);

                }
            } else {
                isPwdNull = false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //动态getPermissions
    private void insertDummyCallPhoneWrapper() {
        // When CALL_PHONE is missing, this asks for it and returns, leaving the span to
        // onRequestPermissionsResult. When it is already granted, it sets the flag and builds the
        // span at once.
        int readCall = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        if (readCall != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
            return;
        } else {
            hasPhonePermissions = true;
            initServiceTel();
        }

    }

    /**
     * A grant in the first result sets the flag and builds the span. A denial, or an empty result
     * array as when the request is interrupted, shows a toast and leaves tvServiceTel unchanged.
     * Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasPhonePermissions = true;
                    initServiceTel();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
