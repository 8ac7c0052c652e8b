/*
 * Connects EmploymentFragment's annotated fields and click handlers to the views of an inflated
 * layout. bind looks up each resource id in source through the Finder and stores the view on the
 * target, casting it to the field's declared type wherever that type is narrower than View. It
 * also registers debounced click listeners that call the fragment's handler methods. unbind clears
 * every field that bind assigned, so the fields are only usable between a bind call and the
 * following unbind.
 */
package com.jalleren.eduapp.fragment.college;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * The type parameter T lets the same binder serve EmploymentFragment or any subclass, because
 * every access goes through fields and methods declared on EmploymentFragment.
 */
public class EmploymentFragment$$ViewBinder<T extends EmploymentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view inflated by the fragment, and finder decides how ids are resolved
   * against it. The single local view is reused for every lookup, so each assignment must read it
   * before the next findRequiredView overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // description names the field in that error. These first three fields are plain View, so no
    // cast follows.
    view = finder.findRequiredView(source, R.id.unlock_view, "field 'unlockView'");
    target.unlockView = view;
    view = finder.findRequiredView(source, R.id.product_demo_view, "field 'productDemoView'");
    target.productDemoView = view;
    view = finder.findRequiredView(source, R.id.unlocked_view, "field 'unlockedView'");
    target.unlockedView = view;
    view = finder.findRequiredView(source, R.id.average_salary_initial, "field 'averageSalaryInitialView'");
    // Fields typed more narrowly than View go through castView, which fails with the same
    // description if the layout's view is not of the field's type, for example if
    // average_salary_initial were not a TextView.
    target.averageSalaryInitialView = finder.castView(view, R.id.average_salary_initial, "field 'averageSalaryInitialView'");
    view = finder.findRequiredView(source, R.id.three_years_later, "field 'threeYearsLaterView'");
    target.threeYearsLaterView = finder.castView(view, R.id.three_years_later, "field 'threeYearsLaterView'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio, "field 'majorRelateRatioView'");
    target.majorRelateRatioView = finder.castView(view, R.id.major_relate_ratio, "field 'majorRelateRatioView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio, "field 'overseaExpRatioView'");
    target.overseaExpRatioView = finder.castView(view, R.id.oversea_exp_ratio, "field 'overseaExpRatioView'");
    // The eight calendar fields are LinearLayout containers that the fragment fills with rows at
    // runtime. A type mismatch therefore fails here at bind time rather than later when rows are
    // added.
    view = finder.findRequiredView(source, R.id.average_salary_initial_calendar, "field 'averageSalaryInitialCalendar'");
    target.averageSalaryInitialCalendar = finder.castView(view, R.id.average_salary_initial_calendar, "field 'averageSalaryInitialCalendar'");
    view = finder.findRequiredView(source, R.id.three_years_later_calendar, "field 'threeYearsLaterCalendar'");
    target.threeYearsLaterCalendar = finder.castView(view, R.id.three_years_later_calendar, "field 'threeYearsLaterCalendar'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_calendar, "field 'majorRelateRatioCalendar'");
    target.majorRelateRatioCalendar = finder.castView(view, R.id.major_relate_ratio_calendar, "field 'majorRelateRatioCalendar'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_calendar, "field 'overseaExpRatioCalendar'");
    target.overseaExpRatioCalendar = finder.castView(view, R.id.oversea_exp_ratio_calendar, "field 'overseaExpRatioCalendar'");
    view = finder.findRequiredView(source, R.id.average_salary_initial_calendar2, "field 'averageSalaryInitialCalendar2'");
    target.averageSalaryInitialCalendar2 = finder.castView(view, R.id.average_salary_initial_calendar2, "field 'averageSalaryInitialCalendar2'");
    view = finder.findRequiredView(source, R.id.three_years_later_calendar2, "field 'threeYearsLaterCalendar2'");
    target.threeYearsLaterCalendar2 = finder.castView(view, R.id.three_years_later_calendar2, "field 'threeYearsLaterCalendar2'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_calendar2, "field 'majorRelateRatioCalendar2'");
    target.majorRelateRatioCalendar2 = finder.castView(view, R.id.major_relate_ratio_calendar2, "field 'majorRelateRatioCalendar2'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_calendar2, "field 'overseaExpRatioCalendar2'");
    target.overseaExpRatioCalendar2 = finder.castView(view, R.id.oversea_exp_ratio_calendar2, "field 'overseaExpRatioCalendar2'");
    view = finder.findRequiredView(source, R.id.invite_friend_text1, "field 'inviteFriendTextView1'");
    target.inviteFriendTextView1 = finder.castView(view, R.id.invite_friend_text1, "field 'inviteFriendTextView1'");
    view = finder.findRequiredView(source, R.id.invite_friend_text2, "field 'inviteFriendTextView2'");
    target.inviteFriendTextView2 = finder.castView(view, R.id.invite_friend_text2, "field 'inviteFriendTextView2'");
    view = finder.findRequiredView(source, R.id.unlock_single_text, "field 'unlockSingleTextView'");
    target.unlockSingleTextView = finder.castView(view, R.id.unlock_single_text, "field 'unlockSingleTextView'");
    view = finder.findRequiredView(source, R.id.unlock_all_text1, "field 'unlockAllTextView1'");
    target.unlockAllTextView1 = finder.castView(view, R.id.unlock_all_text1, "field 'unlockAllTextView1'");
    // allEmploymentView is kept as a plain View, like the three at the top, because the fragment
    // only changes its visibility.
    view = finder.findRequiredView(source, R.id.all_employment_view, "field 'allEmploymentView'");
    target.allEmploymentView = view;
    view = finder.findRequiredView(source, R.id.unlock_all_employment_text, "field 'unlockAllEmployeementTextView'");
    target.unlockAllEmployeementTextView = finder.castView(view, R.id.unlock_all_employment_text, "field 'unlockAllEmployeementTextView'");
    view = finder.findRequiredView(source, R.id.unlock_all_employment_hint, "field 'unlockAllEmployeementHintView'");
    target.unlockAllEmployeementHintView = finder.castView(view, R.id.unlock_all_employment_hint, "field 'unlockAllEmployeementHintView'");
    view = finder.findRequiredView(source, R.id.average_salary_initial_more, "field 'averageSalaryInitialMoreView'");
    target.averageSalaryInitialMoreView = finder.castView(view, R.id.average_salary_initial_more, "field 'averageSalaryInitialMoreView'");
    view = finder.findRequiredView(source, R.id.average_salary_initial_retract, "field 'averageSalaryInitialRetractView'");
    target.averageSalaryInitialRetractView = finder.castView(view, R.id.average_salary_initial_retract, "field 'averageSalaryInitialRetractView'");
    view = finder.findRequiredView(source, R.id.three_years_later_more, "field 'threeYearsLaterMoreView'");
    target.threeYearsLaterMoreView = finder.castView(view, R.id.three_years_later_more, "field 'threeYearsLaterMoreView'");
    view = finder.findRequiredView(source, R.id.three_years_later_retract, "field 'threeYearsLaterRetractView'");
    target.threeYearsLaterRetractView = finder.castView(view, R.id.three_years_later_retract, "field 'threeYearsLaterRetractView'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_more, "field 'majorRelateRatioMoreView'");
    target.majorRelateRatioMoreView = finder.castView(view, R.id.major_relate_ratio_more, "field 'majorRelateRatioMoreView'");
    view = finder.findRequiredView(source, R.id.major_relate_ratio_retract, "field 'majorRelateRatioRetractView'");
    target.majorRelateRatioRetractView = finder.castView(view, R.id.major_relate_ratio_retract, "field 'majorRelateRatioRetractView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_more, "field 'overseaExpRatioMoreView'");
    target.overseaExpRatioMoreView = finder.castView(view, R.id.oversea_exp_ratio_more, "field 'overseaExpRatioMoreView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio_retract, "field 'overseaExpRatioRetractView'");
    target.overseaExpRatioRetractView = finder.castView(view, R.id.oversea_exp_ratio_retract, "field 'overseaExpRatioRetractView'");
    // pie_chart1 and pie_chart2 are both cast to PieChart and bar_chart to BarChart, so the layout
    // must declare those chart classes for these ids.
    view = finder.findRequiredView(source, R.id.pie_chart1, "field 'companyIndustryPieChart'");
    target.companyIndustryPieChart = finder.castView(view, R.id.pie_chart1, "field 'companyIndustryPieChart'");
    view = finder.findRequiredView(source, R.id.pie_chart2, "field 'overseaExpRatioPieChart'");
    target.overseaExpRatioPieChart = finder.castView(view, R.id.pie_chart2, "field 'overseaExpRatioPieChart'");
    view = finder.findRequiredView(source, R.id.bar_chart, "field 'workPlaceBarChart'");
    target.workPlaceBarChart = finder.castView(view, R.id.bar_chart, "field 'workPlaceBarChart'");
    // invite_friend is the only id bound both to a field and to a click method. Its description
    // therefore mentions both, and the field is assigned before the listener is attached to the
    // same view.
    view = finder.findRequiredView(source, R.id.invite_friend, "field 'inviteFriendView' and method 'inviteFriend'");
    target.inviteFriendView = finder.castView(view, R.id.invite_friend, "field 'inviteFriendView'");
    // DebouncingOnClickListener lets one click through and drops further clicks that arrive before
    // it re-enables on the next frame. This keeps a double tap from calling the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it; the handler runs against the
          // fragment instance passed to bind.
          target.inviteFriend();
        }
      });
    // unlock_single, unlock_all1 and unlock_all_employment have no fields on the fragment. Only
    // their listeners are wired, so the local reference is dropped once setOnClickListener
    // returns.
    view = finder.findRequiredView(source, R.id.unlock_single, "method 'unLockSingle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.unLockSingle();
        }
      });
    view = finder.findRequiredView(source, R.id.unlock_all1, "method 'unLockAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.unLockAll();
        }
      });
    view = finder.findRequiredView(source, R.id.unlock_all_employment, "method 'unlockAllEmployement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.unlockAllEmployement();
        }
      });
  }

  /**
   * Sets to null each field that bind assigned, so the fragment stops holding views of a discarded
   * layout. Listeners stay attached to the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    // The order matches the order of assignment in bind, which makes it easy to check that no
    // field is missed when one is added or removed.
    target.unlockView = null;
    target.productDemoView = null;
    target.unlockedView = null;
    target.averageSalaryInitialView = null;
    target.threeYearsLaterView = null;
    target.majorRelateRatioView = null;
    target.overseaExpRatioView = null;
    target.averageSalaryInitialCalendar = null;
    target.threeYearsLaterCalendar = null;
    target.majorRelateRatioCalendar = null;
    target.overseaExpRatioCalendar = null;
    target.averageSalaryInitialCalendar2 = null;
    target.threeYearsLaterCalendar2 = null;
    target.majorRelateRatioCalendar2 = null;
    target.overseaExpRatioCalendar2 = null;
    target.inviteFriendTextView1 = null;
    target.inviteFriendTextView2 = null;
    target.unlockSingleTextView = null;
    target.unlockAllTextView1 = null;
    target.allEmploymentView = null;
    target.unlockAllEmployeementTextView = null;
    target.unlockAllEmployeementHintView = null;
    target.averageSalaryInitialMoreView = null;
    target.averageSalaryInitialRetractView = null;
    target.threeYearsLaterMoreView = null;
    target.threeYearsLaterRetractView = null;
    target.majorRelateRatioMoreView = null;
    target.majorRelateRatioRetractView = null;
    target.overseaExpRatioMoreView = null;
    target.overseaExpRatioRetractView = null;
    target.companyIndustryPieChart = null;
    target.overseaExpRatioPieChart = null;
    target.workPlaceBarChart = null;
    target.inviteFriendView = null;
  }
}
