/*
 * Runs the sign-up screen: the user enters a phone number, requests a verification code, then
 * submits phone, code and password to the server. Both requests go through HttpClient.post with a
 * JSON body, and each reply is read for a string code where "0" means success and anything else
 * shows the server's message as a toast. After a successful submit, the returned user id and token
 * are saved through UserDao together with the typed phone and password, and then the next screen
 * opens. Three text watchers share emptiness flags that pick the register button's background. The
 * CALL_PHONE permission decides whether the service phone text gets its clickable span.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.jalleren.eduapp.utils.Utils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends SwipeBackActivity {
    /**
     * Created in initView and used by UserDataBase to replace the stored user row.
     */
    private UserDao userDao;
    @Bind(R.id.tv_register_service_tel)
    TextView tvServiceTel;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;
    @Bind(R.id.textHeadSet)
    TextView tvHeadSet;
    /**
     * Header's right-hand text, labelled for login in initView; it opens the login screen and
     * closes this one, unless Utils.isFastClick reports a repeat click.
     */
    @OnClick(R.id.textHeadSet)
    public void tvRegister(TextView view){
        if (!Utils.isFastClick()){
            UIHelper.showLogin(this);
            AppManager.getAppManager().finishActivity(this);
        }
    }
    @Bind(R.id.et_register_phone)
    EditText etPhone;
    @Bind(R.id.et_register_pwd)
    EditText etPwd;
    @Bind(R.id.et_confirm)
    EditText etCode;
    @Bind(R.id.btn_register_step1)
    Button btnRegister;
    /**
     * Each flag is true while its field is empty; all three start true because the fields start
     * empty, and the text watchers keep them current.
     */
    private boolean isPhoneNull=true;
    private boolean isCodeNull=true;
    private boolean isPwdNull=true;
    /**
     * Rebuilt before each request and shared by the code request and the submit, so it only holds
     * the body of the latest one.
     */
    private JSONObject json;
    @OnClick(R.id.btnBack)
    public void btnBack(RelativeLayout btn){
        finish();
    }
    @OnClick(R.id.btnGetCode)
    public void btnGetCode(Button view){
        // Only emptiness is checked; any non-empty phone text is sent to the server as typed.
        if ("".equals(etPhone.getText().toString())){
            UIHelper.ToastMessage(this,"请输入手机号");
        }else{
            // The request is posted to a Handler bound to the calling thread, so it runs on a
            // later pass of that thread's message loop rather than inside the click itself.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        json=new JSONObject();
                        json.put("cellPhone",etPhone.getText().toString());
                        HttpClient.post(RegisterActivity.this, true, "http://app.campus-hub.example/api/Regist/getIdentifying", json.toString(), new HttpResponseHandler() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.i("LT", "request:" + request + ",e:" + e);
                                UIHelper.ToastMessage(RegisterActivity.this,"服务器异常，请稍等");
                            }

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject jsonObject=new JSONObject(content);
                                    // get throws JSONException when code or message is missing;
                                    // that lands in the catch below, which only prints the trace,
                                    // so the user sees no toast.
                                    String code=jsonObject.get("code").toString();
                                    String mes=jsonObject.get("message").toString();
                                    Log.i("LT", "content:" + content);
                                    // A code of "0" starts a countdown on btnGetCode of 60*1000 ms
                                    // in 1000 ms steps, which makes 60 ticks; any other code shows
                                    // the server's message instead.
                                    if ("0".equals(code)){
                                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(RegisterActivity.this, btnGetCode, 60*1000, 1000);
                                        countDownTimerUtils.start();
                                    }else{
                                        UIHelper.ToastMessage(RegisterActivity.this,mes);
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
    @OnClick(R.id.btn_register_step1)
    public void btnRegisterStep(Button btn){
        // judgeCommit runs only when Utils.isFastClick returns false.
        if (!Utils.isFastClick()) {
            judgeCommit();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView so the ids resolve, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("注册");
        tvHeadSet.setVisibility(View.VISIBLE);
        tvHeadSet.setText("登录");
        userDao=new UserDao(this);
        etPhone.addTextChangedListener(new PhoneChangedListener());
        etPwd.addTextChangedListener(new PwdChangedListener());
        etCode.addTextChangedListener(new CodeChangedListener());
        // Runs last because it may call initServiceTel, which needs tvServiceTel bound and its
        // text already set.
        insertDummyCallPhoneWrapper();
    }

    private void initServiceTel(){
        // The span is laid over whatever text tvServiceTel already holds, so that text must be at
        // least 42 characters long or setSpan throws.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tvServiceTel.getText().toString());
        // Characters 30..42 of the service text are made clickable
        stringBuilder.setSpan(new MyClickText(this,hasPhonePermissions), 30, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceTel.setText(stringBuilder);
        // LinkMovementMethod lets taps reach the clickable span, and the transparent highlight
        // hides the pressed colour.
        tvServiceTel.setMovementMethod(LinkMovementMethod.getInstance());
        tvServiceTel.setHighlightColor(Color.TRANSPARENT);
    }
    /**
     * All three watchers apply the same rule to their own flag: any text makes the register button
     * coloured, and the gray drawable returns only once all three fields are empty. Example:
     * typing a phone number turns it coloured; clearing the phone while the password still has
     * text leaves it coloured.
     */
    class PhoneChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length()==0){
                isPhoneNull=true;
                // Checked after this flag is set, so gray comes back only when the other two
                // fields are empty as well.
                if (isPhoneNull&&isPwdNull&&isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            }else{
                isPhoneNull=false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class PwdChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length()==0){
                isPwdNull=true;
                if (isPhoneNull&&isPwdNull&&isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            }else{
                isPwdNull=false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class CodeChangedListener implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length()==0){
                isCodeNull=true;
                if (isPhoneNull&&isPwdNull&&isCodeNull){
                    btnRegister.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            }else{
                isCodeNull=false;
                btnRegister.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Checks run in this order: all fields empty, then phone, code and password, so a single toast
     * names the first missing field. Example: with the phone filled and both code and password
     * empty, the toast asks for the code, not the password.
     */
    private void judgeCommit(){
        String strUser = etPhone.getText().toString();
        String strPwd = etPwd.getText().toString();
        String strCode =etCode.getText().toString();

        if ("".equals(strUser)&&"".equals(strPwd)&&"".equals(strCode)){
            UIHelper.ToastMessage(this,"请输入相关信息");
        }else if ("".equals(strUser)){
            UIHelper.ToastMessage(this,"请输入手机号");
        }else if ("".equals(strCode)){
            UIHelper.ToastMessage(this,"请输入验证码");
        }else if ("".equals(strPwd)){
            UIHelper.ToastMessage(this,"请输入密码");
        }else{
            try {
                json=new JSONObject();
                json.put("cellPhone", strUser);
                json.put("identifying", strCode);
                json.put("password",strPwd);
                HttpClient.post(this, true, "http://app.campus-hub.example/api/Regist/submit", json.toString(), new HttpResponseHandler() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(RegisterActivity.this,"服务器异常，请稍等");
                        Log.i("LT","request:"+request+",e:"+e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject jsonObject=new JSONObject(content);
                            String code=jsonObject.get("code").toString();
                            String mes=jsonObject.get("message").toString();


                            Log.i("LT","code:"+code);
                            // On success the user is saved first, then the follow-up screen is
                            // started, and finally every activity tracked by AppManager is
                            // finished.
                            if ("0".equals(code)){
                                // data must be a JSON object string holding userId and token,
                                // which UserDataBase parses again.
                                UserDataBase(jsonObject.get("data").toString());
                                startActivity(new Intent(RegisterActivity.this, ImproveInfoActivity.class));
                                AppManager.getAppManager().finishAllActivity();
                            }else{
                                UIHelper.ToastMessage(RegisterActivity.this,mes);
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
     * Parses data, then writes one row of userId, userToken, userName and userPwd. Name and
     * password are read from the edit texts as they stand when the reply arrives, not when the
     * request was sent.
     */
    public void UserDataBase(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            String userId = jsonObject.get("userId").toString();
            String userToken = jsonObject.get("token").toString();
            String userName = etPhone.getText().toString();
            String userPwd = etPwd.getText().toString();
            Cursor c=userDao.queryAll();
            // clearAll runs only when queryAll returns a cursor; a null cursor skips the clear and
            // goes straight to the insert.
            if (c!=null){
                userDao .clearAll();
                c.close();
            }
            ContentValues values=new ContentValues();
            values.put("userId", userId);
            values.put("userToken", userToken);
            values.put("userName", userName);
            values.put("userPwd", userPwd);
            userDao.insert(values);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

	//requestPermission  start
    private final int REQUEST_CODE_ASK_PERMISSIONS =123;
    /**
     * Set only once CALL_PHONE is granted, and passed to the clickable span in initServiceTel.
     */
    private boolean hasPhonePermissions =false;
    /**
     * If the permission is already granted, the span is set up at once; otherwise the request is
     * made and initServiceTel waits for onRequestPermissionsResult.
     */
    private void insertDummyCallPhoneWrapper() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.CALL_PHONE },
                    REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            hasPhonePermissions =true;
            initServiceTel();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults counts as denied; on denial tvServiceTel keeps its plain
                // text without the clickable span.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasPhonePermissions =true;
                    initServiceTel();
                } else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes are passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
//requestPermission  end
}
