/*
 * Shows a screen where the user types an activation code, checks the code's length and sends it
 * through the shared EduApiManager instance. On success it opens the success screen and closes
 * itself. On failure it shows the returned error message as a toast. The shared header is restyled
 * to white text and a white back icon on the color_c1 background.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;

import okhttp3.Request;

public class ActivateUnicomUserActivity extends BaseActivity {

    @Bind(R.id.input_activate_code)
    EditText activateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_unicom_user);
        initBackBtn();
        initTitle("用户激活");
        initViews();
    }

    public void initViews() {
    }

    @Override
    public TextView initTitle(String title) {
        TextView headTitle = (TextView) findViewById(R.id.text_head_title);
        headTitle.setText(title);
        headTitle.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        ((ImageView) findViewById(R.id.btn_image)).setImageResource(R.drawable.white_back);
        return headTitle;
    }

    @OnClick(R.id.active_user_button)
    public void activateUnicomUser() {
        String infoNumber = activateCode.getText().toString();
        // Only the length is checked, so any text of exactly 10 characters is sent; 9 or 11
        // characters show the prompt and send no request.
        if (infoNumber == null || infoNumber.length() != 10) {
            showToast("请输入10位数字激活码");
            return;
        }
        EduApiManager.getInstance().activateEmploymentData(this, infoNumber, new ResponseListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {

                handleSuccess(data);
            }

            public void handleSuccess(BaseResponse data) {

                ActivateUnicomUserSucceedActivity.launch(ActivateUnicomUserActivity.this);
                // Finishing after the launch keeps the input form off the back stack, so Back from
                // the success screen does not come back here.
                finish();
            }

            @Override
            public void onFailed(Request request, String responseBody, String errMsg) {

                showToast(errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
