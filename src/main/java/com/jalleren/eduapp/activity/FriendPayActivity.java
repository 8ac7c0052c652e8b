/*
 * Lets a user ask someone else to pay for an order by sharing a link on WeChat. onCreate reads
 * order_id, sets the header, creates the ShareManager and calls loadOrder. loadOrder fetches the
 * order detail, fills the price, image and name views, and keeps the share URL and image for
 * later. btnSubmit shares only after that response has filled shareUrl, so the load has to finish
 * before a tap does anything.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.OldOrderDetailResponse;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

/**
 * 功能点：代付页面
 */
public class FriendPayActivity extends BaseActivity {

    /**
     * 头部左侧返回上一级页面
     */
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    /**
     * 头部标题
     */
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    @Bind(R.id.pay_price)
    TextView payPriceView;

    @Bind(R.id.order_img)
    ImageView orderImgView;

    @Bind(R.id.order_name)
    TextView orderNameView;

    @Bind(R.id.order_price)
    TextView orderPriceView;

    /**
     * Holds 0 when the intent lacks order_id, and that value is sent as is to fetchOldOrderDetail.
     */
    private int orderId;

    /**
     * These share fields stay null until the order detail arrives. Tapping submit before that
     * does nothing.
     */
    private String shareUrl;
    private String imgUrl;
    private String introduction;
    private String productName;



    /**
     * Created in onCreate before loadOrder runs, so it exists by the time shareUrl can be
     * non-null.
     */
    ShareManager payHelper;

    @OnClick(R.id.submit)
    public void btnSubmit(){
        if (shareUrl == null) {
            return;
        }
        // Shares a fixed title and message together with the loaded shareUrl and imgUrl.
        payHelper.shareToWeChat("这个能帮我提分！请帮我提分！","你的每一小笔开支，都是在帮我的未来做储备，请帮我付款吧！",shareUrl,imgUrl);

    }


    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btnBack) {
        finish();
    }

    public static void start(Context context, int orderId) {
        Intent in = new Intent(context, FriendPayActivity.class);
        in.putExtra("order_id", orderId);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_friend_pay);

        orderId = getIntent().getIntExtra("order_id", 0);

        tvHeadTitle.setText("发起代付请求");
        btnBack.setVisibility(View.VISIBLE);

        payHelper = new ShareManager(this);

        loadOrder(); //加载订单信息
    }

    private void loadOrder() {
        EduApiManager.getInstance().fetchOldOrderDetail(this, orderId, new ResponseListener() {
            @Override
            public void onSuccess(Object entity) {
                handleOrderDetail((OldOrderDetailResponse) entity);
            }

            // On failure the views keep their layout defaults, and submit stays inert because
            // shareUrl remains null.
            @Override
            public void onFailed(Request request, String responseCode, String errorMsg) {
            }

            public void handleOrderDetail(OldOrderDetailResponse response) {
                if (response == null) {
                    return;
                }
                // The same payMoney is shown here and in orderPriceView with a yuan sign in front;
                // e.g. a payMoney of 9.9 displays as ¥9.9.
                payPriceView.setText("¥" + response.data.payMoney);

                // An empty imgUrl becomes null because Picasso rejects an empty path; with null it
                // shows default_image. Tagging the request with the activity lets onDestroy cancel
                // it.
                Picasso.with(FriendPayActivity.this).load("".equals(response.data.imgUrl) ? null: response.data.imgUrl)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .tag(FriendPayActivity.this).into(orderImgView);

                orderNameView.setText(response.data.name);
                orderPriceView.setText("¥" + response.data.payMoney);

                productName=response.data.name;
                shareUrl=response.data.shareUrl;
                imgUrl=response.data.imgUrl;
                introduction=response.data.introduction;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels any image request tagged with this activity, so a late load does not target a
        // destroyed view.
        Picasso.with(this).cancelTag(this);
        super.onDestroy();
    }
}
