package com.jalleren.eduapp.scores;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.QuestionAnalysisActivity;
import com.jalleren.eduapp.activity.QuestionDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Study-plan practice (scores J12), opened as the plan detail's 练习 row opens it
 * (QuestionDetailActivity.start with the plan, the day, the question and the plan question).
 */
@RunWith(RobolectricTestRunner.class)
public class PlanQuestionTest {

    @Rule
    public final TestApp app = new TestApp();

    private static String label(QuestionAnalysisActivity analysis) {
        return ((TextView) analysis.findViewById(R.id.analysis_scores_label)).getText().toString();
    }

    @Test
    public void choiceAnswerIsMarkedAndItsAnalysisShowsTheScore() {
        HomeActivity home = Scores.studyTab(app);
        QuestionDetailActivity.start(home, 1, "2026-03-02", "8101", 1);
        QuestionDetailActivity question = app.next(home, QuestionDetailActivity.class);
        ((LinearLayout) question.findViewById(R.id.question_detail_choices_calendar_single)).getChildAt(0).performClick();
        app.click(question, R.id.question_detail_confirm);
        assertEquals("答案提交成功", TestApp.toast());
        assertTrue(app.store().byId("planQuestions", 1).getBooleanValue("finished"));

        QuestionAnalysisActivity analysis = app.next(question, QuestionAnalysisActivity.class);
        assertEquals("本题总共5分，你得到了：5分", label(analysis));
    }

    @Test
    public void selfScoresOfAnOpenQuestionAreKept() {
        HomeActivity home = Scores.studyTab(app);
        QuestionDetailActivity.start(home, 1, "2026-03-02", "8102", 2);
        QuestionDetailActivity question = app.next(home, QuestionDetailActivity.class);
        assertEquals("查看答案", ((TextView) question.findViewById(R.id.question_detail_confirm)).getText().toString());
        app.click(question, R.id.question_detail_confirm);
        QuestionAnalysisActivity analysis = app.next(question, QuestionAnalysisActivity.class);
        assertEquals("本题总共4分，你得到了：", label(analysis));

        Scores.withText(analysis.findViewById(R.id.score_buttons_panel), "3分").performClick();
        app.idle(300);
        Scores.withText(analysis.findViewById(R.id.score_buttons_panel), "4分").performClick();
        app.idle(300);
        app.click(analysis, R.id.analysis_score_submit);
        assertEquals("分数提交成功", TestApp.toast());

        QuestionAnalysisActivity again = app.next(analysis, QuestionAnalysisActivity.class);
        assertEquals("本题总共4分，你得到了：3分", label(again));
    }
}
