package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.AddressDefaultResponse;
import com.jalleren.eduapp.model.response.vo.Address;
import com.jalleren.eduapp.model.shopcar.ShopCarChildEntity;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 结算: shows what is bought, the receiving address (for delivered products), coupon and promotion
 * code, submits the order and hands it to the pay center. An order with nothing left to pay
 * returns result 100 to the caller.
 */
public class BalanceActivity extends BaseActivity {

    private static final int REQ_ADDRESS = 1;
    private static final int REQ_COUPON = 2;
    private static final int REQ_PROMOTION = 3;
    public static final int RESULT_FINISHED = 100;

    private String productId;
    private double price;
    private boolean delivery;
    private int collegeId;
    private int majorId;
    private String exchangeCode;
    private boolean couponFixed;
    private List<ShopCarChildEntity> cartItems = new ArrayList<>();

    private String couponId;
    private String couponPrice;
    private double discountRatio;
    private int couponTypeId = 1;
    private String promotionCode;
    private double promotionPrice = -1;
    private int addressId;

    private TextView productsView;
    private TextView amountView;
    private TextView couponView;
    private TextView promotionView;
    private TextView payMoneyView;
    private TextView addressNameView;
    private TextView addressDetailView;

    public static void startWithDelivery(Context context, double price, String productId, boolean delivery) {
        context.startActivity(intent(context, price, productId, delivery));
    }

    public static void startWithCollege(Context context, double price, String productId, int collegeId) {
        Intent intent = intent(context, price, productId, false);
        intent.putExtra("COLLEGE_ID", collegeId);
        context.startActivity(intent);
    }

    public static void startForProduct(Context context, double price, String productId, int majorId) {
        Intent intent = intent(context, price, productId, false);
        intent.putExtra("MAJOR_ID", majorId);
        context.startActivity(intent);
    }

    /**
     * Checkout with a coupon already chosen (or an exchange code); the result comes back under
     * requestCode.
     */
    public static void startWithCoupon(Activity activity, String productId, double price, boolean delivery,
                                       String couponId, String couponPrice, String discountRatio, int couponTypeId,
                                       String exchangeCode, boolean couponFixed, int requestCode) {
        Intent intent = intent(activity, price, productId, delivery);
        intent.putExtra("COUPON_ID", couponId);
        intent.putExtra("COUPON_PRICE", couponPrice);
        intent.putExtra("DISCOUNT_RATIO", discountRatio);
        intent.putExtra("COUPON_TYPE_ID", couponTypeId);
        intent.putExtra("EXCHANGE_CODE", exchangeCode);
        intent.putExtra("COUPON_FIXED", couponFixed);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Checkout of the goods chosen in the cart; they travel as "len" and "entity0".."entityN-1".
     */
    public static void startFromCart(Activity activity, int len, ShopCarChildEntity last, String lastKey,
                                     List<ShopCarChildEntity> items, String productId) {
        Intent intent = new Intent(activity, BalanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("len", len);
        for (int i = 0; i < items.size(); i++) {
            bundle.putParcelable("entity" + i, items.get(i));
        }
        intent.putExtras(bundle);
        intent.putExtra("PRODUCT_ID", productId);
        activity.startActivity(intent);
    }

    private static Intent intent(Context context, double price, String productId, boolean delivery) {
        Intent intent = new Intent(context, BalanceActivity.class);
        intent.putExtra("PRICE", price);
        intent.putExtra("PRODUCT_ID", productId);
        intent.putExtra("DELIVERY", delivery);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_balance);
        initBackBtn();
        initTitle("确认订单");

        Intent intent = getIntent();
        productId = intent.getStringExtra("PRODUCT_ID");
        price = intent.getDoubleExtra("PRICE", 0);
        delivery = intent.getBooleanExtra("DELIVERY", false);
        collegeId = intent.getIntExtra("COLLEGE_ID", 0);
        majorId = intent.getIntExtra("MAJOR_ID", 0);
        exchangeCode = intent.getStringExtra("EXCHANGE_CODE");
        couponFixed = intent.getBooleanExtra("COUPON_FIXED", false);
        couponId = intent.getStringExtra("COUPON_ID");
        couponPrice = intent.getStringExtra("COUPON_PRICE");
        String ratio = intent.getStringExtra("DISCOUNT_RATIO");
        discountRatio = TextUtils.isEmpty(ratio) ? 0 : Double.parseDouble(ratio);
        couponTypeId = intent.getIntExtra("COUPON_TYPE_ID", 1);
        int len = intent.getIntExtra("len", 0);
        for (int i = 0; i < len; i++) {
            ShopCarChildEntity item = intent.getParcelableExtra("entity" + i);
            if (item != null) {
                cartItems.add(item);
            }
        }
        if (!cartItems.isEmpty()) {
            price = 0;
            for (ShopCarChildEntity item : cartItems) {
                price += item.getNewPrice();
            }
        }

        productsView = (TextView) findViewById(R.id.balance_products);
        amountView = (TextView) findViewById(R.id.balance_amount);
        couponView = (TextView) findViewById(R.id.balance_coupon);
        promotionView = (TextView) findViewById(R.id.balance_promotion);
        payMoneyView = (TextView) findViewById(R.id.balance_pay_money);
        addressNameView = (TextView) findViewById(R.id.balance_address_name);
        addressDetailView = (TextView) findViewById(R.id.balance_address_detail);
        View addressLayout = findViewById(R.id.balance_address_layout);

        StringBuilder names = new StringBuilder();
        for (ShopCarChildEntity item : cartItems) {
            names.append(item.getName()).append("  ¥").append(CommonUtils.formatMoney(item.getNewPrice())).append('\n');
        }
        productsView.setText(names.toString().trim());
        productsView.setVisibility(cartItems.isEmpty() ? View.GONE : View.VISIBLE);
        amountView.setText("¥" + CommonUtils.formatMoney(price));

        addressLayout.setVisibility(delivery ? View.VISIBLE : View.GONE);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressSelectListActivity.start(BalanceActivity.this, REQ_ADDRESS, addressId);
            }
        });
        findViewById(R.id.balance_coupon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!couponFixed) {
                    UseCouponActivity.start(BalanceActivity.this, REQ_COUPON, productId);
                }
            }
        });
        findViewById(R.id.balance_promotion_layout).setVisibility(cartItems.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.balance_promotion_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent promotion = new Intent(BalanceActivity.this, PromotionCodeActivity.class);
                promotion.putExtra("productId", productId);
                startActivityForResult(promotion, REQ_PROMOTION);
            }
        });
        findViewById(R.id.balance_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    submitOrder();
                }
            }
        });

        if (delivery) {
            loadDefaultAddress();
        }
        updateMoney();
    }

    private void loadDefaultAddress() {
        EduApiManager.getInstance().fetchDefaultAddress(this, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                AddressDefaultResponse response = (AddressDefaultResponse) data;
                if (response != null && response.detail != null && response.detail.id != null) {
                    Address address = response.detail;
                    showAddress(address.id, address.name, address.phone, address.address);
                }
            }

            @Override
            public void onFailed(Request request, String errorType, String errorMessage) {
            }
        });
    }

    private void showAddress(int id, String name, String phone, String address) {
        addressId = id;
        addressNameView.setText(name + "   " + phone);
        addressDetailView.setText(address);
    }

    /** The price after the promotion code, coupon (full reduction or discount), never below 0; an exchange code pays it all. */
    private double payMoney() {
        if (!TextUtils.isEmpty(exchangeCode)) {
            return 0;
        }
        double money = promotionPrice >= 0 ? promotionPrice : price;
        if (!TextUtils.isEmpty(couponId)) {
            if (couponTypeId == 1) {
                money -= TextUtils.isEmpty(couponPrice) ? 0 : Double.parseDouble(couponPrice);
            } else if (discountRatio > 0) {
                money = money * discountRatio / 10;
            }
        }
        return money > 0 ? money : 0;
    }

    private void updateMoney() {
        if (TextUtils.isEmpty(couponId)) {
            couponView.setText(TextUtils.isEmpty(exchangeCode) ? "未使用" : "兑换码");
        } else if (couponTypeId == 1) {
            couponView.setText("-¥" + couponPrice);
        } else {
            couponView.setText(CommonUtils.trimTrailingZeros("" + discountRatio) + "折");
        }
        promotionView.setText(TextUtils.isEmpty(promotionCode) ? "" : promotionCode);
        payMoneyView.setText("¥" + CommonUtils.formatMoney(payMoney()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQ_ADDRESS && resultCode == 2) {
            showAddress(data.getIntExtra("ID", 0), data.getStringExtra("NAME"),
                    data.getStringExtra("PHONE"), data.getStringExtra("ADDRESS"));
        } else if (requestCode == REQ_COUPON && data.hasExtra("id")) {
            couponId = data.getStringExtra("id");
            couponPrice = data.getStringExtra("coupon");
            discountRatio = data.getDoubleExtra("discountRatio", 0);
            couponTypeId = data.getIntExtra("typeId", 1);
            updateMoney();
        } else if (requestCode == REQ_PROMOTION && resultCode == 1) {
            promotionPrice = data.getDoubleExtra("PROMOTION_CODE_PRICE", price);
            promotionCode = data.getStringExtra("PROMOTION_CODE");
            updateMoney();
        }
    }

    private void submitOrder() {
        if (delivery && addressId == 0) {
            ToastUtils.showToast(this, "请选择收货地址");
            return;
        }
        final double money = payMoney();
        try {
            JSONObject json = new JSONObject();
            json.put("amount", CommonUtils.formatMoney(money));
            if (cartItems.isEmpty()) {
                json.put("productId", Integer.parseInt(productId));
            } else {
                JSONArray ids = new JSONArray();
                for (ShopCarChildEntity item : cartItems) {
                    ids.put(item.getGoodId());
                }
                json.put("productIds", ids);
            }
            if (!TextUtils.isEmpty(couponId)) {
                json.put("couponId", couponId);
            }
            if (!TextUtils.isEmpty(promotionCode)) {
                json.put("promotionCode", promotionCode);
            }
            if (!TextUtils.isEmpty(exchangeCode)) {
                json.put("exchangeCode", exchangeCode);
            }
            if (delivery) {
                json.put("receivingAddressId", addressId);
            }
            if (collegeId != 0) {
                json.put("collegeId", collegeId);
            }
            if (majorId != 0) {
                json.put("majorId", majorId);
            }
            HttpUtils.postJsonString(this, true, ApiUrls.getApiUrl() + "api/order/submit/v3", json.toString(),
                    new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(BalanceActivity.this, "服务器异常，请稍等");
                        }

                        @Override
                        public void onSuccess(String content) {
                            onSubmitted(content, money);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "网络错误，请稍后重试");
        }
    }

    private void onSubmitted(String content, double money) {
        try {
            JSONObject object = new JSONObject(content);
            String code = object.get("code").toString();
            String message = object.optString("message");
            if ("0".equals(code)) {
                JSONObject data = object.getJSONObject("data");
                String orderNo = data.getString("no");
                if (money <= 0) {
                    ToastUtils.showToast(this, "购买成功");
                    setResult(RESULT_FINISHED);
                    finish();
                } else {
                    WXPayEntryActivity.Start(this, money, orderNo, productId, data.optInt("id"));
                }
            } else if ("2".equals(code)) {
                ToastUtils.showToast(this, "订单已提交，请在“我的订单——待支付”中查看");
            } else {
                ToastUtils.showToast(this, TextUtils.isEmpty(message) ? "提交失败，请稍后重试~" : message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "网络错误，请稍后重试");
        }
    }
}
