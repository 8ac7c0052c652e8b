/*
 * Robolectric tests of the timed check-in screen and its records, each driven through the TestApp
 * rule: a test signs in, goes from home through the study data screen to CheckInActivity, types a
 * name, taps start or stop, and checks the texts shown and the rows the app's store keeps. Instead
 * of waiting, the check-in's clock is moved by rewriting its start time and its elapsed-seconds
 * field through reflection. One test holds the screen by an ActivityController so it can rebuild
 * the activity while a check-in runs.
 */
package com.jalleren.eduapp.study;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.CheckInActivity;
import com.jalleren.eduapp.activity.CheckInRecordActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MyStudyDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Timed check-in and its records. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * A fresh TestApp per test; every click, typing, screen hand-over and store lookup below goes
     * through it.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * The clicks must come in this order: app.next takes the activity the given screen just
     * started, so each step depends on the one before.
     */
    private CheckInActivity checkIn() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.home_study_data_btn);
        MyStudyDataActivity data = app.next(home, MyStudyDataActivity.class);
        app.click(data, R.id.dynamic_to_check_in);
        return app.next(data, CheckInActivity.class);
    }

    /** The check-in's clock, as if this much time had run since its start. */
    private static void timePasses(CheckInActivity checkIn, int seconds) throws Exception {
        // startTime is a long on the activity; moving it back by seconds * 1000 makes the run look
        // older, e.g. 65 seconds moves it back by 65000. The 1000L keeps the product a long.
        Field start = CheckInActivity.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.setLong(checkIn, start.getLong(checkIn) - seconds * 1000L);
        // elapsedSeconds is set with a null owner, which Field.setLong accepts only for a static
        // field; it is set to the same count so it agrees with the moved start time.
        Field elapsed = CheckInActivity.class.getDeclaredField("elapsedSeconds");
        elapsed.setAccessible(true);
        elapsed.setLong(null, seconds);
    }

    /** A named check-in of over a minute is kept. */
    @Test
    public void checkInOfAMinuteIsKept() throws Exception {
        CheckInActivity checkIn = checkIn();
        app.type(checkIn, R.id.et_check_in_name, "物理错题");
        app.click(checkIn, R.id.iv_start);
        // The stop layout showing proves the run started before the clock is moved.
        assertTrue(checkIn.findViewById(R.id.layout_check_in_stop).isShown());
        // 65 seconds puts the run over the minute the test is about.
        timePasses(checkIn, 65);
        app.click(checkIn, R.id.iv_stop);
        assertTrue(StudyScreens.showsPart(TestApp.texts(checkIn), "坚持打卡是走向成功的捷径"));
        // The kept check-in is looked up by its typed name in the store's checkIns table, and its
        // owner id must be "1".
        JSONObject kept = app.store().find("checkIns", "name", "物理错题");
        assertEquals("1", kept.getString("userId"));
    }

    /** A check-in's screen made anew (the phone turned) while it runs can still be left. */
    @Test
    public void checkInScreenMadeAnewCanBeLeft() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.home_study_data_btn);
        MyStudyDataActivity data = app.next(home, MyStudyDataActivity.class);
        app.click(data, R.id.dynamic_to_check_in);
        // nextControlled rather than next, so the test can recreate the activity below.
        ActivityController<CheckInActivity> controller = app.nextControlled(data, CheckInActivity.class);
        app.type(controller.get(), R.id.et_check_in_name, "物理错题");
        app.click(controller.get(), R.id.iv_start);
        // Recreating while running, then settling so posted work completes before the new instance
        // is read from the controller.
        controller.recreate();
        app.settle();
        CheckInActivity checkIn = controller.get();
        assertTrue(checkIn.findViewById(R.id.layout_check_in_start).isShown());
        app.click(checkIn, R.id.btn_image);
        // Leaving by btn_image must finish the screen without the warning that the task is
        // unfinished.
        assertTrue(checkIn.isFinishing());
        assertFalse(StudyScreens.showsPart(TestApp.texts(checkIn), "你的打卡任务还没结束哦"));
    }

    /** Starting without a name asks for one. */
    @Test
    public void checkInWithoutANameAsksForOne() {
        CheckInActivity checkIn = checkIn();
        // Start is tapped with the name field left empty.
        app.click(checkIn, R.id.iv_start);
        assertTrue(StudyScreens.showsPart(TestApp.texts(checkIn), "先给你的努力起个响亮的名字吧"));
        assertTrue(checkIn.findViewById(R.id.layout_check_in_start).isShown());
    }

    /** The records list the user's check-ins with their time and the whole time. */
    @Test
    public void recordsListTheCheckInsAndTheirTime() {
        CheckInActivity checkIn = checkIn();
        app.click(checkIn, R.id.main_scan_btn);
        CheckInRecordActivity records = app.next(checkIn, CheckInRecordActivity.class);
        // One simulated second lets the records screen load before its texts are read.
        app.idle(1000);
        List<String> texts = TestApp.texts(records);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1小时30分", "背单词", "30min", "数学刷题", "1h")));
    }
}
