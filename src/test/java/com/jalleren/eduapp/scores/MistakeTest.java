/*
 * Drives the mistake-book screens from the signed-in home and checks their counts against seeded
 * data. The first test goes from a feed card to the subject list, then to one subject's tabbed
 * mistake list. The second test opens the 数学 mistakes, masters two of them in a row and rereads
 * the subject list. Mastering is checked in two places: on the button label, and in the store's
 * masteredMistakes records through the mastered helper.
 */
package com.jalleren.eduapp.scores;

import android.Manifest;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.ErrorQueBackActivity;
import com.jalleren.eduapp.activity.ErrorQueSecondActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.ImageGalleryActivity;
import com.jalleren.eduapp.activity.MistakeListNewActivity;
import com.jalleren.eduapp.activity.MistakeSubjectListActivity;
import com.jalleren.eduapp.social.Social;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mistake subjects, one subject's mistakes, the mistake screens and 我掌握了. */
@RunWith(RobolectricTestRunner.class)
public class MistakeTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * True when at least one masteredMistakes record carries this childId; several records count
     * the same as one, and none gives false.
     */
    private static boolean mastered(TestApp app, int childId) {
        return !app.store().filter("masteredMistakes", m -> m.getIntValue("childId") == childId).isEmpty();
    }

    @Test
    public void subjectListShowsMasteredOfAllAndASubjectsTabsListItsMistakes() {
        HomeActivity home = app.signedInHome();
        // The feed's card of a subject's mistakes mastered opens the subject list (the feed laid out at a phone's length).
        View feed = app.tab(home, R.id.foot_bar_dynamic).getView();
        Social.layout(feed);
        app.clickText(feed, "消除了“语文”的错题");
        MistakeSubjectListActivity subjects = app.next(home, MistakeSubjectListActivity.class);
        // The subject list shows mastered over total for each subject: 语文 has 1 mastered of 3,
        // which the next screen's tabs confirm as 2 open plus 1 mastered. The texts on screen are
        // put in the failure message.
        assertNotNull(TestApp.texts(subjects).toString(), TestApp.withText(subjects, "1/3"));

        ListView list = subjects.findViewById(R.id.mistake_subject_list);
        // A null view with position 0 fires the list's item click for the first subject row.
        list.performItemClick(null, 0, 0);
        MistakeListNewActivity mistakes = app.next(subjects, MistakeListNewActivity.class);
        assertEquals("未掌握(2)", TestApp.text(mistakes, R.id.mistake_tab_new));
        assertEquals("已掌握(1)", TestApp.text(mistakes, R.id.mistake_tab_complete));
        // The list count matches 未掌握(2), so the list holds the open mistakes only, not all 3.
        assertEquals(2, ((ListView) mistakes.findViewById(R.id.lv_mistake)).getAdapter().getCount());
    }

    @Test
    public void masteringAMistakeAndTheNextOneMovesEachToTheMasteredTab() {
        HomeActivity home = app.signedInHome();
        // The 数学 tile: two open mistakes, 3(1) and 3(2).
        ((LinearLayout) home.findViewById(R.id.mistake_book_views)).getChildAt(1).performClick();
        MistakeListNewActivity mistakes = app.next(home, MistakeListNewActivity.class);
        app.tapRow(mistakes.findViewById(R.id.lv_mistake), 0, row -> row.findViewById(R.id.mistake_type));
        ErrorQueBackActivity first = app.next(mistakes, ErrorQueBackActivity.class);
        assertNotNull(TestApp.texts(first).toString(), TestApp.withText(first, "7分"));
        // 分享 takes a finger and offers where to share the page.
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap(first, R.id.frame_share);
        assertTrue(TestApp.popup().isShowing());
        // The popup is dismissed so it does not stay open over the screen for the taps that
        // follow.
        TestApp.popup().dismiss();
        // Its answer was handed in as a picture, which opens full screen once shown.
        GridView pictures = first.findViewById(R.id.gview);
        // The picture cell is waited for until it exists and has a click listener; a click before
        // then would find no cell or do nothing.
        app.waitFor("the answer picture", () -> pictures.getChildCount() == 1
                && pictures.getChildAt(0).findViewById(R.id.grid_icon).hasOnClickListeners());
        app.click(pictures.getChildAt(0).findViewById(R.id.grid_icon));
        // There is one picture, so the gallery indicator reads 1 of 1.
        assertEquals("1/1", TestApp.text(app.next(first, ImageGalleryActivity.class), R.id.gallery_indicator));

        app.click(first, R.id.btn_error_que_get);
        assertEquals("已掌握", TestApp.text(first, R.id.btn_error_que_get));
        // Mastering the first question must reach the store as a record for child 12031, not only
        // change the label.
        assertTrue(mastered(app, 12031));

        // With a second open mistake left, this button reads 下一题 and leads to that mistake.
        assertEquals("下一题", TestApp.text(first, R.id.btn_error_que_complete));
        app.click(first, R.id.btn_error_que_complete);
        ErrorQueSecondActivity second = app.next(first, ErrorQueSecondActivity.class);
        assertNotNull(TestApp.withText(second, "4分"));
        app.click(second, R.id.btn_error_que_get);
        assertEquals("已掌握", TestApp.text(second, R.id.btn_error_que_get));
        // Checking 12032 shows that the mastering lands on the question now on screen and not
        // again on 12031.
        assertTrue("the question on screen is the one mastered", mastered(app, 12032));

        // The subject list now counts both as mastered.
        MistakeSubjectListActivity.launch(second);
        MistakeSubjectListActivity subjects = app.next(second, MistakeSubjectListActivity.class);
        assertNotNull(TestApp.texts(subjects).toString(), TestApp.withText(subjects, "2/2"));
    }
}
