/*
 * Shows a fixed set of sixteen study-plan products fetched from EduApiManager, and sends a tap on
 * any of them to login or checkout. onCreate inflates the layout, hides the four product groups
 * and the floating pay bar, then requests the list. bindProducts fills the name and price views,
 * tags each container with its list index and reveals the groups only when at least sixteen
 * products arrive. The products list and productsLoaded flag written there are read by the scroll
 * listener, which toggles the pay bar, and by onBuyProductClick, which maps a tapped container's
 * tag back to a list entry. The share button uses texts from the same response.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.model.response.CustomizedStudyPlanProductListResponse;
import com.jalleren.eduapp.model.response.vo.CustomizedStudyPlanProduct;
import com.jalleren.eduapp.view.ScrollViewWithOnScroll;
import com.jalleren.eduapp.view.ui.subscaleview.ImageSourceFactory;
import com.jalleren.eduapp.view.ui.subscaleview.SubsamplingScaleImageView;

import java.util.List;

import okhttp3.Request;

/**
 * 针对个人的价格表界面
 */
public class CustomizedStudyPlanProductActivity extends BaseActivity {
    @Bind(R.id.class_detail_pay_view)
    LinearLayout classDetailPayView;
    /**
     * Filled by bindProducts from the response and null before that. The tag on each product
     * container is an index into this list.
     */
    private List<CustomizedStudyPlanProduct> products;
    /**
     * Set to true only after all sixteen slots are filled; until then the scroll listener keeps
     * the pay bar hidden on every scroll.
     */
    private boolean productsLoaded = false;
    @Bind(R.id.product_group1_view)
    View productGroup1View;
    @Bind(R.id.product_group2_view)
    View productGroup2View;
    @Bind(R.id.product_group3_view)
    View productGroup3View;
    @Bind(R.id.product_group4_view)
    View productGroup4View;
    @Bind(R.id.product0_view)
    View product0View;
    @Bind(R.id.product0_name)
    TextView product0Name;
    @Bind(R.id.product0_price)
    TextView product0Price;
    @Bind(R.id.product1_view)
    View product1View;
    @Bind(R.id.product1_name)
    TextView product1Name;
    @Bind(R.id.product1_price)
    TextView product1Price;
    @Bind(R.id.product2_view)
    View product2View;
    @Bind(R.id.product2_name)
    TextView product2Name;
    @Bind(R.id.product2_price)
    TextView product2Price;
    @Bind(R.id.product3_view)
    View product3View;
    @Bind(R.id.product3_name)
    TextView product3Name;
    @Bind(R.id.product3_price)
    TextView product3Price;
    @Bind(R.id.product4_view)
    View product4View;
    @Bind(R.id.product4_name)
    TextView product4Name;
    @Bind(R.id.product4_price)
    TextView product4Price;
    @Bind(R.id.product5_view)
    View product5View;
    @Bind(R.id.product5_name)
    TextView product5Name;
    @Bind(R.id.product5_price)
    TextView product5Price;
    @Bind(R.id.product6_name)
    TextView product6Name;
    @Bind(R.id.product6_price)
    TextView product6Price;
    @Bind(R.id.product6_view)
    LinearLayout product6View;
    @Bind(R.id.product7_name)
    TextView product7Name;
    @Bind(R.id.product7_price)
    TextView product7Price;
    @Bind(R.id.product7_view)
    LinearLayout product7View;
    @Bind(R.id.product8_name)
    TextView product8Name;
    @Bind(R.id.product8_price)
    TextView product8Price;
    @Bind(R.id.product8_view)
    LinearLayout product8View;
    @Bind(R.id.product9_name)
    TextView product9Name;
    @Bind(R.id.product9_price)
    TextView product9Price;
    @Bind(R.id.product9_view)
    LinearLayout product9View;
    @Bind(R.id.product10_name)
    TextView product10Name;
    @Bind(R.id.product10_price)
    TextView product10Price;
    @Bind(R.id.product10_view)
    LinearLayout product10View;
    @Bind(R.id.product11_name)
    TextView product11Name;
    @Bind(R.id.product11_price)
    TextView product11Price;
    @Bind(R.id.product11_view)
    LinearLayout product11View;
    @Bind(R.id.product12_name)
    TextView product12Name;
    @Bind(R.id.product12_price)
    TextView product12Price;
    @Bind(R.id.product12_view)
    LinearLayout product12View;
    @Bind(R.id.product13_name)
    TextView product13Name;
    @Bind(R.id.product13_price)
    TextView product13Price;
    @Bind(R.id.product13_view)
    LinearLayout product13View;
    @Bind(R.id.product14_name)
    TextView product14Name;
    @Bind(R.id.product14_price)
    TextView product14Price;
    @Bind(R.id.product14_view)
    LinearLayout product14View;
    @Bind(R.id.product15_name)
    TextView product15Name;
    @Bind(R.id.product15_price)
    TextView product15Price;
    @Bind(R.id.product15_view)
    LinearLayout product15View;
    @Bind(R.id.btn_share)
    View btnShare;
    /**
     * Created in setupViews, so it exists before the share button can first be tapped.
     */
    private ShareManager shareManager;
    @Bind(R.id.study_plan_product_2_iv)
    SubsamplingScaleImageView product2ImageView;
    /**
     * The share link and image, together with the three share texts below, are copied from the
     * product response. All stay null until that response arrives, and inviteFriend passes them on
     * as they stand.
     */
    private String inviteUrl;
    private String imageUrl;
    public String shareTitle;
    public String shareMessage;
    public String momentTitle;
    @Bind(R.id.product_group_view)
    ScrollViewWithOnScroll productGroupView;
    @Bind(R.id.product_view)
    LinearLayout productView;
    @Bind(R.id.product_price_text)
    TextView productPriceText;

    /**
     * Starts the screen with no extras; everything it lists comes from the request made in
     * onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CustomizedStudyPlanProductActivity.class);
        context.startActivity(starter);
    }

    /**
     * setupViews reads the bound view fields, so it must follow setContentView, and the views must
     * already be bound at that point. loadData runs last so the hidden starting state is in place
     * before any response can reveal the groups.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized_study_plan_product);
        setupViews();
        loadData();
    }

    private void setupViews() {
        // ShareManager receives btnShare, the same view that inviteFriend later passes to
        // showWebShareFromView.
        shareManager = new ShareManager(this, btnShare);
        // The groups and the pay bar start hidden so no empty name or price slots show before
        // bindProducts fills them.
        productGroup1View.setVisibility(View.GONE);
        productGroup2View.setVisibility(View.GONE);
        productGroup3View.setVisibility(View.GONE);
        productGroup4View.setVisibility(View.GONE);
        classDetailPayView.setVisibility(View.GONE);
        // This image comes from a bundled drawable rather than the response, so it shows even when
        // the request fails.
        product2ImageView.setImage(ImageSourceFactory.fromResource(R.drawable.bg_study_plan_product_2));

        productGroupView.setListener(new ScrollViewWithOnScroll.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // getHitRect fills scrollBounds with the scroll view's bounds, but
                // getLocalVisibleRect below overwrites the same Rect with productView's visible
                // part, and only its boolean result is used.
                Rect scrollBounds = new Rect();
                productGroupView.getHitRect(scrollBounds);
                if (productsLoaded) {
                    // getLocalVisibleRect returns true while any part of productView is on screen.
                    // So the pay bar hides as soon as the list scrolls in, and returns once the
                    // list has left the screen entirely.
                    if (productView.getLocalVisibleRect(scrollBounds)) {
                        classDetailPayView.setVisibility(View.GONE);
                    } else {
                        classDetailPayView.setVisibility(View.VISIBLE);
                    }
                } else {
                    classDetailPayView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Writes the title into the header in white on a color_c1 background and swaps the back icon
     * for the white version. It returns the title view so the caller can adjust it further.
     */
    @Override
    public TextView initTitle(String title) {
        TextView tv_head_title = (TextView) findViewById(R.id.text_head_title);
        tv_head_title.setText(title);
        tv_head_title.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        ((ImageView)findViewById(R.id.btn_image)).setImageResource(R.drawable.white_back);
        return tv_head_title;
    }

    private void loadData() {
        requestProducts();
    }

    private void requestProducts() {
        EduApiManager.getInstance().fetchCustomizedStudyPlanProducts(this, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                // The listener hands back an Object; this cast relies on
                // fetchCustomizedStudyPlanProducts delivering a
                // CustomizedStudyPlanProductListResponse, and throws ClassCastException for
                // anything else.
                CustomizedStudyPlanProductListResponse productListResponse = (CustomizedStudyPlanProductListResponse) result;
                bindProducts(productListResponse);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                // On failure only the server message is shown; the groups and pay bar stay hidden,
                // and nothing retries the request.
                showToast(message);
            }

            private void bindProducts(CustomizedStudyPlanProductListResponse productListResponse) {
                if (productListResponse != null) {
                    products = productListResponse.products;
                    inviteUrl = productListResponse.inviteUrl;
                    imageUrl = productListResponse.imageUrl;
                    shareTitle = productListResponse.shareTitle;
                    shareMessage = productListResponse.shareMessage;
                    momentTitle = productListResponse.momentTitle;
                    // With fewer than sixteen products, only the list and share fields change and
                    // the screen stays hidden. With more than sixteen, only the first sixteen fill
                    // slots. Slot i shows products.get(i), and its container gets tag i.
                    if (products != null && products.size() >= 16) {
                        CustomizedStudyPlanProduct product0 = products.get(0);
                        product0View.setTag(0);
                        product0Name.setText(product0.name);
                        // The price is prefixed with a yuan sign: a price of 199 shows as "¥199".
                        product0Price.setText("¥" + product0.price);

                        CustomizedStudyPlanProduct product1 = products.get(1);
                        product1View.setTag(1);
                        product1Name.setText(product1.name);
                        product1Price.setText("¥" + product1.price);

                        CustomizedStudyPlanProduct product2 = products.get(2);
                        product2View.setTag(2);
                        product2Name.setText(product2.name);
                        product2Price.setText("¥" + product2.price);

                        CustomizedStudyPlanProduct product3 = products.get(3);
                        product3View.setTag(3);
                        product3Name.setText(product3.name);
                        product3Price.setText("¥" + product3.price);

                        CustomizedStudyPlanProduct product4 = products.get(4);
                        product4View.setTag(4);
                        product4Name.setText(product4.name);
                        product4Price.setText("¥" + product4.price);

                        CustomizedStudyPlanProduct product5 = products.get(5);
                        product5View.setTag(5);
                        product5Name.setText(product5.name);
                        product5Price.setText("¥" + product5.price);

                        CustomizedStudyPlanProduct product6 = products.get(6);
                        product6View.setTag(6);
                        product6Name.setText(product6.name);
                        product6Price.setText("¥" + product6.price);

                        CustomizedStudyPlanProduct product7 = products.get(7);
                        product7View.setTag(7);
                        product7Name.setText(product7.name);
                        product7Price.setText("¥" + product7.price);

                        CustomizedStudyPlanProduct product8 = products.get(8);
                        product8View.setTag(8);
                        product8Name.setText(product8.name);
                        product8Price.setText("¥" + product8.price);

                        CustomizedStudyPlanProduct product9 = products.get(9);
                        product9View.setTag(9);
                        product9Name.setText(product9.name);
                        product9Price.setText("¥" + product9.price);

                        CustomizedStudyPlanProduct product10 = products.get(10);
                        product10View.setTag(10);
                        product10Name.setText(product10.name);
                        product10Price.setText("¥" + product10.price);

                        CustomizedStudyPlanProduct product11 = products.get(11);
                        product11View.setTag(11);
                        product11Name.setText(product11.name);
                        product11Price.setText("¥" + product11.price);

                        CustomizedStudyPlanProduct product12 = products.get(12);
                        product12View.setTag(12);
                        product12Name.setText(product12.name);
                        product12Price.setText("¥" + product12.price);

                        CustomizedStudyPlanProduct product13 = products.get(13);
                        product13View.setTag(13);
                        product13Name.setText(product13.name);
                        product13Price.setText("¥" + product13.price);

                        CustomizedStudyPlanProduct product14 = products.get(14);
                        product14View.setTag(14);
                        product14Name.setText(product14.name);
                        product14Price.setText("¥" + product14.price);

                        CustomizedStudyPlanProduct product15 = products.get(15);
                        product15View.setTag(15);
                        product15Name.setText(product15.name);
                        product15Price.setText("¥" + product15.price);

                        productGroup1View.setVisibility(View.VISIBLE);
                        productGroup2View.setVisibility(View.VISIBLE);
                        productGroup3View.setVisibility(View.VISIBLE);
                        productGroup4View.setVisibility(View.VISIBLE);
                        // The bar is shown at once whatever the scroll position; the next scroll
                        // event checks it again against productView.
                        classDetailPayView.setVisibility(View.VISIBLE);
                        productsLoaded = true;
                        // Unlike the slot prices, this shows the last product's price with no
                        // currency sign, for example "199"; appending "" turns the price into the
                        // String that setText receives.
                        productPriceText.setText(product15.price + "");
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClick(RelativeLayout btnBack) {
        finish();
    }

    @OnClick({R.id.product0_view, R.id.product1_view,R.id.product2_view, R.id.product3_view, R.id.product4_view, R.id.product5_view, R.id.product6_view, R.id.product7_view, R.id.product8_view, R.id.product9_view, R.id.product10_view, R.id.product11_view, R.id.product12_view, R.id.product13_view, R.id.product14_view, R.id.product15_view})
    public void onBuyProductClick(View view) {
        // bindProducts stored each container's index as its tag, so a tap on product7View gives 7
        // and selects products.get(7).
        Integer tag = (Integer) view.getTag();
        CustomizedStudyPlanProduct product = products.get(tag);
        // A logged-out user is sent to login and this screen is finished rather than kept
        // underneath.
        if (!SessionConfig.getInstance(this).isLoggedIn()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            // The checkout screen gets the product's price, its id converted to a String, and the
            // flag true.
            BalanceActivity.startWithDelivery(this, product.price, String.valueOf(product.id), true);
        }
    }

    @OnClick(R.id.btn_share)
    public void inviteFriend() {
        // The share texts and links are passed exactly as the last response left them.
        shareManager.showWebShareFromView(btnShare, shareTitle, shareMessage, momentTitle, inviteUrl, imageUrl);
    }

    @OnClick(R.id.class_detail_pay)
    public void scrollToProduct(View v) {
        // getTop is measured within productView's parent, while smoothScrollTo takes a scroll
        // offset; the two match when that parent starts at the top of the scrolled content.
        int top = productView.getTop();
        productGroupView.smoothScrollTo(0, top);
    }
}
