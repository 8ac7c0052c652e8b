/*
 * Opens My coupons from Mine and checks the counts per status tab, then uses a coupon limited to
 * some products to reach checkout with its discount. The tab helper finds lists by position among
 * every coupons_view list in the window, so a tab's page has to exist before it is read.
 */
package com.jalleren.eduapp.shop;

import android.view.View;
import android.widget.ListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.MyCouponActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalleren.eduapp.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons by status, and using one on a product it covers. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Rule
    public final TestApp app = new TestApp();

    private MyCouponActivity myCoupons() {
        return app.fromMine(app.signedInHome(), R.id.mine_coupon, MyCouponActivity.class);
    }

    /** The list of one tab (0 未使用, 1 已使用, 2 已过期), once its page is made. */
    private static ListView tab(MyCouponActivity coupons, int index) {
        // Index follows the order the lists appear in the window, one per tab page made so far.
        return Shop.<ListView>all(coupons.getWindow().getDecorView(), R.id.coupons_view).get(index);
    }

    @Test
    public void myCouponsAreSortedByStatus() {
        MyCouponActivity coupons = myCoupons();
        assertEquals("未使用(2)", text(coupons, R.id.coupon_tab_unused));
        assertEquals("您有 2 张未使用的优惠券。", text(coupons, R.id.coupons_count));
        List<String> first = TestApp.rowTexts(Shop.row(tab(coupons, 0), 0));
        assertTrue(first.toString(), first.contains("满100减20元券") && first.contains("有效期至2099-12-31"));
        // The used tab holds one coupon.
        assertEquals(1, tab(coupons, 1).getAdapter().getCount());

        // The overdue page is made only after its tab is tapped and the queue settles, so index 2
        // exists after this.
        coupons.findViewById(R.id.coupon_tab_overdue).performClick();
        app.settle();
        assertEquals("已过期(1)", text(coupons, R.id.coupon_tab_overdue));
        assertEquals(1, tab(coupons, 2).getAdapter().getCount());
    }

    @Test
    public void couponForSomeProductsOffersThemAndChecksOutWithIt() {
        MyCouponActivity coupons = myCoupons();
        // The second unused coupon's use button opens a dialog of the products it covers.
        assertTrue(Shop.row(tab(coupons, 0), 1).findViewById(R.id.coupon_used_btn).performClick());
        app.settle();

        ListView products = TestApp.dialog().findViewById(R.id.course_list);
        // Two products are covered; the paper book is the second row.
        assertEquals(2, products.getAdapter().getCount());
        View book = Shop.row(products, 1);
        assertEquals("高考真题汇编（纸质书）", text(book, R.id.product_name_view));
        assertTrue(book.findViewById(R.id.product_used_btn).performClick());
        app.settle();

        BalanceActivity balance = app.next(coupons, BalanceActivity.class);
        assertEquals("8折", text(balance, R.id.balance_coupon));
        // An 8折 coupon pays 80%, so ¥46.40 comes from a ¥58.00 price: 58 × 0.8 = 46.40.
        assertEquals("¥46.40", text(balance, R.id.balance_pay_money));
        app.click(balance, R.id.balance_coupon_layout);
        // The coupon is fixed on this checkout: tapping its row opens no coupon picker.
        assertNull(shadowOf(balance).getNextStartedActivity());
    }
}
