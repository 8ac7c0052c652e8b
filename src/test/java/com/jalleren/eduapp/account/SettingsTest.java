/*
 * Robolectric tests that reach the settings screen from a signed-in Home through the Mine tab,
 * then drive it and the screens it opens: the update check and download, cache clearing, the
 * switch animation, privacy rights, the about page, feedback and log out. The TestApp rule holds
 * the backend's store, which tests seed with rows before acting or read back afterwards to check
 * what the app sent. Dialogs, toasts and started intents are read through TestApp's static
 * helpers, and the app's asynchronous replies are waited out with settle, idle or waitFor before
 * asserting.
 */
package com.jalleren.eduapp.account;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.SettingAboutActivity;
import com.jalleren.eduapp.activity.SettingActivity;
import com.jalleren.eduapp.activity.SettingPrivacyActivity;
import com.jalleren.eduapp.activity.SettingProblemActivity;
import com.jalleren.eduapp.activity.WebActivity;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.feedback.FeedBackItem;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: update check, cache, privacy switches, about, FAQ and feedback, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Every test reaches the app, its backend store and its click, wait and dialog helpers through
     * this rule.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Each call signs in again and opens a new SettingActivity, so a test can reopen the screen to
     * have it read its values afresh.
     */
    private SettingActivity settings() {
        return app.fromMine(app.signedInHome(), R.id.mine_setting, SettingActivity.class);
    }

    /** Checking for an update when the stand-in holds no newer version says none is needed. */
    @Test
    public void updateCheckFindsTheCurrentVersion() {
        SettingActivity settings = settings();
        app.click(settings, R.id.ll_setting_update);
        // With 1.0 as the newest version held in the store, the check's dialog names that version
        // and says no update is needed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("最新版本：1.0"));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("无需更新"));
    }

    /** An update whose download fails closes its progress and says that it failed. */
    @Test
    public void aFailedUpdateDownloadClosesItsProgressAndSaysSo() {
        // A newer version (versionCode 2) whose file URL the test expects to fail, so the download
        // ends in the failure path.
        app.store().insert("appVersions", new JSONObject().fluentPut("id", "2").fluentPut("version", "2.0")
                .fluentPut("versionCode", "2").fluentPut("url", app.backend().apiUrl() + "files/none.apk"));
        SettingActivity settings = settings();
        // Storage and install permissions are granted up front so no permission request stands
        // between the update button and the download.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
        app.click(settings, R.id.ll_setting_update);
        app.click(TestApp.dialog().findViewById(R.id.update));
        // The update dialog gives way to a ProgressDialog; waitFor polls until the failure toast
        // shows, and by then that progress must be closed.
        Dialog progress = TestApp.dialog();
        assertTrue(progress instanceof ProgressDialog);
        app.waitFor("the failure told", () -> "下载失败".equals(TestApp.toast()));
        assertFalse(progress.isShowing());
    }

    /** Clearing the cache after the sheet's confirmation empties it and shows the new size. */
    @Test
    public void cacheIsCleared() throws Exception {
        SettingActivity settings = settings();
        // 4096 bytes in the cache directory give the cache a size that clearing must change.
        File cached = new File(settings.getCacheDir(), "picture.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The screen is reopened so that its cache-size label counts the file just written.
        settings.finish();
        settings = settings();
        String before = TestApp.text(settings, R.id.tv_setting_clean);
        app.click(settings, R.id.ll_setting_clean);
        app.clickText(TestApp.dialog(), "确定");
        assertFalse(cached.exists());
        // Only a change of the label is checked, not the exact size it shows after clearing.
        assertFalse(before.equals(TestApp.text(settings, R.id.tv_setting_clean)));
    }

    /** A switch tapped again while it still slides settles where the second tap sends it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchTappedAgainMidwaySettlesOff() {
        SettingActivity settings = settings();
        SwitchView wifi = (SwitchView) settings.findViewById(R.id.switch_wifi);
        // The second tap comes 40 ms after the first, while the knob still slides; 1000 ms later
        // the animation has ended.
        app.click(wifi);
        app.idle(40);
        app.click(wifi);
        app.idle(1000);
        Bitmap drawn = TestApp.drawn(wifi);
        // The pixel at x = width − height/4, y = height/2 lies near the right end of the switch,
        // and must show the colour the test expects there once the switch settles off.
        assertEquals(Color.parseColor("#E3E3E3"), drawn.getPixel(wifi.getWidth() - wifi.getHeight() / 4, wifi.getHeight() / 2));
    }

    /** The privacy switches show what the stand-in holds; a change is kept there. */
    @Test
    public void privacySwitchesAreKept() {
        SettingActivity settings = settings();
        app.click(settings, R.id.ll_setting_secrecy);
        SettingPrivacyActivity privacy = app.next(settings, SettingPrivacyActivity.class);
        SwitchView recommend = (SwitchView) privacy.findViewById(R.id.switch_recommend_friend);
        // The store holds recommend-friend on and find-target-school off for user 1, and the
        // switches must show that on opening.
        assertTrue(recommend.isOpened());
        assertFalse(((SwitchView) privacy.findViewById(R.id.switch_find_target_school)).isOpened());

        app.click(privacy, R.id.switch_recommend_friend);
        assertFalse(recommend.isOpened());
        // Turning recommend-friend off is stored for user 1 as userContactsRight 1.
        assertEquals(1, app.store().byId("users", "1").getIntValue("userContactsRight"));

        // Choosing friends-only for comments moves the tick to that row and stores commentRight 1.
        app.click(privacy, R.id.ll_privacy_mine_friend);
        assertTrue(privacy.findViewById(R.id.img_mine_friend).isShown());
        assertFalse(privacy.findViewById(R.id.img_all_people).isShown());
        assertEquals(1, app.store().byId("users", "1").getIntValue("commentRight"));
    }

    /** About shows the version, and its privacy link opens the terms page that the stand-in serves. */
    @Test
    public void aboutOpensThePrivacyTerms() throws Exception {
        SettingActivity settings = settings();
        app.click(settings, R.id.ll_setting_about);
        SettingAboutActivity about = app.next(settings, SettingAboutActivity.class);
        assertEquals("版本号1.0", TestApp.text(about, R.id.version_name));
        // The privacy link is found by its text anywhere in the about window.
        app.clickText(about.getWindow().getDecorView(), "穿杨同学APP使用协议和隐私政策");
        WebActivity web = app.next(about, WebActivity.class);
        String url = app.backend().apiUrl() + "views/help/service.jsp";
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_viewer)).getLastLoadedUrl());
        // The shadowed WebView only records the URL it was given, so the page is fetched here to
        // check that the backend serves the terms.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("使用协议"));
        }
    }

    /** The feedback tab shows the conversation held; a question sent is kept and shown. */
    @Test
    public void feedbackIsSentAndListed() {
        SettingActivity settings = settings();
        app.click(settings, R.id.ll_setting_problem);
        SettingProblemActivity problems = app.next(settings, SettingProblemActivity.class);
        assertTrue(TestApp.texts(problems).contains("怎么绑定考号？"));
        ListAdapter list = ((ListView) problems.findViewById(R.id.feedbackListView)).getAdapter();
        // The stored conversation gives three rows; the third is the answer to the
        // bound-exam-number question.
        assertEquals(3, list.getCount());
        assertEquals("在“我的-绑定考号”中输入考号和验证码即可。", ((FeedBackItem) list.getItem(2)).getQaContent());

        // Tapped before typing, so the input is up before the content field is filled.
        problems.findViewById(R.id.lr_sendTV).performClick();
        app.type(problems, R.id.contentET, "成绩什么时候出？");
        app.click(problems, R.id.sendTV);
        assertEquals("反馈提交成功", TestApp.toast());
        // Sending adds the new question as a fourth row, and the user's stored records then number
        // three.
        assertEquals(4, list.getCount());
        assertEquals("成绩什么时候出？", ((FeedBackItem) list.getItem(3)).getQaContent());
        assertEquals(3, app.store().where("qaRecords", "userId", "1").size());
    }

    /** When the session ends, the next refresh empties the feedback list on the screen as well as in its adapter. */
    @Test
    public void feedbackListEmptiesWhenTheSessionEnds() {
        SettingActivity settings = settings();
        app.click(settings, R.id.ll_setting_problem);
        SettingProblemActivity problems = app.next(settings, SettingProblemActivity.class);
        ListView list = (ListView) problems.findViewById(R.id.feedbackListView);
        assertEquals(3, list.getAdapter().getCount());

        // The session ends only at the backend; the local user and token stay as they were.
        app.store().signOut(new UserDao(problems).getUser().getUserToken());
        // A minute passes before the tap, so the list's next refresh finds the session gone.
        app.idle(60000);
        app.tap(list);
        assertEquals(0, list.getAdapter().getCount());
        // Both counts must be zero: the ListView's drawn rows must empty along with its adapter.
        assertEquals(0, list.getChildCount());
    }

    /** Logging out ends the session at the stand-in and locally, and opens the login screen. */
    @Test
    public void logOutEndsTheSession() {
        SettingActivity settings = settings();
        // The token is read before logging out, so the test can check afterwards that the backend
        // no longer knows it.
        String token = new UserDao(settings).getUser().getUserToken();
        app.click(settings, R.id.ll_setting_log_out);
        app.clickText(TestApp.dialog(), "退出登录");
        // The backend must have dropped the token and the local session must report logged out,
        // and the login screen must have been started.
        assertNull(app.store().userByToken(token));
        assertFalse(SessionConfig.getInstance(settings).isLoggedIn());
        TestApp.assertStarted(settings, LoginAndRegisterActivity.class);
    }
}
