/*
 * Tests the pay centre reached by checking out product 2: Alipay cancelled, WeChat pay
 * unavailable, a completed payment leading to the pay-success page, and asking a friend to pay.
 * Each test builds its own order through the payCentre helper, so the order under test is the
 * newest one in the store.
 */
package com.jalleren.eduapp.shop;

import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.FriendPayActivity;
import com.jalleren.eduapp.activity.PaySuccessActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalleren.eduapp.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pay centre after checkout, the paid order and its pay-success page, and asking a friend to pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public final TestApp app = new TestApp();

    /** Checks out the mock test (product 2, ¥49) and opens the pay centre it leads to. */
    private WXPayEntryActivity payCentre() {
        app.signIn();
        ProductDetailActivity detail = Shop.start(app, context -> ProductDetailActivity.start(context, 2),
                ProductDetailActivity.class);
        app.click(detail, R.id.product_detail_pay);
        // The checkout starts the pay centre, and the test opens the intent it started.
        return app.payCentre(TestApp.started(detail));
    }

    @Test
    public void alipayIsCancelledAndWeChatIsMissing() {
        WXPayEntryActivity pay = payCentre();
        // Alipay is the method selected by default.
        assertTrue(((RadioButton) pay.findViewById(R.id.pay_type_radio_alipay)).isChecked());
        app.click(pay, R.id.pay);
        // Alipay's answer comes back asynchronously, so the test waits for its cancel toast
        // instead of checking at once.
        app.waitFor("Alipay's cancel", () -> "订单取消".equals(TestApp.toast()));

        ((RadioButton) pay.findViewById(R.id.pay_type_radio_wxpay)).performClick();
        app.click(pay, R.id.pay);
        assertEquals("支付失败，请检查是否安装微信", TestApp.toast());
        List<JSONObject> orders = app.store().table("orders");
        // The newest order is last in the table, and it is still unpaid after both failed
        // attempts.
        assertEquals("WAITING_PAYMENT", orders.get(orders.size() - 1).getString("status"));

        app.click(pay, R.id.btn_back);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidOrderOpensThePaySuccessPage() {
        WXPayEntryActivity pay = payCentre();
        app.pay(pay);
        // Once paid, the store records the order as FINISHED.
        assertEquals("FINISHED", app.order(pay).getString("status"));

        PaySuccessActivity success = app.next(pay, PaySuccessActivity.class);
        assertEquals("支付成功", text(success, R.id.text_head_title));
        app.click(success, R.id.tv_back);
        assertTrue(success.isFinishing());
    }

    @Test
    public void friendPayShowsTheOrderToShare() {
        WXPayEntryActivity pay = payCentre();
        ((RadioButton) pay.findViewById(R.id.pay_type_radio_friend_wxpay)).performClick();
        app.click(pay, R.id.pay);

        FriendPayActivity friend = app.next(pay, FriendPayActivity.class);
        // The friend-pay page shows the order's price as a decimal with a yuan sign.
        assertEquals("¥49.0", text(friend, R.id.pay_price));
        assertEquals("高考终极模考", text(friend, R.id.order_name));
        app.click(friend, R.id.submit);
        // Only checks that sharing gives the user some message.
        assertFalse(TestApp.toast().isEmpty());
    }
}
