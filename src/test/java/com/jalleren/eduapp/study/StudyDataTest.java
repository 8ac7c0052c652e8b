/*
 * Robolectric tests of the study data dashboard, the medals page and a live's reservation, each
 * run through the TestApp rule. A test opens a screen (from home, from the Mine tab, or directly
 * with an intent), reads the texts its views show, and compares them with the counts, names and
 * states expected from the store. The live test reopens its screen with the same intent to check
 * that the reservation is kept beyond the screen that made it.
 */
package com.jalleren.eduapp.study;

import android.content.Intent;
import android.widget.CheckBox;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LiveDetailActivity;
import com.jalleren.eduapp.activity.MyMedalActivity;
import com.jalleren.eduapp.activity.MyStudyDataActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Study data dashboard, medals, a live. */
@RunWith(RobolectricTestRunner.class)
public class StudyDataTest {

    /**
     * A fresh TestApp per test; signing in, opening screens and reading toasts go through it.
     */
    @Rule
    public final TestApp app = new TestApp();

    /** Home's "学情": the user's counts, ongoing plan, courses, groups and target colleges; the plan opens its day. */
    @Test
    public void studyDataShowsTheUsersStudy() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.home_study_data_btn);
        // app.next takes the dashboard that the home button's click started.
        MyStudyDataActivity data = app.next(home, MyStudyDataActivity.class);
        // Plan count 2, exercise count 4 and login count 12 are the signed-in user's expected
        // figures.
        assertEquals("2", TestApp.text(data, R.id.studyplan_count));
        assertEquals("4", TestApp.text(data, R.id.exercises_count));
        assertEquals("12", TestApp.text(data, R.id.login_count));
        assertEquals("进行中的课程", TestApp.text(data, R.id.course_hint));
        assertTrue(TestApp.texts(data.findViewById(R.id.course_container)).contains("英语阅读技巧"));
        assertEquals("数学冲刺小组", TestApp.text(data, R.id.group_text_1));
        List<String> targets = TestApp.texts(data.findViewById(R.id.target_colleges_container));
        assertTrue(targets.toString(), targets.containsAll(Arrays.asList("北京大学", "复旦大学", "录取率：低于5%")));
        // Tapping the plan's name inside the plan container must start the plan's day with PLAN_ID
        // 1.
        app.clickText(data.findViewById(R.id.studyplan_container), "古诗文阅读突破考案");
        Intent next = TestApp.assertStarted(data, StudyPlanDetailActivity.class);
        assertEquals(1, next.getIntExtra("PLAN_ID", 0));
    }

    /** Mine -> 我的勋章 checks the medals won. */
    @Test
    public void medalsWonAreChecked() {
        HomeActivity home = app.signedInHome();
        // fromMine opens the medals page from the Mine tab's entry.
        MyMedalActivity medals = app.fromMine(home, R.id.ll_mine_decoration, MyMedalActivity.class);
        assertTrue(((CheckBox) medals.findViewById(R.id.cb_medal_total_1)).isChecked());
        assertTrue(((CheckBox) medals.findViewById(R.id.cb_medal_single_5)).isChecked());
        assertTrue(((CheckBox) medals.findViewById(R.id.cb_medal_test_1)).isChecked());
        // An unchecked medal makes sure the page does not simply check every box.
        assertFalse(((CheckBox) medals.findViewById(R.id.cb_medal_total_5)).isChecked());
    }

    /** A live not begun can be reserved; reopened it shows as reserved. */
    @Test
    public void liveCanBeReserved() {
        app.signIn();
        // live_id is passed as a string.
        Intent intent = TestApp.intent(LiveDetailActivity.class).putExtra("live_id", "1");
        LiveDetailActivity live = app.open(LiveDetailActivity.class, intent);
        assertEquals("预约直播", TestApp.text(live, R.id.live_btn));
        app.click(live, R.id.live_btn);
        assertEquals("预约成功，开播前会提醒你", TestApp.toast());
        assertEquals("已预约", TestApp.text(live, R.id.live_btn));
        // Reopening with the same intent builds a new screen, so 已预约 here comes from the kept
        // reservation, not from the old screen's button.
        LiveDetailActivity again = app.open(LiveDetailActivity.class, intent);
        assertEquals("已预约", TestApp.text(again, R.id.live_btn));
    }
}
