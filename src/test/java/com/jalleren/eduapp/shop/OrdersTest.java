/*
 * Tests the My Orders screen, its four tabs, cancelling an unpaid order and an order's detail
 * against the test store. Other areas also seed orders for user "1", so tab sizes are checked
 * against counts taken from the store, not fixed numbers. A new unpaid order is made by checking
 * out product 2 through the pay centre. Results are confirmed both on screen and in the store's
 * "orders" table.
 */
package com.jalleren.eduapp.shop;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MyOrderActivity;
import com.jalleren.eduapp.activity.OrderDetailActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static com.jalleren.eduapp.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders (an unpaid one past its pay window cancelled), cancelling an unpaid one, an order's detail and confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public final TestApp app = new TestApp();

    /** Home → Mine → 我的订单. */
    private MyOrderActivity myOrders() {
        return app.fromMine(app.signedInHome(), R.id.mine_order, MyOrderActivity.class);
    }

    /** The list of one tab: 0 全部, 1 待支付, 2 已支付, 3 退款订单. */
    private static ListView tab(MyOrderActivity orders, int index) {
        // Each tab page carries its own list with the same id; they are found in layout order, and
        // the check for four guards the index-to-tab mapping.
        List<ListView> lists = Shop.all(orders.getWindow().getDecorView(), R.id.order_list);
        assertEquals(4, lists.size());
        return lists.get(index);
    }

    /** How many of the user's orders (other areas seed some too) are in one of the statuses. */
    private long ordersIn(String... statuses) {
        // Counts the store's orders for user "1" whose status is one of those given; with no
        // statuses the count is 0.
        return app.store().where("orders", "userId", "1").stream()
                .filter(order -> Arrays.asList(statuses).contains(order.getString("status"))).count();
    }

    @Test
    public void myOrdersListsEachTabsOrders() {
        MyOrderActivity orders = myOrders();
        ListView all = tab(orders, 0);
        // The All tab lists every one of the user's orders.
        assertEquals(app.store().where("orders", "userId", "1").size(), all.getAdapter().getCount());
        // The seeded June order was left unpaid past its 30-minute pay window: cancelled.
        List<String> row = TestApp.rowTexts(Shop.row(all, 0));
        // Passing the row's texts as the message shows what the row held if the check fails.
        assertTrue(row.toString(), row.contains("已取消") && row.contains("全国高校就业数据") && row.contains("¥29.00"));
        // The only seeded unpaid order was cancelled on expiry, so the unpaid tab is empty.
        assertEquals(0, tab(orders, 1).getAdapter().getCount());
        // The paid tab groups three statuses: PAID, DELIVERED and FINISHED.
        assertEquals(ordersIn("PAID", "DELIVERED", "FINISHED"), tab(orders, 2).getAdapter().getCount());
        assertEquals(ordersIn("REFUNDED", "REFUNDING"), tab(orders, 3).getAdapter().getCount());
    }

    @Test
    public void cancelledOrderLeavesTheUnpaidTab() {
        HomeActivity home = app.signedInHome();
        ProductDetailActivity detail = Shop.start(app, context -> ProductDetailActivity.start(context, 2),
                ProductDetailActivity.class);
        app.click(detail, R.id.product_detail_pay);
        // Checking out product 2 leaves a new unpaid order, which is the one this test cancels.
        JSONObject order = app.order(app.payCentre(TestApp.started(detail)));
        MyOrderActivity orders = app.fromMine(home, R.id.mine_order, MyOrderActivity.class);
        ListView unpaid = tab(orders, 1);
        // That new order is the unpaid tab's only row.
        assertEquals(1, unpaid.getAdapter().getCount());
        // performClick returns true only when a click listener handled it, so this fails if the
        // cancel button is not wired.
        assertTrue(Shop.row(unpaid, 0).findViewById(R.id.order_cancel).performClick());
        app.settle();

        assertEquals("订单已取消", TestApp.toast());
        assertEquals("CANCELLED", order.getString("status"));
        assertEquals(0, unpaid.getAdapter().getCount());
        // Once the list is empty, the no-data view beside it in the same parent must show.
        assertEquals(View.VISIBLE, ((View) unpaid.getParent()).findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deliveredOrderShowsItsDeliveryAndReceiptFinishesIt() {
        MyOrderActivity orders = myOrders();
        // The paid book not yet shipped has no logistics yet.
        Shop.clickRow(app, tab(orders, 0), 2);
        // The label keeps its prefix and spacing even when there are no logistics.
        assertEquals("物流信息：  ", text(app.next(orders, OrderDetailActivity.class), R.id.delivery));
        // Row 1 of the All tab is the shipped order, with a courier and tracking number.
        Shop.clickRow(app, tab(orders, 0), 1);
        OrderDetailActivity detail = app.next(orders, OrderDetailActivity.class);
        assertEquals("已发货", text(detail, R.id.order_status));
        assertEquals("收货地址：小明   13800000001", text(detail, R.id.name));
        assertEquals("物流信息：顺丰速运  SF1234567890", text(detail, R.id.delivery));
        // The price shows as a plain decimal number, with no currency sign.
        assertEquals("58.0", text(detail, R.id.order_price));

        // Confirming receipt asks first, and only "确定" goes ahead.
        app.tap(detail, R.id.confirm_receipt);
        app.clickText(TestApp.dialog(), "确定");
        assertEquals("已完成", text(detail, R.id.order_status));
        assertEquals(View.GONE, detail.findViewById(R.id.confirm_receipt).getVisibility());
        // The detail shown is order 2 in the store, which becomes FINISHED.
        assertEquals("FINISHED", app.store().byId("orders", 2).getString("status"));
    }
}
