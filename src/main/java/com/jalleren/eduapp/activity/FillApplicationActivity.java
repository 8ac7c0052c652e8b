/*
 * Shows a header-styled screen whose button asks the server for a web address and opens it in
 * GeneralWebViewActivity. onCreate sets the layout, back button and a recolored title. goToYzy
 * calls fetchYzyEntry and, on success, passes response.url to the web view screen. A failure or a
 * null response shows a toast instead.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.YzyEntryResponse;

import okhttp3.Request;

public class FillApplicationActivity extends BaseActivity {

    public static void start(Context context) {

        Intent in = new Intent();
        in.setClass(context, FillApplicationActivity.class);
        context.startActivity(in);

    }

    @OnClick(R.id.go_to_yzy)
    public void goToYzy() {

        // The request is asynchronous, so its result reaches the user only through the listener
        // callbacks below.
        EduApiManager.getInstance().fetchYzyEntry(this, new ResponseListener() {
            @Override
            public void onSuccess(Object entity) {
                handleYzyResponse((YzyEntryResponse) entity);
            }

            @Override
            public void onFailed(Request request, String responseCode, String errorMsg) {
                showToast(errorMsg);
            }

            public void handleYzyResponse(YzyEntryResponse response) {
                // A null response counts as a failure and shows an error toast instead of opening
                // a page.
                if (response != null) {
                    GeneralWebViewActivity.start(FillApplicationActivity.this, "穿杨志愿填报", response.url);
                } else {
                    showToast("获取穿杨志愿填报地址失败！");
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fill_application);
        initBackBtn();
        initTitle("穿杨志愿填报");
        loadData();
    }

    @Override
    public TextView initTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.text_head_title);
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        ((ImageView) findViewById(R.id.btn_image)).setImageResource(R.drawable.white_back);
        return titleView;
    }

    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
