/*
 * Robolectric tests that drive the major screens through the TestApp rule: each starts from a
 * signed-in home, moves by taps and reads what the views then show. Navigation helpers chain, with
 * app.next taking the activity that the given one started, so each step depends on the one before.
 * The store is seeded before a screen opens so the screen loads those rows, and a purchase made
 * through the pay centre changes what screens opened afterwards show.
 */
package com.jalleren.eduapp.college;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AllEmploymentProductActivity;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.CompleteMajorActivity;
import com.jalleren.eduapp.activity.FillApplicationActivity;
import com.jalleren.eduapp.activity.GeneralWebViewActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MajorDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The major encyclopedia, a major's detail, the all-employment-data product and the partner application site. */
@RunWith(RobolectricTestRunner.class)
public class MajorTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own TestApp with its own
     * store and backend.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Reaches the encyclopedia by tapping the Discovery tab's complete_major button; app.next
     * fails unless home started CompleteMajorActivity.
     */
    private CompleteMajorActivity encyclopedia() {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), R.id.complete_major);
        return app.next(home, CompleteMajorActivity.class);
    }

    /**
     * The detail of 计算机科学与技术, reached through its hot-major button rather than the catalogue.
     */
    private MajorDetailActivity computerScience() {
        CompleteMajorActivity majors = encyclopedia();
        app.clickText(majors.findViewById(R.id.major_buttons_view), "计算机科学与技术");
        return app.next(majors, MajorDetailActivity.class);
    }

    /**
     * The hot-major buttons and the catalogues; by finger, a major low in an open 工学 of many majors (as a
     * real catalogue has) opens its detail, and the last catalogue opens below it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void encyclopediaShowsHotMajorsAndCatalogues() {
        // Fourteen extra majors in catalogue 1 give ids 1101 to 1114, so 工学专业13 carries 1113; they
        // must be inserted before the encyclopedia opens to be listed.
        for (int i = 1; i <= 14; i++) {
            app.store().insert("majors", new JSONObject(true).fluentPut("id", 1100 + i).fluentPut("name", "工学专业" + i)
                    .fluentPut("catalogId", 1));
        }
        CompleteMajorActivity majors = encyclopedia();
        String buttons = CollegeUi.texts(majors.findViewById(R.id.major_buttons_view));
        assertEquals("计算机科学与技术|电子信息工程|数学与应用数学|经济学", buttons);
        // Every button in the row of major_button_0 must start at the row's top and end inside its
        // height, so none is pushed down or clipped.
        ViewGroup row = (ViewGroup) majors.findViewById(R.id.major_button_0).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View button = row.getChildAt(i);
            assertTrue(TestApp.texts(button) + " lies at " + button.getTop() + "-" + button.getBottom() + " in a "
                    + row.getHeight() + " px row", button.getTop() == 0 && button.getBottom() <= row.getHeight());
        }
        View list = majors.findViewById(R.id.complete_major_list);
        assertTrue(CollegeUi.texts(list), CollegeUi.texts(list).contains("工学|理学|经济学|文学"));
        // 工学 must be expanded by a tap first; only then do its major rows exist to be tapped.
        app.tap(TestApp.withText(list, "工学"));
        app.tap(TestApp.withText(list, "工学专业13"));
        Intent next = TestApp.assertStarted(majors, MajorDetailActivity.class);
        // The tapped row sends its own id: 1100 + 13 = 1113.
        assertEquals(1113, next.getIntExtra("MAJOR_ID", -1));
        app.tap(TestApp.withText(list, "文学"));
        // 文学 is the last catalogue, so its opened majors come at the very end of the list's texts.
        assertTrue(CollegeUi.texts(list), CollegeUi.texts(list).endsWith("文学|汉语言文学|新闻学"));
    }

    /** The major's facts, its employment figures hidden behind the unlock panel, and the colleges that teach it. */
    @Test
    public void majorDetailShowsFactsEmploymentAndColleges() {
        MajorDetailActivity major = computerScience();
        String header = CollegeUi.texts(major);
        assertTrue(header, header.contains("080901") && header.contains("工学") && header.contains("计算机类")
                && header.contains("工学学士") && header.contains("四年"));
        assertTrue(TestApp.text(major, R.id.major_introduction).startsWith("培养掌握计算机科学"));
        assertEquals(View.VISIBLE, major.findViewById(R.id.major_employment_tab).getVisibility());

        CollegeUi.tap(app, major, R.id.major_employment_tab);
        // isShown, unlike getVisibility, also needs every parent to be visible, so this checks the
        // panel really appears on the tab.
        assertTrue(major.findViewById(R.id.unlock_major_view).isShown());
        assertEquals("解锁该专业的就业数据", TestApp.text(major, R.id.unlock_major_hint));
        assertFalse(major.findViewById(R.id.employment_view).isShown());

        CollegeUi.tap(app, major, R.id.major_college_list_tab);
        String colleges = CollegeUi.texts(major.findViewById(R.id.college_list_view));
        assertTrue(colleges, colleges.contains("北京大学") && colleges.contains("清华大学"));
        // A college that does not teach the major must be left out, so the list is filtered rather
        // than complete.
        assertFalse(colleges, colleges.contains("北京师范大学"));
    }

    /**
     * Needs the shop area's api/product/all/employment/data/info: the product page buys the product it
     * was given; once paid, a major's 就业 page shows its figures and no longer offers it, nor does a college's 就业
     * tab, and the Dynamic tab's all-employment tile sends its owner to the partner site's application page.
     */
    @Test
    public void allEmploymentProductIsBoughtAndOpensThePartnerSite() {
        MajorDetailActivity major = computerScience();
        CollegeUi.tap(app, major, R.id.major_employment_tab);
        CollegeUi.tap(app, major, R.id.unlock_all_employment);
        AllEmploymentProductActivity product = app.next(major, AllEmploymentProductActivity.class);
        assertFalse(product.isFinishing());
        CollegeUi.tap(app, product, R.id.buy_product_button1);
        Intent pay = TestApp.assertStarted(product, BalanceActivity.class);
        assertEquals("900", pay.getStringExtra("PRODUCT_ID"));
        // The price sent to the pay screen must match the product row's discountPrice; 0.001
        // absorbs double rounding.
        assertEquals(app.store().byId("products", 900).getDoubleValue("discountPrice"), pay.getDoubleExtra("PRICE", 0), 0.001);
        app.pay(app.payCentre(pay));
        // A freshly opened detail loads ownership after the payment; the already open one would
        // still show the locked state.
        MajorDetailActivity owned = app.open(MajorDetailActivity.class, TestApp.intent(MajorDetailActivity.class)
                .putExtra("MAJOR_ID", 101).putExtra("MAJOR_NAME", "计算机科学与技术"));
        CollegeUi.tap(app, owned, R.id.major_employment_tab);
        // Once owned, the all-employment offer is hidden outright, not just covered.
        assertEquals(View.GONE, owned.findViewById(R.id.all_employment_view).getVisibility());
        assertFalse(owned.findViewById(R.id.unlock_major_view).isShown());
        assertTrue(owned.findViewById(R.id.graduate_salary).isShown());
        assertEquals("12450元", TestApp.text(owned, R.id.graduate_salary));
        // College 1's employment tab opens unlocked through the all-employment product, with no
        // single-college purchase.
        CollegeActivity college = app.open(CollegeActivity.class, TestApp.intent(CollegeActivity.class).putExtra("COLLEGE_ID", 1));
        CollegeUi.tap(app, college, R.id.college_tab_employment);
        assertTrue(college.findViewById(R.id.unlocked_view).isShown());
        assertFalse(college.findViewById(R.id.all_employment_view).isShown());

        HomeActivity home = app.open(HomeActivity.class);
        ViewGroup tiles = app.tab(home, R.id.foot_bar_dynamic).getView().findViewById(R.id.banner2_container);
        // The all-employment tile is the third child of banner2_container.
        app.click(tiles.getChildAt(2));
        product = app.next(home, AllEmploymentProductActivity.class);
        // For an owner, the product page goes straight on to the application page, which app.next
        // checks was started by the product page.
        FillApplicationActivity fill = app.next(product, FillApplicationActivity.class);
        CollegeUi.tap(app, fill, R.id.go_to_yzy);
        Intent web = TestApp.assertStarted(fill, GeneralWebViewActivity.class);
        // The partner page URL is the backend's api base plus the path with the signed-in user's
        // id, 1.
        assertEquals(app.backend().apiUrl() + "api/yzy/page?user=1", web.getStringExtra("URL"));
    }
}
