/*
 * Drives product detail and the checkout screen, then checks what checkout shows and the order
 * record it writes to the store. checkout opens a product's detail and taps pay to reach checkout;
 * lastOrder reads the newest row of the orders table, so it is used after a submit. Prices are
 * checked both as displayed strings and as payMoney in the store, and discounts add up against one
 * base: product 1 is ¥129 before the ¥20 coupon (¥109) or the ¥30 promotion (¥99).
 */
package com.jalleren.eduapp.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AddressSelectListActivity;
import com.jalleren.eduapp.activity.AllEmploymentProductActivity;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.PromotionCodeActivity;
import com.jalleren.eduapp.activity.UseCouponActivity;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalleren.eduapp.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's detail, and checking it out with an address, a coupon or a promotion code. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Opens product productId's detail and taps pay; the caller signs in first.
     */
    private BalanceActivity checkout(int productId) {
        ProductDetailActivity detail = Shop.start(app, context -> ProductDetailActivity.start(context, productId),
                ProductDetailActivity.class);
        app.click(detail, R.id.product_detail_pay);
        return app.next(detail, BalanceActivity.class);
    }

    /**
     * Takes the last row as the newest order, so it needs at least one order in the table.
     */
    private JSONObject lastOrder() {
        List<JSONObject> orders = app.store().table("orders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void productDetailShowsItsPricesAndACourseOpensTheCourse() {
        ProductDetailActivity test = Shop.start(app, context -> ProductDetailActivity.start(context, 2),
                ProductDetailActivity.class);
        // Product 2 shows a current price of 49.0 with 59.0 as the original.
        assertEquals("49.0", text(test, R.id.product_price_text));
        assertEquals("¥59.0", text(test, R.id.product_orig_price_text));
        assertEquals(View.VISIBLE, test.findViewById(R.id.img_view).getVisibility());

        ProductDetailActivity course = Shop.start(app, context -> ProductDetailActivity.start(context, 1),
                ProductDetailActivity.class);
        // Product 1 does not stay on the detail screen: it finishes and starts the course detail
        // instead.
        assertTrue(course.isFinishing());
        TestApp.assertStarted(course, CourseDetailActivity.class);
    }

    @Test
    public void payTappedBeforeTheDetailArrivesOpensNoCheckout() {
        app.signIn();
        // Holding the detail response keeps the screen without a price while pay is tapped.
        app.backend().hold("api/product/detail");
        Activity host = app.open(Activity.class);
        ProductDetailActivity.start(host, 2);
        // The detail is built from the intent the host actually started, so it gets the product id
        // passed to start.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                TestApp.assertStarted(host, ProductDetailActivity.class)).setup().get();
        assertTrue(detail.findViewById(R.id.product_detail_pay).performClick());
        Intent next = shadowOf(detail).peekNextStartedActivity();
        // Passes if nothing started or something other than checkout did.
        assertTrue("checkout opened without the price", next == null
                || !BalanceActivity.class.getName().equals(next.getComponent().getClassName()));
        // Once the response is let through and settled, the same tap reaches checkout with the
        // price shown.
        app.backend().release("api/product/detail");
        app.settle();

        app.click(detail, R.id.product_detail_pay);
        assertEquals("¥49.00", text(app.next(detail, BalanceActivity.class), R.id.balance_pay_money));
    }

    @Test
    public void submittedOrderGoesToThePayCentreUnpaid() {
        app.signIn();
        BalanceActivity balance = checkout(2);
        assertEquals("¥49.00", text(balance, R.id.balance_pay_money));
        app.click(balance, R.id.balance_submit);

        // Submitting opens the pay centre with the same amount as checkout.
        WXPayEntryActivity pay = app.next(balance, WXPayEntryActivity.class);
        assertEquals("¥49.00", text(pay, R.id.tv_pay_money));
        JSONObject order = lastOrder();
        // The order is saved unpaid; paying is left to the pay centre.
        assertEquals("WAITING_PAYMENT", order.getString("status"));
        assertEquals(49.0, order.getDoubleValue("payMoney"), 0.001);
        // The pay centre gets the stored order number, tying the screen to that record.
        assertEquals(order.getString("no"), pay.getIntent().getStringExtra("order_number"));
    }

    @Test
    public void checkoutDeliversToTheChosenAddress() {
        app.signIn();
        BalanceActivity balance = checkout(3);
        // Checkout starts with the default address, shown as name and phone.
        assertEquals("小明   13800000001", text(balance, R.id.balance_address_name));

        app.click(balance, R.id.balance_address_layout);
        AddressSelectListActivity select = app.next(balance, AddressSelectListActivity.class);
        Shop.clickRow(app, (ListView) select.findViewById(R.id.address_list), 1);
        // Hands the chosen row back to checkout as an activity result.
        Shop.returnResult(app, balance, select);
        assertEquals("小明妈妈   13900000009", text(balance, R.id.balance_address_name));

        app.click(balance, R.id.balance_submit);
        JSONObject order = lastOrder();
        assertEquals("小明妈妈", order.getString("receivingName"));
        // The delivery address joins region name and street: "上海市" + "浦东新区世纪大道100号".
        assertEquals("上海市浦东新区世纪大道100号", order.getString("deliveryAddress"));
    }

    @Test
    public void chosenCouponLowersTheAmountAndIsUsedByTheOrder() {
        app.signIn();
        BalanceActivity balance = checkout(1);
        app.click(balance, R.id.balance_coupon_layout);
        UseCouponActivity coupons = app.next(balance, UseCouponActivity.class);
        // Two usable coupons are counted on the first tab.
        assertEquals("未使用(2)", ((RadioButton) coupons.findViewById(R.id.coupon_tab_useful)).getText().toString());

        Shop.clickRow(app, (ListView) coupons.findViewById(R.id.coupons_view), 0);
        app.click(coupons, R.id.coupons_apply);
        Shop.returnResult(app, balance, coupons);
        assertEquals("-¥20", text(balance, R.id.balance_coupon));
        // ¥129 less the ¥20 coupon leaves ¥109.00.
        assertEquals("¥109.00", text(balance, R.id.balance_pay_money));

        app.click(balance, R.id.balance_submit);
        assertEquals(109.0, lastOrder().getDoubleValue("payMoney"), 0.001);
        // Submitting marks coupon record 1 as used by the new order's id.
        assertEquals(lastOrder().get("id"), app.store().byId("couponRecords", 1).get("usedOrderId"));
    }

    @Test
    public void promotionCodeSetsTheProductsPrice() {
        app.signIn();
        BalanceActivity balance = checkout(1);
        app.click(balance, R.id.balance_promotion_layout);
        PromotionCodeActivity promotion = app.next(balance, PromotionCodeActivity.class);
        app.type(promotion, R.id.edit_promotion_code, "YH2026");
        app.click(promotion, R.id.submit_promotion_code);
        Shop.returnResult(app, balance, promotion);
        // The code sets the price to ¥99.00, so the order records 129 − 99 = 30 as promotionMoney.
        assertEquals("¥99.00", text(balance, R.id.balance_pay_money));

        app.click(balance, R.id.balance_submit);
        assertEquals(99.0, lastOrder().getDoubleValue("payMoney"), 0.001);
        assertEquals(30.0, lastOrder().getDoubleValue("promotionMoney"), 0.001);
    }

    @Test
    public void employmentProductChecksOutButItsUnpaidOrderIsWaiting() {
        app.signIn();
        AllEmploymentProductActivity employment = Shop.start(app,
                context -> AllEmploymentProductActivity.start(context, false), AllEmploymentProductActivity.class);
        // With false the employment products stay open rather than finishing straight away.
        assertFalse(employment.isFinishing());
        app.click(employment, R.id.buy_product_button1);
        BalanceActivity balance = app.next(employment, BalanceActivity.class);
        assertEquals("¥29.00", text(balance, R.id.balance_pay_money));

        // The seeded unpaid order is past its pay window: a new order goes to the pay centre; a second one waits.
        int orders = app.store().table("orders").size();
        app.click(balance, R.id.balance_submit);
        TestApp.assertStarted(balance, WXPayEntryActivity.class);
        // Cleared so the second tap is not dropped as a repeat click.
        TestApp.clearFastClickGuard();
        app.click(balance, R.id.balance_submit);
        assertEquals("订单已提交，请在“我的订单——待支付”中查看", TestApp.toast());
        // Only the first submit added an order; the second only shows the waiting toast.
        assertEquals(orders + 1, app.store().table("orders").size());
    }
}
