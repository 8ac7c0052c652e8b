/*
 * Exercises the friends and message-board screens against TestApp's store, with each test signed
 * in first by the @Before method. Tests open screens directly through intents, find and tap rows
 * through the Social helpers, and check both the texts on screen and the store's follows,
 * boardMessages and boardReplies collections. A nested ContentProvider supplies two contact rows,
 * so the phone-contacts screen has numbers to match against users. Some steps sleep past the
 * follow buttons' tap debounce or send real touch events, because those views react differently
 * from a plain performClick.
 */
package com.jalleren.eduapp.social;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AddFriendActivity;
import com.jalleren.eduapp.activity.AddTelFriendActivity;
import com.jalleren.eduapp.activity.AllDynamicActivity;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.activity.MessageActivity;
import com.jalleren.eduapp.activity.MessageBoardListActivity;
import com.jalleren.eduapp.activity.MineAttentionActivity;
import com.jalleren.eduapp.activity.MineFansActivity;
import com.jalleren.eduapp.activity.SearchFriendActivity;
import com.jalleren.eduapp.view.ui.ReplyPopWindow;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: recommended, invites, contacts, search, follows and fans, a user's home page, message boards, all dynamics. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * JUnit makes a new instance per test method, so each test works on its own TestApp and store.
     */
    @Rule
    public final TestApp app = new TestApp();

    @Before
    public void signIn() {
        // The follows("1", …) checks below show the signed-in user's id is "1".
        app.signIn();
    }

    private FriendHomeActivity friendHome(String userId) {
        // Only the user_id extra varies between tests. The name extra is always passed the same
        // way.
        return app.open(FriendHomeActivity.class, TestApp.intent(FriendHomeActivity.class).putExtra("name", "").putExtra("user_id", userId));
    }

    /** The follow buttons skip taps within 500 ms of the last one (CommonUtils.isFastClick). */
    private static void afterAPause() throws InterruptedException {
        // A 600 ms sleep gives 100 ms of margin over the 500 ms debounce.
        Thread.sleep(600);
    }

    /** Taps the list's row showing the text: the user whose home page it opens. */
    private String opened(Activity from, ListView list, String text) {
        Social.tapItem(app, list, text);
        // The tapped row must start FriendHomeActivity, and its user_id extra is returned so the
        // test can compare it with the expected id.
        return TestApp.assertStarted(from, FriendHomeActivity.class).getStringExtra("user_id");
    }

    private boolean follows(String who, String whom) {
        // True when at least one follows record links who to whom, and duplicate records still
        // count as one.
        return !app.store().filter("follows", f -> who.equals(f.getString("userId")) && whom.equals(f.getString("friendUserId"))).isEmpty();
    }

    /** Taps the view as a finger does: a disabled view takes the touch but no click. */
    private void tap(View view) {
        // performClick calls the click listener even on a disabled view. Sending a down and then
        // an up 50 ms later at (1,1) goes through the view's touch handling, which clicks only
        // when enabled. settle() lets any work the click started finish.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        app.settle();
    }

    @Test
    public void recommendedFriendsFollowOne() throws Exception {
        AddFriendActivity add = app.open(AddFriendActivity.class);
        ListView list = add.findViewById(R.id.lv_add_friend);
        List<String> texts = Social.texts(list);
        // 学长小李 is already followed (see myFollowsAndMyFansFollowBack) and is expected to be
        // missing. The % check fails if any text on the list is exactly a single %.
        assertTrue(texts.toString(), texts.contains("同学阿杰"));
        assertTrue(texts.contains("同学小芳"));
        assertFalse(texts.contains("学长小李"));
        assertFalse("a lone %: " + texts, texts.contains("%"));
        afterAPause();
        app.click(Social.row(list, "同学小芳"), R.id.item_btn_attention_friend);
        // After the pause, the follow button on 小芳's row must create a follows record from 1 to
        // 303.
        assertTrue(follows("1", "303"));
    }

    @Test
    public void inviteThroughQQGoesToTheShareStandIn() {
        AddFriendActivity add = app.open(AddFriendActivity.class);
        app.click(add, R.id.ll_add_qq_friend);
        assertEquals("QQ client not available", TestApp.toast());
    }

    /** The device's contacts: one seeded user's phone and one stranger's. */
    public static class Contacts extends ContentProvider {
        /**
         * query ignores the uri, selection and order and fills columns by position. The requested
         * projection must therefore ask for the name first and the number second. One number is
         * written with spaces and one without.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"阿杰", "138 0000 0301"});
            cursor.addRow(new Object[]{"王叔叔", "13999999999"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactsWhoUseTheAppAreListed() {
        // Registering the provider under the com.android.contacts authority makes the contacts
        // URIs resolve to it. The permission is granted because the screen reads contacts.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddTelFriendActivity tel = app.open(AddTelFriendActivity.class);
        PullToRefreshBase<ListView> pull = tel.findViewById(R.id.lv_add_tel_friend);
        // The private refresh listener is read from the pull-to-refresh view and called directly,
        // in place of a pull gesture.
        PullToRefreshBase.OnRefreshListener<ListView> refresh = Social.field(pull, "onRefreshListener");
        refresh.onRefresh(pull);
        app.settle();
        List<String> texts = Social.texts(pull.getRefreshableView());
        assertTrue(texts.toString(), texts.contains("同学阿杰"));
        // Only the contact whose number belongs to a seeded user is listed, and that user's row
        // opens user 301.
        assertFalse(texts.contains("同学小芳"));
        assertEquals("301", opened(tel, pull.getRefreshableView(), "同学阿杰"));
    }

    @Test
    public void searchAllUsersByName() {
        SearchFriendActivity search = app.open(SearchFriendActivity.class, TestApp.intent(SearchFriendActivity.class).putExtra("type", "all"));
        // The results are read after the btn_cancel click that follows typing. They hold 小芳 but
        // not 阿杰.
        app.type(search, R.id.et_search, "小芳");
        app.click(search, R.id.btn_cancel);
        List<String> texts = Social.texts(search.findViewById(R.id.lv_search_content));
        assertTrue(texts.toString(), texts.contains("同学小芳"));
        assertFalse(texts.contains("同学阿杰"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myFollowsAndMyFansFollowBack() throws Exception {
        MineAttentionActivity follows = app.open(MineAttentionActivity.class);
        // Both the follows and fans screens wrap their rows in a pull-to-refresh view with the
        // same id, and the rows sit in its refreshable ListView.
        ListView followed = ((PullToRefreshBase<ListView>) follows.findViewById(R.id.lv_mine_attention)).getRefreshableView();
        List<String> texts = Social.texts(followed);
        assertTrue(texts.toString(), texts.contains("学姐小红"));
        assertTrue(texts.contains("学长小李"));
        assertEquals("302", opened(follows, followed, "学长小李"));
        // The title icon on each list opens the add-friend screen.
        app.tap(follows, R.id.frame_title_icon);
        TestApp.assertStarted(follows, AddFriendActivity.class);
        MineFansActivity fans = app.open(MineFansActivity.class);
        ListView list = ((PullToRefreshBase<ListView>) fans.findViewById(R.id.lv_mine_attention)).getRefreshableView();
        assertTrue(Social.texts(list).contains("学姐小红"));
        assertEquals("2", opened(fans, list, "学姐小红"));
        app.tap(fans, R.id.frame_title_icon);
        TestApp.assertStarted(fans, AddFriendActivity.class);
        afterAPause();
        // The fans list offers a follow button on 阿杰's row, and tapping it after the pause adds a
        // follows record from 1 to 301.
        app.click(Social.row(list, "同学阿杰"), R.id.item_btn_attention_friend);
        assertTrue(follows("1", "301"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seniorHomePageAndUnfollow() {
        FriendHomeActivity home = friendHome("2");
        List<String> texts = Social.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("学姐小红") && texts.contains("复旦大学"));
        assertTrue(texts.contains("复旦的新闻学就业怎么样？"));
        assertTrue(texts.contains("谢谢学姐的回答"));
        // by finger: 分享 offers where to share a picture of the page
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap(TestApp.withText(home, "分享"));
        assertTrue(Social.shareChoices().toString(), Social.shareChoices().contains("QQ好友"));
        TestApp.popup().dismiss();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_added_friend).getVisibility());
        // Unfollowing needs the confirm dialog's 确定. Afterwards the follows record from 1 to 2 is
        // gone and the follow button replaces the followed one.
        app.click(home, R.id.btn_added_friend);
        app.clickText(TestApp.dialog(), "确定");
        assertFalse(follows("1", "2"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_add_friend).getVisibility());
    }

    @Test
    public void leaveAMessageOnAFriendsBoard() {
        FriendHomeActivity home = friendHome("301");
        app.click(home, R.id.btn_message_friend);
        ReplyPopWindow pop = Social.field(home, "replyPopWindow");
        // Sending with an empty box gives the 留言内容为空 toast and stores nothing. Sending with text
        // stores one board message owned by 301 and shows it on the page.
        tap(pop.findViewById(R.id.sendTV));
        assertEquals("留言内容为空", TestApp.toast());
        ((TextView) pop.findViewById(R.id.contentET)).setText("周末见");
        tap(pop.findViewById(R.id.sendTV));
        assertEquals(1, app.store().filter("boardMessages", m -> "301".equals(m.getString("ownerUserId"))
                && "周末见".equals(m.getString("content"))).size());
        assertTrue(Social.texts(home.getWindow().getDecorView()).contains("周末见"));
    }

    /** A reply to a comment after a board message on the same page is posted as a reply to that comment. */
    @Test
    public void aReplyAfterABoardMessageRepliesToTheComment() {
        FriendHomeActivity home = friendHome("2");
        app.click(home, R.id.btn_message_friend);
        ReplyPopWindow pop = Social.field(home, "replyPopWindow");
        ((TextView) pop.findViewById(R.id.contentET)).setText("周末见");
        // The same popup first posts a board message and then answers a comment. The second send
        // must go to boardReplies under comment 3, with no board message holding its text.
        tap(pop.findViewById(R.id.sendTV));
        ListView comments = home.findViewById(R.id.id_stickynavlayout_innerscrollview);
        app.click(Social.row(comments, "学姐好，想请教一下专业选择"), R.id.replyTV);
        ((TextView) pop.findViewById(R.id.contentET)).setText("我也想问");
        tap(pop.findViewById(R.id.sendTV));
        assertEquals(1, app.store().filter("boardReplies", r -> "3".equals(r.getString("commentId"))
                && "我也想问".equals(r.getString("replyContent"))).size());
        assertTrue(app.store().filter("boardMessages", m -> "我也想问".equals(m.getString("content"))).isEmpty());
    }

    /** Delete chosen on one own reply after another was tapped deletes the reply tapped last. */
    @Test
    public void deleteOnASecondOwnReplyDeletesThatReply() {
        // An extra reply by the signed-in user is added to comment 1, so the comment has two own
        // replies, 好呀 and 下午两点.
        app.store().insert("boardReplies", new JSONObject().fluentPut("commentId", "1").fluentPut("replyUserId", "1")
                .fluentPut("replyToUserId", "301").fluentPut("replyContent", "下午两点"));
        MessageActivity messages = app.open(MessageActivity.class);
        app.click(messages, R.id.lr_msg);
        MessageBoardListActivity board = app.next(messages, MessageBoardListActivity.class);
        View comment = Social.row(board.findViewById(R.id.listview), "小明，周末一起去图书馆吗？");
        ListView replies = comment.findViewById(R.id.id_stickynavlayout_innerscrollview);
        app.click(Social.row(replies, "好呀"), R.id.replyLY);
        // The popup from the first reply is dismissed without acting, so the delete applies to the
        // reply tapped second, and 好呀 must survive.
        TestApp.popup().dismiss();
        app.click(Social.row(replies, "下午两点"), R.id.replyLY);
        app.click(TestApp.popup().getContentView(), R.id.deleteBt);
        assertEquals(1, app.store().filter("boardReplies", r -> "好呀".equals(r.getString("replyContent"))).size());
        assertTrue(app.store().filter("boardReplies", r -> "下午两点".equals(r.getString("replyContent"))).isEmpty());
    }

    /** A board message from three days ago at this minute of the day shows its date, not hours ago. */
    @Test
    public void aBoardMessageFromDaysAgoShowsItsDate() {
        // Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, and the message time is stored
        // as that count in text. The expected date uses the default time zone and locale, as
        // SimpleDateFormat does without arguments.
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L;
        app.store().insert("boardMessages", new JSONObject().fluentPut("ownerUserId", "1").fluentPut("commentUserId", "301")
                .fluentPut("content", "作业做完了吗？").fluentPut("commentTime", String.valueOf(threeDaysAgo)));
        MessageActivity messages = app.open(MessageActivity.class);
        app.click(messages, R.id.lr_msg);
        MessageBoardListActivity board = app.next(messages, MessageBoardListActivity.class);
        View row = Social.row(board.findViewById(R.id.listview), "作业做完了吗？");
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(threeDaysAgo)), TestApp.text(row, R.id.dateTV));
    }

    @Test
    public void myBoardFromTheMessageCentreReplyAndDelete() {
        MessageActivity messages = app.open(MessageActivity.class);
        app.click(messages, R.id.lr_msg);
        MessageBoardListActivity board = app.next(messages, MessageBoardListActivity.class);
        ListView list = board.findViewById(R.id.listview);
        assertTrue(Social.texts(list).contains("有问题随时来问学姐"));
        // a message left since then comes in on a pull, at the top as the newest
        app.store().insert("boardMessages", new JSONObject().fluentPut("ownerUserId", "1").fluentPut("commentUserId", "301")
                .fluentPut("content", "明天的讲座去吗？").fluentPut("commentTime", String.valueOf(System.currentTimeMillis())));
        // The SwipeRefreshLayout's private listener is called directly in place of a swipe. The
        // message inserted just before it must come in above the older one.
        SwipeRefreshLayout.OnRefreshListener pull = Social.field(board.findViewById(R.id.scrollSwipeRefreshLayout), "mListener");
        pull.onRefresh();
        app.settle();
        List<String> texts = Social.texts(list);
        assertTrue(texts.toString(), texts.contains("明天的讲座去吗？") && texts.indexOf("明天的讲座去吗？") < texts.indexOf("有问题随时来问学姐"));
        app.click(Social.row(list, "有问题随时来问学姐"), R.id.replyTV);
        app.type(board, R.id.contentET, "谢谢学姐");
        // A reply on the second message is stored under comment 2 with the 回复成功 toast.
        app.click(board, R.id.sendTV);
        assertEquals("回复成功", TestApp.toast());
        assertEquals(1, app.store().filter("boardReplies", r -> "2".equals(r.getString("commentId"))
                && "谢谢学姐".equals(r.getString("replyContent"))).size());
        // Deleting message 1 removes its record from the store and its row from the list, with the
        // 删除成功 toast.
        app.click(Social.row(list, "小明，周末一起去图书馆吗？"), R.id.deleteTV);
        assertEquals("删除成功", TestApp.toast());
        assertEquals(null, app.store().byId("boardMessages", 1));
        assertFalse(Social.texts(list).contains("小明，周末一起去图书馆吗？"));
    }

    @Test
    public void allOfAUsersDynamics() {
        // The USER_ID extra selects user 302. The check passes only if 302's dynamic is shown and
        // 第一次来这里打卡 is not.
        AllDynamicActivity all = app.open(AllDynamicActivity.class, TestApp.intent(AllDynamicActivity.class).putExtra("USER_ID", "302"));
        List<String> texts = Social.texts(all.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("大学的图书馆真的很大，#我的目标大学# 就是这里"));
        assertFalse(texts.contains("第一次来这里打卡"));
    }
}
