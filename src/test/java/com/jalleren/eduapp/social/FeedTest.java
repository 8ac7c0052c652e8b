/*
 * Robolectric tests for the home screen's dynamic tab. allFeed signs in, switches to the tab,
 * presses the hot tab, settles, and returns the list of the fragment tagged "allFragment". The
 * friends tests skip the hot tab and read "attentionFragment" instead. The home field keeps the
 * activity so that later steps can reach its reply box, order label, dialogs and started intents.
 * Assertions check both the rows shown and the rows of the app's store.
 */
package com.jalleren.eduapp.social;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.fragment.MainDynamicFragment;
import com.jalleren.eduapp.model.response.vo.DynamicData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Home's Dynamic tab: the feeds, re-ordering, likes, comments, follows, delete, the "together" card. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Set by allFeed or directly by a test, and read after allFeed returns, so allFeed must run
     * before any use of it.
     */
    private HomeActivity home;

    /**
     * The order matters: the tab must be shown before its hot tab is pressed, and settling lets
     * the feed load before the fragment's list is read.
     */
    private ListView allFeed() {
        home = app.signedInHome();
        app.tab(home, R.id.foot_bar_dynamic);
        home.findViewById(R.id.dynamic_list_hot_tab).performClick();
        app.settle();
        return Social.feedList(home, "allFragment");
    }

    @Test
    public void allFeedShowsDynamicsArticleTopicsAndPeopleToFollow() {
        List<String> texts = Social.texts(allFeed());
        assertTrue(texts.toString(), texts.contains("#高考加油# 英语作文终于上了二十分"));
        assertTrue(texts.contains("同学小芳"));
        assertTrue(texts.contains("高考志愿填报的五个误区"));
        assertTrue(texts.contains("#我的目标大学#"));
        assertTrue(texts.contains("同在北京"));
    }

    @Test
    public void friendsFeedShowsMineAndThoseIFollow() {
        home = app.signedInHome();
        app.tab(home, R.id.foot_bar_dynamic);
        List<String> texts = Social.texts(Social.feedList(home, "attentionFragment"));
        assertTrue(texts.toString(), texts.contains("第一次来这里打卡"));
        assertTrue(texts.contains("学长小李"));
        assertTrue(texts.contains("Ta们都想去："));
        // The friends feed must leave out 同学小芳, an author the all feed shows.
        assertFalse(texts.contains("同学小芳"));
    }

    @Test
    public void aRowOfAnUnknownTypeLeavesTheFeedShown() {
        // A feed card of type "9" in the hot feed must not stop the other rows from showing.
        app.store().insert("feedCards", new JSONObject(true).fluentPut("type", "9").fluentPut("feed", "hot"));
        List<String> texts = Social.texts(allFeed());
        assertTrue(texts.toString(), texts.contains("#高考加油# 英语作文终于上了二十分"));
        assertTrue(texts.contains("高考志愿填报的五个误区"));
    }

    @Test
    public void scrollingDownEachDynamicShowsItsText() {
        // the newest dynamic has a card with nothing to show
        app.store().insert("dynamics", new JSONObject(true).fluentPut("userId", "301").fluentPut("typeId", "2")
                .fluentPut("content", "").fluentPut("imgs", new JSONArray()).fluentPut("createDate", "2026-05-06 10:00")
                .fluentPut("detail", new JSONObject().fluentPut("empty", true)));
        ListView all = allFeed();
        int shown = 0;
        // Starts at position 1, so the item at position 0 is never checked.
        for (int position = 1; position < all.getCount(); position++) {
            // the screen shows a row or two: scroll the next one to its top
            all.setSelection(position);
            app.idle(20);
            Object item = all.getItemAtPosition(position);
            // Only DynamicData items whose showDetail.typeId is "11" are checked against their
            // content.
            if (item instanceof DynamicData && "11".equals(((DynamicData) item).showDetail.typeId)) {
                List<String> texts = TestApp.texts(all.getChildAt(0));
                assertTrue(texts.toString(), texts.contains(((DynamicData) item).showDetail.content));
                shown++;
            }
        }
        // Exactly five such rows must have been found and shown while scrolling.
        assertEquals(5, shown);
    }

    @Test
    public void hottestOrderPutsTheMostLikedFirst() {
        ListView all = allFeed();
        MainDynamicFragment tab = TestApp.fragment(home, R.id.foot_bar_dynamic);
        app.click(home, R.id.dynamic_list_order);
        // The popup is read from the fragment's field "orderPopup", since the click only opens it.
        PopupWindow popup = Social.field(tab, "orderPopup");
        app.click(popup.getContentView().findViewById(R.id.order_hot));
        assertEquals("最热", TestApp.text(home, R.id.dynamic_list_order_text));
        // Laying out the list again makes child 0 the first row under the new order before its
        // texts are read.
        Social.layout(all);
        assertTrue(TestApp.texts(all.getChildAt(0)).contains("学姐小红"));
    }

    @Test
    public void likeADynamicCountsIt() {
        ListView all = allFeed();
        app.click(Social.row(all, "同学小芳"), R.id.item_dynamic_btn_praise_count);
        // 同学小芳's dynamic is id "5", and exactly one like by user "1" must be stored.
        assertEquals(1, app.store().filter("likes", l -> "dynamic".equals(l.getString("kind"))
                && "5".equals(l.getString("targetId")) && "1".equals(l.getString("userId"))).size());
        // The row is looked up again so that the count is read from the row now shown.
        View row = Social.row(all, "同学小芳");
        assertEquals("1", TestApp.text(row, R.id.item_dynamic_praise_count));
    }

    @Test
    public void commentFromTheFriendsFeedAddsItAndCountsIt() {
        home = app.signedInHome();
        app.tab(home, R.id.foot_bar_dynamic);
        ListView friends = Social.feedList(home, "attentionFragment");
        // the study-group header fills the test's small screen: scroll the row up, as a user does to reach its button
        friends.setSelection(friends.getPositionForView(Social.row(friends, "第一次来这里打卡")));
        app.click(Social.row(friends, "第一次来这里打卡"), R.id.item_dynamic_btn_comment_count);
        // The comment button must make the home's reply box visible, and sending must hide it
        // (GONE).
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_reply_container).getVisibility());
        app.type(home, R.id.view_reply_content, "写得真好");
        app.click(home, R.id.view_reply_send);
        assertEquals(View.GONE, home.findViewById(R.id.view_reply_container).getVisibility());
        // The tapped dynamic is id "4", so one comment with 写得真好 must be stored on it.
        assertEquals(1, app.store().filter("comments", c -> "4".equals(c.getString("targetId"))
                && "写得真好".equals(c.getString("content"))).size());
        View row = Social.row(friends, "第一次来这里打卡");
        assertEquals("1", TestApp.text(row, R.id.item_dynamic_comment_count));
    }

    @Test
    public void anEmptyCommentIsRefusedWithItsMessage() {
        ListView all = allFeed();
        app.click(Social.row(all, "同学小芳"), R.id.item_dynamic_btn_comment_count);
        // The text is only spaces, so it counts as empty and is refused with 请输入评论. The box stays
        // open.
        app.type(home, R.id.view_reply_content, "   ");
        app.click(home, R.id.view_reply_send);
        assertEquals("请输入评论", TestApp.toast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_reply_container).getVisibility());
    }

    @Test
    public void followFromAFeedRowIsKept() {
        ListView all = allFeed();
        View row = Social.row(all, "同学小芳");
        app.click(row, R.id.item_btn_attention_friend);
        // After the follow, its button is GONE and the store holds user "1" following "303". A
        // dialog showing 高考数学冲刺课 must also be up.
        assertEquals(View.GONE, row.findViewById(R.id.item_btn_attention_friend).getVisibility());
        assertEquals(1, app.store().filter("follows", f -> "1".equals(f.getString("userId"))
                && "303".equals(f.getString("friendUserId"))).size());
        assertNotNull(TestApp.withText(TestApp.dialog().getWindow().getDecorView(), "高考数学冲刺课"));
    }

    @Test
    public void deleteMyOwnDynamic() {
        ListView all = allFeed();
        // Deleting asks for confirmation, and only after 确定 does the toast show, dynamic 4 leave
        // the store and its row leave the list.
        app.click(Social.row(all, "第一次来这里打卡"), R.id.item_dynamic_btn_delete);
        app.clickText(TestApp.dialog(), "确定");
        assertEquals("动态删除成功", TestApp.toast());
        assertNull(app.store().byId("dynamics", 4));
        assertFalse(Social.texts(all).contains("第一次来这里打卡"));
    }

    @Test
    public void togetherCardCountsTheClickAndOpensTheCollege() {
        home = app.signedInHome();
        app.tab(home, R.id.foot_bar_dynamic);
        ListView friends = Social.feedList(home, "attentionFragment");
        View together = Social.row(friends, "Ta们都想去");
        // The together card lists 北京大学. Tapping it must bump feed card 4's clickCount to 1 and
        // start CollegeActivity.
        assertTrue(TestApp.texts(together).contains("北京大学"));
        Social.tapItem(app, friends, "Ta们都想去");
        JSONObject card = app.store().byId("feedCards", 4);
        assertEquals(1, card.getIntValue("clickCount"));
        TestApp.assertStarted(home, CollegeActivity.class);
    }
}
