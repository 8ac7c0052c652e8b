/*
 * Checks the exam-paper screens of the signed-in home against seeded scores. These are the
 * overview's per-subject chart, the question review list with its detail pages, and the
 * answer-card review reached from the Mine tab. The chart is read through reflection on the view's
 * private columns field rather than from pixels, so the asserted strings follow the model values
 * handed to the view. The overview test also signs in a second student by phone number, to see a
 * paper scored as a whole.
 */
package com.jalleren.eduapp.scores;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MyStudyPlanIntelligenceActivity;
import com.jalleren.eduapp.activity.QrQuestionReviewListActivity;
import com.jalleren.eduapp.activity.QuestionReviewDetailActivity;
import com.jalleren.eduapp.activity.QuestionReviewListActivity;
import com.jalleren.eduapp.activity.TestPaperOverviewActivity;
import com.jalleren.eduapp.model.Column;
import com.jalleren.eduapp.social.Social;
import com.jalleren.eduapp.view.HorizontalColumnView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Paper overview, exam question review and the answer-card paper review. */
@RunWith(RobolectricTestRunner.class)
public class PaperReviewTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Signs in and follows the home's test-review button; the review-list test starts from the
     * overview this returns.
     */
    private TestPaperOverviewActivity openOverview() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.check_test_review);
        return app.next(home, TestPaperOverviewActivity.class);
    }

    /** The bars the overview's chart draws: "title score/total". */
    private static List<String> bars(TestPaperOverviewActivity overview) throws Exception {
        // Reads HorizontalColumnView's private columns field by reflection; if that field is
        // renamed, this throws NoSuchFieldException.
        Field field = HorizontalColumnView.class.getDeclaredField("columns");
        field.setAccessible(true);
        List<String> bars = new ArrayList<>();
        for (Object item : (List<?>) field.get(overview.findViewById(R.id.test_paper_column))) {
            Column column = (Column) item;
            // Values are cast to int, so a score of 5.0 out of 10.0 reads 5/10 and any fraction is
            // dropped.
            bars.add(column.getTitle() + " " + (int) column.getValue() + "/" + (int) column.getTotalValue());
        }
        return bars;
    }

    @Test
    public void overviewShowsTheScoresPerQuestionTypeOfEachSubject() throws Exception {
        // The feed's exam-paper card opens the overview (the feed laid out at a phone's length).
        HomeActivity home = app.signedInHome();
        View feed = app.tab(home, R.id.foot_bar_dynamic).getView();
        Social.layout(feed);
        app.clickText(feed, "考卷概况");
        TestPaperOverviewActivity overview = app.next(home, TestPaperOverviewActivity.class);
        assertNotNull(TestApp.withText(overview, "英语"));
        // Each subject tab, the checked one's colour and the others' white, reads on the row.
        RadioGroup subjects = overview.findViewById(R.id.test_paper_subjects);
        // The row counts as white unless its background is a plain ColorDrawable.
        int row = subjects.getBackground() instanceof ColorDrawable ? ((ColorDrawable) subjects.getBackground()).getColor() : Color.WHITE;
        // The 0.05 offsets turn relative luminances into a contrast ratio, and a ratio of at least
        // 3 is required; white text on the white row gives 1.05/1.05 = 1 and fails.
        double back = Color.luminance(row) + 0.05;
        for (int i = 0; i < subjects.getChildCount(); i++) {
            double text = Color.luminance(((TextView) subjects.getChildAt(i)).getCurrentTextColor()) + 0.05;
            assertTrue("tab " + i, Math.max(text, back) / Math.min(text, back) >= 3);
        }
        // With the first subject tab checked, the chart shows two question types: 5 of 10 and 14
        // of 20.
        assertEquals("[单选题 5/10, 阅读题 14/20]", bars(overview).toString());

        // The view with id 2 is clicked, and settle lets the chart redraw; the bars switch to that
        // subject's question types.
        overview.findViewById(2).performClick();
        app.settle();
        assertEquals("[单选题 10/10, 解答题 11/20]", bars(overview).toString());

        // A student marked per paper: the whole paper's score.
        HomeActivity other = app.signedInHome("13800000031");
        app.click(other, R.id.check_test_review);
        // A student scored per paper gets a single 全卷 bar, 18 of 30.
        assertEquals("[全卷 18/30]", bars(app.next(other, TestPaperOverviewActivity.class)).toString());
    }

    @Test
    public void questionReviewListsThePapersQuestionsAndShowsMyMarks() {
        TestPaperOverviewActivity overview = openOverview();
        app.click(overview, R.id.test_paper_child_btn);
        QuestionReviewListActivity list = app.next(overview, QuestionReviewListActivity.class);
        ListView rows = list.findViewById(R.id.question_back_list);
        // The paper has three questions.
        assertEquals(3, rows.getAdapter().getCount());

        // Row 1 is the second question, tapped through its mistake_type view.
        app.tapRow(rows, 1, row -> row.findViewById(R.id.mistake_type));
        QuestionReviewDetailActivity detail = app.next(list, QuestionReviewDetailActivity.class);
        assertEquals("本题总共5分，你得到了：0分", TestApp.text(detail, R.id.question_review_scores_label));

        app.click(detail, R.id.question_review_next);
        QuestionReviewDetailActivity next = app.next(detail, QuestionReviewDetailActivity.class);
        // The next button opens a new detail screen, here a 20-point question with parts 第1题 and
        // 第2题 and 14 points earned.
        assertEquals("本题总共20分，你得到了：14分", TestApp.text(next, R.id.question_review_scores_label));
        assertTrue(TestApp.texts(next).toString(), TestApp.texts(next).containsAll(Arrays.asList("第1题", "第2题")));
        // The drawer's bar over the parts, with a finger: the arrow and the tabs turn them.
        ViewPager parts = next.findViewById(R.id.drawer_pager);
        app.tap(next, R.id.drawer_next);
        // The arrow moves the pager from part 0 to part 1, and the 第1题 tab then brings it back to
        // 0.
        assertEquals(1, parts.getCurrentItem());
        app.tap(TestApp.withText(next, "第1题"));
        assertEquals(0, parts.getCurrentItem());
    }

    @Test
    public void answerCardPaperReviewOpensTheQuestionOfAChosenAnswer() {
        HomeActivity home = app.signedInHome();
        MyStudyPlanIntelligenceActivity papers = app.fromMine(home, R.id.mine_study_plan_intelligence,
                MyStudyPlanIntelligenceActivity.class);
        // Time is let pass so the recycler has rows before its text is looked up.
        app.idle(100);
        assertNotNull(TestApp.withText(papers, "英语定制考案（一）"));
        // getChildAt reads laid-out child views, so this relies on the first rows being on screen.
        View firstRow = ((android.view.ViewGroup) papers.findViewById(R.id.study_plan_intelligence_recycler)).getChildAt(0);
        firstRow.findViewById(R.id.item_my_study_plan_intelligence_middle).performClick();
        QrQuestionReviewListActivity review = app.next(papers, QrQuestionReviewListActivity.class);
        app.idle(100);
        assertNotNull(TestApp.withText(review, "第2题"));

        // Question 2 was answered B (the solution is D): tapping the chosen option opens it.
        View secondRow = ((android.view.ViewGroup) review.findViewById(R.id.study_plan_intelligence_recycler)).getChildAt(1);
        // The chosen option B is tapped rather than the row; it opens the question's review, where
        // the wrong answer scores 0 of 5.
        TestApp.withText(secondRow, "B").performClick();
        QuestionReviewDetailActivity detail = app.next(review, QuestionReviewDetailActivity.class);
        assertEquals("本题总共5分，你得到了：0分", TestApp.text(detail, R.id.question_review_scores_label));
    }
}
