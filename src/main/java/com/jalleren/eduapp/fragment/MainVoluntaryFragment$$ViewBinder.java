/*
 * Connects the fragment's annotated fields and click handlers to views in its inflated layout, in
 * the form ButterKnife uses at runtime. bind looks up each required id under the given source,
 * casts it where the field has a narrower type, and stores it on the target fragment. Clickable
 * ids get listeners that forward to a no-argument fragment method. Several ids also feed
 * fixed-order view lists whose indexes the fragment relies on. unbind later clears every field
 * that bind set.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

/**
 * Type-bound to MainVoluntaryFragment so it can write the fragment's package-private fields and
 * call its handler methods directly.
 */
public class MainVoluntaryFragment$$ViewBinder<T extends MainVoluntaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(fragment, view) passes the inflated root as source, so every id below is
   * searched under that root. Any missing id stops binding with an error naming the field or
   * method in the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView returns a plain View, and castView narrows it to the field's declared type.
    // A field typed only as View is assigned without the cast.
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scrollLayout'");
    target.scrollLayout = finder.castView(view, R.id.scroll_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.chart_view_pager, "field 'chartViewPager'");
    target.chartViewPager = finder.castView(view, R.id.chart_view_pager, "field 'chartViewPager'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.chart_view_left, "field 'chartViewLeft' and method 'cleckChartViewLeft'");
    target.chartViewLeft = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous click's
    // re-enable has been posted back. This keeps a fast double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cleckChartViewLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.chart_view_right, "field 'chartViewRight' and method 'cleckChartViewRight'");
    target.chartViewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cleckChartViewRight();
      }
    });
    view = finder.findRequiredView(source, R.id.major_title, "field 'majorTitle'");
    target.majorTitle = view;
    view = finder.findRequiredView(source, R.id.map_point, "field 'mapPoint'");
    target.mapPoint = view;
    view = finder.findRequiredView(source, R.id.chart_point, "field 'chartPoint'");
    target.chartPoint = view;
    view = finder.findRequiredView(source, R.id.recommend_career_course_layout, "field 'recommendCareerCourseLayoutView'");
    target.recommendCareerCourseLayoutView = view;
    view = finder.findRequiredView(source, R.id.recommend_career_course_list, "field 'recommendCareerCourseList'");
    target.recommendCareerCourseList = finder.castView(view, R.id.recommend_career_course_list, "field 'recommendCareerCourseList'");
    view = finder.findRequiredView(source, R.id.select_calendar, "field 'collegeCalendarView'");
    target.collegeCalendarView = finder.castView(view, R.id.select_calendar, "field 'collegeCalendarView'");
    view = finder.findRequiredView(source, R.id.choiceness_view, "field 'choicenessView'");
    target.choicenessView = view;
    // This view is both stored as a field and wired to the expand/collapse toggle, so the toggle's
    // visibility and its click share one object.
    view = finder.findRequiredView(source, R.id.ll_get_more_major, "field 'llGetMoreMajor' and method 'getMoreMajor'");
    target.llGetMoreMajor = finder.castView(view, R.id.ll_get_more_major, "field 'llGetMoreMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.getMoreMajor();
      }
    });
    // The field name starts with a capital letter because it is copied as it is declared on the
    // fragment. Renaming it requires changing both places.
    view = finder.findRequiredView(source, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    target.ImgGetMoreMajor = finder.castView(view, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    // This id and the six that follow are bound only for clicks and have no field on the fragment.
    view = finder.findRequiredView(source, R.id.view_all_schools, "method 'allSchoolDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.allSchoolDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.good_major, "method 'goodMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goodMajor();
      }
    });
    view = finder.findRequiredView(source, R.id.complete_major, "method 'completeMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.completeMajor();
      }
    });
    view = finder.findRequiredView(source, R.id.all_career_course, "method 'onAllCareerCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAllCareerCourse();
      }
    });
    // Three separate views in the first target-school slot (the name row, the percent row and the
    // major row) all call toCollege1. Tapping anywhere in the slot therefore opens the same
    // college. Slots 2 and 3 repeat this pattern.
    view = finder.findRequiredView(source, R.id.rl_target_school_item1, "method 'toCollege1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege1();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percent_item1, "method 'toCollege1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege1();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_major_item1, "method 'toCollege1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege1();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_target_school_item2, "method 'toCollege2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege2();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percent_item2, "method 'toCollege2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege2();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_major_item2, "method 'toCollege2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege2();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_target_school_item3, "method 'toCollege3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege3();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percent_item3, "method 'toCollege3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege3();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_major_item3, "method 'toCollege3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toCollege3();
      }
    });
    // Each add-target button passes its own slot number through a dedicated method (toAddMajor1 to
    // toAddMajor3).
    view = finder.findRequiredView(source, R.id.rl_add_target1, "method 'toAddMajor1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toAddMajor1();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_target2, "method 'toAddMajor2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toAddMajor2();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_target3, "method 'toAddMajor3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toAddMajor3();
      }
    });
    // List order is the slot order: index 0 is slot 1, up to index 2 for slot 3. The fragment
    // indexes these lists by slot number minus one. The same view objects also serve as click
    // targets above.
    target.listFirstItem = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.rl_target_school_item1, "field 'listFirstItem'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.rl_target_school_item2, "field 'listFirstItem'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.rl_target_school_item3, "field 'listFirstItem'")
    );
    target.listFirstItemName = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_target_school_item1, "field 'listFirstItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_school_item2, "field 'listFirstItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_school_item3, "field 'listFirstItemName'")
    );
    target.listSecondItem = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.ll_percent_item1, "field 'listSecondItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_percent_item2, "field 'listSecondItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_percent_item3, "field 'listSecondItem'")
    );
    target.listSecondItemsRank = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_target_rank_item1, "field 'listSecondItemsRank'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_rank_item2, "field 'listSecondItemsRank'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_rank_item3, "field 'listSecondItemsRank'")
    );
    target.listSecondItemsPercent = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_target_percent_item1, "field 'listSecondItemsPercent'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_percent_item2, "field 'listSecondItemsPercent'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_percent_item3, "field 'listSecondItemsPercent'")
    );
    target.listThridItem = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item1, "field 'listThridItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item2, "field 'listThridItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item3, "field 'listThridItem'")
    );
    // Nine rows ordered slot by slot: indexes 0 to 2 are slot 1's first, second and third major
    // rows, 3 to 5 are slot 2's, and 6 to 8 are slot 3's. The fragment's expand and collapse code
    // hard-codes this layout, where indexes 1, 2, 4, 5, 7 and 8 are the second and third majors.
    target.listThridLlItem = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listThridLlItem'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listThridLlItem'")
    );
    // Same nine-entry order as listThridLlItem, so index k here is the label inside row k there.
    target.listThridLlItemName = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listThridLlItemName'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listThridLlItemName'")
    );
    // These per-rank lists hold the same TextView and LinearLayout objects as the nine-entry lists
    // above, grouped by major rank instead of by slot. Text set through one list is visible
    // through the other.
    target.listTvFirstMajors = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listTvFirstMajors'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listTvFirstMajors'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listTvFirstMajors'")
    );
    target.listTvSecondMajors = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listTvSecondMajors'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listTvSecondMajors'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listTvSecondMajors'")
    );
    target.listTvThirdMajors = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listTvThirdMajors'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listTvThirdMajors'"), 
        (TextView) finder.findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listTvThirdMajors'")
    );
    target.listLlFirstMajors = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listLlFirstMajors'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listLlFirstMajors'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listLlFirstMajors'")
    );
    target.listLlSecondMajors = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listLlSecondMajors'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listLlSecondMajors'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listLlSecondMajors'")
    );
    target.listLlThirdMajors = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listLlThirdMajors'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listLlThirdMajors'"), 
        (LinearLayout) finder.findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listLlThirdMajors'")
    );
    target.listAddSchool = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.rl_add_target1, "field 'listAddSchool'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.rl_add_target2, "field 'listAddSchool'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.rl_add_target3, "field 'listAddSchool'")
    );
    // Index 0 is the no-target container and index 1 is the has-target container. The fragment
    // only toggles index 1.
    target.listHasTargetSchool = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.ll_not_target, "field 'listHasTargetSchool'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.ll_has_target, "field 'listHasTargetSchool'")
    );
    // The views are cast to ImageViewPlus, the type the fragment uses for its college logo
    // targets.
    target.listCollegeImg = ButterKnife.Finder.listOf(
        (ImageViewPlus) finder.findRequiredView(source, R.id.target_college_img1, "field 'listCollegeImg'"), 
        (ImageViewPlus) finder.findRequiredView(source, R.id.target_college_img2, "field 'listCollegeImg'"), 
        (ImageViewPlus) finder.findRequiredView(source, R.id.target_college_img3, "field 'listCollegeImg'")
    );
  }

  /**
   * Clears only field references, which lets the fragment drop its view objects. Click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.scrollLayout = null;
    target.chartViewPager = null;
    target.chartViewLeft = null;
    target.chartViewRight = null;
    target.majorTitle = null;
    target.mapPoint = null;
    target.chartPoint = null;
    target.recommendCareerCourseLayoutView = null;
    target.recommendCareerCourseList = null;
    target.collegeCalendarView = null;
    target.choicenessView = null;
    target.llGetMoreMajor = null;
    target.ImgGetMoreMajor = null;
    target.listFirstItem = null;
    target.listFirstItemName = null;
    target.listSecondItem = null;
    target.listSecondItemsRank = null;
    target.listSecondItemsPercent = null;
    target.listThridItem = null;
    target.listThridLlItem = null;
    target.listThridLlItemName = null;
    target.listTvFirstMajors = null;
    target.listTvSecondMajors = null;
    target.listTvThirdMajors = null;
    target.listLlFirstMajors = null;
    target.listLlSecondMajors = null;
    target.listLlThirdMajors = null;
    target.listAddSchool = null;
    target.listHasTargetSchool = null;
    target.listCollegeImg = null;
  }
}
