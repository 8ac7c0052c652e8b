package com.jalleren.eduapp.scores;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.ReportActivity;
import com.jalleren.eduapp.activity.StudyPlanProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The score report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void reportShowsTotalsSubjectsAndTheKnowledgePointsToImprove() {
        // the 化学 mock handed in all right: no room to gain there
        app.store().find("ultimateAnswers", "childId", 61021).put("answer", "C");
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.check_report);
        ReportActivity report = app.next(home, ReportActivity.class);
        assertEquals("64", TestApp.text(report, R.id.report_score));
        // Three papers of 30 marks each.
        assertEquals("/90分", TestApp.text(report, R.id.report_total_score));
        // Marks lost over the three papers: 11 + 9 + 6.
        assertEquals("26", TestApp.text(report, R.id.report_improve_score));
        List<String> texts = TestApp.texts(report);
        // 19 / 30 = 63.3%.
        assertTrue(texts.toString(), texts.contains("语文") && texts.contains("19分") && texts.contains("63.3%"));
        // The first subject is selected: its lost knowledge points are listed, and its course with its learners.
        assertTrue(texts.toString(), texts.contains("病句辨析") && texts.contains("古诗文鉴赏") && texts.contains("1人学过"));

        // A subject's column tapped by finger selects it; on the drawn screen each column's score,
        // rate and name read on their band, and the selected name (数学) differs from the others.
        ViewGroup columns = report.findViewById(R.id.report_subject_rate_container);
        app.tap(columns.getChildAt(1));
        // The selection refills the subject's lists above the columns, which moves them: the report scrolls to show them whole.
        columns.requestRectangleOnScreen(new Rect(0, 0, columns.getWidth(), columns.getHeight()), true);
        Bitmap screen = TestApp.drawn(report.getWindow().getDecorView());
        for (int i = 0; i < columns.getChildCount(); i++) {
            for (int id : new int[]{R.id.item_report_subject_score, R.id.item_report_subject_rate, R.id.item_report_title}) {
                TextView text = columns.getChildAt(i).findViewById(id);
                int[] colours = TestApp.textColours(screen, text);
                // Score, rate and name each need at least a 3:1 ratio against their band.
                assertTrue(text.getText() + " at " + TestApp.contrast(colours[0], colours[1]), TestApp.contrast(colours[0], colours[1]) >= 3);
            }
        }
        // Compares the second colour textColours gives for the selected and an unselected title.
        int selected = TestApp.textColours(screen, columns.getChildAt(1).findViewById(R.id.item_report_title))[1];
        int unselected = TestApp.textColours(screen, columns.getChildAt(0).findViewById(R.id.item_report_title))[1];
        assertTrue(TestApp.contrast(selected, unselected) >= 3);

        // 数学's recommended courses lie one under another, each shown whole, and the last opens by finger.
        ViewGroup courses = report.findViewById(R.id.course_list);
        assertEquals(3, courses.getChildCount());
        for (int i = 0; i < courses.getChildCount(); i++) {
            View course = courses.getChildAt(i);
            assertTrue(TestApp.texts(course) + " is " + course.getWidth() + "x" + course.getHeight() + " px",
                    course.getWidth() > courses.getWidth() / 2 && course.getHeight() > 0);
        }
        app.tap(courses.getChildAt(2));
        TestApp.assertStarted(report, CourseDetailActivity.class);
        // 化学 has no points to raise: none of 数学's stay listed.
        app.tap(columns.getChildAt(3));
        assertEquals("化学", TestApp.text(columns.getChildAt(3), R.id.item_report_title));
        // With the 化学 answer made right at the start, 化学 has no knowledge points to list.
        assertFalse(report.findViewById(R.id.report_knowledge_improve_list).isShown());

        // By finger: 展开 shows the whole summary of the three subjects, 合并 folds it again, and
        // 制定学习计划 at the bottom opens the plans on offer.
        View summary = report.findViewById(R.id.report_knowledge_summary_container);
        View all = report.findViewById(R.id.report_knowledge_list);
        app.tap(report, R.id.report_knowledge_open_btn);
        assertEquals("合并", TestApp.text(report, R.id.report_knowledge_open_btn));
        // Expanded, the summary is exactly as tall as the full list.
        assertEquals(all.getHeight(), summary.getHeight());
        app.tap(report, R.id.report_knowledge_open_btn);
        assertEquals("展开", TestApp.text(report, R.id.report_knowledge_open_btn));
        assertTrue(summary.getHeight() < all.getHeight());
        app.tap(report, R.id.report_custom_plan);
        TestApp.assertStarted(home, StudyPlanProductActivity.class);

        // A student marked per paper: the rate follows the paper's score (语文 18 of 30).
        HomeActivity other = app.signedInHome("13800000031");
        app.click(other, R.id.check_report);
        List<String> theirs = TestApp.texts(app.next(other, ReportActivity.class));
        assertTrue(theirs.toString(), theirs.contains("18分") && theirs.contains("60.0%"));
    }
}
