/*
 * Screen where a stored user binds a phone number: it asks the server to send a verification code,
 * then submits the phone and code. It picks the normal or the third-party endpoints depending on
 * whether the stored user has a type. onCreate binds the views and calls initView, which loads the
 * stored credentials from UserDao, installs watchers that recolor the submit button, and checks
 * CALL_PHONE before making part of the service-phone text clickable. On a successful bind the
 * returned token and user id are saved, then either the home screen opens and the activities held
 * by AppManager are finished, or the profile-completion screen opens.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.jalleren.eduapp.common.AppManager;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.ui.MyClickText;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.utils.CountDownTimerUtils;
import com.jalleren.eduapp.utils.PreferencesUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setStatusBarTintResource, called in onCreate, is inherited through this superclass chain.
 */
public class RegisterBindPhoneActivity extends SwipeBackActivity {

    /**
     * The view binder fills these fields during ButterKnife.bind in onCreate, so they are null
     * before that call and must stay non-private for the binder to assign them.
     */
    @Bind(R.id.tv_bind_phone_service_tel)
    TextView tvServiceTel;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;
    @Bind(R.id.et_register_phone)
    EditText etPhone;
    @Bind(R.id.et_confirm)
    EditText etCode;
    @Bind(R.id.btn_bind_phone)
    Button btnRegister;
    @Bind(R.id.textHeadSet)
    TextView tvHeadSet;

    /**
     * True while the phone field is empty. The two text watchers share these flags, so the submit
     * button turns gray only when both fields are empty.
     */
    private boolean isPhoneNull = true;
    private boolean isCodeNull = true;

    /**
     * Reused for every request body; each request method replaces it with a new object before
     * filling it.
     */
    private JSONObject json;
    private UserDao userDao;
    private String userToken;
    /**
     * Loaded once in initView from the stored user. userName is sent as loginName in the normal
     * bind and as openid in the third-party bind.
     */
    private String userName;
    private String userPwd;
    /**
     * A null value selects the normal endpoints and any other value the third-party ones; see the
     * test in btnGetCode.
     */
    private String userType; //第三方登录类型

    //权限设置用到的变量
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Set to true only once CALL_PHONE is granted, either already at start or later in
     * onRequestPermissionsResult.
     */
    private boolean hasPhonePermissions = false;

    @OnClick(R.id.textHeadSet)
    public void tvHeadSet(){
        // Stored user data is cleared before going to the login screen, so switching account
        // leaves no saved credentials behind; finishing keeps this screen off the back stack.
        userDao.clearAll();
        startActivity(new Intent(this, LoginAndRegisterActivity.class));
        finish();
    }


    @OnClick(R.id.btnBack)
    public void btnBack(RelativeLayout btn){
        // Closes only this screen and leaves stored user data as it is.
        finish();
    }

    @OnClick(R.id.btnGetCode)
    public void btnGetCode(Button btn){
        // An empty phone field only shows a toast. No length or format check is made here, so any
        // non-empty text is sent.
        if("".equals(etPhone.getText().toString())){
            UIHelper.ToastMessage(this, "请输入手机号");
        } else{
            // The request is posted to a Handler created on the UI thread, so it runs on a later
            // pass of the main message loop rather than inside the click callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Concatenating with an empty string turns a null userType into the text
                    // "null". A non-null type therefore gives reqThirdIdentifying, and a null type
                    // gives reqIdentifying. A stored string equal to "null" also takes the normal
                    // path.
                    if(!"null".equals(""+userType)){
                        reqThirdIdentifying();
                    } else{
                        reqIdentifying();
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_bind_phone)
    public void btnRegisterStep(Button btn){
        // judgeCommit does the empty-field checks; the button color set by the watchers does not
        // block the click.
        judgeCommit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarTintResource(R.color.black);//通知栏所需颜色
        setContentView(R.layout.activity_registerbind);
        // Must follow setContentView so the binder can find the views, and precede initView, which
        // uses the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){

        // A stored user must exist when this screen opens, since name, password, type and token
        // are all read from getUser.
        userDao = new UserDao(this);
        userToken = userDao.getUser().getUserToken();
        userName = userDao.getUser().getUserName();
        userPwd = userDao.getUser().getUserPwd();
        userType = userDao.getUser().getUserType();

        tvHeadTitle.setText("绑定手机号");
        tvHeadSet.setText("切换账号");
        tvHeadSet.setVisibility(View.VISIBLE);

        // The watchers only change the submit button's background; they never enable or disable
        // it.
        etPhone.addTextChangedListener(new PhoneChangedListener());
        etCode.addTextChangedListener(new CodeChangedListener());

        // Runs last, after the views are set up, because an already granted permission calls
        // initServiceTel at once.
        insertDummyCallPhoneWrapper();
    }

    private void initServiceTel(){
        // Starts from the text already set in the layout. Characters 30 through 41 become a
        // MyClickText span, so that text must be at least 42 characters long or setSpan throws.
        // hasPhonePermissions is true whenever this runs.
        SpannableStringBuilder style=new SpannableStringBuilder(tvServiceTel.getText().toString());
        style.setSpan(new MyClickText(this, hasPhonePermissions),30, 42,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceTel.setText(style);
        // LinkMovementMethod routes taps to the span's click handler; the transparent highlight
        // hides the press color on the span.
        tvServiceTel.setMovementMethod(LinkMovementMethod.getInstance());
        tvServiceTel.setHighlightColor(Color.TRANSPARENT);
    }

    private void judgeCommit(){
        String strUser = etPhone.getText().toString();
        String strCode = etCode.getText().toString();

        // The both-empty case is tested first so that one toast covers it; for example, phone
        // "138" with an empty code reaches the third branch and asks for the code.
        if("".equals(strUser) && "".equals(strCode)){
            UIHelper.ToastMessage(this, "请输入相关信息");
        } else if("".equals(strUser)){
            UIHelper.ToastMessage(this, "请输入手机号");
        } else if("".equals(strCode)){
            UIHelper.ToastMessage(this, "请输入验证码");
        } else{
            // Uses the same userType test as btnGetCode, so the code is submitted to the same
            // family of endpoints it was requested from.
            if(!"null".equals(""+userType)){
                reqThirdBindPhone(strUser,strCode);
            } else{
                reqBindPhone(strUser,strCode);
            }
        }
    }

    private void reqBindPhone(String strUser, String strCode){
        try {
            // The normal bind sends the stored login name and password together with the entered
            // phone and code.
            json = new JSONObject();
            json.put("loginName", userName);
            json.put("password", userPwd);
            json.put("cellPhone", strUser);
            json.put("identifying", strCode);
            HttpClient.post(this, true, "http://app.eduapp.example/api/BindingPhone/submit", json.toString(), new HttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject object=  new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        Log.i("LT", "code:" + code);
                        // Code "0" saves the token, opens the home screen and finishes every
                        // activity held by AppManager. Code "6" also saves the token but opens
                        // ImproveInfoActivity and finishes only this screen. Any other code shows
                        // the server's message.
                        if ("0".equals(code)) {
                            updateUserToken(object.get("data").toString());
                            // data is read twice, once as text for updateUserToken and once as an
                            // object for the reward fields, so it must be a JSON object holding
                            // token and userId.
                            JSONObject obj = ((JSONObject) object.get("data"));
                            // When reword is 1, the coupon's validDate, name and value are saved
                            // to preferences first; either way the home screen opens. If reword is
                            // missing, getInt throws, and the catch below skips navigation after
                            // the token was already saved.
                            if(obj.getInt("reword") == 1){
                                PreferencesUtils.putString(getApplicationContext(), "coupon_validDate", obj.getString("validDate"));
                                PreferencesUtils.putString(getApplicationContext(), "coupon_name", obj.getString("name"));
                                PreferencesUtils.putString(getApplicationContext(), "coupon_value", obj.getString("value"));
                                startActivity(new Intent(RegisterBindPhoneActivity.this, HomeActivity.class));
                            } else{
                                startActivity(new Intent(RegisterBindPhoneActivity.this, HomeActivity.class));
                            }
                            AppManager.getAppManager().finishAllActivity();
                        }
                        else if("6".equals(code)){
                            updateUserToken(object.get("data").toString());
                            JSONObject obj = ((JSONObject) object.get("data"));
                            // Same coupon handling as for code 0, but the next screen is
                            // ImproveInfoActivity.
                            if(obj.getInt("reword") == 1){
                                PreferencesUtils.putString(getApplicationContext(), "coupon_validDate", obj.getString("validDate"));
                                PreferencesUtils.putString(getApplicationContext(), "coupon_name", obj.getString("name"));
                                PreferencesUtils.putString(getApplicationContext(), "coupon_value", obj.getString("value"));
                                startActivity(new Intent(RegisterBindPhoneActivity.this, ImproveInfoActivity.class));
                            } else{
                                startActivity(new Intent(RegisterBindPhoneActivity.this, ImproveInfoActivity.class));
                            }
                            // Only this activity is finished, so earlier screens stay under the
                            // profile-completion screen.
                            finish();
                        }
                        else {
                            UIHelper.ToastMessage(RegisterBindPhoneActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // Any network failure shows the same generic server-error toast.
                    UIHelper.ToastMessage(RegisterBindPhoneActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reqThirdBindPhone(String strUser, String strCode){
        try {
            json = new JSONObject();
            // The third-party bind sends the stored name as openid plus the login type, and no
            // password.
            json.put("openid", userName);
            json.put("type", userType);
            json.put("cellPhone", strUser);
            json.put("identifying", strCode);
            HttpClient.post(this, true, "http://app.eduapp.example/api/thirdparty/submit", json.toString(), new HttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject object=  new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        Log.i("LT", "code:" + code);
                        // Same code handling as reqBindPhone, without reading any coupon fields.
                        if ("0".equals(code)) {
                            updateUserToken(object.get("data").toString());
                            startActivity(new Intent(RegisterBindPhoneActivity.this, HomeActivity.class));
                            AppManager.getAppManager().finishAllActivity();
                        }
                        else if("6".equals(code)){
                            updateUserToken(object.get("data").toString());
                            startActivity(new Intent(RegisterBindPhoneActivity.this, ImproveInfoActivity.class));
                            finish();
                        }
                        else {
                            UIHelper.ToastMessage(RegisterBindPhoneActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    UIHelper.ToastMessage(RegisterBindPhoneActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are read before either is written, so a missing token or userId leaves both stored
     * values unchanged and only prints the exception.
     */
    public void updateUserToken(String data){
        try {
            JSONObject object=  new JSONObject(data);
            // This local shadows the userToken field, which is not updated here.
            String userToken = object.get("token").toString();
            String userId = object.get("userId").toString();
            userDao.updateUserToken(userToken);
            userDao.updateUserUserId(userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * POST请求--普通注册获取验证码
     * 请求参数：(cellPhone)
     */
    private void reqIdentifying(){
        try {
            json = new JSONObject();
            // Only the phone number is sent; a reply with code 0 means the code was issued.
            json.put("cellPhone", etPhone.getText().toString());
            HttpClient.post(this, true, "http://app.eduapp.example/api/BindingPhone/getIdentifying", json.toString(), new HttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject object=  new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        Log.i("LT", "content:" + content);
                        if ("0".equals(code)) {
                            //验证码下发成功
                            new CountDownTimerUtils(RegisterBindPhoneActivity.this, btnGetCode, 60000, 1000).start();
                        }
                        else {
                            UIHelper.ToastMessage(RegisterBindPhoneActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("LT", "request:" + request + ",e:" + e);
                    UIHelper.ToastMessage(RegisterBindPhoneActivity.this, "服务器异常，请稍等");
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POST请求--第三方注册获取验证码
     * 请求参数：(cellPhone)
     */

    private void reqThirdIdentifying(){
        try {
            json = new JSONObject();
            json.put("cellPhone", etPhone.getText().toString());
            // The body is the same as in reqIdentifying; only the endpoint differs, for users with
            // a third-party type.
            HttpClient.post(this, true, "http://app.eduapp.example/api/thirdparty/getIdentifying", json.toString(), new HttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject object=  new JSONObject(content);
                        String code = object.get("code").toString();
                        String message = object.get("message").toString();
                        Log.i("LT", "content:" + content);
                        if ("0".equals(code)) {
                            //验证码下发成功
                            new CountDownTimerUtils(RegisterBindPhoneActivity.this, btnGetCode, 60000, 1000).start();
                        }
                        else {
                            UIHelper.ToastMessage(RegisterBindPhoneActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    Log.i("LT", "request:" + request + ",e:" + e);
                    UIHelper.ToastMessage(RegisterBindPhoneActivity.this, "服务器异常，请稍等");
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void insertDummyCallPhoneWrapper() {
        //判断拨打电话权限
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // When CALL_PHONE is not yet granted, the request is asynchronous and its answer
            // arrives in onRequestPermissionsResult; until then the service-phone text stays
            // plain.
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                //如果没有权限,请求所需权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                //已经有了权限,进行相应操作
                hasPhonePermissions = true;
                // When CALL_PHONE is already granted, the clickable span is applied at once.
                initServiceTel();
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults array, as returned when the request is interrupted, counts
                // as a refusal. A refusal shows only a toast and leaves the service-phone text
                // without its span.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意授权
                    hasPhonePermissions = true;
                    initServiceTel();
                } else {
                    //用户拒绝授权
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes other than REQUEST_CODE_ASK_PERMISSIONS are passed to the
                // superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //手机号输入监听事件
    class PhoneChangedListener implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the phone field grays the button only if the code field is also empty,
            // while any typed character sets the header color even if the other field is empty.
            // For example, typing "1" in the phone field gives the header color, and deleting it
            // while the code is empty gives gray.
            if (s.length() == 0) {
                isPhoneNull = true;
                // 如果输入的内容都为空,按钮显示灰色
                if (isPhoneNull && isCodeNull) {
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                // 如果输入的内容不为空,按钮显示主题色
                isPhoneNull = false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    //验证码输入监听事件
    class CodeChangedListener implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors PhoneChangedListener using isCodeNull; the shared flags keep both watchers
            // in agreement on the button color.
            if (s.length() == 0) {
                isCodeNull = true;
                // 如果输入的内容都为空,按钮显示灰色
                if (isPhoneNull && isCodeNull) {
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                // 如果输入的内容不为空,按钮显示主题色
                isCodeNull = false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
