/*
 * Checks the Study tab of a freshly signed-in home screen: the header's last exam, its total and
 * the report and rank entries it unlocks, and the row of mistake-book tiles with each subject's
 * open mistake count. The last test inserts papers into the store before signing in, so its tiles
 * are built from the enlarged seed.
 */
package com.jalleren.eduapp.scores;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MistakeListNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Study tab's score header and mistake-book tiles. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own TestApp rule.
     */
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void headerShowsTheLastExamAndItsTotalAndUnlocksTheEntries() {
        HomeActivity home = app.signedInHome();
        assertEquals("2026届高三第一次联考", TestApp.text(home, R.id.test_title));
        // 19 + 21 + 24 marked per question in the seed.
        assertEquals("64分", TestApp.text(home, R.id.test_score));
        // GONE on both placeholders is how the header shows the report and rank entries as open.
        assertEquals(View.GONE, home.findViewById(R.id.check_report_unable).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.check_rank_unable).getVisibility());
    }

    @Test
    public void mistakeTilesShowEachSubjectsOpenMistakes() {
        HomeActivity home = app.signedInHome();
        LinearLayout tiles = home.findViewById(R.id.mistake_book_views);
        assertTrue(tiles.isShown());
        assertEquals(3, tiles.getChildCount());
        // 语文: three lost marks, one already mastered.
        View chinese = tiles.getChildAt(0);
        assertEquals("语文/", TestApp.text(chinese, R.id.item_mistake_subject_name));
        assertEquals("2", TestApp.text(chinese, R.id.item_no_complete_count));
        // The second tile is read straight from its TextView and also counts two open mistakes.
        assertEquals("2", ((TextView) tiles.getChildAt(1).findViewById(R.id.item_no_complete_count)).getText().toString());
    }

    /** A sixth of the screen wide each, tiles 7-9 of nine subjects lie past its right edge: the row scrolls them in sight, and each opens its subject's mistakes by finger. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mistakeTilesPastTheSixthOpenTheirMistakesByFinger() {
        // Pairs of subject id and name; the ids skip 8, and their order here is the order the
        // tiles are expected in.
        String[][] subjects = {{"4", "生物"}, {"5", "物理"}, {"6", "化学"}, {"7", "地理"}, {"9", "历史"}, {"10", "政治"}};
        for (String[] subject : subjects) {
            // Each paper joins group 101, so that the six added to the three seeded tiles make
            // nine; new JSONObject(true) keeps keys in insertion order.
            app.store().insert("papers", new JSONObject(true).fluentPut("id", "P101-" + subject[0]).fluentPut("groupId", "101")
                    .fluentPut("subjectId", subject[0]).fluentPut("subjectName", subject[1]).fluentPut("name", subject[1]));
        }
        HomeActivity home = app.signedInHome();
        LinearLayout tiles = home.findViewById(R.id.mistake_book_views);
        assertEquals(9, tiles.getChildCount());
        // Tiles 6 to 8 map to subjects[3..5]: for i = 6 the expected subjectId is subjects[3][0],
        // "7", then "9" and "10". This holds only if the seeded tiles come first and the added
        // ones follow in insertion order.
        for (int i = 6; i < 9; i++) {
            app.tap(tiles.getChildAt(i));
            assertEquals(subjects[i - 3][0], TestApp.assertStarted(home, MistakeListNewActivity.class).getStringExtra("subjectId"));
        }
    }
}
