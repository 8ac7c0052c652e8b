/*
 * Drives the mock-test screens end to end under Robolectric through the TestApp rule, which
 * provides navigation, clicks, idling and a data store that the app's requests read and write. The
 * helpers chain together: myTests opens the list from the mine tab, row finds a subject's row,
 * startTest opens a paper and waits until it has loaded, page and pick choose options on the
 * visible pager page, nextPage advances and lets the scroll finish, and handIn submits and reads
 * back the stored answer. Tests that edit the store do so before signing in, so the screens load
 * the edited data. They then assert on screen text, toasts and the store's ultimateAnswers and
 * blobs.
 */
package com.jalleren.eduapp.scores;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MeasurePointProductActivity;
import com.jalleren.eduapp.activity.MeasurePointReportActivity;
import com.jalleren.eduapp.activity.MyMeasurePointActivity;
import com.jalleren.eduapp.activity.UltimateTestActivity;
import com.jalleren.eduapp.manager.ShareManager;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online mock tests: buying a subject, my tests, taking one, its report and share. */
@RunWith(RobolectricTestRunner.class)
public class MockTestTest {

    /**
     * JUnit builds a new instance of this class for each test method, so each test gets its own
     * TestApp, and every helper below goes through it.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Returns the controller rather than the activity so callers can reach the activity's
     * lifecycle. The 100 ms idle gives the list time to fill before row() searches it.
     */
    private ActivityController<MyMeasurePointActivity> myTests(HomeActivity home) {
        app.click(app.tab(home, R.id.foot_bar_mine), R.id.mine_measure_point);
        ActivityController<MyMeasurePointActivity> controller = app.nextControlled(home, MyMeasurePointActivity.class);
        app.idle(100);
        return controller;
    }

    /**
     * On failure, the assertion message lists every text on the screen, which shows what the list
     * held instead of the subject.
     */
    private View row(MyMeasurePointActivity tests, String subject) {
        View row = TestApp.rowWith((ViewGroup) tests.findViewById(R.id.measure_point_recycler), subject);
        assertNotNull(TestApp.texts(tests).toString(), row);
        return row;
    }

    /** The page of the mock test on screen: the pager's page at its current item. */
    private static View page(UltimateTestActivity test) {
        // A ViewPager keeps neighbouring pages as children, and child order is not page order. The
        // page on screen is the child whose left edge equals currentItem × pager width: for item 1
        // in a 480-px pager, that is the child at left 480.
        android.support.v4.view.ViewPager pager = test.findViewById(R.id.ultimate_test_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Reached if the pager is still mid-scroll or no page has been laid out at the current
        // offset.
        throw new AssertionError("no page at item " + pager.getCurrentItem());
    }

    /**
     * Indices count from the first option shown, and taps go in the order given, so pick(test, 0,
     * 1) taps the first and then the second option of the current page only.
     */
    private static void pick(UltimateTestActivity test, int... choices) {
        ViewGroup options = page(test).findViewById(R.id.ultimate_detail_choices_calendar_single);
        for (int choice : choices) {
            options.getChildAt(choice).performClick();
        }
    }

    /**
     * The paper has loaded once the header's progress text ends with 共2题. The extra idle lets the
     * first page lay out before page() looks for it. Papers with a different question count cannot
     * use this helper.
     */
    private ActivityController<UltimateTestActivity> startTest(MyMeasurePointActivity tests, String subject) {
        row(tests, subject).findViewById(R.id.item_my_measure_point_left).performClick();
        ActivityController<UltimateTestActivity> controller = app.nextControlled(tests, UltimateTestActivity.class);
        TextView progress = controller.get().findViewById(R.id.text_head_right);
        app.waitFor("the paper", () -> progress.getText().toString().endsWith("共2题"));
        app.idle(200);
        return controller;
    }

    /**
     * Sixty frames of 16 ms cover roughly a second of animation. computeScroll is called each
     * frame to step the pager's scroller, so page() then finds a child exactly at the new offset.
     */
    private void nextPage(UltimateTestActivity test) {
        app.click(test, R.id.ultimate_test_next);
        // Frames as the screen draws them: the page animation and the pager's scroll run to the end.
        android.support.v4.view.ViewPager pager = test.findViewById(R.id.ultimate_test_pager);
        for (int frame = 0; frame < 60; frame++) {
            app.idle(16);
            pager.computeScroll();
        }
        // The hand-in button shows on the last page, which for these two-question papers is the
        // second.
        assertEquals(View.VISIBLE, test.findViewById(R.id.ultimate_test_confirm).getVisibility());
    }

    /** Hands the test in, which succeeds, and gives the answer stored for the sub-question. */
    private String handIn(UltimateTestActivity test, int childId) {
        app.click(test, R.id.ultimate_test_confirm);
        assertEquals("提交成功", TestApp.toast());
        // Only the first stored answer for the sub-question is read. If none was stored, get(0)
        // throws rather than returning null.
        return app.store().filter("ultimateAnswers", answer -> answer.getIntValue("childId") == childId).get(0).getString("answer");
    }

    /**
     * The product list must offer 生物 and 政治 but not 物理, which this user already has in my tests
     * (see the next test).
     */
    @Test
    public void buyingASubjectGoesOnToPayAndAPaidOrderAddsItToMyTests() {
        HomeActivity home = app.signedInHome();
        MeasurePointProductActivity.start(home);
        MeasurePointProductActivity products = app.next(home, MeasurePointProductActivity.class);
        app.idle(100);
        List<String> texts = TestApp.texts(products);
        assertTrue(texts.toString(), texts.contains("生物") && texts.contains("政治") && !texts.contains("物理"));

        TestApp.withText(products, "生物").performClick();
        // The purchase hands the product id and the price, as a double, to the balance screen. The
        // pay centre then shows 9.9 with two decimals as ¥9.90.
        android.content.Intent pay = TestApp.assertStarted(products, BalanceActivity.class);
        assertEquals("5004", pay.getStringExtra("PRODUCT_ID"));
        assertEquals(9.9, pay.getDoubleExtra("PRICE", 0), 0.001);
        WXPayEntryActivity centre = app.payCentre(pay);
        assertEquals("¥9.90", TestApp.text(centre, R.id.tv_pay_money));

        app.pay(centre);
        // The list is reopened after payment, so the 开始模考 button on 生物 shows that the paid order
        // added the paper.
        MyMeasurePointActivity tests = myTests(home).get();
        assertEquals("开始模考", ((TextView) row(tests, "生物").findViewById(R.id.item_my_measure_point_left)).getText().toString());
    }

    /**
     * Seeded data gives both states: 物理 is untaken and offers to start, while 化学 has been taken
     * and offers review, and its right-hand button opens the report.
     */
    @Test
    public void myTestsOfferToStartOrToReviewAndSeeTheReport() throws Exception {
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        assertEquals("开始模考", ((TextView) row(tests, "物理").findViewById(R.id.item_my_measure_point_left)).getText().toString());
        View chemistry = row(tests, "化学");
        assertEquals("回顾试题", TestApp.text(chemistry, R.id.item_my_measure_point_left));

        chemistry.findViewById(R.id.item_my_measure_point_right).performClick();
        MeasurePointReportActivity report = app.next(tests, MeasurePointReportActivity.class);
        // 化学: question 1 right (5), question 2 wrong.
        assertEquals("5分", TestApp.text(report, R.id.my_measure_point));
        app.idle(100);
        assertNotNull(TestApp.texts(report).toString(), TestApp.withText(report, "物质分类"));

        // Share: the screenshot goes up through OSS to the stand-in, then the share dialog opens.
        app.click(report, R.id.header_share_btn);
        // The share dialog is reachable only through the activity's private field. waitFor polls
        // until it shows, which happens after the screenshot upload finishes, so the blob must
        // exist by then.
        Field field = MeasurePointReportActivity.class.getDeclaredField("shareDialog");
        field.setAccessible(true);
        ShareManager share = (ShareManager) field.get(report);
        app.waitFor("the share dialog", () -> share.isShowing());
        assertNotNull(app.store().blob("eduapp/report/student/1U1006_screenshot.png"));
        // Sharing to WeChat: the stand-in has no client.
        Field popup = ShareManager.class.getDeclaredField("dialog");
        popup.setAccessible(true);
        ViewGroup content = (ViewGroup) ((android.widget.PopupWindow) popup.get(share)).getContentView();
        // The loop keeps the last ListView among the popup's direct children, and a
        // NullPointerException follows if there is none. Position 1 is the second share target.
        ListView targets = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            targets = content.getChildAt(i) instanceof ListView ? (ListView) content.getChildAt(i) : targets;
        }
        targets.performItemClick(null, 1, 1);
        app.settle();
        assertEquals("WeChat client not available", TestApp.toast());
    }

    @Test
    public void aTestOfASubjectWithoutAnIconOfItsOwnIsListedToo() {
        // JSONObject(true) keeps keys in insertion order. The paper has product id 5005 and
        // subject id 11, and the test checks that its row still appears with a start button.
        app.store().insert("papers", new JSONObject(true).fluentPut("id", "U1011").fluentPut("groupId", "30")
                .fluentPut("subjectId", "11").fluentPut("subjectName", "技术").fluentPut("name", "技术在线模考").fluentPut("productId", 5005));
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        assertEquals("开始模考", TestApp.text(row(tests, "技术"), R.id.item_my_measure_point_left));
    }

    @Test
    public void aReportTurnedWhileItsShareIsOnTheWayIsShownAgain() {
        // The share button starts the upload, and recreate() destroys and rebuilds the report
        // before it completes. After settling, the rebuilt screen still shows the score and no
        // screenshot blob exists, so the destroyed instance's upload never finished.
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        row(tests, "化学").findViewById(R.id.item_my_measure_point_right).performClick();
        ActivityController<MeasurePointReportActivity> report = app.nextControlled(tests, MeasurePointReportActivity.class);
        app.idle(100);
        // The screen is turned (destroyed and made again) before the upload's signature comes back.
        report.get().findViewById(R.id.header_share_btn).performClick();
        report.recreate();
        app.settle();
        assertEquals("5分", TestApp.text(report.get(), R.id.my_measure_point));
        assertNull(app.store().blob("eduapp/report/student/1U1006_screenshot.png"));
    }

    @Test
    public void aTestHandedInWithAnUnansweredQuestionShowsWhichOne() {
        // The test moves to the second page without picking anything on the first. The hand-in is
        // refused with a toast naming question 1, and no answer for paper U1005 is stored.
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        UltimateTestActivity test = startTest(tests, "物理").get();
        nextPage(test);
        app.click(test, R.id.ultimate_test_confirm);
        assertEquals("第1题还未做完", TestApp.toast());
        assertTrue(app.store().where("ultimateAnswers", "paperId", "U1005").isEmpty());
    }

    @Test
    public void aTestOfOneQuestionIsHandedInFromItsOnlyPage() {
        // Removing question 5102 leaves 物理 with one question. startTest waits for 共2题, so the
        // steps are repeated here with 共1题.
        app.store().remove("questions", question -> question.getIntValue("id") == 5102);
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        row(tests, "物理").findViewById(R.id.item_my_measure_point_left).performClick();
        UltimateTestActivity test = app.next(tests, UltimateTestActivity.class);
        TextView progress = test.findViewById(R.id.text_head_right);
        app.waitFor("the paper", () -> progress.getText().toString().endsWith("共1题"));
        app.idle(200);
        pick(test, 1);
        // The only page is also the last, so the hand-in button is visible without calling
        // nextPage.
        assertEquals(View.VISIBLE, test.findViewById(R.id.ultimate_test_confirm).getVisibility());
        app.click(test, R.id.ultimate_test_confirm);
        assertEquals("提交成功", TestApp.toast());
        assertEquals(1, app.store().where("ultimateAnswers", "paperId", "U1005").size());
    }

    @Test
    public void answersHandedInAreMarkedAndTheReportShowsTheScore() {
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        UltimateTestActivity test = startTest(tests, "物理").get();
        pick(test, 1);
        nextPage(test);
        pick(test, 0, 1);
        // Handed in from the screen the picks were made on.
        app.click(test, R.id.ultimate_test_confirm);
        assertEquals("提交成功", TestApp.toast());
        assertEquals(2, app.store().where("ultimateAnswers", "paperId", "U1005").size());
        MeasurePointReportActivity report = app.next(test, MeasurePointReportActivity.class);
        // 物理: question 1 right (B), question 2 picked A and B of A, B, D.
        assertEquals("5分", TestApp.text(report, R.id.my_measure_point));
    }

    @Test
    public void aManyChoicePickTakenBackLeavesTheOtherPicksAsTheAnswer() throws InterruptedException {
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        UltimateTestActivity test = startTest(tests, "物理").get();
        pick(test, 1);
        nextPage(test);
        pick(test, 0, 1);
        // The choices skip a second tap within a second of the clock.
        Thread.sleep(1100);
        pick(test, 1);
        assertEquals("A", handIn(test, 51021));
    }

    @Test
    public void aSingleChoicePickedAgainAfterAnotherBecomesTheAnswer() throws InterruptedException {
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        UltimateTestActivity test = startTest(tests, "物理").get();
        pick(test, 0, 1);
        // The choices skip a second tap within a second of the clock.
        Thread.sleep(1100);
        pick(test, 0);
        nextPage(test);
        pick(test, 0);
        assertEquals("A", handIn(test, 51011));
    }

    @Test
    public void aSavedPickTappedWhenTheTestIsTakenUpAgainIsTakenBack() {
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        UltimateTestActivity test = startTest(tests, "物理").get();
        pick(test, 1);
        nextPage(test);
        pick(test, 0, 1);
        app.click(test, R.id.btn_back);
        test = startTest(tests, "物理").get();
        nextPage(test);
        pick(test, 0);
        assertEquals("B", handIn(test, 51021));
    }

    @Test
    public void aQuestionWithAPictureInItsTextShowsItWithItsSubQuestionText() {
        // The question's text gets a paragraph and an inline image, and its first sub-question
        // gets a paragraph of its own.
        JSONObject question = app.store().byId("questions", 5101);
        question.put("context", "<p>下列物理量中属于矢量的是</p><img src=\"data:image/png;base64,AAAA\" >");
        question.getJSONArray("children").getJSONObject(0).put("context", "<p>选出一项</p>");
        HomeActivity home = app.signedInHome();
        MyMeasurePointActivity tests = myTests(home).get();
        UltimateTestActivity test = startTest(tests, "物理").get();
        WebView text = page(test).findViewById(R.id.ultimate_detail_parent_context_single);
        // The WebView's last loaded data is Base64 text, so it is decoded before comparing. The
        // expected page is the parent text, a newline, then the sub-question text.
        String shown = new String(Base64.decode(shadowOf(text).getLastLoadData().data, Base64.DEFAULT));
        assertEquals(question.getString("context") + "\n<p>选出一项</p>", shown);
    }
}
