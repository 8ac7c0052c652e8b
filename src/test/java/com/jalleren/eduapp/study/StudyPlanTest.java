/*
 * Robolectric tests of study plans: the hot list and its division tab, template and customized
 * product pages through checkout and payment, a plan's day with its tasks, the plan statistics,
 * ending and deleting a plan, and the user's own plans. Each test drives screens through the
 * TestApp rule and then checks both the texts shown and the store's rows (studyPlans, planTasks,
 * masteredMistakes, orders). Helpers share the paths: todaysPlan opens the ongoing plan's day from
 * the Study tab's calendar, ongoingPlanStat goes on to its statistics, and planList switches the
 * my-plans pager to a tab before reading that tab's list.
 */
package com.jalleren.eduapp.study;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.ErrorQueBackActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanProductActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.HotStudyplanListActivity;
import com.jalleren.eduapp.activity.MyStudyDataActivity;
import com.jalleren.eduapp.activity.MyStudyPlanListActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;
import com.jalleren.eduapp.activity.StudyPlanProductActivity;
import com.jalleren.eduapp.activity.StudyPlanStatActivity;
import com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.eduapp.fragment.MainStudyFragment;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Study plans: hot list, product pages, day-by-day detail, statistics, end and delete, my plans. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest {

    /**
     * A fresh TestApp per test; store lookups such as plan() read from its store.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * The Study tab sits behind the foot bar's report button.
     */
    private MainStudyFragment studyTab(HomeActivity home) {
        return app.tab(home, R.id.foot_bar_report);
    }

    /**
     * Builds each row with the adapter's getView(i, null, list), so rows not on screen are
     * searched too; the first row whose texts hold the text is clicked with its position and id.
     */
    private static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestApp.rowTexts(row).contains(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // No matching row fails the test, naming the text sought.
        throw new AssertionError("no row " + text);
    }

    /** Today's card of the seeded ongoing plan opens its day. */
    private StudyPlanDetailActivity todaysPlan() {
        // The ongoing plan is reached through its name on today's calendar.
        HomeActivity home = app.signedInHome();
        app.clickText(studyTab(home).getView().findViewById(R.id.today_aim_calendar), "古诗文阅读突破考案");
        return app.next(home, StudyPlanDetailActivity.class);
    }

    /**
     * From the plan's day, its statistics link opens StudyPlanStatActivity.
     */
    private StudyPlanStatActivity ongoingPlanStat() {
        StudyPlanDetailActivity detail = todaysPlan();
        app.click(detail, R.id.study_plan_stat_detail);
        return app.next(detail, StudyPlanStatActivity.class);
    }

    /**
     * Reads the plan's row by id from the studyPlans table, so tests check stored state, not just
     * screens.
     */
    private static JSONObject plan(TestApp app, int id) {
        return app.store().byId("studyPlans", id);
    }

    /** All hot plans, the 文科 tab only 文科 ones; an ongoing one opens its day. */
    @Test
    public void hotPlansFilterByDivisionAndOpenTheOngoingPlan() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.all_hot_studyplan);
        HotStudyplanListActivity hot = app.next(home, HotStudyplanListActivity.class);
        ListView list = hot.findViewById(R.id.studyplan_list);
        // All four hot plans first; the 文科 tab leaves two, without the 数学 plan.
        assertEquals(4, list.getAdapter().getCount());
        app.click(hot, R.id.art_studyplan);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(StudyScreens.rows(list).contains("函数与导数提分考案"));
        clickItem(list, "古诗文阅读突破考案");
        Intent next = TestApp.assertStarted(hot, StudyPlanDetailActivity.class);
        // The ongoing plan opens with its id 1.
        assertEquals(1, next.getIntExtra("PLAN_ID", 0));
    }

    /**
     * A template's product page shows its facts and prices; buying goes through checkout to the pay
     * centre at the sale price, and once its order is paid the page offers to begin the plan.
     */
    @Test
    public void templateProductShowsItsFactsAndGoesToCheckout() {
        app.signIn();
        // TYPE_ID and TEMPLATE_ID pick the template page for 函数与导数提分考案.
        Intent intent = TestApp.intent(StudyPlanProductActivity.class)
                .putExtra("TYPE_ID", 10).putExtra("TEMPLATE_ID", 1);
        StudyPlanProductActivity product = app.open(StudyPlanProductActivity.class, intent);
        List<String> texts = TestApp.texts(product);
        // 19.9 is the sale price, ¥29.9 the original; checkout below must carry the sale price.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("函数与导数提分考案", "4天", "数学", "2个", "19.9", "¥29.9")));
        assertTrue(texts.contains("1.函数的单调性"));
        app.click(product, R.id.product_detail_pay);
        Intent next = TestApp.assertStarted(product, BalanceActivity.class);
        // Checkout is called with product id 3001 and price 19.9.
        assertEquals("3001", next.getStringExtra("PRODUCT_ID"));
        assertEquals(19.9, next.getDoubleExtra("PRICE", 0), 0.001);

        // payCentre opens the pay screen for the checkout intent; after app.pay the same intent
        // reopens the product page, now showing the begin view instead of pay.
        WXPayEntryActivity pay = app.payCentre(next);
        assertEquals("¥19.90", TestApp.text(pay, R.id.tv_pay_money));
        app.pay(pay);
        StudyPlanProductActivity bought = app.open(StudyPlanProductActivity.class, intent);
        assertTrue(bought.findViewById(R.id.studyplan_begin_view).isShown());
        assertFalse(bought.findViewById(R.id.product_detail_pay).isShown());
    }

    /** "自己创建" on the Study tab; the custom plan bought starts and becomes today's plan. */
    @Test
    public void boughtCustomPlanStartsAndShowsToday() {
        HomeActivity home = app.signedInHome();
        MainStudyFragment study = studyTab(home);
        // studyplan_create_more opens a chooser dialog whose tv_own choice leads to the custom
        // product page.
        study.getView().findViewById(R.id.studyplan_create_more).performClick();
        Dialog chooser = TestApp.dialog();
        chooser.findViewById(R.id.tv_own).performClick();
        StudyPlanProductActivity product = app.next(home, StudyPlanProductActivity.class);
        assertTrue(TestApp.texts(product).contains("量分定制个性化考案"));
        // The start text is found in the whole decor view.
        app.clickText(product.getWindow().getDecorView(), "开始学习");
        StudyPlanDetailActivity detail = app.next(product, StudyPlanDetailActivity.class);
        assertTrue(TestApp.texts(detail).toString(), TestApp.texts(detail).contains("智考案"));
        // The new plan's id comes from the day screen's intent; type 1 marks a custom plan.
        JSONObject plan = plan(app, detail.getIntent().getIntExtra("PLAN_ID", 0));
        assertEquals(1, plan.getIntValue("studyPlanType"));
        assertTrue(TestApp.texts(detail).contains(plan.getString("name")));
        // onResume is called directly so the Study tab reloads today's plans, then settle lets the
        // reload finish.
        study.onResume();
        app.settle();
        assertNotNull(TestApp.withText(study.getView().findViewById(R.id.today_aim_calendar), plan.getString("name")));
    }

    /**
     * One day of a plan: its knowledge point and its three tasks; the mistake task (one of the
     * user's exam mistakes) mastered is done. (The question task: scores.PlanQuestionTest;
     * the course task: CourseTest.)
     */
    @Test
    public void planDayShowsItsTasksAndItsMistakeTaskIsMastered() {
        StudyPlanDetailActivity detail = todaysPlan();
        List<String> texts = TestApp.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("古诗文阅读突破考案", "专项考案",
                "今日重点练习语文科目中的文言文实词。", "你还有3项任务没有完成，继续加油！", "文言文实词",
                "2026届高三第一次联考 语文", "古诗文鉴赏")));
        app.click(detail, R.id.ll_mistakes);
        // The mistake task opens ErrorQueBackActivity for one of the user's exam mistakes.
        ErrorQueBackActivity mistake = app.next(detail, ErrorQueBackActivity.class);
        // 语文 2: 0 of 5 points, answered B where C was right.
        assertTrue(TestApp.texts(mistake).toString(), TestApp.texts(mistake).containsAll(java.util.Arrays.asList("0分", "5分", "B", "C")));
        // Tapping the get button turns it to 已掌握.
        app.click(mistake, R.id.btn_error_que_get);
        assertEquals("已掌握", TestApp.text(mistake, R.id.btn_error_que_get));
        // The task id comes from the mistake screen's plan_MistakeId extra; the task must be dated
        // today and marked done.
        JSONObject task = app.store().byId("planTasks", mistake.getIntent().getIntExtra("plan_MistakeId", 0));
        assertEquals(LocalDate.now().toString(), task.getString("day"));
        assertEquals("Y", task.getString("studyFinished"));
        // Exactly one mastered entry for child question 11021 must exist, so one tap records it
        // once.
        assertEquals(1, app.store().filter("masteredMistakes", m -> m.getIntValue("childId") == 11021).size());
    }

    /** The plan's statistics count what was done. */
    @Test
    public void planStatisticsCountWhatWasDone() {
        StudyPlanStatActivity stat = ongoingPlanStat();
        List<String> texts = TestApp.texts(stat);
        // Three exercises with one done at 64.0% correct, and three videos with one watched for
        // ten minutes.
        assertTrue(texts.toString(), StudyScreens.showsPart(texts, "共有练习题3道，你完成了1道，正确率64.0%"));
        assertTrue(StudyScreens.showsPart(texts, "共有视频课程3节，你观看了1节，总观看时长10分钟"));
        assertTrue(texts.contains("提前结束"));
    }

    /** Ending a plan early moves it to the ended plans. */
    @Test
    public void endingAPlanMovesItToTheEndedPlans() {
        StudyPlanStatActivity stat = ongoingPlanStat();
        // Ending needs the confirm button of the dialog that the status button opens.
        app.click(stat, R.id.change_status_button);
        TestApp.dialog().findViewById(R.id.confirm).performClick();
        app.settle();
        assertTrue(stat.isFinishing());
        // statusId 2 marks an ended plan; it moves from the ongoing tab (0) to the ended tab (1).
        assertEquals(2, plan(app, 1).getIntValue("statusId"));
        MyStudyPlanListActivity mine = app.open(MyStudyPlanListActivity.class);
        assertTrue(StudyScreens.rows(planList(mine, 1)).contains("古诗文阅读突破考案"));
        assertEquals(0, planList(mine, 0).getAdapter().getCount());
    }

    /** A deleted plan is gone from the user's plans. */
    @Test
    public void deletedPlanIsGone() {
        StudyPlanStatActivity stat = ongoingPlanStat();
        app.click(stat, R.id.study_plan_delete);
        app.clickText(TestApp.dialog(), "确定删除");
        assertTrue(stat.isFinishing());
        // Deletion sets the deleted flag on the row, and the plan no longer lists as ongoing.
        assertTrue(plan(app, 1).getBooleanValue("deleted"));
        MyStudyPlanListActivity mine = app.open(MyStudyPlanListActivity.class);
        assertEquals(0, planList(mine, 0).getAdapter().getCount());
    }

    /**
     * Tab 0 lists ongoing plans and tab 1 ended ones; the pager is moved to the tab and settled
     * first so that tab's fragment has a view before its list is read.
     */
    private ListView planList(MyStudyPlanListActivity mine, int tab) {
        ViewPager pager = mine.findViewById(R.id.id_stickynavlayout_viewpager);
        pager.setCurrentItem(tab);
        app.settle();
        return ((FragmentsViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.studyplan_list);
    }

    /** Mine -> 我的学习计划: ongoing and ended plans; each opens its statistics on one tap. */
    @Test
    public void myPlansListOngoingAndEnded() {
        HomeActivity home = app.signedInHome();
        MyStudyPlanListActivity mine = app.fromMine(home, R.id.mine_study_plan, MyStudyPlanListActivity.class);
        ListView ongoing = planList(mine, 0);
        // Parts of the ongoing row: completion 25.0%, a 2/ day count and 3天.
        assertTrue(StudyScreens.rows(ongoing).toString(), StudyScreens.rows(ongoing).containsAll(java.util.Arrays.asList("古诗文阅读突破考案", "完成25.0%", "2/", "3天")));
        assertTrue(StudyScreens.rows(planList(mine, 1)).contains("英语阅读理解专项"));
        clickItem(planList(mine, 0), "古诗文阅读突破考案");
        Intent next = TestApp.assertStarted(mine, StudyPlanStatActivity.class);
        assertTrue(next.getBooleanExtra("ON_GOING", false));
        clickItem(planList(mine, 1), "英语阅读理解专项");
        // The ended plan opens its statistics with PLAN_ID 2.
        assertEquals(2, TestApp.assertStarted(mine, StudyPlanStatActivity.class).getIntExtra("PLAN_ID", 0));
    }

    /** The 16 customized plan products; one goes through checkout, with delivery, to the pay centre at its price. */
    @Test
    public void customizedPlanProductsGoToCheckout() {
        app.signIn();
        // The page lists all customized products; product0_view is the one bought below.
        CustomizedStudyPlanProductActivity page = app.open(CustomizedStudyPlanProductActivity.class);
        assertTrue(TestApp.texts(page).containsAll(java.util.Arrays.asList("语文 定制考案", "理科 全科定制（一年）", "¥699.0")));
        app.click(page, R.id.product0_view);
        Intent next = TestApp.assertStarted(page, BalanceActivity.class);
        // Product 4001 checks out with delivery, so an address is needed.
        assertEquals("4001", next.getStringExtra("PRODUCT_ID"));
        assertTrue(next.getBooleanExtra("DELIVERY", false));

        WXPayEntryActivity pay = app.payCentre(next);
        // The pay centre shows ¥99.00, and the order holds the user's delivery address.
        assertEquals("¥99.00", TestApp.text(pay, R.id.tv_pay_money));
        assertEquals("北京市朝阳区建国路1号", app.order(pay).getString("deliveryAddress"));
    }

    /** With no ongoing plan, "做考案" -> "自己创建" makes one, which the dashboard then lists. */
    @Test
    public void studyDataMakesACustomPlan() {
        // Signs in as the user with phone 13800000002, who has no ongoing plan.
        HomeActivity home = app.signedInHome("13800000002");
        app.click(home, R.id.home_study_data_btn);
        MyStudyDataActivity data = app.next(home, MyStudyDataActivity.class);
        app.click(data, R.id.studyplan_create);
        TestApp.dialog().findViewById(R.id.tv_own).performClick();
        app.settle();
        assertEquals("考案定制成功", TestApp.toast());
        // The made plan is the first ongoing plan (statusId 1) of user 2, and the dashboard's plan
        // container must show its name.
        JSONObject plan = app.store().filter("studyPlans", p -> "2".equals(p.getString("userId"))
                && p.getIntValue("statusId") == 1).get(0);
        assertTrue(TestApp.texts(data.findViewById(R.id.studyplan_container)).contains(plan.getString("name")));
    }
}
