package com.jalleren.eduapp.scores;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.QuestionQRCodeAnalysisActivity;
import com.jalleren.eduapp.http.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a paper's QR code, its question analysis and self-scoring. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Rule
    public final TestApp app = new TestApp();

    /** At the default 320x470, by finger, the screen drawn as a user sees it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedQuestionTakesMyScoresAndKeepsThem() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.main_scan_btn);
        // The camera is zxing's: it hands back the text printed in the code.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        // Built on ApiUrls.getApiUrl(), so the scanned text follows whatever base the test app
        // points at.
        String code = ApiUrls.getApiUrl() + "q?pid=Q2001&qid=2102&ts=1767225600000";
        // Handed back under "SCAN_RESULT", as zxing's scan screen returns it.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        QuestionQRCodeAnalysisActivity analysis = app.next(home, QuestionQRCodeAnalysisActivity.class);
        assertEquals("本题总共6分，你得到了：", TestApp.text(analysis, R.id.analysis_scores_label));

        // The controls below leave the drawer room for its whole bar and, under it, a part of the answer.
        View drawer = analysis.findViewById(R.id.analysis_drawer);
        // Both tops come from window coordinates, so the drawer, the bar and the pager compare in
        // one frame.
        int drawerBottom = top(drawer) + drawer.getHeight();
        View bar = analysis.findViewById(R.id.question_navigator_view);
        assertTrue("the bar ends at " + (top(bar) + bar.getHeight()) + ", the drawer at " + drawerBottom,
                top(bar) + bar.getHeight() <= drawerBottom);
        int answerShown = drawerBottom - top(analysis.findViewById(R.id.drawer_pager));
        // At least 40 px of the answer pager must stay visible under the bar.
        assertTrue("the answer shows " + answerShown + " px", answerShown >= 40);

        // 4分 for the first part turns to the second, which takes 5分.
        View panel = analysis.findViewById(R.id.score_buttons_panel);
        app.tap(TestApp.withText(panel, "4分"));
        app.tap(TestApp.withText(panel, "5分"));
        // Each score reads on its button, and the one picked stands out from the others.
        Bitmap screen = TestApp.drawn(analysis.getWindow().getDecorView());
        int[] other = TestApp.textColours(screen, TestApp.withText(panel, "0分"));
        int[] picked = TestApp.textColours(screen, TestApp.withText(panel, "5分"));
        // A 4.5:1 ratio between each button's text and the colour behind it.
        assertTrue(TestApp.contrast(other[0], other[1]) + " on an unselected score", TestApp.contrast(other[0], other[1]) >= 4.5);
        assertTrue(TestApp.contrast(picked[0], picked[1]) + " on the picked score", TestApp.contrast(picked[0], picked[1]) >= 4.5);
        // Sum of the absolute red, green and blue differences, e.g. 0xFFFFFF against 0x333333
        // gives 3 × 204 = 612; at least 100 are needed.
        assertTrue(Integer.toHexString(picked[0]) + " against " + Integer.toHexString(other[0]),
                Math.abs(Color.red(picked[0]) - Color.red(other[0])) + Math.abs(Color.green(picked[0]) - Color.green(other[0]))
                        + Math.abs(Color.blue(picked[0]) - Color.blue(other[0])) >= 100);

        // 上一问 turns back to the first part, its score beside its label.
        app.tap(analysis, R.id.question_previous);
        // Back on the first part, its score (4分) shows beside the label.
        assertEquals("4分", TestApp.text(analysis, R.id.analysis_score_btn));
        app.tap(analysis, R.id.analysis_score_submit);
        assertEquals("分数提交成功", TestApp.toast());
        // The second part's 5分 is stored under its child id.
        assertNotNull(app.store().filter("selfScores", s -> "21022".equals(s.getString("childId")) && s.getIntValue("score") == 5)
                .stream().findFirst().orElse(null));

        // The last question of the paper opens again, now with the scores kept; 下一问 turns to its second part.
        QuestionQRCodeAnalysisActivity again = app.next(analysis, QuestionQRCodeAnalysisActivity.class);
        assertEquals("本题总共6分，你得到了：4分", TestApp.text(again, R.id.analysis_scores_label));
        app.tap(again, R.id.question_next);
        assertEquals("本题总共6分，你得到了：5分", TestApp.text(again, R.id.analysis_scores_label));

        // The drawer's bar over the question: 上一页 opens the paper's question before, and 返回 leaves it.
        app.tap(again, R.id.question_navigator_pre_view);
        QuestionQRCodeAnalysisActivity before = app.next(again, QuestionQRCodeAnalysisActivity.class);
        assertEquals("本题总共5分，你得到了：5分", TestApp.text(before, R.id.analysis_scores_label));
        app.tap(before, R.id.analysis_header_back);
        assertTrue(before.isFinishing());
    }

    /**
     * The view's y in window coordinates.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
