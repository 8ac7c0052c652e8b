package com.jalleren.eduapp.scores;

import android.app.Activity;
import android.content.Intent;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.QuestionQRCodeAnalysisActivity;
import com.jalleren.eduapp.http.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a paper's QR code, its question analysis and self-scoring (scores J8). */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Rule
    public final TestApp app = new TestApp();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedQuestionTakesMyScoresAndKeepsThem() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.main_scan_btn);
        // The camera is zxing's: it hands back the text printed in the code.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        String code = ApiUrls.getApiUrl() + "q?pid=Q2001&qid=2102&ts=1767225600000";
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        QuestionQRCodeAnalysisActivity analysis = app.next(home, QuestionQRCodeAnalysisActivity.class);
        assertEquals("本题总共6分，你得到了：", TestApp.text(analysis, R.id.analysis_scores_label));

        TestApp.withText(analysis.findViewById(R.id.score_buttons_panel), "4分").performClick();
        app.idle(300);
        TestApp.withText(analysis.findViewById(R.id.score_buttons_panel), "5分").performClick();
        app.idle(300);
        app.click(analysis, R.id.analysis_score_submit);
        assertEquals("分数提交成功", TestApp.toast());
        assertNotNull(app.store().filter("selfScores", s -> "21022".equals(s.getString("childId")) && s.getIntValue("score") == 5)
                .stream().findFirst().orElse(null));

        // The last question of the paper opens again, now with the scores kept.
        QuestionQRCodeAnalysisActivity again = app.next(analysis, QuestionQRCodeAnalysisActivity.class);
        assertEquals("本题总共6分，你得到了：4分", TestApp.text(again, R.id.analysis_scores_label));

        // The drawer's bar over the question, with a finger: 上一页 opens the paper's question before.
        app.tap(again, R.id.question_navigator_pre_view);
        assertEquals("本题总共5分，你得到了：5分", TestApp.text(app.next(again, QuestionQRCodeAnalysisActivity.class), R.id.analysis_scores_label));
    }
}
