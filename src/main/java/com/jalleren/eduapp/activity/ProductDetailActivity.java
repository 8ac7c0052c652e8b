/*
 * Shows one product fetched by id and lets a logged-in user go on to pay for it. start passes the
 * id as the PRODUCT_ID extra; onCreate reads it, wires the back and pay buttons, and calls
 * loadDetail, which shows a loading state and asks EduApiManager for the detail. On success
 * showDetail stores the price and delivery flag for the pay button. It then either forwards to
 * another screen and closes this one, or fills in the image, prices and share button here. The
 * loading state is hidden after both success and failure.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.ProductDetailResponse;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

public class ProductDetailActivity extends BaseActivity {

    /**
     * 说明
     * 底部售价与原价
     * 原价如果与售价相等，隐藏
     */

    private int productId;
    /**
     * Filled from the detail response. It stays 0.0 until the load succeeds, and pay does nothing
     * before then.
     */
    private double discountPrice;
    /**
     * Set once the detail response has filled discountPrice and delivery.
     */
    private boolean detailLoaded;
    /**
     * Delivery flag from the response, passed on to BalanceActivity together with discountPrice.
     */
    private boolean delivery;

    @Bind(R.id.btn_back)
    View btnBack;
    @Bind(R.id.product_hint)
    TextView productHint;
    @Bind(R.id.product_img)
    ImageView productImg;
    @Bind(R.id.product_detail_pay)
    TextView pay;

    @Bind(R.id.img_view)
    View imgView;
    @Bind(R.id.btn_share)
    View btnShare;
    /**
     * Used only by the share button's listener, which is attached once the detail has loaded.
     */
    ShareManager shareManager;

    @Bind(R.id.product_orig_price_view)
    View productOrigPriceView;
    @Bind(R.id.product_orig_price_text)
    TextView productOrigPriceText;
    @Bind(R.id.product_price_text)
    TextView productPriceText;

    public static void start(Context context, int productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Falls back to -1 when the extra is absent, and that value is still sent in loadDetail.
        productId = getIntent().getIntExtra("PRODUCT_ID", -1);

        shareManager = new ShareManager(this, btnShare);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: a logged-out user is sent to login and this screen closes, even
                // before the detail has loaded. Only a logged-in user reaches the detailLoaded
                // check, which ignores taps made before the response arrives.
                if (!SessionConfig.getInstance(ProductDetailActivity.this).isLoggedIn()) {
                    LoginAndRegisterActivity.start(ProductDetailActivity.this);
                    finish();
                    return;
                }
                if (!detailLoaded) {
                    return;
                }
                BalanceActivity.startWithDelivery(ProductDetailActivity.this, discountPrice, productId + "", delivery);
            }
        });

        loadDetail();
    }

    private void loadDetail() {
        showLoading(null);
        EduApiManager.getInstance().fetchProductDetail(this, productId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                showDetail((ProductDetailResponse) object);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                showToast(message);
            }

            public void showDetail(final ProductDetailResponse response) {
                if (response != null) {
                    discountPrice = response.discountPrice;
                    delivery = response.delivery;
                    detailLoaded = true;
                    // Routing by detailTypeCode: DEFAULT with a COURSE type hands off to the
                    // course screen and finishes, and DEFAULT with any other type shows the hint.
                    // PICTURE shows the image, and LINK opens the link in a web screen and
                    // finishes. An unknown code changes no view here, but the price and share
                    // setup below still runs.
                    if ("DEFAULT".equals(response.detailTypeCode)) {
                        if ("COURSE".equals(response.typeCode)) {
                            CourseDetailActivity.startCourseWithImage(ProductDetailActivity.this, "", response.courseInfo.id + "", response.courseInfo.img);
                            finish();
                        } else {//其他情况显示提示
                            productHint.setVisibility(View.VISIBLE);
                        }
                    } else if ("PICTURE".equals(response.detailTypeCode)) {
                        imgView.setVisibility(View.VISIBLE);
                        Picasso.with(ProductDetailActivity.this).load(ImageUrlUtils.toAbsoluteUrl(response.imgUrl)).tag(ProductDetailActivity.this).into(productImg);
                    } else if ("LINK".equals(response.detailTypeCode)) {
                        BannerWebActivity.start(ProductDetailActivity.this, response.linkUrl, "", "", "", "");
                        finish();
                    }

                    // Exact double comparison: with price 99.0 and discountPrice 79.0 the row
                    // shows ¥99.0 struck through; with both at 79.0 the original-price row keeps
                    // its layout visibility.
                    if (response.discountPrice != response.price) {
                        String price = "¥" + response.price;
                        productOrigPriceText.setText(price);
                        // setFlags replaces the paint's flags with the strike-through flag alone
                        // rather than adding it to them.
                        productOrigPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //中划线
                        productOrigPriceView.setVisibility(View.VISIBLE);
                    }

                    // Shows the bare number, e.g. 79.0, with no currency sign.
                    productPriceText.setText(String.valueOf(response.discountPrice));

                    btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareManager.showShareDialog(btnShare, response.name, "我在示例课堂发现了一个非常好的宝贝，快来看看吧！", response.shareUrl, response.imgUrl);
                        }
                    });
                }
                // Runs for a null response too, so the loading state is cleared after every
                // successful reply.
                hideLoading();
            }
        });
    }
}
