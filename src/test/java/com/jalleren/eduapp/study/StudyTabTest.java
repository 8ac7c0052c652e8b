package com.jalleren.eduapp.study;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Study tab: today's plan tasks, popular plans, recommended courses (J1, J2, J16). */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {

    @Rule
    public final TestApp app = new TestApp();

    private MainStudyFragment studyTab(HomeActivity home) {
        return app.tab(home, R.id.foot_bar_report);
    }

    /** J1: the signed-in user's ongoing plan is today's card, with what is left of today: one question and one course (today's mistake is done, so it has no row). */
    @Test
    public void todaysPlanShowsWhatIsLeftOfToday() {
        String today = java.time.LocalDate.now().toString();
        app.store().filter("planTasks", t -> t.getIntValue("planId") == 1 && today.equals(t.getString("day"))
                && "mistake".equals(t.getString("kind"))).forEach(t -> t.put("studyFinished", "Y"));
        MainStudyFragment study = studyTab(app.signedInHome());
        View card = TestApp.withText(study.getView().findViewById(R.id.today_aim_calendar), "古诗文阅读突破考案");
        View row = (View) card.getParent().getParent();
        assertEquals("1", TestApp.texts(row.findViewById(R.id.ll_question_count)).get(1));
        assertEquals("1", TestApp.texts(row.findViewById(R.id.ll_course_count)).get(1));
        assertFalse(row.findViewById(R.id.ll_mistake_count).isShown());
        assertFalse(study.getView().findViewById(R.id.studyplan_create_now).isShown());
    }

    /** J1 signed out: the tab still loads its strip and offers to make a plan. */
    @Test
    public void signedOutTabOffersToMakeAPlan() {
        HomeActivity home = app.open(HomeActivity.class);
        MainStudyFragment study = studyTab(home);
        assertTrue(study.getView().findViewById(R.id.studyplan_create_now).isShown());
        assertNotNull(TestApp.withText(study.getView().findViewById(R.id.date_calendar), "周" + "日一二三四五六"
                .charAt(java.time.LocalDate.now().getDayOfWeek().getValue() % 7)));
    }

    /** J2: popular plans with their price and users; a plan not yet started opens its product page. */
    @Test
    public void popularPlanNotStartedOpensItsProductPage() {
        HomeActivity home = app.signedInHome();
        View list = studyTab(home).getView().findViewById(R.id.popular_studyplan_list);
        assertTrue(TestApp.texts(list).containsAll(java.util.Arrays.asList("函数与导数提分考案", "¥19.9", "2人学过")));
        app.clickText(list, "函数与导数提分考案");
        Intent next = TestApp.assertStarted(home, StudyPlanProductActivity.class);
        assertEquals(1, next.getIntExtra("TEMPLATE_ID", 0));
    }

    /** J16: recommended courses (not those owned), a tile opens the course. */
    @Test
    public void recommendedCourseOpensTheCourse() {
        HomeActivity home = app.signedInHome();
        GridView grid = studyTab(home).getView().findViewById(R.id.main_study_courses);
        assertTrue(TestApp.texts(grid).contains("函数与导数精讲"));
        assertFalse(TestApp.texts(grid).contains("英语阅读技巧"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = TestApp.assertStarted(home, CourseDetailActivity.class);
        assertEquals("1", next.getStringExtra("course_id"));
    }
}
