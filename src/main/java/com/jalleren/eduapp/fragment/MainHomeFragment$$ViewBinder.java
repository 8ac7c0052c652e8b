/*
 * Connects a MainHomeFragment to the views of its inflated layout and wires up its click handlers,
 * acting as the ButterKnife.ViewBinder for that fragment type. bind looks up each view by resource
 * id through the supplied Finder, casts it to the field's type and stores it on the target. For
 * clickable ids it also attaches a listener that calls a target method. Grouped ids are gathered
 * into lists whose element order follows the order of the ids, and the fragment's code reaches
 * into those lists by position. unbind later clears every field that bind set.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * Generic over T so the same binder serves MainHomeFragment and any subclass of it; it writes the
 * fragment's fields directly, and since those fields have no access modifier the binder has to sit
 * in the same package.
 */
public class MainHomeFragment$$ViewBinder<T extends MainHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes bind
   * throw, with the description string naming the field or method. Fields assigned before the
   * failing lookup stay set. The source is the object the Finder searches, here the view passed to
   * ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup; it only carries a found view to the cast
    // and, where there is one, the listener on the following lines.
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.ll_home_total_rank, "field 'llHomeTotalRank'");
    target.llHomeTotalRank = finder.castView(view, R.id.ll_home_total_rank, "field 'llHomeTotalRank'");
    // The description names both a field and a click method because this one id feeds both: the
    // same found view is cast into rankButton and then given the listener.
    view = finder.findRequiredView(source, R.id.home_rank, "field 'rankButton' and method 'onRankClick'");
    target.rankButton = finder.castView(view, R.id.home_rank, "field 'rankButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRankClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_courses, "field 'recommendCourses'");
    target.recommendCourses = finder.castView(view, R.id.recommend_courses, "field 'recommendCourses'");
    view = finder.findRequiredView(source, R.id.home_map_score, "field 'mapScore'");
    target.mapScore = finder.castView(view, R.id.home_map_score, "field 'mapScore'");
    view = finder.findRequiredView(source, R.id.home_map_province, "field 'mapProvince'");
    target.mapProvince = finder.castView(view, R.id.home_map_province, "field 'mapProvince'");
    view = finder.findRequiredView(source, R.id.home_map_time, "field 'mapTime'");
    target.mapTime = finder.castView(view, R.id.home_map_time, "field 'mapTime'");
    view = finder.findRequiredView(source, R.id.tv_yearSerialCounts, "field 'tvYearSerialCounts'");
    target.tvYearSerialCounts = finder.castView(view, R.id.tv_yearSerialCounts, "field 'tvYearSerialCounts'");
    view = finder.findRequiredView(source, R.id.tv_provincePer, "field 'tvProvincePer'");
    target.tvProvincePer = finder.castView(view, R.id.tv_provincePer, "field 'tvProvincePer'");
    view = finder.findRequiredView(source, R.id.tv_home_total_score, "field 'tvHomeTotalScore'");
    target.tvHomeTotalScore = finder.castView(view, R.id.tv_home_total_score, "field 'tvHomeTotalScore'");
    // Same field-plus-method pattern as the rank button: the view is stored as llGetMoreMajor and
    // also toggles the majors through getMoreMajor.
    view = finder.findRequiredView(source, R.id.ll_get_more_major, "field 'llGetMoreMajor' and method 'getMoreMajor'");
    target.llGetMoreMajor = finder.castView(view, R.id.ll_get_more_major, "field 'llGetMoreMajor'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getMoreMajor();
      }
    });
    view = finder.findRequiredView(source, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    target.ImgGetMoreMajor = finder.castView(view, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    // This id has only a click method and no field, so the view is looked up just to attach the
    // listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.ll_home_total_score, "method 'llHomeTotalScore'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llHomeTotalScore();
      }
    });
    view = finder.findRequiredView(source, R.id.home_all_course, "method 'onAllCourse'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAllCourse();
      }
    });
    // The school, percent and major views of item 1 all route to toCollege1, so a tap on any of
    // them opens the same college. Items 2 and 3 below repeat the pattern with toCollege2 and
    // toCollege3.
    view = finder.findRequiredView(source, R.id.rl_target_school_item1, "method 'toCollege1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege1();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percent_item1, "method 'toCollege1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege1();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_major_item1, "method 'toCollege1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege1();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_target_school_item2, "method 'toCollege2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege2();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percent_item2, "method 'toCollege2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege2();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_major_item2, "method 'toCollege2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege2();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_target_school_item3, "method 'toCollege3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege3();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percent_item3, "method 'toCollege3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege3();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_target_major_item3, "method 'toCollege3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCollege3();
      }
    });
    // Each add-target view gets its own handler, although the three handlers in the fragment
    // behave the same way.
    view = finder.findRequiredView(source, R.id.rl_add_target1, "method 'toAddMajor1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAddMajor1();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_target2, "method 'toAddMajor2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAddMajor2();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_target3, "method 'toAddMajor3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAddMajor3();
      }
    });
    // listOf keeps argument order, so indices 0, 1 and 2 mean items 1, 2 and 3; the fragment
    // relies on this when it loops i from 0 to 2. These ids were already looked up above for click
    // listeners. Looking them up again returns the same views, so one view can be both a click
    // target and a list element.
    target.listFirstItem = ButterKnife.Finder.listOf(
        finder.<RelativeLayout>findRequiredView(source, R.id.rl_target_school_item1, "field 'listFirstItem'"),
        finder.<RelativeLayout>findRequiredView(source, R.id.rl_target_school_item2, "field 'listFirstItem'"),
        finder.<RelativeLayout>findRequiredView(source, R.id.rl_target_school_item3, "field 'listFirstItem'"));
    target.listFirstItemName = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_target_school_item1, "field 'listFirstItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_school_item2, "field 'listFirstItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_school_item3, "field 'listFirstItemName'"));
    target.listSecondItem = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_percent_item1, "field 'listSecondItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_percent_item2, "field 'listSecondItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_percent_item3, "field 'listSecondItem'"));
    target.listSecondItemsRank = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_target_rank_item1, "field 'listSecondItemsRank'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_rank_item2, "field 'listSecondItemsRank'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_rank_item3, "field 'listSecondItemsRank'"));
    target.listSecondItemsPercent = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_target_percent_item1, "field 'listSecondItemsPercent'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_percent_item2, "field 'listSecondItemsPercent'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_percent_item3, "field 'listSecondItemsPercent'"));
    target.listThridItem = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item1, "field 'listThridItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item2, "field 'listThridItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item3, "field 'listThridItem'"));
    // Nine major rows, ordered college by college with three per college: index = 3 × (college −
    // 1) + (major − 1). So index 4 is item2_02 and index 8 is item3_03. The fragment's expand and
    // collapse code hard-codes indices 1, 2, 4, 5, 7 and 8 from this order.
    target.listThridLlItem = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listThridLlItem'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listThridLlItem'"));
    // Uses the same order as listThridLlItem, so element k here and element k there share the same
    // item and major suffix.
    target.listThridLlItemName = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listThridLlItemName'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listThridLlItemName'"));
    // This list and the next two regroup the same TextViews by major position instead of by
    // college. listTvFirstMajors holds indices 0, 3 and 6 of listThridLlItemName; the second and
    // third lists hold 1, 4, 7 and 2, 5, 8.
    target.listTvFirstMajors = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listTvFirstMajors'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listTvFirstMajors'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listTvFirstMajors'"));
    target.listTvSecondMajors = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listTvSecondMajors'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listTvSecondMajors'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listTvSecondMajors'"));
    target.listTvThirdMajors = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listTvThirdMajors'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listTvThirdMajors'"),
        finder.<TextView>findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listTvThirdMajors'"));
    // These layout lists regroup listThridLlItem the same way, so listLlFirstMajors.get(i) and
    // listTvFirstMajors.get(i) belong to the same college, item i + 1.
    target.listLlFirstMajors = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listLlFirstMajors'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listLlFirstMajors'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listLlFirstMajors'"));
    target.listLlSecondMajors = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listLlSecondMajors'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listLlSecondMajors'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listLlSecondMajors'"));
    target.listLlThirdMajors = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listLlThirdMajors'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listLlThirdMajors'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listLlThirdMajors'"));
    // Index i is the add view for slot i + 1. The fragment shows it when that slot has no college
    // name and makes the slot's own views invisible.
    target.listAddSchool = ButterKnife.Finder.listOf(
        finder.<RelativeLayout>findRequiredView(source, R.id.rl_add_target1, "field 'listAddSchool'"),
        finder.<RelativeLayout>findRequiredView(source, R.id.rl_add_target2, "field 'listAddSchool'"),
        finder.<RelativeLayout>findRequiredView(source, R.id.rl_add_target3, "field 'listAddSchool'"));
    // Holds only two elements: index 0 is ll_not_target and index 1 is ll_has_target.
    target.listHasTargetSchool = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_not_target, "field 'listHasTargetSchool'"),
        finder.<LinearLayout>findRequiredView(source, R.id.ll_has_target, "field 'listHasTargetSchool'"));
  }

  /**
   * Clears every field that bind assigned, so the fragment no longer references the old views. It
   * does not detach the click listeners, which stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.tvHeadTitle = null;
    target.llHomeTotalRank = null;
    target.rankButton = null;
    target.recommendCourses = null;
    target.mapScore = null;
    target.mapProvince = null;
    target.mapTime = null;
    target.tvYearSerialCounts = null;
    target.tvProvincePer = null;
    target.tvHomeTotalScore = null;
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
  }
}
