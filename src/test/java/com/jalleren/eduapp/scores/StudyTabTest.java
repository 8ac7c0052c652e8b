package com.jalleren.eduapp.scores;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Study tab's score header (scores J1, home J9) and mistake-book tiles (scores J2, home J12). */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void headerShowsTheLastExamAndItsTotalAndUnlocksTheEntries() {
        HomeActivity home = app.signedInHome();
        assertEquals("2026届高三第一次联考", TestApp.text(home, R.id.test_title));
        // 19 + 21 + 24 marked per question in the seed.
        assertEquals("64分", TestApp.text(home, R.id.test_score));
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
        assertEquals("2", ((TextView) tiles.getChildAt(1).findViewById(R.id.item_no_complete_count)).getText().toString());
    }
}
