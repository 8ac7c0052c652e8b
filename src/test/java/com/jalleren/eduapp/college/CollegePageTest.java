package com.jalleren.eduapp.college;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MajorAddActivity;
import com.jalleren.eduapp.activity.MajorNameActivity;
import com.jalleren.eduapp.fragment.college.SeniorFragment;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A college's page: header and target state, its tabs, setting it as a target and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class CollegePageTest {

    @Rule
    public final TestApp app = new TestApp();

    /** The college of a target slot on the Voluntary tab (slot 1 北京大学, slot 2 复旦大学). */
    private CollegeActivity fromSlot(int slot) {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), slot);
        return app.next(home, CollegeActivity.class);
    }

    /** The header, the cancel button of a target, and the seniors' and comrades' counts. */
    @Test
    public void collegePageShowsHeaderTargetStateAndCounts() {
        CollegeActivity college = fromSlot(R.id.rl_target_school_item1);
        String header = CollegeUi.texts(college.findViewById(R.id.layout_view));
        assertTrue(header, header.contains("北京大学") && header.contains("北京市") && header.contains("综合")
                && header.contains("2025年最低录取分数：685") && header.contains("985  211  双一流"));
        assertEquals(View.VISIBLE, college.findViewById(R.id.item_btn_add_friend).getVisibility());
        assertEquals(View.GONE, college.findViewById(R.id.item_btn_attention_friend).getVisibility());
        assertEquals("学长(0)", TestApp.text(college, R.id.college_tab_senior));
        assertEquals("战友(2)", TestApp.text(college, R.id.college_tab_friend));
        assertEquals(View.VISIBLE, college.findViewById(R.id.college_tab_employment).getVisibility());
    }

    /** The introduction tab's summary, ratio, key majors and contacts. */
    @Test
    public void introductionTabShowsTheCollegesFacts() {
        CollegeActivity college = fromSlot(R.id.rl_target_school_item1);
        assertTrue(TestApp.text(college, R.id.tv_college_abstract).startsWith("北京大学创办于1898年"));
        assertEquals("男  52%", TestApp.text(college, R.id.tv_male_ratio));
        assertEquals("招办电话：010-62751407", TestApp.text(college, R.id.tv_enroll_phone));
        String majors = CollegeUi.texts(college.findViewById(R.id.ll_key_majors_calendar));
        assertTrue(majors, majors.contains("数学与应用数学") && majors.contains("计算机科学与技术"));
        assertEquals(majors, 2, ((ViewGroup) college.findViewById(R.id.ll_key_majors_calendar)).getChildCount());
        assertTrue(CollegeUi.texts(college.findViewById(R.id.ll_first_rate_disciplines_calendar)).contains("化学"));
    }

    /** A key major opens its introduction at this college. */
    @Test
    public void aKeyMajorOpensItsIntroductionHere() {
        CollegeActivity college = fromSlot(R.id.rl_target_school_item1);
        app.clickText(college.findViewById(R.id.ll_key_majors_calendar), "计算机科学与技术");
        MajorNameActivity major = app.next(college, MajorNameActivity.class);
        assertEquals("计算机科学与技术", TestApp.text(major, R.id.text_head_title));
        assertTrue(TestApp.text(major, R.id.tv_major_present).startsWith("北京大学的计算机科学与技术专业"));
    }

    /** The admission lines in the user's province and the majors' scores of the latest year. */
    @Test
    public void admissionTabShowsLinesAndMajorScores() {
        CollegeActivity college = fromSlot(R.id.rl_target_school_item1);
        CollegeUi.tap(app, college, R.id.college_tab_major);
        assertEquals("北京往年录取分数线", TestApp.text(college, R.id.tv_city));
        String lines = CollegeUi.texts(college.findViewById(R.id.lv_college_station));
        assertTrue(lines, lines.contains("2025|703|685|513|120|本科一批") && lines.contains("2024|700|682|518|160"));
        ViewGroup majors = (ViewGroup) college.findViewById(R.id.lv_major_enroll_calendar1);
        assertEquals(4, majors.getChildCount());
        assertTrue(CollegeUi.texts(majors), CollegeUi.texts(majors).contains("计算机科学与技术|694|699|690|150"));
    }

    /**
     * The user goes to 专业 and on to 同目标 while the 专业 page's scores are still on their way; they arrive
     * at a page that is gone, and the 专业 page shows them when the user comes back.
     */
    @Test
    public void admissionScoresArrivingAfterTheUserLeftThePage() throws Exception {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), R.id.rl_target_school_item1);
        app.backend().hold("api/College/enroll/list");
        app.backend().hold("api/College/major/enroll/list");
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class,
                TestApp.assertStarted(home, CollegeActivity.class)).setup().get();
        for (int i = 0; i < 2000 && (TestApp.text(college, R.id.tv_college_abstract).isEmpty()
                || app.backend().inFlight() > 2 || TestApp.dialog() != null && TestApp.dialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, app.backend().inFlight());
        for (int tab : new int[]{R.id.college_tab_major, R.id.college_tab_friend}) {
            TestApp.clearFastClickGuard();
            college.findViewById(tab).performClick();
            // the frames of the page's scroll
            for (int frame = 0; frame < 20; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                TestApp.drawn(college.getWindow().getDecorView());
            }
        }
        app.backend().release("api/College/enroll/list");
        app.backend().release("api/College/major/enroll/list");
        app.settle();
        assertTrue(CollegeUi.texts(college.findViewById(R.id.lv_college_friend)).contains("小刚"));

        CollegeUi.tap(app, college, R.id.college_tab_major);
        assertTrue(CollegeUi.texts(college.findViewById(R.id.lv_college_station)).contains("2025|703|685|513|120|本科一批"));
    }

    /** Employment data locked with its offers; unlocking goes to the pay centre at the product's price; shown once its order is paid. */
    @Test
    public void employmentTabUnlocksForItsOwner() {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), R.id.rl_target_school_item1);
        ActivityController<CollegeActivity> controller = app.nextControlled(home, CollegeActivity.class);
        CollegeActivity college = controller.get();
        CollegeUi.tap(app, college, R.id.college_tab_employment);
        assertEquals(View.VISIBLE, college.findViewById(R.id.unlock_view).getVisibility());
        assertEquals("解锁本校就业数据", TestApp.text(college, R.id.unlock_single_text));
        CollegeUi.tap(app, college, R.id.unlock_single);
        Intent pay = TestApp.assertStarted(college, BalanceActivity.class);
        assertEquals("801", pay.getStringExtra("PRODUCT_ID"));
        WXPayEntryActivity centre = app.payCentre(pay);
        assertEquals("¥9.90", TestApp.text(centre, R.id.tv_pay_money));

        app.pay(centre);
        controller.pause().resume();
        app.settle();
        assertEquals(View.VISIBLE, college.findViewById(R.id.unlocked_view).getVisibility());
        assertEquals("9800元", TestApp.text(college, R.id.average_salary_initial));
        String top = CollegeUi.texts(college.findViewById(R.id.average_salary_initial_calendar));
        assertTrue(top, top.startsWith("计算机科学与技术|12800元|经济学|10200元"));
    }

    /**
     * Needs the social area's api/friend/save: the college's seniors; following one flips its
     * button. 学长 opens the seniors' page also where the employment tab is hidden (清华大学: no employment data).
     */
    @Test
    public void seniorsAreListedAndOneIsFollowed() {
        CollegeActivity college = fromSlot(R.id.rl_target_school_item2);
        assertEquals("学长(2)", TestApp.text(college, R.id.college_tab_senior));
        CollegeUi.tap(app, college, R.id.college_tab_senior);
        ListView seniors = (ListView) college.findViewById(R.id.lv_college_senior);
        assertEquals(2, seniors.getAdapter().getCount());
        assertTrue(CollegeUi.texts(seniors), CollegeUi.texts(seniors).startsWith("学姐小红|复旦大学|新闻学"));
        View row = seniors.getChildAt(0);
        CollegeUi.tap(app, row, R.id.item_btn_attention_friend);
        assertEquals(View.VISIBLE, seniors.getChildAt(0).findViewById(R.id.item_btn_add_friend).getVisibility());

        CollegeActivity noEmployment = app.open(CollegeActivity.class, TestApp.intent(CollegeActivity.class).putExtra("COLLEGE_ID", 2));
        assertEquals(View.GONE, noEmployment.findViewById(R.id.college_tab_employment).getVisibility());
        CollegeUi.tap(app, noEmployment, R.id.college_tab_senior);
        ViewPager pager = noEmployment.findViewById(R.id.college_view_pager);
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof SeniorFragment);
    }

    /** The users who share this target, with their targets. */
    @Test
    public void comradesWithTheSameTargetAreListed() {
        CollegeActivity college = fromSlot(R.id.rl_target_school_item1);
        CollegeUi.tap(app, college, R.id.college_tab_friend);
        String texts = CollegeUi.texts(college.findViewById(R.id.lv_college_friend));
        assertTrue(texts, texts.contains("小刚") && texts.contains("清华大学 北京大学") && texts.contains("小丽"));
    }

    /**
     * An empty slot, a college from the list, two of its majors: the target is kept in that slot,
     * and the users aiming at it are recommended with their targets.
     */
    @Test
    public void aCollegeIsSetAsTargetWithItsMajors() {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), R.id.rl_add_target3);
        AddAimSchoolActivity list = app.next(home, AddAimSchoolActivity.class);
        assertEquals("3", list.getIntent().getStringExtra("SEQUENCE"));
        app.clickTextAfterAPause(list.findViewById(R.id.lv_aim_attention), "清华大学");
        CollegeActivity college = app.next(list, CollegeActivity.class);
        assertEquals(View.VISIBLE, college.findViewById(R.id.item_btn_attention_friend).getVisibility());
        CollegeUi.tap(app, college, R.id.item_btn_attention_friend);
        MajorAddActivity add = app.next(college, MajorAddActivity.class);

        View majors = add.findViewById(R.id.expand_listview);
        app.clickText(majors, "工学");
        app.clickTrimmedText(majors, "软件工程");
        app.clickTrimmedText(majors, "电子信息工程");
        CollegeUi.tap(app, add, R.id.tv_apply);

        List<JSONObject> targets = app.store().filter("targetColleges", row -> "1".equals(row.getString("userId"))
                && row.getIntValue("collegeId") == 2);
        assertEquals(1, targets.size());
        assertEquals(3, targets.get(0).getIntValue("sequence"));
        assertEquals("软件工程", targets.get(0).getJSONArray("majors").getJSONObject(0).getString("majorName"));
        assertEquals("清华大学  北京大学", TestApp.text(TestApp.dialog(), R.id.aim));
        // drawn at a usable width: most of the screen's, its buttons' words on one line
        View recommend = TestApp.dialog().getWindow().getDecorView();
        assertTrue(recommend.getWidth() > recommend.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        assertEquals(1, ((TextView) recommend.findViewById(R.id.add_friend)).getLineCount());
        app.click(TestApp.dialog().findViewById(R.id.ignore));
        assertTrue(add.isFinishing());

        app.tab(home, R.id.foot_bar_report);
        View voluntary = app.tab(home, R.id.foot_bar_discovery).getView();
        assertEquals("清华大学", TestApp.text(voluntary, R.id.tv_target_school_item3));
    }

    /**
     * Cancelling a target after confirming removes it and offers adding it again; the 添加专业 screen that
     * opens closes by a finger's tap on its close icon.
     */
    @Test
    public void aTargetIsCancelledAfterConfirming() {
        CollegeActivity college = fromSlot(R.id.rl_target_school_item2);
        CollegeUi.tap(app, college, R.id.item_btn_add_friend);
        app.clickText(TestApp.dialog(), "确定");
        assertTrue(app.store().filter("targetColleges", row -> "1".equals(row.getString("userId"))
                && row.getIntValue("collegeId") == 3).isEmpty());
        assertEquals(View.VISIBLE, college.findViewById(R.id.item_btn_attention_friend).getVisibility());
        assertEquals(View.INVISIBLE, college.findViewById(R.id.item_btn_add_friend).getVisibility());

        CollegeUi.tap(app, college, R.id.item_btn_attention_friend);
        MajorAddActivity add = app.next(college, MajorAddActivity.class);
        app.tap(add, R.id.cancel);
        assertTrue(add.isFinishing());
    }

    /** A major list holding an id that is not a number ends in the error notice, and the screen stays. */
    @Test
    public void aMajorListWithAnIdThatIsNoNumberSaysSo() {
        app.store().insert("majors", new JSONObject().fluentPut("id", "null").fluentPut("name", "待定专业").fluentPut("catalogId", 1));
        app.store().insert("collegeMajors", new JSONObject().fluentPut("collegeId", 3).fluentPut("majorId", "null"));
        CollegeActivity college = fromSlot(R.id.rl_target_school_item2);
        CollegeUi.tap(app, college, R.id.item_btn_add_friend);
        app.clickText(TestApp.dialog(), "确定");
        CollegeUi.tap(app, college, R.id.item_btn_attention_friend);
        MajorAddActivity add = app.next(college, MajorAddActivity.class);
        assertEquals("网络错误，请稍后重试", TestApp.toast());
        assertFalse(add.isFinishing());
    }
}
