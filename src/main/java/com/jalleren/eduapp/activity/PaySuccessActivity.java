/*
 * Shows the payment-success page and loads the purchased product's details to decide where back
 * leads. start puts the order and product numbers into an intent; onCreate reads PRODUCT_NUMBER,
 * and initView fetches the product through EduApiManager. The response may open its redirect URL
 * in another app and records typeCode. btnBack checks typeCode to decide whether to open
 * MyMeasurePointActivity before finishing.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.ProductDetailResponse;
import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;
import com.jalleren.eduapp.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PaySuccessActivity extends BaseActivity {

    private String productNumber;
    private List<PaySuccessEntity> entityList = new ArrayList<PaySuccessEntity>();
    private Activity activity;
    private UserDao userDao;
    private String userToken;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    @Bind(R.id.tv_learn) TextView tv_learn;

    @Bind(R.id.tv_back) TextView tv_back;

    @Bind(R.id.lv_pay_more_class) MyListView lv_pay_more_class;
    /**
     * Stays empty unless the product detail reports ULTIMATE_TEST, so a back press before the
     * response arrives just finishes.
     */
    private String typeCode = "";


    @OnClick({R.id.btn_back, R.id.tv_back})
    public void btnBack() {
        // Both back controls land here; the measure page opens only for an ULTIMATE_TEST product
        // with a logged-in user, and this screen finishes either way.
        if("ULTIMATE_TEST".equals(typeCode) && UserSession.getInstance().isLoggedIn()){
            MyMeasurePointActivity.start(this);
        }
        finish();
    }

    /**
     * The product number is stored under PRODUCT_NUMBER, the key onCreate reads, and must hold a
     * decimal integer for loadProduct.
     */
    public static void start(Context context, String orderNumber, String prodNumber){
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("PRODUCT_NUMBER", prodNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.white);
        setContentView(R.layout.activity_pay_success);
        productNumber = getIntent().getStringExtra("PRODUCT_NUMBER");
        activity = this;
        initView();
    }

    private void initView() {
        tvHeadTitle.setText("支付成功");
        btnBack.setVisibility(View.VISIBLE);
        userDao = new UserDao(activity);
        userToken = userDao.getUser().getUserToken();
        loadProduct();
    }

    private void loadProduct() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric product number.
        int id = Integer.parseInt(productNumber);
        EduApiManager.getInstance().fetchProductDetail(this, id, new ResponseListener() {
            @Override
            public void onSuccess(Object responseObj) {
                handleProductDetail((ProductDetailResponse) responseObj);
            }

            public void handleProductDetail(ProductDetailResponse detailResponse) {
                if (detailResponse != null) {
                    // A redirect response opens redirectUrl with ACTION_VIEW, and this page is not
                    // finished, so it stays underneath.
                    if (detailResponse.redirect) {
                        Uri uri = Uri.parse(String.valueOf(detailResponse.redirectUrl));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    if("ULTIMATE_TEST".equals(detailResponse.typeCode)){
                        typeCode = detailResponse.typeCode;
                    }
                }
            }

            @Override
            public void onFailed(Request request, String type, String message) {
                // A failure only shows the server's message, and typeCode keeps its empty value.
                showToast(message);
            }
        });
    }
}
