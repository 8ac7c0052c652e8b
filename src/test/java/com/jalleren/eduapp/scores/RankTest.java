/*
 * Checks the score rank screen, reached from the signed-in home, against seeded totals. The tests
 * cover the user's place in the province and in the school, the student rows with their follow
 * buttons, and the rank search. The list sits inside a pull-to-refresh wrapper. The tests
 * therefore take its inner ListView and scroll past its header before looking up any rows.
 */
package com.jalleren.eduapp.scores;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.FriendHomeActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.ScoreRankActivity;
import com.jalleren.eduapp.activity.SearchRankUserActivity;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rank screen and the rank search. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Each test starts here: sign in, tap the home's rank button, and take the rank screen it
     * opened.
     */
    private ScoreRankActivity openRank() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.check_rank);
        return app.next(home, ScoreRankActivity.class);
    }

    @Test
    public void rankShowsMyPlaceInTheProvinceAndTheSchoolFromTheSeededScores() {
        ScoreRankActivity rank = openRank();
        // Beijing totals: 73, 68, 67, 64 (mine), 45, 40.
        assertEquals("第4名/共6人 | 已超过33.33%的人", TestApp.text(rank, R.id.score_rank_content));
        assertEquals("60分 3人", TestApp.text(rank, R.id.score_rank_label));
        // Scroll past the header to the rows, as a user does; a row opens its own student's page.
        ListView list = ((PullToRefreshListView) rank.findViewById(R.id.score_rank_list)).getRefreshableView();
        // Selecting at the header count puts the first data row at the top, and idle lets the list
        // lay that row out.
        list.setSelection(list.getHeaderViewsCount());
        app.idle(100);
        app.clickText(list, "小华");
        // Clicking 小华's row starts FriendHomeActivity with that student's user_id, 31.
        assertEquals("31", TestApp.assertStarted(rank, FriendHomeActivity.class).getStringExtra("user_id"));

        rank.findViewById(R.id.score_rank_header_school).performClick();
        app.settle();
        // School 1: 68, 67, 64 (mine), 40.
        assertEquals("第3名/共4人 | 已超过25.00%的人", TestApp.text(rank, R.id.score_rank_content));
        list.setSelection(list.getHeaderViewsCount());
        app.idle(100);
        List<String> texts = TestApp.texts(rank);
        assertTrue(texts.toString(), texts.contains("小刚") && texts.contains("68分") && texts.contains("小丽"));
        // 小华 is in the province list but not in school 1.
        assertFalse(texts.toString(), texts.contains("小华"));
    }

    @Test
    public void aFollowedStudentStaysFollowedWhenTheirRowIsShownAgain() {
        ScoreRankActivity rank = openRank();
        ListView list = ((PullToRefreshListView) rank.findViewById(R.id.score_rank_list)).getRefreshableView();
        list.setSelection(list.getHeaderViewsCount());
        app.idle(100);
        // The follow button inside 小华's row is tapped, and the row must then read 已关注.
        app.click(TestApp.rowWith(list, "小华"), R.id.item_score_rank_attention_btn);
        assertNotNull(TestApp.withText(TestApp.rowWith(list, "小华"), "已关注"));
        // Scroll back up to the header and down to the rows again: the row is bound afresh.
        list.setSelection(0);
        app.idle(100);
        list.setSelection(list.getHeaderViewsCount());
        app.idle(100);
        assertNotNull(TestApp.rowTexts(TestApp.rowWith(list, "小华")).toString(),
                TestApp.withText(TestApp.rowWith(list, "小华"), "已关注"));
    }

    @Test
    public void searchFindsAStudentWithTheirProvincePlaceAndAnEmptyBoxAsksForText() {
        ScoreRankActivity rank = openRank();
        app.click(rank, R.id.score_rank_search);
        SearchRankUserActivity search = app.next(rank, SearchRankUserActivity.class);

        EditText box = search.findViewById(R.id.et_search);
        // The send action with an empty box must not search; instead it shows a toast asking for
        // text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.settle();
        assertEquals("请输入搜索内容", TestApp.toast());

        app.type(search, R.id.et_search, "小强");
        app.click(search, R.id.btn_cancel);
        assertNotNull(TestApp.texts(search).toString(), TestApp.withText(search, "小强"));
        assertNotNull(TestApp.withText(search, "45分"));
        // 5 is 小强's place in the province: 45 is fifth among 73, 68, 67, 64, 45 and 40.
        assertNotNull(TestApp.withText(search, "5"));

        // Deleting the first character leaves text in the box: the button still searches.
        box.getText().delete(0, 1);
        app.click(search, R.id.btn_cancel);
        assertFalse("the button closed the screen", search.isFinishing());
        assertNotNull(TestApp.texts(search).toString(), TestApp.withText(search, "小强"));
    }
}
