package com.jalleren.eduapp.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.AddFriendActivity;
import com.jalleren.eduapp.activity.AllCareerCourseActivity;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.BindAccountNumberActivity;
import com.jalleren.eduapp.activity.BindExamDataByExamNumberActivity;
import com.jalleren.eduapp.activity.CaptureScanActivity;
import com.jalleren.eduapp.activity.CompleteMajorActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanScanActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.HotStudyplanListActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MessageActivity;
import com.jalleren.eduapp.activity.MineDataActivity;
import com.jalleren.eduapp.activity.PublishActivity;
import com.jalleren.eduapp.activity.QuestionQRCodeAnalysisActivity;
import com.jalleren.eduapp.activity.SettingActivity;
import com.jalleren.eduapp.manager.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's tabs: the Study tab's cache and entries, the Dynamic tab's banners and entries, Voluntary's entries, Mine. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Rule
    public final TestApp app = new TestApp();

    /** The Study tab caches the provinces and the member's details (the bound phone under schoolName). */
    @Test
    public void studyTabCachesProvinceAndMember() {
        app.signedInHome();
        assertEquals("北京", UserSession.getInstance().getPhone());
        assertEquals(TestApp.PHONE, UserSession.getInstance().getSchoolName());
        assertEquals("2", UserSession.getInstance().getName());
    }

    /** A scanned question code on the API host opens its analysis, a study-plan code its scan screen. */
    @Test
    public void scanRoutesTheCodeRead() {
        HomeActivity home = Ui.visitorHome(app);
        Fragment study = app.tab(home, R.id.foot_bar_report);
        app.click(study, R.id.main_scan_btn);
        Intent scan = TestApp.assertStarted(home, CaptureScanActivity.class);

        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", app.backend().apiUrl() + "views/qrcode.jsp?pid=7&qid=12&ts=1"));
        Intent analysis = TestApp.assertStarted(home, QuestionQRCodeAnalysisActivity.class);

        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "P1234567890123"));
        TestApp.assertStarted(home, CustomizedStudyPlanScanActivity.class);
    }

    /** The Study tab's entries send a visitor to sign in and open their screens for a user. */
    @Test
    public void studyTabEntries() {
        HomeActivity visitor = Ui.visitorHome(app);
        app.click(app.tab(visitor, R.id.foot_bar_report), R.id.all_course);
        TestApp.assertStarted(visitor, LoginAndRegisterActivity.class);
        assertTrue(visitor.isFinishing());

        HomeActivity home = app.signedInHome();
        Fragment study = app.tab(home, R.id.foot_bar_report);
        app.click(study, R.id.all_course);
        TestApp.assertStarted(home, AllCourseActivity.class);
        app.click(study, R.id.all_hot_studyplan);
        TestApp.assertStarted(home, HotStudyplanListActivity.class);
        assertFalse(home.isFinishing());
    }

    /** The Dynamic tab shows the carousel (location 1) and a row of three page tiles (location 4). */
    @Test
    public void dynamicTabBanners() {
        HomeActivity home = Ui.visitorHome(app);
        Fragment dynamic = app.tab(home, R.id.foot_bar_dynamic);
        assertEquals(View.VISIBLE, dynamic.getView().findViewById(R.id.banner_container).getVisibility());
        ViewGroup tiles = (ViewGroup) dynamic.getView().findViewById(R.id.banner2_container);
        assertEquals(3, tiles.getChildCount());

        app.click(dynamic, R.id.dynamic_banner);
        Intent web = TestApp.assertStarted(home, BannerWebActivity.class);
        assertEquals(app.backend().apiUrl() + "views/banner.jsp?id=1", web.getStringExtra("intent_start_url"));
        assertEquals("高考志愿填报指南", web.getStringExtra("intent_init_title_string"));

        tiles.getChildAt(0).performClick();
        app.settle();
        TestApp.assertStarted(home, LoginAndRegisterActivity.class);
        assertTrue(home.isFinishing());
    }

    /** A banner's web page opens in the app and is served by the stand-in. */
    @Test
    public void bannerWebPageLoadsTheBannersLink() throws Exception {
        HomeActivity home = Ui.visitorHome(app);
        app.click(app.tab(home, R.id.foot_bar_dynamic), R.id.dynamic_banner);
        BannerWebActivity web = app.next(home, BannerWebActivity.class);
        String url = app.backend().apiUrl() + "views/banner.jsp?id=1";
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
        assertTrue(TestApp.texts(web).contains("高考志愿填报指南"));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("三步选好大学和专业"));
        }
    }

    /** The Dynamic tab's add-friend and publish buttons open their screens for a user. */
    @Test
    public void dynamicTabEntries() {
        HomeActivity home = app.signedInHome();
        Fragment dynamic = app.tab(home, R.id.foot_bar_dynamic);
        app.click(dynamic, R.id.dynamic_list_add_friend);
        TestApp.assertStarted(home, AddFriendActivity.class);
        app.click(dynamic, R.id.dynamic_list_edit_dynamic);
        TestApp.assertStarted(home, PublishActivity.class);
    }

    /** The Voluntary tab's entries open their screens for a user. */
    @Test
    public void voluntaryTabEntries() {
        HomeActivity home = app.signedInHome();
        Fragment voluntary = app.tab(home, R.id.foot_bar_discovery);
        app.click(voluntary, R.id.view_all_schools);
        TestApp.assertStarted(home, AddAimSchoolActivity.class);
        app.click(voluntary, R.id.complete_major);
        TestApp.assertStarted(home, CompleteMajorActivity.class);
        app.click(voluntary, R.id.all_career_course);
        TestApp.assertStarted(home, AllCareerCourseActivity.class);
    }

    /** The Mine tab's header shows the profile and counts the stand-in computes from what it holds. */
    @Test
    public void mineTabHeader() {
        app.store().insert("follows", new JSONObject().fluentPut("userId", "3").fluentPut("friendUserId", "1"));
        Fragment mine = app.tab(app.signedInHome(), R.id.foot_bar_mine);
        assertEquals("小明", TestApp.text(mine, R.id.tv_mine_user_name));
        assertEquals("北京", TestApp.text(mine, R.id.tv_mine_user_city));
        assertEquals("北京第一中学", TestApp.text(mine, R.id.tv_mine_user_school));
        assertEquals("关注 2", TestApp.text(mine, R.id.tv_mine_attention));
        assertEquals("粉丝 3", TestApp.text(mine, R.id.tv_mine_fans));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.mine_login).getVisibility());
    }

    /** The Mine tab's profile reply that comes after Home is gone (destroyed, as on a rotation) is let go. */
    @Test
    public void mineTabReplyAfterHomeIsGoneIsLetGo() {
        ActivityController<HomeActivity> home = app.nextControlled(app.signIn(), HomeActivity.class);
        home.get().findViewById(R.id.foot_bar_mine).performClick();
        home.pause().stop().destroy();
        app.settle();
    }

    /** The Mine tab's own entries open their screens for a user; a visitor only sees the sign-in button. */
    @Test
    public void mineTabEntries() {
        HomeActivity visitor = Ui.visitorHome(app);
        Fragment guest = app.tab(visitor, R.id.foot_bar_mine);
        app.click(guest, R.id.mine_login);
        TestApp.assertStarted(visitor, LoginAndRegisterActivity.class);

        HomeActivity home = app.signedInHome();
        Fragment mine = app.tab(home, R.id.foot_bar_mine);
        int[] entries = {R.id.mine_data, R.id.mine_setting, R.id.mine_account_number, R.id.mine_test_number_bind,
                R.id.home_message};
        Class<?>[] screens = {MineDataActivity.class, SettingActivity.class, BindAccountNumberActivity.class,
                BindExamDataByExamNumberActivity.class, MessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            app.click(mine, entries[i]);
            TestApp.assertStarted(home, screens[i]);
        }
        assertFalse(home.isFinishing());
    }
}
