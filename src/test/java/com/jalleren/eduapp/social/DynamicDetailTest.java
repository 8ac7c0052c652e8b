/*
 * Robolectric tests for a dynamic's detail screen, its all-comments screen and a comment's replies
 * screen. Each test signs in first and opens the detail with type "11" and an id. The count helper
 * counts store rows of a kind on a target by user "1", and tests use it to prove that likes and
 * comments were recorded exactly once. Two tests hold the backend's detail request and build the
 * activity directly. This lets them act, or let the comments load, before the detail arrives, and
 * then release the request and settle.
 */
package com.jalleren.eduapp.social;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AllDynamicCommentsActivity;
import com.jalleren.eduapp.activity.DynamicDetailActivity;
import com.jalleren.eduapp.activity.ReplyCommentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dynamic's detail, all its comments, a comment's replies, and the likes on comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    /**
     * A new TestApp comes with each test instance, so no store or backend state carries over
     * between tests.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Runs before each test so every screen is opened signed in.
     */
    @Before
    public void signIn() {
        app.signIn();
    }

    /**
     * Both extras are Strings: the type is fixed at "11" and the id comes from the caller, for
     * example "1" or "3".
     */
    private DynamicDetailActivity detail(String dynamicId) {
        Intent intent = TestApp.intent(DynamicDetailActivity.class)
                .putExtra("dynamic_type", "11").putExtra("dynamic_id", dynamicId);
        return app.open(DynamicDetailActivity.class, intent);
    }

    /**
     * Counts rows in the table whose kind, targetId and userId match, with userId fixed to "1".
     * For example, count("likes", "dynamic", "3") is 1 after one like of dynamic 3.
     */
    private int count(String table, String kind, String targetId) {
        return app.store().filter(table, row -> kind.equals(row.getString("kind"))
                && targetId.equals(row.getString("targetId")) && "1".equals(row.getString("userId"))).size();
    }

    /**
     * By finger at 320x470: the reply box shows only from the comment control, the reply-to block only
     * for a reply; the comment and the reply post; each reloaded row shows 共N条回复> only where two or
     * more replies are, and it opens the comment's replies.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailShowsTheDynamicAndItsComments() {
        DynamicDetailActivity detail = detail("1");
        ListView list = detail.findViewById(R.id.dynamic_comment_list);
        // The texts come from the comment list, so the dynamic's author and content must appear in
        // it along with the comments.
        List<String> texts = Social.texts(list);
        assertTrue(texts.toString(), texts.contains("学姐小红"));
        assertTrue(texts.contains("#高考加油# 最后一百天，每天一套卷子"));
        assertTrue(texts.contains("一起加油！"));
        assertTrue(texts.contains("坚持就是胜利"));
        Social.assertMoreReplies(list);

        View box = detail.findViewById(R.id.view_reply_container);
        View replyTo = detail.findViewById(R.id.reply_to_container);
        // On opening, neither the reply box nor the reply-to block may be visible.
        assertFalse(box.isShown() || replyTo.isShown());
        app.tap(detail, R.id.dynamic_detail_comment);
        assertTrue(box.isShown() && !replyTo.isShown());
        app.type(detail, R.id.view_reply_content, "一起冲");
        app.tap(detail, R.id.view_reply_send);
        assertEquals(1, count("comments", "dynamic", "1"));
        // Sending a comment hides the reply box again.
        assertFalse(box.isShown());
        Social.assertMoreReplies(list);

        // The row is passed by its position together with a function that picks the comment-count
        // control inside it, rather than as the view found here.
        app.tapRow(list, list.getPositionForView(Social.row(list, "坚持就是胜利")), row -> row.findViewById(R.id.item_btn_comment_count));
        assertTrue(box.isShown() && replyTo.isShown());
        app.type(detail, R.id.view_reply_content, "说得对");
        app.tap(detail, R.id.view_reply_send);
        // The row tapped, 坚持就是胜利, is comment "2", so exactly one reply with 说得对 must be under it.
        assertEquals(1, app.store().filter("replies", r -> "2".equals(r.getString("commentId"))
                && "说得对".equals(r.getString("content"))).size());
        // After a reply is sent, both the box and the reply-to block must be hidden.
        assertFalse(box.isShown() || replyTo.isShown());
        Social.assertMoreReplies(list);
        app.tapRow(list, list.getPositionForView(Social.row(list, "一起加油！")), row -> row.findViewById(R.id.item_comment_more_reply));
        // The more-replies control on 一起加油！ must start the replies screen with comment_id "1",
        // tying that row to comment 1.
        assertEquals("1", TestApp.assertStarted(detail, ReplyCommentActivity.class).getStringExtra("comment_id"));
    }

    /** Liking and commenting on a dynamic without comments, whose footer shows the sofa prompt and picture. */
    @Test
    public void likeAndCommentOnTheDetail() {
        // Dynamic "3" has no comments, so the list footer shows the sofa prompt.
        DynamicDetailActivity detail = detail("3");
        ListView list = detail.findViewById(R.id.dynamic_comment_list);
        assertTrue(Social.texts(list).contains("来说两句吧，沙发是你的"));
        ImageView sofa = list.findViewById(R.id.img_sofa);
        assertTrue(sofa.isShown());
        // A non-null drawable shows the sofa picture was set, not just the view made visible.
        assertNotNull(sofa.getDrawable());
        app.click(detail, R.id.dynamic_detail_praise);
        assertEquals(1, count("likes", "dynamic", "3"));
        app.click(detail, R.id.dynamic_detail_comment);
        app.type(detail, R.id.view_reply_content, "我也在整理");
        app.click(detail, R.id.view_reply_send);
        assertEquals(1, count("comments", "dynamic", "3"));
        assertTrue(Social.texts(list).contains("我也在整理"));
    }

    /** Liking and commenting before the detail has come: a like or a sent comment breaks nothing, and once it comes both go through. */
    @Test
    public void beforeTheDetailComes() {
        // The detail request is held, so the screen below is set up before its detail can arrive.
        app.backend().hold("api/dynamic/detail");
        // Robolectric's buildActivity and setup create, start and resume the screen directly while
        // the detail is still held.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, TestApp.intent(DynamicDetailActivity.class)
                .putExtra("dynamic_type", "11").putExtra("dynamic_id", "3")).setup().get();
        detail.findViewById(R.id.dynamic_detail_praise).performClick();
        // Idling the main looper runs any work the like posted before the comment control is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.dynamic_detail_comment).performClick();
        app.type(detail, R.id.view_reply_content, "我也在整理");
        detail.findViewById(R.id.view_reply_send).performClick();
        // Releasing the held request and settling lets the detail arrive after the early like and
        // send.
        app.backend().release("api/dynamic/detail");
        app.settle();
        app.click(detail, R.id.dynamic_detail_praise);
        // After the like and send are repeated, exactly one like and one comment must exist for
        // dynamic 3, not zero or two.
        assertEquals(1, count("likes", "dynamic", "3"));
        app.click(detail, R.id.view_reply_send);
        assertEquals(1, count("comments", "dynamic", "3"));
    }

    /**
     * Declares Exception because the loop below calls Thread.sleep.
     */
    @Test
    public void allCommentsRepliesToAComment() throws Exception {
        // nine more comments by others: 11 on the dynamic, more than its first page of 10
        for (int i = 1; i <= 9; i++) {
            // Each inserted comment is by user "301" on dynamic "1", with content 顶1 to 顶9. With
            // the two comments already there, that makes 11.
            app.store().insert("comments", new JSONObject().fluentPut("kind", "dynamic").fluentPut("targetId", "1")
                    .fluentPut("userId", "301").fluentPut("content", "顶" + i).fluentPut("createTime", "2026-05-02 18:00"));
        }
        // the comments arrive before the detail
        app.backend().hold("api/dynamic/detail");
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, TestApp.intent(DynamicDetailActivity.class)
                .putExtra("dynamic_type", "11").putExtra("dynamic_id", "1")).setup().get();
        ListView comments = detail.findViewById(R.id.dynamic_comment_list);
        // Polls up to 2000 times, idling the main looper and sleeping 10 ms each time, until the
        // list holds 11 rows. The sleep gives work off the main thread time to deliver the
        // comments.
        for (int i = 0; i < 2000 && comments.getCount() < 11; i++) { // the header and ten comments
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The detail is released only after the first page of comments is listed, so the comments
        // arrive first.
        app.backend().release("api/dynamic/detail");
        app.settle();
        // The list is laid out so that its footer with the total count exists as a view before it
        // is clicked.
        Social.layout(comments);
        // The footer text carries the total, 11, not the 10 on the first page.
        app.clickText(comments, "更多评论11");
        AllDynamicCommentsActivity all = app.next(detail, AllDynamicCommentsActivity.class);
        ListView list = all.findViewById(R.id.comment_list);
        // 坚持就是胜利 is comment "2", as the assertion below expects.
        app.click(Social.row(list, "坚持就是胜利"), R.id.item_btn_comment_count);
        app.type(all, R.id.view_reply_content, "谢谢学长");
        app.click(all, R.id.view_reply_send);
        assertEquals(1, app.store().filter("replies", r -> "2".equals(r.getString("commentId"))
                && "谢谢学长".equals(r.getString("content"))).size());
        // The row is fetched again by its text and must now list the new reply.
        assertTrue(Social.texts(Social.row(list, "坚持就是胜利")).contains("谢谢学长"));
    }

    /** By finger: the reply box shows only from the comment control, the reply-to block only for a reply to a reply; both post. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void repliesOfACommentReplyAndLike() {
        // The comment id is a String extra and the comment type is the int 2.
        ReplyCommentActivity replies = app.open(ReplyCommentActivity.class,
                TestApp.intent(ReplyCommentActivity.class)
                        .putExtra("comment_id", "1").putExtra("comment_type", 2));
        List<String> texts = Social.texts(replies.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("谢谢你"));
        assertTrue(texts.contains("不客气"));
        View box = replies.findViewById(R.id.view_reply_container);
        View replyTo = replies.findViewById(R.id.reply_to_container);
        assertFalse(box.isShown() || replyTo.isShown());
        // The header's count control opens the box for a reply to the comment itself, so the
        // reply-to block stays hidden.
        app.tap(replies, R.id.reply_btn_comment_count);
        assertTrue(box.isShown() && !replyTo.isShown());
        app.type(replies, R.id.view_reply_content, "我也来说一句");
        app.tap(replies, R.id.view_reply_send);
        ListView list = replies.findViewById(R.id.reply_comment_list);
        assertTrue(Social.texts(list).contains("我也来说一句"));
        // Tapping a reply row's count control starts a reply to that reply, which shows the
        // reply-to block.
        app.tapRow(list, list.getPositionForView(Social.row(list, "不客气")), row -> row.findViewById(R.id.item_reply_btn_comment_count));
        assertTrue(box.isShown() && replyTo.isShown());
        app.type(replies, R.id.view_reply_content, "同意");
        app.tap(replies, R.id.view_reply_send);
        // The reply tapped, 不客气, has id "2", so the new reply must name it as replyToId.
        assertEquals(1, app.store().filter("replies", r -> "2".equals(r.getString("replyToId"))
                && "同意".equals(r.getString("content"))).size());
        // The praise control in the header likes the comment itself, counted as a like of comment
        // "1".
        app.click(replies, R.id.reply_btn_comment_praise_count);
        assertEquals(1, count("likes", "comment", "1"));
    }

    @Test
    public void likeACommentAndAReply() {
        DynamicDetailActivity detail = detail("1");
        ListView list = detail.findViewById(R.id.dynamic_comment_list);
        // 一起加油！ is comment "1", so its praise control must add one comment like with target "1".
        app.click(Social.row(list, "一起加油！"), R.id.item_btn_comment_praise_count);
        assertEquals(1, count("likes", "comment", "1"));
        ReplyCommentActivity replies = app.open(ReplyCommentActivity.class,
                TestApp.intent(ReplyCommentActivity.class)
                        .putExtra("comment_id", "1").putExtra("comment_type", 2));
        View row = Social.row(replies.findViewById(R.id.reply_comment_list), "不客气");
        app.click(row, R.id.item_reply_btn_comment_praise_count);
        // 不客气 is reply "2", so its praise control records a like of kind "reply" on target "2".
        assertEquals(1, count("likes", "reply", "2"));
    }
}
