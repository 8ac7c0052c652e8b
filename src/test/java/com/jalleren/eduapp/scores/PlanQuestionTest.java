package com.jalleren.eduapp.scores;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.QuestionAnalysisActivity;
import com.jalleren.eduapp.activity.QuestionDetailActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Study-plan practice on the tasks of the study plan: the seeded plan 1 of
 * the signed-in user, 古诗文阅读突破考案, began yesterday; today it holds a question (文言文实词,
 * single choice), a mistake and a course, tomorrow an open question (古诗文阅读).
 */
@RunWith(RobolectricTestRunner.class)
public class PlanQuestionTest {

    @Rule
    public final TestApp app = new TestApp();

    /**
     * Reads the line that pairs the question's full marks with the score given, e.g.
     * "本题总共5分，你得到了：5分".
     */
    private static String label(QuestionAnalysisActivity analysis) {
        return TestApp.text(analysis, R.id.analysis_scores_label);
    }

    private static String left(StudyPlanDetailActivity day) {
        return TestApp.text(day, R.id.today_not_study_count);
    }

    /** From the start: Study tab -> today's plan card -> the day's 练习 row, answered; the day then has one task fewer. */
    @Test
    public void questionTaskAnsweredFromThePlanDayLeavesOneTaskFewer() {
        HomeActivity home = app.signedInHome();
        app.clickText(home.getWindow().getDecorView(), "古诗文阅读突破考案");
        ActivityController<StudyPlanDetailActivity> controller = app.nextControlled(home, StudyPlanDetailActivity.class);
        StudyPlanDetailActivity day = controller.get();
        // Three tasks today: the question, the mistake and the course.
        assertEquals("你还有3项任务没有完成，继续加油！", left(day));

        app.click(day, R.id.ll_questions);
        QuestionDetailActivity question = app.next(day, QuestionDetailActivity.class);
        ((LinearLayout) question.findViewById(R.id.question_detail_choices_calendar_single)).getChildAt(0).performClick();
        app.click(question, R.id.question_detail_confirm);
        assertEquals("答案提交成功", TestApp.toast());
        QuestionAnalysisActivity analysis = app.next(question, QuestionAnalysisActivity.class);
        assertEquals("本题总共5分，你得到了：5分", label(analysis));

        // The count is checked only after the day screen pauses and resumes, as when the user
        // comes back from the analysis.
        controller.pause().resume();
        app.settle();
        assertEquals("你还有2项任务没有完成，继续加油！", left(day));
    }

    /** An open question's tabs turn its children, which take the scores the student gives, and the task is done. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfScoresOfAnOpenQuestionAreKept() {
        HomeActivity home = app.signedInHome();
        // The seed's days are relative to today, so tomorrow's date is taken from the clock on
        // each run.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        JSONObject task = app.store().filter("planTasks", t -> t.getIntValue("planId") == 1
                && tomorrow.equals(t.getString("day")) && "question".equals(t.getString("kind"))).get(0);
        QuestionDetailActivity.start(home, 1, tomorrow, "8102", task.getIntValue("id"));
        QuestionDetailActivity question = app.next(home, QuestionDetailActivity.class);
        // The tabs of its parts show their words whole and take a finger: 第2问 turns to the second part.
        TextView tab = TestApp.withText(question, "第2问");
        assertTrue("第2问 is squeezed to " + tab.getHeight() + " px",
                tab.getHeight() >= tab.getLineHeight() + tab.getTotalPaddingTop() + tab.getTotalPaddingBottom());
        app.tap(tab);
        assertEquals(1, ((ViewPager) question.findViewById(R.id.question_detail_child_viewpager)).getCurrentItem());
        assertEquals("查看答案", TestApp.text(question, R.id.question_detail_confirm));
        app.click(question, R.id.question_detail_confirm);
        QuestionAnalysisActivity analysis = app.next(question, QuestionAnalysisActivity.class);
        assertEquals("本题总共4分，你得到了：", label(analysis));

        // 3分 scores the first part and turns to the second, which then takes 4分; reopened, the
        // label shows the first part's 3分.
        TestApp.withText(analysis.findViewById(R.id.score_buttons_panel), "3分").performClick();
        // Lets the turn to the next part finish before the next click.
        app.idle(300);
        TestApp.withText(analysis.findViewById(R.id.score_buttons_panel), "4分").performClick();
        app.idle(300);
        app.click(analysis, R.id.analysis_score_submit);
        assertEquals("分数提交成功", TestApp.toast());
        // The open question counts as studied once the scores are submitted.
        assertEquals("Y", task.getString("studyFinished"));

        QuestionAnalysisActivity again = app.next(analysis, QuestionAnalysisActivity.class);
        assertEquals("本题总共4分，你得到了：3分", label(again));
    }
}
