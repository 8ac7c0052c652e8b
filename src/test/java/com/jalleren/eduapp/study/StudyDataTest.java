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
import com.jalleren.eduapp.fragment.MainMineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Study data dashboard, medals, a live (J35, J34, J26). */
@RunWith(RobolectricTestRunner.class)
public class StudyDataTest {

    @Rule
    public final TestApp app = new TestApp();

    private static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** J35: Home's "学情": the user's counts, ongoing plan, courses and groups; the plan opens its day. */
    @Test
    public void studyDataShowsTheUsersStudy() {
        HomeActivity home = StudyScreens.signedInHome(app);
        app.click(home, R.id.home_study_data_btn);
        MyStudyDataActivity data = app.next(home, MyStudyDataActivity.class);
        assertEquals("2", text(data, R.id.studyplan_count));
        assertEquals("4", text(data, R.id.exercises_count));
        assertEquals("12", text(data, R.id.login_count));
        assertEquals("进行中的课程", text(data, R.id.course_hint));
        assertTrue(TestApp.texts(data.findViewById(R.id.course_container)).contains("英语阅读技巧"));
        assertEquals("数学冲刺小组", text(data, R.id.group_text_1));
        StudyScreens.clickText(app, data.findViewById(R.id.studyplan_container), "古诗文阅读突破考案");
        Intent next = shadowOf(data).getNextStartedActivity();
        assertEquals(StudyPlanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("PLAN_ID", 0));
    }

    /** J34: Mine -> 我的勋章 checks the medals won. */
    @Test
    public void medalsWonAreChecked() {
        HomeActivity home = StudyScreens.signedInHome(app);
        MainMineFragment mine = StudyScreens.tab(app, home, R.id.foot_bar_mine, "MineFragment", MainMineFragment.class);
        mine.getView().findViewById(R.id.ll_mine_decoration).performClick();
        MyMedalActivity medals = app.next(home, MyMedalActivity.class);
        assertTrue(((CheckBox) medals.findViewById(R.id.cb_medal_total_1)).isChecked());
        assertTrue(((CheckBox) medals.findViewById(R.id.cb_medal_single_5)).isChecked());
        assertTrue(((CheckBox) medals.findViewById(R.id.cb_medal_test_1)).isChecked());
        assertFalse(((CheckBox) medals.findViewById(R.id.cb_medal_total_5)).isChecked());
    }

    /** J26: a live not begun can be reserved; reopened it shows as reserved. */
    @Test
    public void liveCanBeReserved() {
        app.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("live_id", "1");
        LiveDetailActivity live = app.open(LiveDetailActivity.class, intent);
        assertEquals("预约直播", text(live, R.id.live_btn));
        app.click(live, R.id.live_btn);
        assertEquals("预约成功，开播前会提醒你", TestApp.toast());
        assertEquals("已预约", text(live, R.id.live_btn));
        LiveDetailActivity again = app.open(LiveDetailActivity.class, intent);
        assertEquals("已预约", text(again, R.id.live_btn));
    }
}
