/*
 * Drives the message centre of a signed-in user through the TestApp rule: centre() opens Home,
 * taps the title's message button and takes the MessageActivity that tap starts, and each test
 * begins there. The first test checks the summary rows against the messages held by app.store(),
 * the second follows the personal row into its list and deletes one message, and the third follows
 * the board row. Each change is checked both on screen and in the store.
 */
package com.jalleren.eduapp.account;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MessageActivity;
import com.jalleren.eduapp.activity.MessageBoardListActivity;
import com.jalleren.eduapp.activity.MessageDetailActivity;
import com.jalleren.eduapp.model.response.vo.PersonalMsgDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message centre, the personal and system lists with delete, and the way to the message board. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * A fresh TestApp for each test supplies the store, the session and the helpers, so no test
     * sees another's reads or deletions.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Shared entry point: it signs in, taps home_message on Home, and hands back the
     * MessageActivity that the tap leads to.
     */
    private MessageActivity centre() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.home_message);
        return app.next(home, MessageActivity.class);
    }

    /** Each row shows the last message of its kind and its unread count; a row opens its list. */
    @Test
    public void centreSummarisesEachKind() throws Exception {
        // Parsed in the default time zone at minute precision, so the same pattern shown in
        // msg_time below reads back as the identical text.
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-11 08:00").getTime();
        // Inserted before the centre opens, this board message owned by user 1 becomes the latest
        // one the msg row summarises.
        app.store().insert("boardMessages", new JSONObject().fluentPut("ownerUserId", "1").fluentPut("content", "加油！")
                .fluentPut("commentTime", String.valueOf(time)));
        MessageActivity centre = centre();
        assertEquals("第一次模拟考试成绩已发布", TestApp.text(centre, R.id.sys_detail));
        assertEquals("1", TestApp.text(centre, R.id.sys_count));
        assertEquals("小刚赞了你的排名", TestApp.text(centre, R.id.man_detail));
        assertEquals("2026-12-11 20:00", TestApp.text(centre, R.id.man_time));
        assertEquals("加油！", TestApp.text(centre, R.id.msg_detail));
        assertEquals("2026-12-11 08:00", TestApp.text(centre, R.id.msg_time));
        assertEquals("3", TestApp.text(centre, R.id.msg_count));

        // Opening the system row starts the detail list with type "1" and hides the system count
        // badge.
        app.click(centre, R.id.lr_sys_msg);
        Intent list = TestApp.assertStarted(centre, MessageDetailActivity.class);
        assertEquals("1", list.getStringExtra("type"));
        assertEquals(View.GONE, centre.findViewById(R.id.sys_count).getVisibility());
    }

    /** The personal list shows the messages newest first (now read); one is deleted after confirmation. */
    @Test
    public void personalMessagesListedAndDeleted() {
        MessageActivity centre = centre();
        app.click(centre, R.id.lr_man_msg);
        MessageDetailActivity list = app.next(centre, MessageDetailActivity.class);
        assertEquals("个人消息", TestApp.text(list, R.id.text_head_title));
        // Two personal messages are listed; item 0 is message 4, and opening the list marks it
        // read in the store.
        ListView rows = (ListView) list.findViewById(R.id.msg_list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("小刚赞了你的排名", ((PersonalMsgDetail) rows.getAdapter().getItem(0)).content);
        assertTrue(app.store().byId("messages", "4").getBooleanValue("read"));

        // The row is built straight from the adapter, so its delete button can be pressed without
        // scrolling; the confirmation dialog's button then performs the deletion.
        View first = rows.getAdapter().getView(0, null, rows);
        first.findViewById(R.id.btn_delete).performClick();
        app.clickText(TestApp.dialog(), "确定");
        // After the deletion only the other message remains, and the store no longer holds message
        // 4.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("学姐小红赞了你的排名", ((PersonalMsgDetail) rows.getAdapter().getItem(0)).content);
        assertNull(app.store().byId("messages", "4"));
    }

    /** The board is the social area's: the centre's first row opens the user's own message board. */
    @Test
    public void centreOpensTheOwnMessageBoard() {
        MessageActivity centre = centre();
        app.click(centre, R.id.lr_msg);
        Intent board = TestApp.assertStarted(centre, MessageBoardListActivity.class);
        assertEquals("", board.getStringExtra("ownerUserId"));
    }
}
