package com.jalleren.eduapp.college;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.CompleteMajorActivity;
import com.jalleren.eduapp.activity.ExtensionInputDialogActivity;
import com.jalleren.eduapp.activity.GoodMajorActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.HotSchoolsActivity;
import com.jalleren.eduapp.model.response.vo.MajorRecommendedCollege;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Voluntary tab: target slots, recommended colleges, the score chart and its score entry, the hot-school map. */
@RunWith(RobolectricTestRunner.class)
public class VoluntaryTabTest {

    @Rule
    public final TestApp app = new TestApp();

    /** The user's targets fill their slots with majors and admission chance; a slot opens its college. */
    @Test
    public void myTargetCollegesFillTheirSlots() {
        HomeActivity home = app.signedInHome();
        View tab = app.tab(home, R.id.foot_bar_discovery).getView();
        assertEquals("北京大学", TestApp.text(tab, R.id.tv_target_school_item1));
        assertEquals("复旦大学", TestApp.text(tab, R.id.tv_target_school_item2));
        String texts = CollegeUi.texts(tab);
        assertTrue(texts, texts.contains("数学与应用数学") && texts.contains("120名") && texts.contains("录取概率:低于5%"));
        // Only two targets are set, so the third slot still offers to add one.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_add_target3).getVisibility());

        CollegeUi.tap(app, tab, R.id.rl_target_school_item1);
        Intent next = TestApp.assertStarted(home, CollegeActivity.class);
        // A default of -1 makes a missing extra fail rather than pass as 0.
        assertEquals(1, next.getIntExtra("COLLEGE_ID", -1));
    }

    /** Recommended colleges are those within reach of the entered score, a target marked. */
    @Test
    public void recommendedCollegesFollowTheEnteredScore() {
        View tab = app.tab(app.signedInHome(), R.id.foot_bar_discovery).getView();
        String texts = CollegeUi.texts(tab.findViewById(R.id.select_calendar));
        assertTrue(texts, texts.contains("复旦大学") && texts.contains("南京大学") && texts.contains("苏州大学"));
        // 北京大学 is a target but out of reach of 650, so being a target alone does not list it.
        assertFalse(texts, texts.contains("北京大学"));
    }

    /**
     * The chart of the user's province and division, the user's score and rank, and the targets' ranks; a
     * picture of the tab (target/screens/VoluntaryTab.png) shows the score line in its colour across the chart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreChartShowsMyScoreRankAndTargets() throws Exception {
        HomeActivity home = app.signedInHome();
        View tab = app.tab(home, R.id.foot_bar_discovery).getView();
        String texts = CollegeUi.texts(tab.findViewById(R.id.chart_view_pager));
        assertTrue(texts, texts.contains("2025年北京高考成绩一分一段"));
        assertTrue(texts, texts.contains("650分") && texts.contains("615名"));
        assertTrue(texts, texts.contains("北京大学") && texts.contains("120名") && texts.contains("本科一批"));

        // The picture is written before the pixel check, so it stays on disk to look at even when
        // the assertion below fails.
        Bitmap screen = TestApp.drawn(home.getWindow().getDecorView());
        // FileOutputStream makes no folders. mkdirs returns false when the folder already exists,
        // and that result is ignored.
        new File("target/screens").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/screens/VoluntaryTab.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        View chart = tab.findViewById(R.id.score_chart);
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        int lineColumns = 0;
        for (int x = at[0]; x < at[0] + chart.getWidth(); x++) {
            // Rows are clipped to the bitmap's height because the chart can reach below the drawn
            // window. Columns are not clipped, so the chart must lie wholly within the window's
            // width.
            for (int y = at[1]; y < Math.min(at[1] + chart.getHeight(), screen.getHeight()); y++) {
                // A column counts once it holds one pixel of exactly the line colour, and the
                // break stops it counting twice. Blended edge pixels never match, and six-digit
                // parseColor gives full alpha.
                if (screen.getPixel(x, y) == Color.parseColor("#2FE7DC")) {
                    lineColumns++;
                    break;
                }
            }
        }
        // More than 80% of the width must carry the line. At 400 px wide that is at least 321
        // columns.
        assertTrue(lineColumns + " of " + chart.getWidth(), lineColumns > chart.getWidth() * 0.8);
    }

    /**
     * The tab's daily guide, by finger as a new user meets it: the score entry, the target slots, then its last
     * step under the 专业 card, whose text with 知道了 shows within the window and dismisses it; the tab then
     * takes taps (专业大全 opens).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dailyGuideEndsOnTheScreenAndFreesTheTab() {
        HomeActivity home = app.signedInHome();
        View tab = app.tab(home, R.id.foot_bar_discovery).getView();
        TextView last = guideToItsLastStep(home);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        int window = home.getWindow().getDecorView().getHeight();
        // The whole text must lie between the window's top and bottom, or the step that ends the
        // guide could not be tapped.
        assertTrue("the last step's text lies at " + at[1] + "-" + (at[1] + last.getHeight()) + " in a " + window + " px window",
                at[1] >= 0 && at[1] + last.getHeight() <= window);
        app.tap(last);
        // Null means no shown text still carries 知道了, so the guide is gone.
        assertNull(TestApp.shownText(home.getWindow().getDecorView(), text -> text.getText().toString().contains("知道了")));
        // The tap on 知道了 came just before. Without clearing the guard, the 专业大全 tap that follows
        // could be dropped as a repeated click.
        TestApp.clearFastClickGuard();
        app.tap(tab.findViewById(R.id.complete_major));
        TestApp.assertStarted(home, CompleteMajorActivity.class);
    }

    /** The tab's daily guide, its score entry and target slots passed by finger: its last step's text with 知道了. */
    private TextView guideToItsLastStep(HomeActivity home) {
        // Gives the guide time to appear before its first step is looked up. Each step's text
        // carries its button label after a newline.
        app.idle(600);
        app.tap(CollegeUi.shown(home, "点击这里输入你的成绩\n下一步"));
        app.tap(CollegeUi.shown(home, "点击这里设置目标院校\n下一步"));
        // The last step shows a moment after the second is passed.
        app.idle(100);
        return CollegeUi.shown(home, "点击这里查看专业详情\n知道了");
    }

    /** Editing the score from the chart keeps it, and the chart shows it when the tab comes back. */
    @Test
    public void enteringAScoreFromTheChartKeepsIt() {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), R.id.user_score_layout);
        ExtensionInputDialogActivity dialog = app.next(home, ExtensionInputDialogActivity.class);
        assertEquals("650", TestApp.text(dialog, R.id.extension_score));
        app.type(dialog, R.id.extension_score, "710");
        CollegeUi.tap(app, dialog, R.id.extension_confirm);
        assertTrue(dialog.isFinishing());
        JSONObject user = app.store().byId("users", "1");
        assertEquals("710", user.getString("inputScore"));

        // Above every section of the chart: first.
        app.tab(home, R.id.foot_bar_report);
        View voluntary = app.tab(home, R.id.foot_bar_discovery).getView();
        String texts = CollegeUi.texts(voluntary.findViewById(R.id.chart_view_pager));
        assertTrue(texts, texts.contains("710分") && texts.contains("1名"));
    }

    /** A score entry opened from the chart before its reply gave the province says so and keeps nothing. */
    @Test
    public void aScoreEntryWithoutACityAsksForOne() {
        HomeActivity home = app.signedInHome();
        // Opened directly instead of from the chart, so the dialog is given no province.
        ExtensionInputDialogActivity.startFromScoreChart(home, "2", null, null, -1, true);
        ExtensionInputDialogActivity dialog = app.next(home, ExtensionInputDialogActivity.class);
        app.type(dialog, R.id.extension_score, "600");
        CollegeUi.tap(app, dialog, R.id.extension_confirm);
        assertEquals("请选择城市", TestApp.toast());
        // The refused entry leaves the kept score at 650.
        assertEquals("650", app.store().byId("users", "1").getString("inputScore"));
    }

    /** The map page of the user's score segment: its regions pushed into the shipped page, its provinces. */
    @Test
    public void hotSchoolMapShowsTheSegmentsRegions() throws Exception {
        View tab = app.tab(app.signedInHome(), R.id.foot_bar_discovery).getView();
        String texts = CollegeUi.texts(tab.findViewById(R.id.chart_view_pager));
        assertTrue(texts, texts.contains("601-650") && texts.contains("分的北京市考生最关注的学校分布图"));
        View mapPage = (View) tab.findViewById(R.id.map_id).getParent();
        // A hidden no_data view means the segment's regions arrived.
        assertEquals(View.GONE, mapPage.findViewById(R.id.no_data).getVisibility());

        WebView map = (WebView) tab.findViewById(R.id.map_id);
        assertEquals("file:///android_asset/echart/myechart.html", shadowOf(map).getLastLoadedUrl());
        // Robolectric's WebView runs no page, so the page's finish is signalled by hand. That is
        // what makes the tab push its regions, which show up as a javascript: URL in the
        // last-loaded place.
        shadowOf(map).getWebViewClient().onPageFinished(map, shadowOf(map).getLastLoadedUrl());
        String pushed = shadowOf(map).getLastLoadedUrl();
        // Counts travel as strings ("count":"100"), so a numeric count would not match.
        assertTrue(pushed, pushed.startsWith("javascript:showInfoFromJava(") && pushed.contains("\"cityName\":\"北京市\",\"count\":\"100\""));
        // The push only calls a function by name, so the shipped asset is checked to define it.
        // Without that function, nothing on a device would take the data.
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("echart/myechart.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function showInfoFromJava(data)"));
        }
    }

    /**
     * By finger at 320x470: the map page's 热门学校 below its map (the page scrolled inside the pager) opens the
     * hot majors of a segment; the drop-down's last segment (201-300, below the pop-up's third of the screen) and
     * another segment are chosen; a row opens its college at that major. The drop-down's one list fills it, and the
     * chosen segment reads on its band before and after a pick and after a dismiss, here and on the map page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotMajorsFollowTheChosenSegment() {
        HomeActivity home = app.signedInHome();
        View tab = app.tab(home, R.id.foot_bar_discovery).getView();
        // The guide is dismissed first; until then it covers the tab and takes its taps.
        app.tap(guideToItsLastStep(home));
        app.tap(tab.findViewById(R.id.chart_view_right));
        // the map page's segment reads as it opens its drop-down, after a dismissed drop-down and after a pick
        TextView mapScore = tab.findViewById(R.id.home_map_score);
        app.tap(mapScore);
        assertReads(mapScore);
        TestApp.popup().dismiss();
        assertReads(mapScore);
        app.tap(mapScore);
        app.clickText(TestApp.popup(), "601-650");
        assertReads(mapScore);
        app.tap(tab.findViewById(R.id.home_map_hot_province_layout));
        HotSchoolsActivity hot = app.next(home, HotSchoolsActivity.class);
        String texts = CollegeUi.texts(hot);
        assertTrue(texts, texts.contains("北京分数区间") && texts.contains("计算机科学与技术") && texts.contains("北京师范大学"));

        TextView segment = hot.findViewById(R.id.socre_segment);
        assertReads(segment);
        app.tap(segment);
        // a single list: it fills the pop-up's width
        View dropDown = TestApp.popup().getContentView();
        ListView segments = (ListView) dropDown.findViewById(R.id.lv_pop_window_aim);
        // The majors list stays hidden, so the segment list alone must take the whole width.
        assertFalse(dropDown.findViewById(R.id.lv_pop_window_aim_major).isShown());
        assertEquals(dropDown.getWidth(), segments.getWidth());
        // A ListView holds views only for rows laid out, and 201-300 is the last row, below the
        // pop-up's visible part. It is scrolled to and given a frame before rowWith looks for it.
        segments.setSelection(segments.getCount() - 1);
        app.idle(20);
        app.tap(TestApp.rowWith(segments, "201-300"));
        assertEquals("201-300", TestApp.text(hot, R.id.socre_segment));
        assertReads(segment);
        texts = CollegeUi.texts(hot.findViewById(R.id.hot_major_list));
        // 北京师范大学 is in 601-650's list but not in 201-300's, so its absence shows the list followed
        // the pick.
        assertFalse(texts, texts.contains("北京师范大学"));

        app.tap(segment);
        TestApp.popup().dismiss();
        assertReads(segment);
        CollegeUi.tap(app, hot, R.id.socre_segment);
        app.clickText(TestApp.popup(), "651-750");
        texts = CollegeUi.texts(hot.findViewById(R.id.hot_major_list));
        assertTrue(texts, texts.contains("清华大学") && !texts.contains("北京师范大学"));

        app.clickText(hot.findViewById(R.id.hot_major_list), "清华大学");
        Intent next = TestApp.started(hot);
        // The row passes both its college and the major it was listed under.
        assertEquals(2, next.getIntExtra("COLLEGE_ID", -1));
        assertEquals(101, next.getIntExtra("MAJOR_ID", -1));
    }

    /** The text reads on its row as the screen draws it (4.5:1 or better). */
    private void assertReads(TextView text) {
        // Lets the band redraw after a pick or dismiss before its pixels are sampled.
        app.idle(20);
        int[] colours = TestApp.textColours(TestApp.drawn(text.getRootView()), text);
        double contrast = TestApp.contrast(colours[0], colours[1]);
        // 4.5:1 is the least contrast accepted for normal-size text.
        assertTrue(text.getText() + " reads at " + contrast, contrast >= 4.5);
    }

    /** Needs the study area's api/course/recommended/to/target: career course cards with price and learners. */
    @Test
    public void recommendedCareerCoursesShowTheirPriceAndLearners() {
        View tab = app.tab(app.signedInHome(), R.id.foot_bar_discovery).getView();
        LinearLayout cards = (LinearLayout) tab.findViewById(R.id.recommend_career_course_list);
        assertTrue(cards.getChildCount() > 0);
        String texts = CollegeUi.texts(cards);
        // Java string joining prints a missing value as "null", so its absence means the price and
        // learner count were filled.
        assertTrue(texts, texts.contains("¥") && texts.contains("人学过") && !texts.contains("null"));
    }

    /** "好专业": the kept score and division, the colleges within reach, best first; a row opens it. */
    @Test
    public void goodMajorListsTheCollegesWithinReach() {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), R.id.good_major);
        GoodMajorActivity good = app.next(home, GoodMajorActivity.class);
        String texts = CollegeUi.texts(good);
        assertTrue(texts, texts.contains("650分") && texts.contains("北京理科") && texts.contains("为你推荐的学校"));
        ListView list = (ListView) good.findViewById(R.id.recommend_college);
        assertEquals(3, list.getAdapter().getCount());
        // Best first: 东南大学 comes before 北京师范大学.
        assertTrue(texts, texts.indexOf("东南大学") < texts.indexOf("北京师范大学"));
        // The adapter's items are MajorRecommendedCollege, and the third one is 苏州大学.
        assertEquals("苏州大学", ((MajorRecommendedCollege) list.getAdapter().getItem(2)).name);

        app.clickText(list, "东南大学");
        assertEquals(7, TestApp.started(good).getIntExtra("COLLEGE_ID", -1));
    }
}
