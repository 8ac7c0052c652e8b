/*
 * Sends push broadcasts to the app's own package, as the Aliyun and Xiaomi services would deliver
 * them, and checks which screen the app's receivers start. app.settle runs pending work so each
 * start is recorded. The Xiaomi case then follows that start through Splash to Home.
 */
package com.jalleren.eduapp.account;

import android.app.Application;
import android.content.Intent;

import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MessageDetailActivity;
import com.jalleren.eduapp.activity.SplashActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;
import com.jalleren.eduapp.utils.PrefsStore;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, delivered as their services broadcast them, open the screens they name. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final TestApp app = new TestApp();

    /** An opened Aliyun notification naming a study plan opens that plan for today. */
    @Test
    public void aliyunNotificationOpensTheStudyPlan() {
        Application context = RuntimeEnvironment.getApplication();
        // extraMap is JSON naming the target activity and its plan; the plan id 3 has to arrive as
        // the int extra PLAN_ID.
        context.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(context.getPackageName())
                .putExtra("title", "今日学习计划").putExtra("summary", "还有 3 道题未完成")
                .putExtra("extraMap", "{\"Activity\":\"StudyPlanDetailActivity\",\"StudyPlanId\":3}"));
        app.settle();
        Intent plan = TestApp.assertStarted(context, StudyPlanDetailActivity.class);
        assertEquals(3, plan.getIntExtra("PLAN_ID", 0));
    }

    /** A tapped Xiaomi notification starts the app with its target; Splash hands it to Home, which opens it. */
    @Test
    public void xiaomiNotificationStartsTheAppAtItsTarget() {
        Application context = RuntimeEnvironment.getApplication();
        // Home is signed in and closed, and the started-activity queue is cleared, so
        // assertStarted sees only what the push starts.
        app.signedInHome().finish();
        shadowOf(context).clearNextStartedActivities();
        PrefsStore.getInstance().putBoolean("first-time-use", false);
        // The account "1" is the signed-in user's id, and setNotified(true) delivers it as a
        // tapped notification.
        MiPushMessage message = new MiPushMessage();
        message.setUserAccount("1");
        message.setContent("你有一条新的系统消息");
        message.setNotified(true);
        message.getExtra().put("activity", "1");
        message.getExtra().put("type", "1");
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("key_message", message));
        app.settle();

        Intent launch = TestApp.assertStarted(context, SplashActivity.class);
        // Splash is opened with the very launch intent so its extras reach it; 2100 ms of idle
        // time lets its timed hand-off to Home run, and Home then opens the named message list.
        SplashActivity splash = app.open(SplashActivity.class, launch);
        app.idle(2100);
        HomeActivity home = app.next(splash, HomeActivity.class);
        Intent target = TestApp.assertStarted(home, MessageDetailActivity.class);
        assertEquals("1", target.getStringExtra("type"));
    }
}
