/*
 * Robolectric tests for the article screens. Each test signs in first, opens a screen through the
 * rule-held app, and drives it with taps, clicks and typed text. Each then checks the texts the
 * screen renders and the rows the app's store holds afterwards. Likes and comments are found in
 * the store by kind, target id and content or user id "1".
 */
package com.jalleren.eduapp.social;

import android.view.View;
import android.widget.ListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AllArticleCommentsActivity;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.ArticleListActivity;
import com.jalleren.eduapp.activity.SelectArticleListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Articles: reading one, the lists, liking, commenting and replying. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own TestApp
     * rule.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Runs before each test, so no case opens a screen signed out.
     */
    @Before
    public void signIn() {
        app.signIn();
    }

    /**
     * The article id goes in as a String extra under "article_id", so callers pass "1" or "2"
     * rather than numbers.
     */
    private ArticleDetailActivity article(String id) {
        return app.open(ArticleDetailActivity.class,
                TestApp.intent(ArticleDetailActivity.class).putExtra("article_id", id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void articleShowsItsCountsRelatedArticlesAndComments() {
        ArticleDetailActivity article = article("1");
        // Texts are gathered from the whole decor view, so the comments and the other-articles
        // section are searched together; the first message prints them all if the check fails.
        List<String> texts = Social.texts(article.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("很有用，收藏了"));
        assertTrue(texts.contains("专业比学校更重要"));
        assertTrue(texts.contains("错题本的正确用法"));
        // The stored view count of article 1 must read 121 once the detail screen has opened.
        assertEquals(121, app.store().byId("articles", 1).getIntValue("viewCount"));
        // by finger: 分享 offers where to share the article, 更多 below the other articles lists them all
        app.tap(TestApp.withText(article, "分享"));
        assertTrue(Social.shareChoices().toString(), Social.shareChoices().contains("微信好友"));
        // The share popup is closed before the next tap so that the tap reaches the article's own
        // views.
        TestApp.popup().dismiss();
        // The search for 更多 is limited to the article_others section, so another 更多 elsewhere on
        // the page is not pressed.
        app.tap(TestApp.withText(article.findViewById(R.id.article_others), "更多"));
        TestApp.assertStarted(article, ArticleListActivity.class);
    }

    @Test
    public void articleListsAllAndExcellent() {
        ArticleListActivity all = app.open(ArticleListActivity.class);
        List<String> texts = Social.texts(all.findViewById(R.id.article_list));
        assertTrue(texts.toString(), texts.contains("新高考选科指南"));
        assertTrue(texts.contains("高考志愿填报的五个误区"));
        SelectArticleListActivity excellent = app.open(SelectArticleListActivity.class);
        texts = Social.texts(excellent.findViewById(R.id.article_list));
        assertTrue(texts.toString(), texts.contains("百日冲刺怎样安排作息"));
        // The excellent list shows a title of its own and leaves out 新高考选科指南, which the full list
        // shows.
        assertFalse(texts.contains("新高考选科指南"));
    }

    @Test
    public void likeAnArticle() {
        ArticleDetailActivity article = article("2");
        app.click(article, R.id.header_praise);
        // Exactly one like must exist for article "2" by user "1"; a second row would fail the
        // count.
        assertEquals(1, app.store().filter("likes", l -> "article".equals(l.getString("kind"))
                && "2".equals(l.getString("targetId")) && "1".equals(l.getString("userId"))).size());
        // After the like, the page must show the text "1" as the count.
        assertTrue(Social.texts(article.getWindow().getDecorView()).contains("1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commentOnAnArticleAndReplyToAComment() {
        // by finger: the page scrolls to the comments, the reply box stays at the window's bottom
        ArticleDetailActivity article = article("1");
        // the reply box shows only from the comment control or a reply, the reply-to block only for a reply
        View box = article.findViewById(R.id.view_reply_container);
        View replyTo = article.findViewById(R.id.reply_to_container);
        // On opening, neither the reply box nor the reply-to block may be shown.
        assertFalse(box.isShown() || replyTo.isShown());
        app.tap(article, R.id.header_comment);
        assertTrue(box.isShown() && !replyTo.isShown());
        app.type(article, R.id.view_reply_content, "写得清楚");
        app.tap(article, R.id.view_reply_send);
        assertEquals(1, app.store().filter("comments", c -> "article".equals(c.getString("kind"))
                && "写得清楚".equals(c.getString("content"))).size());
        // A plain comment must not leave the reply-to block showing.
        assertFalse(replyTo.isShown());
        ListView comments = article.findViewById(R.id.article_comments);
        Social.assertMoreReplies(comments);
        View comment = TestApp.rowWithPart(comments, "很有用，收藏了");
        // Tapping a comment's count control starts a reply, so the reply-to block appears this
        // time.
        app.tap(comment.findViewById(R.id.item_btn_comment_count));
        assertTrue(replyTo.isShown());
        app.type(article, R.id.view_reply_content, "说得好");
        app.tap(article, R.id.view_reply_send);
        // The reply is expected under comment id "3", the row holding 很有用，收藏了 that was tapped.
        assertEquals(1, app.store().filter("replies", r -> "3".equals(r.getString("commentId"))
                && "说得好".equals(r.getString("content"))).size());
        Social.assertMoreReplies(comments);

        // This screen takes the article id as the int 1, not as the String the article helper
        // passes.
        AllArticleCommentsActivity all = app.open(AllArticleCommentsActivity.class,
                TestApp.intent(AllArticleCommentsActivity.class).putExtra("article_id", 1));
        ListView list = all.findViewById(R.id.comment_list);
        app.click(Social.row(list, "专业比学校更重要"), R.id.item_btn_comment_count);
        app.type(all, R.id.view_reply_content, "同意");
        app.click(all, R.id.view_reply_send);
        // Comment "4" is the row holding 专业比学校更重要, so exactly one reply with 同意 must sit under it.
        assertEquals(1, app.store().filter("replies", r -> "4".equals(r.getString("commentId"))
                && "同意".equals(r.getString("content"))).size());
        // The row is looked up again by its text, and it must now show the new reply.
        assertTrue(Social.texts(Social.row(list, "专业比学校更重要")).contains("同意"));
    }
}
