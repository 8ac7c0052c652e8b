/*
 * Lets a signed-in user change the password using fields for the old, new and repeated new
 * password. The submit button's background tracks whether all three are empty. judgeCommit checks
 * the fields locally in a fixed order, then posts them with the stored token as JSON. On code 0 it
 * unsets the MiPush account, clears UserDao and opens the login and register screen, and
 * AppManager finishes all activities; on any other code it shows the server's message. Three
 * TextWatcher classes share the isPhoneNull, isCodeNull and isPwdNull flags.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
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
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends SwipeBackActivity {
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView tvHeadTitle;
    @Bind(R.id.et_former_pwd)
    EditText etFormerPwd;
    @Bind(R.id.et_new_again)
    EditText etNewAagain;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.btn_modify_commit)
    Button btnCommit;
    //校验json对象
    private JSONObject json = null;
    //判断原密码是否为空
    private boolean isPhoneNull = true;
    //判断新密码是否为空
    private boolean isCodeNull = true;
    //判断确认密码是否为空
    private boolean isPwdNull = true;
    private UserDao userDao;
    /**
     * Read once in initView and sent with every submit, so a token stored later while this screen
     * is open is not picked up.
     */
    private String userToken;
    @OnClick(R.id.btnBack)
    public void btnBack(RelativeLayout btn) {
        finish();
    }
    @OnClick(R.id.btn_modify_commit)
    public void btnCommit(Button btn) {
        judgeCommit();
    }

    @OnClick(R.id.tv_forget_pwd)
    public void tvForgetPwd() {
        // This screen stays open underneath, so going back from ForgetPwdActivity returns here.
        Intent intent = new Intent(ModifyPwdActivity.this,ForgetPwdActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        userDao = new UserDao(this);
        // Assumes getUser() returns a stored user. The token is taken before any view is set up.
        userToken =userDao.getUser().getUserToken();
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("修改密码");
        // The watchers are mapped as follows: PhoneChangedListener watches the old password,
        // PwdChangedListener the repeated one, and CodeChangedListener the new one.
        etFormerPwd.addTextChangedListener(new PhoneChangedListener());
        etNewAagain.addTextChangedListener(new PwdChangedListener());
        etNewPwd.addTextChangedListener(new CodeChangedListener());

    }

    //判断用户填写原密码|新密码|确认密码是否为空及是否一致，
    private void judgeCommit() {
        String strFormerPwd = etFormerPwd.getText().toString();
        String strNewAagain = etNewAagain.getText().toString();
        String strNewPwd = etNewPwd.getText().toString();
        // Order: all fields empty, then old, new and repeated each empty, then new equal to old,
        // then new equal to repeated. Example: old "a1", new "a1" stops at the reuse check. Old
        // "a1", new "b2", repeat "b3" reaches the final branch and shows the mismatch toast.
        if (("".equals(strFormerPwd) && "".equals(strNewAagain) && "".equals(strNewPwd))){
            UIHelper.ToastMessage(ModifyPwdActivity.this, "请输入相关信息");
        }else if ("".equals(strFormerPwd)){
            UIHelper.ToastMessage(ModifyPwdActivity.this, "请输入原密码");
        }else if ("".equals(strNewPwd)) {
            UIHelper.ToastMessage(ModifyPwdActivity.this, "请输入新密码");
        }else if ("".equals(strNewAagain)){
            UIHelper.ToastMessage(ModifyPwdActivity.this, "请再次输入新密码");
        }else if (strNewPwd.equals(strFormerPwd)){
            UIHelper.ToastMessage(ModifyPwdActivity.this, "新旧密码不可重复");
        }else if(strNewPwd.equals(strNewAagain)){
            //用户原密码输入正确与否，交予服务器判断
            try {
                // The body carries the token plus all three passwords, including the confirmation
                // that has already been matched locally.
                json = new JSONObject();
                json.put("token",userToken);
                json.put("oldPassword",strFormerPwd);
                json.put("newPassword",strNewPwd);
                json.put("confirmNewPassword",strNewAagain);
                HttpClient.post(this, true, "http://app.eduservice.example/api/Member/updLoginPassword", json.toString(), new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        Log.i("LT",content);
                        try {
                            JSONObject object=new JSONObject(content);
                            // code and message are both read before branching, so a reply missing
                            // either throws JSONException. It is only printed, and the screen
                            // stays unchanged.
                            String code=object.get("code").toString();
                            String message=object.get("message").toString();
                            if ("0".equals(code)){//一切正常，可以修改密码
                                UIHelper.ToastMessage(ModifyPwdActivity.this,"修改密码成功，请重新登录");
                                //推送解除绑定
                                MiPushClient.unsetUserAccount(ModifyPwdActivity.this, userDao.getUser().getUserId(), null);
                                //清除数据库中的用户信息
                                userDao.clearAll();
                                // The push unset above reads userId through userDao, so it must
                                // run before clearAll. Only after both is the login and register
                                // screen opened and every activity finished by AppManager.
                                UIHelper.showLoginAndRegister(ModifyPwdActivity.this);
                                AppManager.getAppManager().finishAllActivity();
                            }else {//有问题
                                UIHelper.ToastMessage(ModifyPwdActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(ModifyPwdActivity.this, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            UIHelper.ToastMessage(ModifyPwdActivity.this, "确认密码有误");
        }
    }


    /**
     * Watches etFormerPwd. The submit button turns gray only when all three flags are true, and
     * text in any one field colors it.
     */
    class PhoneChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: with the new and repeated fields empty, clearing the old password sets
            // isPhoneNull true and grays the button. If the new password still has text,
            // isCodeNull is false and the button keeps its color.
            if (s.length() == 0) {
                isPhoneNull = true;
                if (isPhoneNull && isPwdNull && isCodeNull) {
                    btnCommit.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isPhoneNull = false;
                btnCommit.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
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

            // Same rule for etNewAagain, using isPwdNull.
            if (s.length() == 0) {
                isPwdNull = true;
                if (isPhoneNull && isPwdNull && isCodeNull) {
                    btnCommit.setBackgroundResource(R.drawable.btn_bg_gray);
                }
            } else {
                isPwdNull = false;
                btnCommit.setBackgroundColor(getResources().getColor(R.color.main_header_bg));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class CodeChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same rule for etNewPwd, using isCodeNull.
            if (s.length() == 0) {
                isCodeNull = true;
                if (isPhoneNull && isPwdNull && isCodeNull) {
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
