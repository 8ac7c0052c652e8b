/*
 * Shows the phone number passed in the launching intent under a fixed title, and opens
 * ChangeBindPhoneActivity for a result when the bind button is pressed. onCreate must bind the
 * views before initView and initData touch them.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

public class BindPhoneActivity extends SwipeBackActivity {
    /**
     * Request code passed with the change-number screen so that its result can be told apart from
     * other requests.
     */
    private static final int REQUEST_BIND_PHONE = 1;
    @Bind(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @Bind(R.id.textHeadTitle)
    TextView tvTitle;
    @Bind(R.id.btnBack)
    RelativeLayout btnBack;

    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }

    @OnClick(R.id.btn_bind_phone)
    public void btnBindPhone() {
        // Started for a result rather than with startActivity, so that screen's outcome is
        // delivered back under REQUEST_BIND_PHONE.
        startActivityForResult(new Intent(BindPhoneActivity.this, ChangeBindPhoneActivity.class), REQUEST_BIND_PHONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        btnBack.setVisibility(View.VISIBLE);
        // The "phone" extra is shown as given. If the intent lacks it, getStringExtra returns null
        // and the label shows empty text.
        tvBindPhone.setText(getIntent().getStringExtra("phone"));
    }

    private void initData() {
        tvTitle.setText("修改手机号");
    }
}
