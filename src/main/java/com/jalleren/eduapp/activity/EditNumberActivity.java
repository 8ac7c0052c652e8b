/*
 * Screen for changing the password tied to an exam number. start() puts the number, the name and
 * an optional login code into the intent, and onCreate reads them back and shows the number and
 * name. commit() checks the three password fields in order, then posts the change as JSON together
 * with the locally stored user token. On a success code it either closes this screen, or, when a
 * login code was supplied, opens HomeActivity and finishes all activities held in ActivityStack.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.model.response.BaseResponse;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNumberActivity extends BaseActivity {

    @Bind(R.id.number)
    TextView numberView;
    @Bind(R.id.name)
    TextView nameView;
    @Bind(R.id.old_pwd)
    EditText oldPwd;
    @Bind(R.id.new_pwd)
    EditText newPwd;
    @Bind(R.id.new_pwd_again)
    EditText newPwdAgain;

    private String examNumber;
    private String examName;
    /**
     * Stays null unless a non-empty login code was passed, and that decides where the user goes
     * after a successful change.
     */
    private String loginCode;

    public static void start(Context context, String examNumber, String examName, String loginCode) {
        Intent starter = new Intent();
        starter.putExtra("exam_number", examNumber);
        starter.putExtra("exam_name", examName);
        // Leaving the extra out makes getStringExtra return null, which sends commit() down the
        // plain finish branch.
        if (!TextUtils.isEmpty(loginCode)) {
            starter.putExtra("login_code", loginCode);
        }
        starter.setClass(context, EditNumberActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_number);
        initTitle("修改考号密码");
        initBackBtn();
        examNumber = getIntent().getStringExtra("exam_number");
        examName = getIntent().getStringExtra("exam_name");
        loginCode = getIntent().getStringExtra("login_code");
        // Runs only after the extras are read; a missing extra is shown as the text null.
        showInfo();
    }

    private void showInfo() {
        numberView.setText("您的考号:" + examNumber);
        nameView.setText("您的姓名:" + examName);
    }

    @OnClick(R.id.commit)
    void commit() {
        // Each check shows one toast and returns, so the first empty or mismatched field is the
        // only one reported.
        if (TextUtils.isEmpty(oldPwd.getText().toString())) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd.getText().toString())) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain.getText().toString())) {
            showToast("请再次输入新密码");
            return;
        }
        // The comparison is exact, with no trimming, so trailing spaces count as a difference.
        if (!newPwdAgain.getText().toString().equals(newPwd.getText().toString())) {
            showToast("两次密码不一致");
            return;
        }
        String oldPassword = oldPwd.getText().toString();
        String newPassword = newPwd.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", new UserDao(this).getUser().getUserToken());
            jsonObject.put("number", examNumber);
            jsonObject.put("oldPassword", oldPassword);
            jsonObject.put("newPassword", newPassword);
            // The endpoint is built by appending the path to the base address from ApiUrls.
            HttpUtils.postJsonString(this, true, ApiUrls.getApiUrl() + "api/Number/updPassword", jsonObject.toString(), new HttpResponseHandler() {
                @Override
                public void onSuccess(String responseStr) {
                    super.onSuccess(responseStr);
                    BaseResponse baseResponse = JSON.parseObject(responseStr, BaseResponse.class);
                    // The constant comes first, so a null code takes the else branch and shows the
                    // server's message.
                    if ("0".equals(baseResponse.code)) {
                        EditNumberActivity.this.showToast("密码修改成功");
                        // HomeActivity is started before finishAll, so the user lands on it while
                        // the rest of the stack, this screen included, is cleared.
                        if (TextUtils.isEmpty(loginCode)) {
                            EditNumberActivity.this.finish();
                        } else {
                            HomeActivity.start(EditNumberActivity.this);
                            ActivityStack.getInstance().finishAll();
                        }
                    } else {
                        EditNumberActivity.this.showToast(baseResponse.message);
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    // The entered fields are left as they are, so the user can tap commit again.
                    EditNumberActivity.this.showToast("服务器异常，请稍等");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
