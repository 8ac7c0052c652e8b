/*
 * Connects IntroductionFragment's view fields and its button handler to an inflated layout, then
 * releases them. bind looks up each view by resource id in source and assigns it to the matching
 * field on target, casting it to the field's declared type unless that type is plain View. unbind
 * nulls the same fields so the fragment stops holding the old view tree. bind must run after the
 * layout has been inflated, because every lookup is required.
 */
package com.jalleren.eduapp.fragment.college;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.WarpLinearLayout;

public class IntroductionFragment$$ViewBinder<T extends IntroductionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is missing from source. The
   * quoted description names the field or method, so that error points at the member whose view
   * was not found. The lookups do not depend on each other, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_college_abstract, "field 'collegeAbstract'");
    target.collegeAbstract = finder.castView(view, R.id.tv_college_abstract, "field 'collegeAbstract'");
    view = finder.findRequiredView(source, R.id.tv_male_ratio, "field 'maleRatio'");
    target.maleRatio = finder.castView(view, R.id.tv_male_ratio, "field 'maleRatio'");
    view = finder.findRequiredView(source, R.id.bar_male_female_ratio, "field 'maleFemaleRatioBar'");
    target.maleFemaleRatioBar = finder.castView(view, R.id.bar_male_female_ratio, "field 'maleFemaleRatioBar'");
    view = finder.findRequiredView(source, R.id.tv_female_ratio, "field 'femaleRatio'");
    target.femaleRatio = finder.castView(view, R.id.tv_female_ratio, "field 'femaleRatio'");
    view = finder.findRequiredView(source, R.id.tv_enroll_phone, "field 'enrollPhone'");
    target.enrollPhone = finder.castView(view, R.id.tv_enroll_phone, "field 'enrollPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'email'");
    target.email = finder.castView(view, R.id.tv_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
    target.address = finder.castView(view, R.id.tv_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tv_official_site, "field 'officialSite'");
    target.officialSite = finder.castView(view, R.id.tv_official_site, "field 'officialSite'");
    view = finder.findRequiredView(source, R.id.bar_male_female_ratio_layout, "field 'maleFemaleRatioLayout'");
    // The four section containers are declared as plain View, so they are assigned without a cast.
    // The fragment only changes their visibility.
    target.maleFemaleRatioLayout = view;
    view = finder.findRequiredView(source, R.id.chart_layout, "field 'chartLayout'");
    target.chartLayout = view;
    view = finder.findRequiredView(source, R.id.tv_key_majors_layout, "field 'keyMajorsLayout'");
    target.keyMajorsLayout = view;
    view = finder.findRequiredView(source, R.id.tv_first_rate_disciplines_layout, "field 'firstRateDisciplinesLayout'");
    target.firstRateDisciplinesLayout = view;
    view = finder.findRequiredView(source, R.id.chart1, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.chart1, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.ll_key_majors_calendar, "field 'keyMajorsCalendar'");
    target.keyMajorsCalendar = finder.castView(view, R.id.ll_key_majors_calendar, "field 'keyMajorsCalendar'");
    view = finder.findRequiredView(source, R.id.ll_first_rate_disciplines_calendar, "field 'firstRateDisciplinesCalendar'");
    target.firstRateDisciplinesCalendar = finder.castView(view, R.id.ll_first_rate_disciplines_calendar, "field 'firstRateDisciplinesCalendar'");
    // This button is not stored in a field; only its click is wired. DebouncingOnClickListener
    // drops clicks that follow too closely, so a quick double tap calls checkIntroduction once.
    view = finder.findRequiredView(source, R.id.btn_check_introduction, "method 'checkIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkIntroduction();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener set in bind is not removed here.
   */
  @Override public void unbind(T target) {
    target.collegeAbstract = null;
    target.maleRatio = null;
    target.maleFemaleRatioBar = null;
    target.femaleRatio = null;
    target.enrollPhone = null;
    target.email = null;
    target.address = null;
    target.officialSite = null;
    target.maleFemaleRatioLayout = null;
    target.chartLayout = null;
    target.keyMajorsLayout = null;
    target.firstRateDisciplinesLayout = null;
    target.mPieChart = null;
    target.keyMajorsCalendar = null;
    target.firstRateDisciplinesCalendar = null;
  }
}
