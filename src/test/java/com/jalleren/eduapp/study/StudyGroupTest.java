/*
 * Robolectric tests of the study-group screens, all driven through the shared TestApp rule. Each
 * test signs in and opens either the Mine tab's group list or a group's detail by its id. It then
 * calls idle before checking the texts on screen, the member list's item count and which of the
 * two action buttons is shown. Membership is also read straight from the store's studyGroupMembers
 * table, so a test checks the data as well as the screen. The data assumed here puts the signed-in
 * user "1" in group 1 but not in group 2, and holds six membership rows in all.
 */
package com.jalleren.eduapp.study;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.StudyGroupActivity;
import com.jalleren.eduapp.activity.StudyGroupDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Study groups: mine, others to join, detail with members, join, quit. */
@RunWith(RobolectricTestRunner.class)
public class StudyGroupTest {

    /**
     * JUnit makes a new instance of the test class for each test method, so this rule field is
     * built anew for every test. The tests count on the same starting data, such as the six
     * membership rows checked in groupDetailWithoutAnIdSaysSo.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Reaches the list as a user does, from the signed-in home screen's Mine entry, so that entry
     * is exercised too.
     */
    private StudyGroupActivity myGroups() {
        HomeActivity home = app.signedInHome();
        return app.fromMine(home, R.id.mine_study_group, StudyGroupActivity.class);
    }

    /**
     * Opens the detail by intent, with the id under "group_id_target", the same extra the list row
     * is checked to send in myGroupsListTheUsersGroups. Signing in first matters because join and
     * quit are checked against user "1".
     */
    private StudyGroupDetailActivity group(String id) {
        app.signIn();
        Intent intent = TestApp.intent(StudyGroupDetailActivity.class).putExtra("group_id_target", id);
        StudyGroupDetailActivity detail = app.open(StudyGroupDetailActivity.class, intent);
        app.idle(1000);
        return detail;
    }

    /**
     * Reads the store, not the screen, and gives true when at least one row matches both ids.
     * Because it compares with String.equals on getString, a row whose groupId or userId is
     * missing never matches.
     */
    private boolean isMember(String groupId, String userId) {
        return !app.store().filter("studyGroupMembers", m -> groupId.equals(m.getString("groupId"))
                && userId.equals(m.getString("userId"))).isEmpty();
    }

    /** Mine -> 我的学习小组 lists the groups the user is in; a row opens the group. */
    @Test
    public void myGroupsListTheUsersGroups() {
        StudyGroupActivity groups = myGroups();
        app.idle(1000);
        List<String> texts = TestApp.texts(groups);
        // Passing texts.toString() as the message prints every text found when the check fails.
        // 英语晨读小组, a group the user is not in, must not be listed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的学习小组", "数学冲刺小组", "进入小组")));
        assertFalse(texts.contains("英语晨读小组"));
        app.clickText(groups.getWindow().getDecorView(), "数学冲刺小组");
        // Clicking the row of 数学冲刺小组 must start the detail with that group's id, "1".
        Intent next = TestApp.assertStarted(groups, StudyGroupDetailActivity.class);
        assertEquals("1", next.getStringExtra("group_id_target"));
    }

    /** "加入小组" lists the other groups only. */
    @Test
    public void findGroupsListsOnlyOtherGroups() {
        StudyGroupActivity groups = myGroups();
        // text_head_set leads to a second StudyGroupActivity, which lists the joinable groups, so
        // one activity class serves both lists.
        app.click(groups, R.id.text_head_set);
        StudyGroupActivity others = app.next(groups, StudyGroupActivity.class);
        app.idle(1000);
        List<String> texts = TestApp.texts(others);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("英语晨读小组", "物理兴趣小组", "加入小组")));
        // The group the user already belongs to must not be offered again.
        assertFalse(texts.contains("数学冲刺小组"));
    }

    /** A group's detail: its name, its courses and its members. */
    @Test
    public void groupDetailShowsCoursesAndMembers() {
        StudyGroupDetailActivity detail = group("2");
        List<String> texts = TestApp.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("英语晨读小组", "英语阅读技巧", "学姐小红", "同桌小李")));
        // For a group the user is not in, the join button shows. main_scan_btn, which
        // quittingAGroupRemovesTheUser clicks to quit, is hidden.
        assertTrue(detail.findViewById(R.id.btn_join_group).isShown());
        assertFalse(detail.findViewById(R.id.main_scan_btn).isShown());
    }

    /** Scrolled to its end, a group of a full first page of members adds the next page's members. */
    @Test
    public void scrollingToTheEndAddsTheNextMembers() {
        // Worked numbers: 12 minus the 11 added means group 3 starts with one member. The first
        // page shows 10, and reaching the end adds the other 2.
        for (int i = 0; i < 11; i++) {
            // Each added member also gets a users row, ids "900" (i = 0) to "9010" (i = 10), so a
            // nickname exists to show.
            app.store().insert("users", new JSONObject().fluentPut("id", "90" + i).fluentPut("nickName", "组员" + i));
            app.store().insert("studyGroupMembers", new JSONObject().fluentPut("groupId", "3").fluentPut("userId", "90" + i));
        }
        StudyGroupDetailActivity detail = group("3");
        ScrollView scroll = detail.findViewById(R.id.group_scroll);
        RecyclerView members = detail.findViewById(R.id.group_member_list);
        assertEquals(10, members.getAdapter().getItemCount());
        // Scrolling to the full height of the ScrollView's child reaches its very end, which is
        // what must load the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        app.idle(1000);
        assertEquals(12, members.getAdapter().getItemCount());
    }

    /** A group detail opened without an id says so after 3 s and asks nothing. */
    @Test
    public void groupDetailWithoutAnIdSaysSo() {
        app.signIn();
        // No extra is put, so the detail gets no group id.
        StudyGroupDetailActivity detail = app.open(StudyGroupDetailActivity.class);
        app.idle(3000);
        assertTrue(StudyScreens.showsPart(TestApp.texts(detail), "参数错误，将在3s后关闭本页面"));
        // The membership table still holding its six rows shows nothing was changed. The title
        // 学习小组详情 is still read after the 3000 ms wait.
        assertTrue(app.store().table("studyGroupMembers").size() == 6 && TestApp.texts(detail).contains("学习小组详情"));
    }

    /** Joining a group adds the user to its members. */
    @Test
    public void joiningAGroupAddsTheUser() {
        StudyGroupDetailActivity detail = group("2");
        android.support.v7.widget.RecyclerView members = detail.findViewById(R.id.group_member_list);
        // Group 2's two members are 学姐小红 and 同桌小李, as groupDetailShowsCoursesAndMembers shows.
        assertEquals(2, members.getAdapter().getItemCount());
        app.click(detail, R.id.btn_join_group);
        app.idle(100);
        assertTrue(isMember("2", "1"));
        List<String> texts = TestApp.texts(detail);
        assertTrue(texts.toString(), StudyScreens.showsPart(texts, "加入成功"));
        // The list grows from 2 to 3 without reopening the screen, and the quit button takes the
        // join button's place.
        assertEquals(3, members.getAdapter().getItemCount());
        assertTrue(detail.findViewById(R.id.main_scan_btn).isShown());
    }

    /** Quitting a group (confirmed) takes the user out of its members. */
    @Test
    public void quittingAGroupRemovesTheUser() {
        StudyGroupDetailActivity detail = group("1");
        // 小明 is the signed-in user's name in group 1's member list. Its absence after quitting
        // shows that the screen was updated.
        assertTrue(TestApp.texts(detail).contains("小明"));
        app.click(detail, R.id.main_scan_btn);
        // Quitting asks for confirmation, and the store must change only after the dialog's 确定 is
        // clicked.
        app.clickText(TestApp.dialog(), "确定");
        app.idle(100);
        assertFalse(isMember("1", "1"));
        List<String> texts = TestApp.texts(detail);
        assertTrue(texts.toString(), StudyScreens.showsPart(texts, "退出成功"));
        assertFalse(texts.contains("小明"));
        assertTrue(detail.findViewById(R.id.btn_join_group).isShown());
    }
}
