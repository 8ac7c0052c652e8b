package com.jalleren.eduapp.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.LoginNoticeActivity;
import com.jalleren.eduapp.activity.MessageActivity;
import com.jalleren.eduapp.activity.MyStudyDataActivity;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.utils.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's start: back-exit, login notice, update check, exam-bind status, app-open report, unread badge, title shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final TestApp app = new TestApp();

    /** Back once warns, a second Back within a second leaves. */
    @Test
    public void backTwiceLeavesHome() {
        // Back is pressed twice with no idle between, so the second press falls inside the exit
        // window.
        HomeActivity home = Ui.visitorHome(app);
        home.onBackPressed();
        assertEquals("再按一次  退出程序", TestApp.toast());
        // The first Back only warns; the activity must still be running.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The first start shows the login notice; agreeing keeps it agreed, declining closes the app's screens. */
    @Test
    public void loginNoticeAgreeOrDecline() {
        HomeActivity home = app.open(HomeActivity.class);
        LoginNoticeActivity notice = app.next(home, LoginNoticeActivity.class);
        app.click(notice, R.id.notice_disagree);
        assertTrue(notice.isFinishing());
        assertTrue(home.isFinishing());
        // Declining must leave login_notice false, so the notice is shown again on the next start.
        assertFalse(PrefsStore.getInstance().getBoolean("login_notice", false));

        // The notice is back because the decline stored nothing.
        HomeActivity again = app.open(HomeActivity.class);
        notice = app.next(again, LoginNoticeActivity.class);
        app.click(notice, R.id.notice_agree);
        assertTrue(notice.isFinishing());
        assertFalse(again.isFinishing());
        assertTrue(PrefsStore.getInstance().getBoolean("login_notice", false));
    }

    /**
     * A newer version held by the stand-in is offered when Home starts; the held version alone offers nothing.
     * Updating (storage allowed, then installs from this app) downloads the file and closes the progress dialog.
     */
    @Test
    public void homeOffersANewerVersion() {
        HomeActivity home = Ui.visitorHome(app);
        // No dialog and a dismissed one both count as no offer, since only the current version is
        // held.
        assertTrue(TestApp.dialog() == null || !TestApp.dialog().isShowing());
        // Finish this Home so the next open runs its start-up update check again.
        home.finish();

        // Only a record whose versionCode ranks above the running app's is offered; forceUpdate
        // true makes it mandatory.
        app.store().insert("appVersions", new JSONObject().fluentPut("version", "1.2").fluentPut("versionCode", "3")
                .fluentPut("forceUpdate", true).fluentPut("url", "files/eduapp-1.2.apk"));
        home = Ui.visitorHome(app);
        Dialog dialog = TestApp.dialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.text(dialog, R.id.message).contains("最新版本：1.2"));
        // A forced update hides Cancel, so the offer can't be dismissed.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());

        // Storage is granted before Update is tapped, so the tap leads on to the
        // install-permission screen.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.click(dialog.findViewById(R.id.update));
        // The OK result from that screen stands for the user allowing installs from this app,
        // which starts the download.
        shadowOf(home).receiveResult(TestApp.started(home), Activity.RESULT_OK, null);
        Dialog progress = TestApp.dialog();
        assertTrue(progress instanceof ProgressDialog);
        // The download runs in the background, so wait for the progress dialog to close instead of
        // asserting at once.
        app.waitFor("the update's download", () -> !progress.isShowing());
    }

    /** Home learns whether the user has a bound exam number and reports the app open. */
    @Test
    public void homeLearnsTheExamBindingAndReportsTheOpen() {
        app.signedInHome();
        assertTrue(UserSession.getInstance().isVerified());
        assertEquals("1", String.valueOf(app.store().table("appOpens").get(0).get("userId")));

        // Dropping userId from the exam-number record unbinds it, so the next open must read
        // isVerified false.
        app.store().find("examNumbers", "userId", "1").remove("userId");
        app.open(HomeActivity.class);
        assertFalse(UserSession.getInstance().isVerified());
        // Each Home open reports once: two opens, two appOpens rows.
        assertEquals(2, app.store().table("appOpens").size());
    }

    /** The unread count (messages and board messages not yet read) shows on the title and the Mine tab. */
    @Test
    public void unreadMessagesShowTheirCount() {
        HomeActivity home = app.signedInHome();
        // The title badge and the Mine tab indicator show the same total.
        assertEquals("4", TestApp.text(home, R.id.home_message_red));
        assertEquals("4", TestApp.text(home, R.id.foot_bar_mine_indicator));

        // Marking message 2 read takes one off the count: 4 becomes 3.
        app.store().byId("messages", "2").put("read", true);
        home.finish();
        // The count is read when Home starts, so a new Home is opened to see the change.
        home = app.open(HomeActivity.class);
        assertEquals("3", TestApp.text(home, R.id.home_message_red));
    }

    /** The title's study-data and message buttons need a user; a visitor is sent to sign in. */
    @Test
    public void titleShortcuts() {
        HomeActivity visitor = Ui.visitorHome(app);
        app.click(visitor, R.id.home_message);
        TestApp.assertStarted(visitor, LoginAndRegisterActivity.class);
        assertTrue(visitor.isFinishing());

        HomeActivity home = app.signedInHome();
        app.click(home, R.id.home_message);
        TestApp.assertStarted(home, MessageActivity.class);
        app.click(home, R.id.home_study_data_btn);
        TestApp.assertStarted(home, MyStudyDataActivity.class);
        assertFalse(home.isFinishing());
    }
}
