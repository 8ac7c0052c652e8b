/*
 * Wires the study fragment's layout to its fields and click handlers. bind looks up each required
 * view id in the source through the Finder, casts it to the field's declared type and stores it on
 * the target. For clickable ids it also installs a debouncing listener that forwards to a handler
 * method on the same target. Several ids share one handler, and some views get a listener without
 * being stored. unbind only drops the stored field references, so it must follow bind, and it
 * leaves the listeners on the views.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * The type bound lets the binder write the fragment's package-private view fields and call its
 * handler methods directly, so those members cannot be made private without breaking this class.
 */
public class MainStudyFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.MainStudyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails with an exception whose message includes the
   * description string when the id is absent from source. castView fails the same way when the
   * view is not of the field's type. A layout that drops or retypes any of these ids therefore
   * breaks binding at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not this variable, so
    // reassigning it does not change what earlier listeners call.
    View view;
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scrollLayout'");
    target.scrollLayout = finder.castView(view, R.id.scroll_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.studyplan_ll, "field 'studyPlanLl'");
    target.studyPlanLl = finder.castView(view, R.id.studyplan_ll, "field 'studyPlanLl'");
    view = finder.findRequiredView(source, R.id.test_title, "field 'testTitle'");
    target.testTitle = finder.castView(view, R.id.test_title, "field 'testTitle'");
    view = finder.findRequiredView(source, R.id.test_score, "field 'testScore'");
    target.testScore = finder.castView(view, R.id.test_score, "field 'testScore'");
    view = finder.findRequiredView(source, R.id.waiting_score, "field 'waitingScore'");
    target.waitingScore = finder.castView(view, R.id.waiting_score, "field 'waitingScore'");
    view = finder.findRequiredView(source, R.id.bind_number, "field 'bindNumber' and method 'bindNumber'");
    target.bindNumber = finder.castView(view, R.id.bind_number, "field 'bindNumber'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been released on the main thread. That block is shared by every such listener, so
    // two quick taps on different buttons run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.default_layout, "field 'defaultLayout'");
    target.defaultLayout = finder.castView(view, R.id.default_layout, "field 'defaultLayout'");
    view = finder.findRequiredView(source, R.id.default_left, "field 'defaultLeft' and method 'confirmIdentify'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.defaultLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through so confirmIdentify can branch on its id;
        // default_right below reuses the same handler.
        target.confirmIdentify(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.default_right, "field 'defaultRight' and method 'confirmIdentify'");
    target.defaultRight = finder.castView(view, R.id.default_right, "field 'defaultRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmIdentify(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ultimate_index_layout, "field 'ultimateIndexLayout'");
    target.ultimateIndexLayout = finder.castView(view, R.id.ultimate_index_layout, "field 'ultimateIndexLayout'");
    view = finder.findRequiredView(source, R.id.ultimate_index_left, "field 'ultimateIndexLeft' and method 'toUltimate'");
    target.ultimateIndexLeft = finder.castView(view, R.id.ultimate_index_left, "field 'ultimateIndexLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toUltimate();
      }
    });
    // This view and ultimate_right below both open the same purchase handler.
    view = finder.findRequiredView(source, R.id.ultimate_index_right, "field 'ultimateIndexRight' and method 'buyUltimate'");
    target.ultimateIndexRight = finder.castView(view, R.id.ultimate_index_right, "field 'ultimateIndexRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyUltimate();
      }
    });
    view = finder.findRequiredView(source, R.id.ultimate_right, "field 'ultimateRight' and method 'buyUltimate'");
    target.ultimateRight = finder.castView(view, R.id.ultimate_right, "field 'ultimateRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyUltimate();
      }
    });
    // The three disabled-state overlays over report, rank and test review all route to bindNumber,
    // the same handler as the bind_number label and check_all_container.
    view = finder.findRequiredView(source, R.id.check_report_unable, "field 'checkReportUnable' and method 'bindNumber'");
    target.checkReportUnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.check_rank_unable, "field 'checkRankUnable' and method 'bindNumber'");
    target.checkRankUnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.check_test_review_unable, "field 'checkTestUnable' and method 'bindNumber'");
    target.checkTestUnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.mistake_book_container, "field 'mistakeLayout'");
    target.mistakeLayout = finder.castView(view, R.id.mistake_book_container, "field 'mistakeLayout'");
    view = finder.findRequiredView(source, R.id.mistake_book_views, "field 'mistakeBookViews'");
    target.mistakeBookViews = finder.castView(view, R.id.mistake_book_views, "field 'mistakeBookViews'");
    view = finder.findRequiredView(source, R.id.main_study_courses, "field 'courseGridView'");
    target.courseGridView = finder.castView(view, R.id.main_study_courses, "field 'courseGridView'");
    view = finder.findRequiredView(source, R.id.studyplan_create_now, "field 'createStudyPlanView' and method 'onCreateNow'");
    target.createStudyPlanView = finder.castView(view, R.id.studyplan_create_now, "field 'createStudyPlanView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreateNow();
      }
    });
    view = finder.findRequiredView(source, R.id.date_calendar, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.date_calendar, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.today_aim_calendar, "field 'todayAimCalendar'");
    target.todayAimCalendar = finder.castView(view, R.id.today_aim_calendar, "field 'todayAimCalendar'");
    view = finder.findRequiredView(source, R.id.to_today_left, "field 'toTodayLeftView'");
    target.toTodayLeftView = finder.castView(view, R.id.to_today_left, "field 'toTodayLeftView'");
    view = finder.findRequiredView(source, R.id.to_today_right, "field 'toTodayRightView'");
    target.toTodayRightView = finder.castView(view, R.id.to_today_right, "field 'toTodayRightView'");
    view = finder.findRequiredView(source, R.id.popular_studyplan_list, "field 'popularStudyplanList'");
    target.popularStudyplanList = finder.castView(view, R.id.popular_studyplan_list, "field 'popularStudyplanList'");
    view = finder.findRequiredView(source, R.id.popular_studyplan_layout, "field 'popularStudyplanView'");
    target.popularStudyplanView = finder.castView(view, R.id.popular_studyplan_layout, "field 'popularStudyplanView'");
    // From here on the views are only given listeners and are not stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.check_all_container, "method 'bindNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.check_report, "method 'onReportClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportClick();
      }
    });
    view = finder.findRequiredView(source, R.id.check_rank, "method 'onRankClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRankClick();
      }
    });
    view = finder.findRequiredView(source, R.id.check_test_review, "method 'onTestReview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTestReview();
      }
    });
    view = finder.findRequiredView(source, R.id.all_course, "method 'onAllCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAllCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.main_scan_btn, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scan();
      }
    });
    view = finder.findRequiredView(source, R.id.main_to_camera, "method 'toCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.studyplan_create_more, "method 'onCreateMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreateMore();
      }
    });
    view = finder.findRequiredView(source, R.id.all_hot_studyplan, "method 'allHotStudyplan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.allHotStudyplan();
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind, one per stored view. Listeners stay attached to the
   * views, and views wired only for clicks are not touched.
   */
  @Override public void unbind(T target) {
    target.scrollLayout = null;
    target.studyPlanLl = null;
    target.testTitle = null;
    target.testScore = null;
    target.waitingScore = null;
    target.bindNumber = null;
    target.defaultLayout = null;
    target.defaultLeft = null;
    target.defaultRight = null;
    target.ultimateIndexLayout = null;
    target.ultimateIndexLeft = null;
    target.ultimateIndexRight = null;
    target.ultimateRight = null;
    target.checkReportUnable = null;
    target.checkRankUnable = null;
    target.checkTestUnable = null;
    target.mistakeLayout = null;
    target.mistakeBookViews = null;
    target.courseGridView = null;
    target.createStudyPlanView = null;
    target.calendarView = null;
    target.todayAimCalendar = null;
    target.toTodayLeftView = null;
    target.toTodayRightView = null;
    target.popularStudyplanList = null;
    target.popularStudyplanView = null;
  }
}
