/*
 * Tests the senior Q&A screens against the store's "answers", "comments", "likes" and "replies"
 * tables. Questions 1 to 3 are seeded records: 1 is answered and has comments, 2 is answered by
 * the senior, and 3 waits for an answer. Each test signs in either as the default user or as
 * SENIOR, drives a screen by clicks, taps, typing or raw touch events, and then checks the result
 * both on screen and in the store.
 */
package com.jalleren.eduapp.social;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AllAnswerCommentsActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MyAnswerListActivity;
import com.jalleren.eduapp.activity.MySeniorAnswerListActivity;
import com.jalleren.eduapp.activity.PublishAskAndAnswerActivity;
import com.jalleren.eduapp.activity.SeniorAnswerDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Senior Q&A: answer lists, my questions, asking, an answer's detail, answering, answer comments. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * The phone number used to sign in as the senior; questions stored with seniorUserId "2"
     * appear in this account's lists.
     */
    private static final String SENIOR = "13800000002";

    /**
     * Opens a question's detail by its id, passed in the "QUESTION_ID" extra.
     */
    private SeniorAnswerDetailActivity detail(int id) {
        return app.open(SeniorAnswerDetailActivity.class, TestApp.intent(SeniorAnswerDetailActivity.class).putExtra("QUESTION_ID", id));
    }

    @Test
    public void allAnsweredQuestions() {
        app.signIn();
        MySeniorAnswerListActivity list = app.open(MySeniorAnswerListActivity.class,
                TestApp.intent(MySeniorAnswerListActivity.class).putExtra("TYPE", "all"));
        List<String> texts = Social.texts(list.findViewById(R.id.senior_answer_list));
        assertTrue(texts.toString(), texts.contains("复旦的新闻学就业怎么样？"));
        assertTrue(texts.contains("计算机专业要提前学编程吗？"));
        assertFalse(texts.contains("大一能转专业吗？"));
    }

    @Test
    public void myQuestionsAndDeletingAnUnansweredOne() {
        app.signIn();
        // Without a TYPE, the list shows the signed-in user's own questions.
        MySeniorAnswerListActivity mine = app.open(MySeniorAnswerListActivity.class);
        ListView list = mine.findViewById(R.id.senior_answer_list);
        assertTrue(Social.texts(list).contains("复旦的新闻学就业怎么样？"));
        app.click(Social.row(list, "大一能转专业吗？"), R.id.item_senior_answer_btn_delete);
        app.clickText(TestApp.dialog(), "确定");
        assertEquals("提问删除成功", TestApp.toast());
        // Deleting a question removes record 3 from the store.
        assertNull(app.store().byId("answers", 3));
        assertFalse(Social.texts(list).contains("大一能转专业吗？"));
    }

    @Test
    public void seniorSeesUnansweredThenAnswered() {
        // the Mine tab shows the senior's unanswered count, which opens the unanswered questions
        HomeActivity home = app.signedInHome(SENIOR);
        Fragment mine = app.tab(home, R.id.foot_bar_mine);
        assertTrue(mine.getView().findViewById(R.id.ll_mine_no_answer_count).isShown());
        // The count is 1 because question 3 is the senior's only unanswered question.
        assertEquals("1", TestApp.text(mine, R.id.ll_mine_no_answer_count));
        app.click(mine, R.id.ll_mine_no_answer);
        MyAnswerListActivity answers = app.next(home, MyAnswerListActivity.class);
        assertTrue(Social.texts(answers.getWindow().getDecorView()).contains("大一能转专业吗？"));
        answers.findViewById(R.id.answer_tab_answered).performClick();
        // Leaves time for the answered tab's load to finish before reading its texts.
        app.idle(500);
        List<String> texts = Social.texts(answers.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("上海的生活费一个月要多少？"));
    }

    @Test
    public void theNextPageComesAtTheBottomAndABackStartsAgainAtTheTop() {
        // Ten extra unanswered questions for the senior, each with a createTime built from i, on
        // top of the seeded one: 11 in all.
        for (int i = 1; i <= 10; i++) {
            app.store().insert("answers", new JSONObject(true).fluentPut("userId", "301").fluentPut("seniorUserId", "2")
                    .fluentPut("question", "第" + i + "个问题").fluentPut("answered", false)
                    .fluentPut("createTime", String.format("2026-05-%02d 20:00", i)));
        }
        HomeActivity home = app.signedInHome(SENIOR);
        app.click(app.tab(home, R.id.foot_bar_mine), R.id.ll_mine_no_answer);
        ActivityController<MyAnswerListActivity> answers = app.nextControlled(home, MyAnswerListActivity.class);
        ListView list = answers.get().findViewById(R.id.senior_answer_list);
        // The first page holds 10 of the 11.
        assertEquals(10, list.getCount());
        // a finger pushes the list up to its last row and lets go: the 11th question comes
        long start = SystemClock.uptimeMillis();
        // The drag starts near the bottom edge and moves up 100 px in each of 40 steps; the lift
        // 4000 px higher ends the push.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 40; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 100, MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 5000, MotionEvent.ACTION_UP, x, y - 4000, 0));
        app.idle(1000);
        // The next page has loaded, bringing the total to 11.
        assertEquals(11, list.getCount());
        assertTrue(Social.texts(list).contains("第10个问题"));
        // back from a question's detail: the list starts again from its first page
        answers.pause().resume();
        app.settle();
        List<String> texts = Social.texts(list);
        assertTrue(texts.toString(), texts.contains("大一能转专业吗？"));
        assertFalse(texts.contains("第10个问题"));
        assertEquals(10, list.getCount());
    }

    @Test
    public void askASenior() {
        app.signIn();
        PublishAskAndAnswerActivity ask = app.open(PublishAskAndAnswerActivity.class,
                TestApp.intent(PublishAskAndAnswerActivity.class).putExtra("SENIOR_USER_ID", "302").putExtra("PUBLISH_TYPE", "ask"));
        app.type(ask, R.id.publish_ask, "浙大的计算机好考吗？");
        app.click(ask, R.id.publish);
        JSONObject question = app.store().find("answers", "question", "浙大的计算机好考吗？");
        assertEquals("302", question.getString("seniorUserId"));
        Intent opened = TestApp.started(ask);
        assertEquals(SeniorAnswerDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail is opened for the new record's store id.
        assertEquals(question.getIntValue("id"), opened.getIntExtra("QUESTION_ID", 0));
        // the asker sees no answer part while the question waits for one
        List<String> texts = Social.texts(app.open(SeniorAnswerDetailActivity.class, opened).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("浙大的计算机好考吗？"));
        // Neither the answer controls nor an answer count may show while the question is
        // unanswered.
        assertFalse(texts.toString(), texts.contains("回答") || texts.contains("编辑") || texts.contains("删除")
                || texts.stream().anyMatch(text -> text.endsWith(" 回答")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerDetailLikeAndComment() {
        app.signIn();
        SeniorAnswerDetailActivity detail = detail(1);
        List<String> texts = Social.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("复旦的新闻学就业怎么样？"));
        assertTrue(texts.contains("实习机会很多，看个人努力。"));
        assertTrue(texts.contains("学姐说得对"));
        assertFalse(texts.toString(), texts.contains("回答") || texts.contains("编辑"));
        // by finger: 分享 offers where to share the answer
        app.tap(TestApp.withText(detail, "分享"));
        // The share popup must offer QQ好友 among its choices.
        assertTrue(Social.shareChoices().toString(), Social.shareChoices().contains("QQ好友"));
        TestApp.popup().dismiss();
        // the reply box shows only from the comment control or a reply, the reply-to block only for a reply
        View box = detail.findViewById(R.id.view_reply_container);
        View replyTo = detail.findViewById(R.id.reply_to_container);
        assertFalse(box.isShown() || replyTo.isShown());
        app.tap(detail, R.id.senior_answer_detail_praise);
        // Exactly one like is stored for answer 1 by user "1".
        assertEquals(1, app.store().filter("likes", l -> "answer".equals(l.getString("kind"))
                && "1".equals(l.getString("targetId")) && "1".equals(l.getString("userId"))).size());
        app.tap(detail, R.id.senior_answer_detail_comment);
        app.type(detail, R.id.view_reply_content, "谢谢学姐");
        app.tap(detail, R.id.view_reply_send);
        // The comment is stored once, with kind "answer".
        assertTrue(app.store().filter("comments", c -> "answer".equals(c.getString("kind"))
                && "谢谢学姐".equals(c.getString("content"))).size() == 1);
        // A plain comment does not show the reply-to block.
        assertFalse(replyTo.isShown());
        ListView comments = detail.findViewById(R.id.senior_answer_detail_comment_list);
        Social.assertMoreReplies(comments);
        // Tapping a comment's reply count opens the reply box together with its reply-to block.
        app.tap(Social.row(comments, "学姐说得对").findViewById(R.id.item_btn_comment_count));
        assertTrue(box.isShown() && replyTo.isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seniorDeletesTheirAnswer() {
        app.signIn(SENIOR);
        // an answer of a few lines, as real ones are
        app.store().byId("answers", 2).put("answer", "两千左右够用。食堂一顿饭十来块，地铁出行也方便；想常去外面吃饭或者假期旅游的话，每月再多备一千。");
        SeniorAnswerDetailActivity detail = detail(2);
        app.tap(detail, R.id.senior_answer_detail_del_btn);
        app.clickText(TestApp.dialog(), "确定");
        // Deleting an answer marks question 2 as unanswered rather than removing the record.
        assertFalse(app.store().byId("answers", 2).getBooleanValue("answered"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seniorAnswersAQuestion() {
        app.signIn(SENIOR);
        SeniorAnswerDetailActivity detail = detail(3);
        // Question 3 has no answer yet, so there is nothing to edit.
        assertFalse(Social.texts(detail.getWindow().getDecorView()).contains("编辑"));
        app.tap(detail, R.id.senior_answer_btn);
        PublishAskAndAnswerActivity answer = app.next(detail, PublishAskAndAnswerActivity.class);
        app.type(answer, R.id.publish_answer, "可以，大一结束时申请。");
        app.click(answer, R.id.publish);
        // Publishing the answer closes the answer screen.
        assertTrue(answer.isFinishing());
        assertEquals("可以，大一结束时申请。", app.store().byId("answers", 3).getString("answer"));
    }

    @Test
    public void allAnswerCommentsLikeAndReplyUseTheAnswerEndpoints() {
        app.signIn();
        // nine more comments by others: 11 on the answer, more than its first page of 10
        for (int i = 1; i <= 9; i++) {
            app.store().insert("comments", new JSONObject().fluentPut("kind", "answer").fluentPut("targetId", "1")
                    .fluentPut("userId", "301").fluentPut("content", "顶" + i).fluentPut("createTime", "2026-04-22 18:00"));
        }
        SeniorAnswerDetailActivity detail = detail(1);
        Social.layout(detail.getWindow().getDecorView());
        // The link's text joins "更多评论" with the total of 11 comments.
        app.clickText(detail.getWindow().getDecorView(), "更多评论11");
        AllAnswerCommentsActivity all = app.next(detail, AllAnswerCommentsActivity.class);
        ListView list = all.findViewById(R.id.comment_list);
        app.click(Social.row(list, "我也想问这个"), R.id.item_btn_comment_praise_count);
        assertEquals(1, app.store().filter("likes", l -> "comment".equals(l.getString("kind"))
                && "6".equals(l.getString("targetId"))).size());
        app.click(Social.row(list, "我也想问这个"), R.id.item_btn_comment_count);
        app.type(all, R.id.view_reply_content, "我来回答");
        app.click(all, R.id.view_reply_send);
        // The reply is stored under comment 6.
        assertEquals(1, app.store().filter("replies", r -> "6".equals(r.getString("commentId"))).size());
    }
}
