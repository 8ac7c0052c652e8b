package com.jalleren.eduapp.study;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AllCareerCourseActivity;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.MyCourseActivity;
import com.jalleren.eduapp.activity.SearchCourseActivity;
import com.jalleren.eduapp.activity.StudyPlanDetailActivity;
import com.jalleren.eduapp.fragment.MainStudyFragment;
import com.jalleren.eduapp.fragment.MainVoluntaryFragment;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Courses: lists, search, career courses, course detail, playing, joining, buying, coupons, my courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * JUnit makes a new CourseTest for each test, so each test gets its own TestApp rule and
     * store.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Opens a course's detail page directly. course("1", "2") is the paid course with PRODUCT_ID
     * 2001, and course("2", "2") is the free one.
     */
    private CourseDetailActivity course(String courseId, String subjectId) {
        Intent intent = TestApp.intent(CourseDetailActivity.class)
                .putExtra("course_id", courseId).putExtra("subject_id", subjectId).putExtra("course_img", "");
        return app.open(CourseDetailActivity.class, intent);
    }

    /** All school courses, the subject filter; rows show the sale price (PaySuccessEntity's setters: the college helper's). */
    @Test
    public void allCoursesFilterBySubject() {
        HomeActivity home = app.signedInHome();
        MainStudyFragment study = app.tab(home, R.id.foot_bar_report);
        study.getView().findViewById(R.id.all_course).performClick();
        AllCourseActivity all = app.next(home, AllCourseActivity.class);
        ListView list = all.findViewById(R.id.all_course_list);
        // The school list starts with 6 courses. Python编程入门 is a career course and should show
        // only in the career list.
        assertEquals(6, list.getAdapter().getCount());
        assertFalse(StudyScreens.rows(list).contains("Python编程入门"));
        app.click(all, R.id.all_course_subject);
        PopupWindow filter = TestApp.popup();
        ListView subjects = filter.getContentView().findViewById(R.id.all_course_subject_select_list);
        // Taps the third subject row. Position and id are both 2, and no row view is passed.
        subjects.performItemClick(null, 2, 2);
        app.settle();
        // Each row is built with getView, so the order of the three filtered courses is checked,
        // not just that they are present.
        assertEquals(Arrays.asList("高考数学冲刺课", "高中数学基础入门", "函数与导数精讲"), Arrays.asList(
                TestApp.rowTexts(list.getAdapter().getView(0, null, list)).get(0),
                TestApp.rowTexts(list.getAdapter().getView(1, null, list)).get(0),
                TestApp.rowTexts(list.getAdapter().getView(2, null, list)).get(0)));
        assertEquals(3, list.getAdapter().getCount());
        // Rows show the sale price as a Java double, so 79.0 reads "¥79.0", not "¥79.00".
        assertTrue(StudyScreens.rows(list).toString(), StudyScreens.rows(list).contains("¥79.0"));
    }

    /** Searching by name lists only the matching courses; a row opens the course. */
    @Test
    public void searchFindsCoursesByName() {
        app.signIn();
        AllCourseActivity all = app.open(AllCourseActivity.class);
        app.click(all, R.id.btn_search);
        SearchCourseActivity search = app.next(all, SearchCourseActivity.class);
        app.type(search, R.id.et_search, "入门");
        // Here btn_cancel is the button that runs the search. The list is read straight after it.
        app.click(search, R.id.btn_cancel);
        ListView list = search.findViewById(R.id.lv_search_content);
        assertTrue(StudyScreens.rows(list).containsAll(Arrays.asList("高中数学基础入门", "物理力学入门")));
        // Exactly 2 names contain 入门, so any other course in the list is a wrong match.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        TestApp.assertStarted(search, CourseDetailActivity.class);
    }

    /** The soft keyboard's send action (no key event with it) searches too. */
    @Test
    public void searchFromTheKeyboardsSendAction() {
        app.signIn();
        SearchCourseActivity search = app.open(SearchCourseActivity.class);
        // The send action below goes through onEditorAction with no KeyEvent, and the listener
        // must still search.
        app.type(search, R.id.et_search, "入门");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.settle();
        ListView list = search.findViewById(R.id.lv_search_content);
        assertTrue(StudyScreens.rows(list).containsAll(Arrays.asList("高中数学基础入门", "物理力学入门")));
    }

    /** The keyboard's search with nothing typed says so and sends nothing. */
    @Test
    public void searchWithNothingTypedSaysSo() {
        app.signIn();
        SearchCourseActivity search = app.open(SearchCourseActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        // Both the down and the up of Enter are sent, so the listener sees a full key press
        // whichever half it acts on.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        app.settle();
        assertEquals("请输入搜索内容", TestApp.toast());
        // An empty query must leave the list empty (count 0), not fill it with all courses.
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_search_content)).getAdapter().getCount());
    }

    /**
     * Voluntary tab -> 职业课程: the career courses
     * only, each row showing its learners and no "null"; a row opens the course.
     */
    @Test
    public void careerCoursesListAndOpen() {
        HomeActivity home = app.signedInHome();
        MainVoluntaryFragment voluntary = app.tab(home, R.id.foot_bar_discovery);
        voluntary.getView().findViewById(R.id.all_career_course).performClick();
        AllCareerCourseActivity career = app.next(home, AllCareerCourseActivity.class);
        ListView list = career.findViewById(R.id.all_course_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(StudyScreens.rows(list).containsAll(Arrays.asList("职业规划第一课", "Python编程入门")));
        // The row texts are joined into one string so a failure prints them all. A "null" means a
        // learner count or a name was missing.
        String texts = String.join("|", TestApp.texts(list));
        assertTrue(texts, texts.contains("人已学习") && !texts.contains("null"));
        list.performItemClick(null, 0, 0);
        TestApp.assertStarted(career, CourseDetailActivity.class);
    }

    /**
     * A course's page from 全部课程, by finger: its introduction with its sale and original price,
     * its chapters (课程目录) whose first video previews, back on the introduction the like courses right
     * below it, and each like course opens.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courseShowsIntroductionChaptersAndLikeCourses() {
        // Position checks below compare measured view sizes, and the test runs in Robolectric's
        // native graphics mode for them.
        HomeActivity home = app.signedInHome();
        MainStudyFragment study = app.tab(home, R.id.foot_bar_report);
        study.getView().findViewById(R.id.all_course).performClick();
        AllCourseActivity all = app.next(home, AllCourseActivity.class);
        StudyScreens.tapRow(app, all.findViewById(R.id.all_course_list), "函数与导数精讲");
        CourseDetailActivity detail = app.next(all, CourseDetailActivity.class);
        List<String> texts = TestApp.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("函数与导数精讲", "¥79.0", "¥99.0", "1人已学")));

        app.tap(TestApp.withText(detail, "课程目录"));
        ExpandableListView chapters = detail.findViewById(R.id.course_chapter_list);
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        app.tap(TestApp.withText(chapters, "一、第一章 函数的单调性"));
        app.tap(TestApp.withText(chapters, "1. 1.1 单调性的定义"));
        // The first lesson of the first chapter is the preview, which is announced by this toast.
        assertEquals("您可以试看3分钟", TestApp.toast());
        // the pager (sized to the page on the screen) shows the open chapter list whole
        int[] list = new int[2];
        int[] pager = new int[2];
        chapters.getLocationInWindow(list);
        detail.findViewById(R.id.course_viewpager).getLocationInWindow(pager);
        // The bottom of the chapter list (its y plus its height) must not pass the pager's bottom,
        // or the list is cut off.
        assertTrue(list[1] + chapters.getHeight() <= pager[1] + detail.findViewById(R.id.course_viewpager).getHeight());

        // back on 课程介绍, the pager takes the intro's height: the like courses follow the intro with no blank
        app.tap(TestApp.withText(detail, "课程介绍"));
        ViewGroup like = detail.findViewById(R.id.course_recommend_list);
        View intro = (View) detail.findViewById(R.id.tv_class_name).getParent();
        int[] introAt = new int[2];
        int[] likeAt = new int[2];
        intro.getLocationInWindow(introAt);
        like.getLocationInWindow(likeAt);
        // The intro's bottom must equal the top of the like list exactly. Any leftover pager
        // height shows as a gap.
        assertEquals(introAt[1] + intro.getHeight(), likeAt[1]);

        List<String> opened = new ArrayList<>();
        for (int i = 0; i < like.getChildCount(); i++) {
            // Each tap should start a new detail page. Its course_id is looked up in the store to
            // get the name, in display order.
            app.tap(like.getChildAt(i));
            Intent course = TestApp.assertStarted(detail, CourseDetailActivity.class);
            opened.add(app.store().byId("courses", course.getStringExtra("course_id")).getString("name"));
        }
        assertEquals(Arrays.asList("高中数学基础入门", "高考数学冲刺课", "英语阅读技巧", "物理力学入门"), opened);
    }

    /**
     * Playing a course and a plan's course task: the player plays the video to its end, which is reported; leaving
     * reports the study time, and the plan's course task is done.
     */
    @Test
    public void playingAPlanCourseToItsEndFinishesTheTask() {
        HomeActivity home = app.signedInHome();
        MainStudyFragment study = app.tab(home, R.id.foot_bar_report);
        app.clickText(study.getView().findViewById(R.id.today_aim_calendar), "古诗文阅读突破考案");
        StudyPlanDetailActivity day = app.next(home, StudyPlanDetailActivity.class);
        app.click(day, R.id.ll_courses);
        org.robolectric.android.controller.ActivityController<CourseDetailActivity> controller =
                app.nextControlled(day, CourseDetailActivity.class);
        CourseDetailActivity detail = controller.get();
        assertTrue(detail.findViewById(R.id.video_play_btn).isShown());
        app.click(detail, R.id.video_play_btn);
        // The play record is created by the play button, and this course task is course 5.
        JSONObject play = app.store().table("coursePlays").get(0);
        assertEquals("5", String.valueOf(play.get("courseId")));
        // Advances the clock 60 s so playback can reach its end before the finished flag and the
        // 播放结束 dialog are checked.
        app.idle(60 * 1000);
        assertTrue(play.getBooleanValue("finished"));
        assertNotNull(TestApp.withText(TestApp.dialog().getWindow().getDecorView(), "播放结束"));
        // The study-time record and the task's completion are only written on leaving, so they are
        // checked after this pause.
        controller.pause();
        app.settle();
        JSONObject task = app.store().byId("planTasks", detail.getIntent().getIntExtra("plan_course_Id", 0));
        assertEquals("Y", task.getString("studyFinished"));
        // Exactly one study-time row: leaving once must not report twice.
        assertEquals(1, app.store().table("courseStudy").size());
        StudyPlanDetailActivity again = app.open(StudyPlanDetailActivity.class, day.getIntent());
        // The day had 3 open tasks (see StudyPlanTest), so finishing the course task leaves 2.
        assertTrue(StudyScreens.showsPart(TestApp.texts(again), "你还有2项任务没有完成"));
    }

    /** Mine -> 我的课程 lists the courses owned (paid orders: 英语阅读技巧 and the shop's 冲刺课), with their teachers. */
    @Test
    public void myCoursesListTheOwnedCourses() {
        HomeActivity home = app.signedInHome();
        MyCourseActivity courses = app.fromMine(home, R.id.mine_course, MyCourseActivity.class);
        ListView list = courses.findViewById(R.id.my_course_list);
        // Only the two paid orders count. Free and unpaid courses must not add rows.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(StudyScreens.rows(list).toString(), StudyScreens.rows(list).containsAll(Arrays.asList("英语阅读技巧", "授课老师:Amy老师", "高考数学冲刺课")));
        list.performItemClick(null, 0, 0);
        TestApp.assertStarted(courses, CourseDetailActivity.class);
    }

    /** A free course's introduction reads 免费; joining it (a zero order of the shop's) puts it in 我的课程. */
    @Test
    public void joiningAFreeCourseListsItInMyCourses() {
        app.signIn();
        CourseDetailActivity detail = course("2", "2");
        assertNotNull(TestApp.texts(detail).toString(), TestApp.withText(detail, "免费"));
        // The join button shows only for a free course, and the paid course below hides it.
        assertTrue(detail.findViewById(R.id.class_detail_join).isShown());
        app.click(detail, R.id.class_detail_join);
        // Joining closes the page, and a 网络错误 toast would mean the zero order failed.
        assertTrue(detail.isFinishing());
        assertNotEquals("网络错误，请稍后重试", TestApp.toast());
        MyCourseActivity courses = app.open(MyCourseActivity.class);
        assertTrue(StudyScreens.rows(courses.findViewById(R.id.my_course_list)).contains("高中数学基础入门"));
    }

    /**
     * A paid course not owned shows its price bar; buying goes through checkout to the pay centre
     * at its sale price, and once its order is paid the course is owned.
     */
    @Test
    public void buyingAPaidCourseGoesToCheckout() {
        app.signIn();
        CourseDetailActivity detail = course("1", "2");
        assertTrue(TestApp.texts(detail).containsAll(Arrays.asList("79.0", "立即购买")));
        assertFalse(detail.findViewById(R.id.class_detail_join).isShown());
        app.click(detail, R.id.class_detail_pay);
        Intent next = TestApp.assertStarted(detail, BalanceActivity.class);
        // The sale price 79.0, not the original 99.0, goes to checkout, and the pay centre shows
        // it with two decimals.
        assertEquals("2001", next.getStringExtra("PRODUCT_ID"));
        assertEquals(79.0, next.getDoubleExtra("PRICE", 0), 0.001);

        WXPayEntryActivity pay = app.payCentre(next);
        assertEquals("¥79.00", TestApp.text(pay, R.id.tv_pay_money));
        app.pay(pay);
        // The page is reopened so the owned state comes from the stored paid order, not the old
        // screen.
        CourseDetailActivity owned = course("1", "2");
        assertFalse(owned.findViewById(R.id.class_detail_pay).isShown());
        assertFalse(TestApp.texts(owned).contains("立即购买"));
    }

    /** The course's coupon is offered in its introduction and can be claimed (the shop's coupon routes). */
    @Test
    public void courseCouponCanBeClaimed() {
        app.signIn();
        CourseDetailActivity detail = course("1", "2");
        app.tap(detail, R.id.class_info_coupon);
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.course_viewpager);
        // The coupon sheet is a child fragment of the intro page (pager item 0) with the tag
        // "coupons".
        android.support.v4.app.Fragment info = ((com.jalleren.eduapp.adapter.FragmentsViewPagerAdapter) pager.getAdapter()).getItem(0);
        android.support.v4.app.Fragment sheet = info.getChildFragmentManager().findFragmentByTag("coupons");
        assertNotNull(sheet);
        ListView coupons = sheet.getView().findViewById(R.id.coupon_list);
        // Only the first coupon row is built and claimed.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.coupon_used_btn).performClick();
        app.settle();
        assertNotNull(TestApp.withText(sheet.getView().getRootView(), "领取成功！"));
    }
}
