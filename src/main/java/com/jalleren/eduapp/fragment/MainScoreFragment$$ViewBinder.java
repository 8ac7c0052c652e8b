/*
 * Connects MainScoreFragment's view fields and click handlers to the views of its inflated layout.
 * When ButterKnife.bind(fragment, view) runs, bind looks up each resource id under the given
 * source and does one of two things: it casts the view to the field's declared type and stores it
 * on the fragment, or it attaches a debouncing click listener that forwards to a fragment method.
 * Grouped ids are collected into ordered lists. unbind reverses only the field assignments and
 * leaves the listeners on the views. Every lookup is required, so the source layout must contain
 * every id referenced here or binding stops with an exception.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * The type parameter accepts MainScoreFragment or any subclass, so the same binder fills inherited
 * fields of a subclass. The fields and methods touched here must not be private, or this direct
 * access would not compile.
 */
public class MainScoreFragment$$ViewBinder<T extends MainScoreFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed top-to-bottom order. If a required lookup throws, the fields
   * before it stay assigned and those after it stay untouched. The finder hides how source is
   * searched, so this code works for whatever object the caller passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every single-view lookup. It always points at the view
    // from the latest findRequiredView call, which is why each setOnClickListener must come right
    // after its own lookup.
    View view;
    // findRequiredView throws when the id is absent from source, and its error message names the
    // quoted description. castView then converts the plain View to the field's type and fails the
    // same way on a type mismatch.
    view = finder.findRequiredView(source, R.id.ll_home_total_rank, "field 'llHomeTotalRank'");
    target.llHomeTotalRank = finder.castView(view, R.id.ll_home_total_rank, "field 'llHomeTotalRank'");
    view = finder.findRequiredView(source, R.id.recommend_courses, "field 'recommendCourses'");
    target.recommendCourses = finder.castView(view, R.id.recommend_courses, "field 'recommendCourses'");
    view = finder.findRequiredView(source, R.id.home_map_score, "field 'mapScore'");
    target.mapScore = finder.castView(view, R.id.home_map_score, "field 'mapScore'");
    view = finder.findRequiredView(source, R.id.home_map_province, "field 'mapProvince'");
    target.mapProvince = finder.castView(view, R.id.home_map_province, "field 'mapProvince'");
    view = finder.findRequiredView(source, R.id.home_map_time, "field 'mapTime'");
    target.mapTime = finder.castView(view, R.id.home_map_time, "field 'mapTime'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scrollLayout'");
    target.scrollLayout = finder.castView(view, R.id.scroll_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.tv_yearSerialCounts, "field 'tvYearSerialCounts'");
    target.tvYearSerialCounts = finder.castView(view, R.id.tv_yearSerialCounts, "field 'tvYearSerialCounts'");
    view = finder.findRequiredView(source, R.id.tv_provincePer, "field 'tvProvincePer'");
    target.tvProvincePer = finder.castView(view, R.id.tv_provincePer, "field 'tvProvincePer'");
    // This view backs both a field and a click method, so the description names both. The listener
    // goes on the same view object just stored in tvHomeTotalScore.
    view = finder.findRequiredView(source, R.id.tv_home_total_score, "field 'tvHomeTotalScore' and method 'llHomeTotalScore'");
    target.tvHomeTotalScore = finder.castView(view, R.id.tv_home_total_score, "field 'tvHomeTotalScore'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick forwards to the
    // fragment. target is captured as final, so the listener keeps calling the instance bound
    // here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.llHomeTotalScore();
        }
      });
    // Same field-plus-method pattern: tvHomeBingNum is stored and its clicks call bingnNumber.
    view = finder.findRequiredView(source, R.id.tv_home_bing_num, "field 'tvHomeBingNum' and method 'bingnNumber'");
    target.tvHomeBingNum = finder.castView(view, R.id.tv_home_bing_num, "field 'tvHomeBingNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.bingnNumber();
        }
      });
    // The field is typed as plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.ll_home_province_rank, "field 'provincePerLayout'");
    target.provincePerLayout = view;
    view = finder.findRequiredView(source, R.id.tv_province_rank, "field 'tvProvinceRank'");
    target.tvProvinceRank = finder.castView(view, R.id.tv_province_rank, "field 'tvProvinceRank'");
    // The field and the click method share the name totalMistake. Java keeps field and method
    // names apart, so target.totalMistake is the view and target.totalMistake() is the handler.
    view = finder.findRequiredView(source, R.id.ll_home_total_mistake, "field 'totalMistake' and method 'totalMistake'");
    target.totalMistake = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.totalMistake();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake'");
    target.tvMistake = finder.castView(view, R.id.tv_mistake, "field 'tvMistake'");
    view = finder.findRequiredView(source, R.id.ll_home_correct_rate, "field 'correctRateLayout'");
    target.correctRateLayout = view;
    view = finder.findRequiredView(source, R.id.tv_correct_rate, "field 'tvCorrectRate'");
    target.tvCorrectRate = finder.castView(view, R.id.tv_correct_rate, "field 'tvCorrectRate'");
    // The expand control is cast to its declared layout type, and its clicks call getMoreMajor,
    // which toggles the extra-major rows.
    view = finder.findRequiredView(source, R.id.ll_get_more_major, "field 'llGetMoreMajor' and method 'getMoreMajor'");
    target.llGetMoreMajor = finder.castView(view, R.id.ll_get_more_major, "field 'llGetMoreMajor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.getMoreMajor();
        }
      });
    view = finder.findRequiredView(source, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    target.ImgGetMoreMajor = finder.castView(view, R.id.img_get_more_major, "field 'ImgGetMoreMajor'");
    // Method-only binding: the view is looked up just to attach a listener and is kept in no
    // field.
    view = finder.findRequiredView(source, R.id.check_detail, "method 'hotSchoolDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.hotSchoolDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.home_rank, "method 'onRankClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onRankClick();
        }
      });
    view = finder.findRequiredView(source, R.id.home_all_course, "method 'onAllCourse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onAllCourse();
        }
      });
    view = finder.findRequiredView(source, R.id.home_all_college, "method 'onAllCollege'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onAllCollege();
        }
      });
    // The three parts of the first target-college slot (name row, percent row and major block) all
    // route clicks to toCollege1. The second and third slots below repeat the pattern with
    // toCollege2 and toCollege3.
    view = finder.findRequiredView(source, R.id.rl_target_school_item1, "method 'toCollege1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege1();
        }
      });
    // ll_percent_item1 is found here for its click and again below for listSecondItem, so one view
    // serves both roles.
    view = finder.findRequiredView(source, R.id.ll_percent_item1, "method 'toCollege1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege1();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_target_major_item1, "method 'toCollege1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege1();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_target_school_item2, "method 'toCollege2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege2();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_percent_item2, "method 'toCollege2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege2();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_target_major_item2, "method 'toCollege2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege2();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_target_school_item3, "method 'toCollege3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege3();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_percent_item3, "method 'toCollege3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege3();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_target_major_item3, "method 'toCollege3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toCollege3();
        }
      });
    // Each of the three add-target views calls its own handler, toAddMajor1 through toAddMajor3.
    view = finder.findRequiredView(source, R.id.rl_add_target1, "method 'toAddMajor1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toAddMajor1();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_target2, "method 'toAddMajor2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toAddMajor2();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_target3, "method 'toAddMajor3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toAddMajor3();
        }
      });
    // These lookups find rl_target_school_item1 to 3 again, the same views that already received
    // click listeners above. Finder.listOf keeps the argument order, so in every three-entry list
    // here index 0 to 2 means slot 1 to 3.
    target.listFirstItem = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.rl_target_school_item1, "field 'listFirstItem'"), 
        finder.findRequiredView(source, R.id.rl_target_school_item2, "field 'listFirstItem'"), 
        finder.findRequiredView(source, R.id.rl_target_school_item3, "field 'listFirstItem'")
    );
    target.listFirstItemName = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tv_target_school_item1, "field 'listFirstItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_school_item2, "field 'listFirstItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_school_item3, "field 'listFirstItemName'")
    );
    target.listSecondItem = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.ll_percent_item1, "field 'listSecondItem'"), 
        finder.findRequiredView(source, R.id.ll_percent_item2, "field 'listSecondItem'"), 
        finder.findRequiredView(source, R.id.ll_percent_item3, "field 'listSecondItem'")
    );
    // Rank and percent text views for the three slots, in slot order, filled from the
    // target-college response.
    target.listSecondItemsRank = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tv_target_rank_item1, "field 'listSecondItemsRank'"), 
        finder.findRequiredView(source, R.id.tv_target_rank_item2, "field 'listSecondItemsRank'"), 
        finder.findRequiredView(source, R.id.tv_target_rank_item3, "field 'listSecondItemsRank'")
    );
    target.listSecondItemsPercent = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tv_target_percent_item1, "field 'listSecondItemsPercent'"), 
        finder.findRequiredView(source, R.id.tv_target_percent_item2, "field 'listSecondItemsPercent'"), 
        finder.findRequiredView(source, R.id.tv_target_percent_item3, "field 'listSecondItemsPercent'")
    );
    target.listThridItem = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.ll_target_major_item1, "field 'listThridItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item2, "field 'listThridItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item3, "field 'listThridItem'")
    );
    // Nine entries ordered college by college: index 3*c + m holds major m of college c, both
    // counted from zero. For example, index 4 is the second major of the second college.
    target.listThridLlItem = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listThridLlItem'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listThridLlItem'")
    );
    // Same ordering as listThridLlItem. These text views are the same objects that the three lists
    // below regroup by major position, so entries 0, 3 and 6 here are also listTvFirstMajors.
    target.listThridLlItemName = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listThridLlItemName'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listThridLlItemName'")
    );
    // Regroups the major name texts by position: index i is the first-major text of college i+1.
    // The next two lists do the same for the second and third majors.
    target.listTvFirstMajors = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tv_target_major_item1_01, "field 'listTvFirstMajors'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item2_01, "field 'listTvFirstMajors'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item3_01, "field 'listTvFirstMajors'")
    );
    target.listTvSecondMajors = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tv_target_major_item1_02, "field 'listTvSecondMajors'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item2_02, "field 'listTvSecondMajors'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item3_02, "field 'listTvSecondMajors'")
    );
    target.listTvThirdMajors = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tv_target_major_item1_03, "field 'listTvThirdMajors'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item2_03, "field 'listTvThirdMajors'"), 
        finder.findRequiredView(source, R.id.tv_target_major_item3_03, "field 'listTvThirdMajors'")
    );
    // Mirrors the text lists for the enclosing rows: listLlFirstMajors holds each college's
    // first-major row, which are entries 0, 3 and 6 of listThridLlItem.
    target.listLlFirstMajors = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.ll_target_major_item1_01, "field 'listLlFirstMajors'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item2_01, "field 'listLlFirstMajors'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item3_01, "field 'listLlFirstMajors'")
    );
    target.listLlSecondMajors = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.ll_target_major_item1_02, "field 'listLlSecondMajors'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item2_02, "field 'listLlSecondMajors'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item3_02, "field 'listLlSecondMajors'")
    );
    target.listLlThirdMajors = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.ll_target_major_item1_03, "field 'listLlThirdMajors'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item2_03, "field 'listLlThirdMajors'"), 
        finder.findRequiredView(source, R.id.ll_target_major_item3_03, "field 'listLlThirdMajors'")
    );
    target.listAddSchool = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.rl_add_target1, "field 'listAddSchool'"), 
        finder.findRequiredView(source, R.id.rl_add_target2, "field 'listAddSchool'"), 
        finder.findRequiredView(source, R.id.rl_add_target3, "field 'listAddSchool'")
    );
    // Two-entry list: index 0 is ll_not_target and index 1 is ll_has_target.
    target.listHasTargetSchool = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.ll_not_target, "field 'listHasTargetSchool'"), 
        finder.findRequiredView(source, R.id.ll_has_target, "field 'listHasTargetSchool'")
    );
  }

  /**
   * Clears each field that bind assigned, so the fragment stops referencing the views. The click
   * listeners attached in bind are not removed and stay on those views. A later bind call assigns
   * everything again.
   */
  @Override public void unbind(T target) {
    target.llHomeTotalRank = null;
    target.recommendCourses = null;
    target.mapScore = null;
    target.mapProvince = null;
    target.mapTime = null;
    target.scrollLayout = null;
    target.tvYearSerialCounts = null;
    target.tvProvincePer = null;
    target.tvHomeTotalScore = null;
    target.tvHomeBingNum = null;
    target.provincePerLayout = null;
    target.tvProvinceRank = null;
    target.totalMistake = null;
    target.tvMistake = null;
    target.correctRateLayout = null;
    target.tvCorrectRate = null;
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
