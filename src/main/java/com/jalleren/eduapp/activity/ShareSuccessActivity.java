/*
 * Confirms a successful share with a titled header and a back button; tapping the order-list row
 * opens MyOrderActivity and closes this screen.
 */
package com.jalleren.eduapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;

/**
 * 分享成功页面
 */
public class ShareSuccessActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout view){
        finish();
    }

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_share_success);

        tvHeadTitle.setText("分享成功");
        btnBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.to_order_list)
    public void toOrderList(LinearLayout linearLayout){
        MyOrderActivity.start(this);
        // finish removes this screen from the back stack, so backing out of the order list does
        // not return here.
        finish();
    }
}
