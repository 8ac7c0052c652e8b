package com.jalleren.eduapp.scores;

import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.ReportActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The score report (scores J3). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void reportShowsTotalsSubjectsAndTheKnowledgePointsToImprove() {
        HomeActivity home = Scores.studyTab(app);
        app.click(home, R.id.check_report);
        ReportActivity report = app.next(home, ReportActivity.class);
        assertEquals("64", ((TextView) report.findViewById(R.id.report_score)).getText().toString());
        assertEquals("/90分", ((TextView) report.findViewById(R.id.report_total_score)).getText().toString());
        // Marks lost over the three papers: 11 + 9 + 6.
        assertEquals("26", ((TextView) report.findViewById(R.id.report_improve_score)).getText().toString());
        List<String> texts = TestApp.texts(report);
        assertTrue(texts.toString(), texts.contains("语文") && texts.contains("19分") && texts.contains("63.3%"));
        // The first subject is selected: its lost knowledge points are listed.
        assertTrue(texts.toString(), texts.contains("病句辨析"));
    }
}
