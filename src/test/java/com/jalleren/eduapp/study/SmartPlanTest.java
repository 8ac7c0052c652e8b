package com.jalleren.eduapp.study;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.MyStudyPlanIntelligenceActivity;
import com.jalleren.eduapp.activity.StudyPlanIntelligenceReportActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Smart study plans ("我的图书"): the list, the report, its share. Their calls are the
 * scores area's: api/paper/anscard/mylist and /report, aliyun/oss/preUploadV2 and the OSS upload.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartPlanTest {

    /**
     * A new TestApp per test, as JUnit makes a new SmartPlanTest for each.
     */
    @Rule
    public final TestApp app = new TestApp();

    /** Mine -> 智能学习计划: the user's answer cards, shown (at least one). */
    private MyStudyPlanIntelligenceActivity answerCards() {
        MyStudyPlanIntelligenceActivity list = app.fromMine(app.signedInHome(), R.id.mine_study_plan_intelligence,
                MyStudyPlanIntelligenceActivity.class);
        // Waits 1 s for the answer cards to load before reading the list.
        app.idle(1000);
        RecyclerView cards = list.findViewById(R.id.study_plan_intelligence_recycler);
        assertTrue(cards.isShown());
        // getChildAt(0) is used by the callers, so at least one card must be shown and laid out.
        assertTrue(cards.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The user's answer cards, the first one's report button opens its report. */
    private StudyPlanIntelligenceReportActivity firstReport() {
        MyStudyPlanIntelligenceActivity list = answerCards();
        RecyclerView cards = list.findViewById(R.id.study_plan_intelligence_recycler);
        assertFalse(list.findViewById(R.id.study_plan_intelligence_empty_view).isShown());
        cards.getChildAt(0).findViewById(R.id.item_my_study_plan_intelligence_right).performClick();
        Intent next = TestApp.started(list);
        // The report is opened with the intent the card started, and it needs a paper_id in that
        // intent.
        assertNotNull(next.getStringExtra("paper_id"));
        return app.open(StudyPlanIntelligenceReportActivity.class, next);
    }

    /** Mine -> 智能学习计划 lists the user's answer cards. */
    @Test
    public void smartPlansListTheAnswerCards() {
        RecyclerView cards = answerCards().findViewById(R.id.study_plan_intelligence_recycler);
        assertTrue(TestApp.texts(cards.getChildAt(0)).size() > 0);
    }

    /**
     * The report's screen closed by the system (the user left it) while its share is on
     * the way: the app does not crash and no share targets show.
     */
    @Test
    public void reportClosedDuringItsShare() {
        MyStudyPlanIntelligenceActivity list = answerCards();
        RecyclerView cards = list.findViewById(R.id.study_plan_intelligence_recycler);
        cards.getChildAt(0).findViewById(R.id.item_my_study_plan_intelligence_right).performClick();
        ActivityController<StudyPlanIntelligenceReportActivity> controller =
                app.nextControlled(list, StudyPlanIntelligenceReportActivity.class);
        // performClick returns true only if the share button had a click listener.
        assertTrue(controller.get().findViewById(R.id.header_share_btn).performClick());
        // The page is destroyed before the share's upload work has run. The 1 s idle then lets
        // that work finish against a gone page.
        controller.pause().stop().destroy();
        app.idle(1000);
        // No popup may appear for a destroyed page, and the test fails on any crash during the
        // idle.
        assertNull(TestApp.popup());
    }

    /** The report shows the paper's results. */
    @Test
    public void reportShowsTheResults() {
        StudyPlanIntelligenceReportActivity report = firstReport();
        // The placeholder hides once results are shown, so a visible placeholder means the report
        // stayed empty.
        assertFalse(report.findViewById(R.id.study_plan_intelligence_placeholder).isShown());
        assertTrue(((android.widget.TextView) report.findViewById(R.id.my_measure_course)).getText().length() > 0);
    }

    /** Sharing the report uploads its picture and offers where to share it. */
    @Test
    public void reportShareOffersTheShareTargets() {
        StudyPlanIntelligenceReportActivity report = firstReport();
        app.click(report, R.id.header_share_btn);
        // The upload and the share targets come after the click, so the popup is looked up only
        // after 1 s.
        app.idle(1000);
        PopupWindow share = TestApp.popup();
        // When no popup shows, the toast is put in the failure message to tell why.
        assertNotNull("no share targets; toast: " + TestApp.toast(), share);
        assertTrue(share.isShowing());
    }
}
