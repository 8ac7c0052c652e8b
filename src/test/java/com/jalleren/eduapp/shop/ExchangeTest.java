/*
 * Redeems an exchange code from Mine: the code is typed, submitted through the icon inside the
 * field, the goods offered are confirmed, and checkout runs at no cost before the result comes
 * back to the exchange screen. submit builds the touch itself because the submit control is the
 * field's right-hand drawable.
 */
package com.jalleren.eduapp.shop;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.MyExchangeActivity;
import com.jalleren.eduapp.activity.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalleren.eduapp.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Redeeming an exchange code for a zero-amount order. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Rule
    public final TestApp app = new TestApp();

    /** Taps the submit icon at the right end of the code field. */
    private void submit(MyExchangeActivity exchange) {
        // The field must carry a right compound drawable; index 2 of getCompoundDrawables is the
        // right one.
        EditText field = exchange.findViewById(R.id.et_exchange_code);
        // Centre of that drawable: width minus right padding minus half its width.
        float x = field.getWidth() - field.getPaddingRight() - field.getCompoundDrawables()[2].getIntrinsicWidth() / 2f;
        float y = field.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap on the icon.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    @Test
    public void exchangeCodeGivesAFinishedOrderForNothing() {
        MyExchangeActivity exchange = app.fromMine(app.signedInHome(), R.id.mine_exchange, MyExchangeActivity.class);
        app.type(exchange, R.id.et_exchange_code, "DH2026");
        submit(exchange);
        // A valid code first shows the goods it buys in a dialog.
        assertEquals("高考终极模考", text(TestApp.dialog(), R.id.exchange_goods_name));

        app.clickText(TestApp.dialog(), "兑换");
        BalanceActivity balance = app.next(exchange, BalanceActivity.class);
        assertEquals("兑换码", text(balance, R.id.balance_coupon));
        // The exchange code replaces the coupon, bringing the amount to ¥0.00.
        assertEquals("¥0.00", text(balance, R.id.balance_pay_money));
        app.click(balance, R.id.balance_submit);
        assertEquals("购买成功", TestApp.toast());

        // Returning checkout's result to the exchange screen makes it report success and open My
        // orders.
        Shop.returnResult(app, exchange, balance);
        assertEquals("兑换成功!", TestApp.toast());
        app.next(exchange, MyOrderActivity.class);
        List<JSONObject> orders = app.store().table("orders");
        JSONObject order = orders.get(orders.size() - 1);
        // The zero-amount order is stored already finished, with nothing to pay.
        assertEquals("FINISHED", order.getString("status"));
        assertEquals(0.0, order.getDoubleValue("payMoney"), 0.001);
        // The code record gains usedBy once redeemed.
        assertTrue(app.store().find("promotionCodes", "code", "DH2026").containsKey("usedBy"));
    }

    @Test
    public void blankCodeAsksForOne() {
        MyExchangeActivity exchange = app.fromMine(app.signedInHome(), R.id.mine_exchange, MyExchangeActivity.class);
        // Two spaces count as blank: the code is asked for again.
        app.type(exchange, R.id.et_exchange_code, "  ");
        submit(exchange);
        assertEquals("请输入你的兑换码", TestApp.toast());
    }
}
