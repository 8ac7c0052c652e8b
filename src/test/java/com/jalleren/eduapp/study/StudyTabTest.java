package com.jalleren.eduapp.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.StudyPlanProductActivity;
import com.jalleren.eduapp.fragment.MainStudyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Study tab: today's plan tasks, popular plans, recommended courses, the first-start guide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudyTabTest {

    @Rule
    public final TestApp app = new TestApp();

    private MainStudyFragment studyTab(HomeActivity home) {
        return app.tab(home, R.id.foot_bar_report);
    }

    /** The signed-in user's ongoing plan is today's card, with what is left of today: one question and one course (today's mistake is done, so it has no row). */
    @Test
    public void todaysPlanShowsWhatIsLeftOfToday() {
        String today = java.time.LocalDate.now().toString();
        // Runs before the tab is opened, so the card is built from data where today's mistake
        // tasks of plan 1 are already finished.
        app.store().filter("planTasks", t -> t.getIntValue("planId") == 1 && today.equals(t.getString("day"))
                && "mistake".equals(t.getString("kind"))).forEach(t -> t.put("studyFinished", "Y"));
        MainStudyFragment study = studyTab(app.signedInHome());
        View card = TestApp.withText(study.getView().findViewById(R.id.today_aim_calendar), "古诗文阅读突破考案");
        // The counts are not inside the card; they sit on the row two levels above its title view.
        View row = (View) card.getParent().getParent();
        // The number is the second text of the count block.
        assertEquals("1", TestApp.texts(row.findViewById(R.id.ll_question_count)).get(1));
        assertEquals("1", TestApp.texts(row.findViewById(R.id.ll_course_count)).get(1));
        assertFalse(row.findViewById(R.id.ll_mistake_count).isShown());
        assertFalse(study.getView().findViewById(R.id.studyplan_create_now).isShown());
    }

    /** Signed out: the tab still loads its strip and offers to make a plan. */
    @Test
    public void signedOutTabOffersToMakeAPlan() {
        HomeActivity home = app.open(HomeActivity.class);
        MainStudyFragment study = studyTab(home);
        assertTrue(study.getView().findViewById(R.id.studyplan_create_now).isShown());
        // getDayOfWeek gives Monday 1 to Sunday 7, and % 7 turns Sunday into 0, the index of 日;
        // Wednesday, 3, picks 三.
        assertNotNull(TestApp.withText(study.getView().findViewById(R.id.date_calendar), "周" + "日一二三四五六"
                .charAt(java.time.LocalDate.now().getDayOfWeek().getValue() % 7)));
    }

    /**
     * The first-start guide of a signed-out user, step by step by finger: its last step highlights
     * the 学习计划 block (drawn clear of the mask) and its 知道了 reads on the mask above it (not
     * white on the cleared white block), and dismisses it.
     */
    @Test
    public void firstStartGuideEndsOnThePlanBlock() {
        HomeActivity home = app.open(HomeActivity.class);
        View page = studyTab(home).getView();
        app.idle(2000);
        app.tap(TestApp.withText(home, "这里是你的默认学习卡片\n下一步"));
        app.tap(TestApp.withText(home, "这里可以切换学习内容\n下一步"));
        View plans = page.findViewById(R.id.studyplan_ll);
        assertNotNull(TestApp.withText(plans, "学习计划"));
        TextView gotIt = TestApp.withText(home, "在这里查看和制定学习计划\n知道了");
        Bitmap screen = TestApp.drawn(home.getWindow().getDecorView());
        // What lies drawn under each: the block's own white at its top, the dimmed mask beside 知道了.
        assertEquals(Color.WHITE, pixel(screen, plans, plans.getWidth() / 2, 2));
        Layout lines = gotIt.getLayout();
        // The point is 2 px in from the left edge, at the height of the middle of the second line,
        // the one with 知道了, below the top padding.
        int under = pixel(screen, gotIt, 2, gotIt.getTotalPaddingTop() + (lines.getLineTop(1) + lines.getLineBottom(1)) / 2);
        // Red under 128 means a dark pixel, so the mask lies there and not the white block; the
        // hex value is the failure message.
        assertTrue(Integer.toHexString(under), Color.red(under) < 128);
        app.tap(gotIt);
        assertNull(TestApp.withText(home, "在这里查看和制定学习计划\n知道了"));
    }

    /** The drawn pixel at x, y in the view. */
    private static int pixel(Bitmap screen, View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The bitmap is the whole decor view, so the view's place in the window is added to x and
        // y, which must fall inside the bitmap.
        return screen.getPixel(at[0] + x, at[1] + y);
    }

    /** Popular plans with their price and users; a plan not yet started opens its product page. */
    @Test
    public void popularPlanNotStartedOpensItsProductPage() {
        HomeActivity home = app.signedInHome();
        View list = studyTab(home).getView().findViewById(R.id.popular_studyplan_list);
        assertTrue(TestApp.texts(list).containsAll(java.util.Arrays.asList("函数与导数提分考案", "¥19.9", "2人学过")));
        app.clickText(list, "函数与导数提分考案");
        Intent next = TestApp.assertStarted(home, StudyPlanProductActivity.class);
        // 0 as the default makes a missing extra fail.
        assertEquals(1, next.getIntExtra("TEMPLATE_ID", 0));
    }

    /** Recommended courses (not those owned), a tile opens the course. */
    @Test
    public void recommendedCourseOpensTheCourse() {
        HomeActivity home = app.signedInHome();
        GridView grid = studyTab(home).getView().findViewById(R.id.main_study_courses);
        assertTrue(TestApp.texts(grid).contains("函数与导数精讲"));
        assertFalse(TestApp.texts(grid).contains("英语阅读技巧"));
        // The first tile is expected to be course 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = TestApp.assertStarted(home, CourseDetailActivity.class);
        assertEquals("1", next.getStringExtra("course_id"));
    }
}
