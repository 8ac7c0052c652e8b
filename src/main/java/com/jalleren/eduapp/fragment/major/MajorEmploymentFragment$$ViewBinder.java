/*
 * Wires the views of MajorEmploymentFragment's layout to its fields and to two click handlers, and
 * clears those fields again. bind looks up each required view by resource id in the given source.
 * Where the field is narrower than View, it casts the view to the field's declared type, then
 * stores it on the target. The last two lookups attach debounced click listeners that call the
 * target's two unlock methods. unbind is meant to run after bind; it nulls every field that bind
 * set, so the fragment stops holding views of a discarded layout.
 */
package com.jalleren.eduapp.fragment.major;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalleren.eduapp.R;

/**
 * Being in the same package as the fragment lets the binder write its package-private fields
 * directly; the type parameter also accepts subclasses of the fragment as targets.
 */
public class MajorEmploymentFragment$$ViewBinder<T extends MajorEmploymentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws with the quoted field or method
   * description when the id is absent from source. A layout missing any of these ids therefore
   * stops binding at that point rather than leaving a null field behind. source is the root the
   * Finder searches, such as the inflated view that onCreateView passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three panel fields are typed as plain View, so they are stored without a cast; the
    // fragment only changes their visibility.
    view = finder.findRequiredView(source, R.id.product_demo_view, "field 'productDemoView'");
    target.productDemoView = view;
    view = finder.findRequiredView(source, R.id.unlock_major_view, "field 'unlockMajorView'");
    target.unlockMajorView = view;
    view = finder.findRequiredView(source, R.id.employment_view, "field 'employmentView'");
    target.employmentView = view;
    view = finder.findRequiredView(source, R.id.graduate_salary, "field 'graduateSalaryView'");
    // castView checks the found view against the field's type, TextView here, and reports a
    // mismatch with the same description instead of letting a bare ClassCastException surface.
    target.graduateSalaryView = finder.<TextView>castView(view, R.id.graduate_salary, "field 'graduateSalaryView'");
    view = finder.findRequiredView(source, R.id.graduate_salaries, "field 'graduateSalariesView'");
    // Each statistic section has one container for its first rows and a separate expand container
    // for the remaining rows; the fragment fills both at runtime.
    target.graduateSalariesView = finder.<LinearLayout>castView(view, R.id.graduate_salaries, "field 'graduateSalariesView'");
    view = finder.findRequiredView(source, R.id.graduate_salaries_expand, "field 'graduateSalariesExpandView'");
    target.graduateSalariesExpandView = finder.<LinearLayout>castView(view, R.id.graduate_salaries_expand, "field 'graduateSalariesExpandView'");
    view = finder.findRequiredView(source, R.id.view_more_graduate_salary, "field 'viewMoreGraduateSalaryView'");
    target.viewMoreGraduateSalaryView = finder.<TextView>castView(view, R.id.view_more_graduate_salary, "field 'viewMoreGraduateSalaryView'");
    view = finder.findRequiredView(source, R.id.retract_graduate_salary, "field 'retractGraduateSalaryView'");
    target.retractGraduateSalaryView = finder.<TextView>castView(view, R.id.retract_graduate_salary, "field 'retractGraduateSalaryView'");
    view = finder.findRequiredView(source, R.id.three_years_salary, "field 'threeYearsSalaryView'");
    target.threeYearsSalaryView = finder.<TextView>castView(view, R.id.three_years_salary, "field 'threeYearsSalaryView'");
    view = finder.findRequiredView(source, R.id.three_years_salaries, "field 'threeYearsSalariesView'");
    target.threeYearsSalariesView = finder.<LinearLayout>castView(view, R.id.three_years_salaries, "field 'threeYearsSalariesView'");
    view = finder.findRequiredView(source, R.id.three_years_salaries_expand, "field 'threeYearsSalariesExpandView'");
    target.threeYearsSalariesExpandView = finder.<LinearLayout>castView(view, R.id.three_years_salaries_expand, "field 'threeYearsSalariesExpandView'");
    view = finder.findRequiredView(source, R.id.view_more_three_years_salary, "field 'viewMoreThreeYearsSalaryView'");
    target.viewMoreThreeYearsSalaryView = finder.<TextView>castView(view, R.id.view_more_three_years_salary, "field 'viewMoreThreeYearsSalaryView'");
    view = finder.findRequiredView(source, R.id.retract_three_years_salary, "field 'retractThreeYearsSalaryView'");
    target.retractThreeYearsSalaryView = finder.<TextView>castView(view, R.id.retract_three_years_salary, "field 'retractThreeYearsSalaryView'");
    view = finder.findRequiredView(source, R.id.job_related_ratio, "field 'jobRelatedRatioView'");
    target.jobRelatedRatioView = finder.<TextView>castView(view, R.id.job_related_ratio, "field 'jobRelatedRatioView'");
    view = finder.findRequiredView(source, R.id.job_related_ratios, "field 'jobRelatedRatiosView'");
    target.jobRelatedRatiosView = finder.<LinearLayout>castView(view, R.id.job_related_ratios, "field 'jobRelatedRatiosView'");
    view = finder.findRequiredView(source, R.id.job_related_ratios_expand, "field 'jobRelatedRatiosExpandView'");
    target.jobRelatedRatiosExpandView = finder.<LinearLayout>castView(view, R.id.job_related_ratios_expand, "field 'jobRelatedRatiosExpandView'");
    view = finder.findRequiredView(source, R.id.view_more_job_related_ratio, "field 'viewMoreJobRelatedRatioView'");
    target.viewMoreJobRelatedRatioView = finder.<TextView>castView(view, R.id.view_more_job_related_ratio, "field 'viewMoreJobRelatedRatioView'");
    view = finder.findRequiredView(source, R.id.retract_job_related_ratio, "field 'retractJobRelatedRatioView'");
    target.retractJobRelatedRatioView = finder.<TextView>castView(view, R.id.retract_job_related_ratio, "field 'retractJobRelatedRatioView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratio, "field 'overseaExpRatioView'");
    target.overseaExpRatioView = finder.<TextView>castView(view, R.id.oversea_exp_ratio, "field 'overseaExpRatioView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratios, "field 'overseaExpRatiosView'");
    target.overseaExpRatiosView = finder.<LinearLayout>castView(view, R.id.oversea_exp_ratios, "field 'overseaExpRatiosView'");
    view = finder.findRequiredView(source, R.id.oversea_exp_ratios_expand, "field 'overseaExpRatiosExpandView'");
    target.overseaExpRatiosExpandView = finder.<LinearLayout>castView(view, R.id.oversea_exp_ratios_expand, "field 'overseaExpRatiosExpandView'");
    view = finder.findRequiredView(source, R.id.view_more_oversea_exp_ratio, "field 'viewMoreOverseaExpRatioView'");
    target.viewMoreOverseaExpRatioView = finder.<TextView>castView(view, R.id.view_more_oversea_exp_ratio, "field 'viewMoreOverseaExpRatioView'");
    view = finder.findRequiredView(source, R.id.retract_oversea_exp_ratio, "field 'retractOverseaExpRatioView'");
    target.retractOverseaExpRatioView = finder.<TextView>castView(view, R.id.retract_oversea_exp_ratio, "field 'retractOverseaExpRatioView'");
    // The chart fields use MPAndroidChart types, so the layout must declare a BarChart and two
    // PieChart widgets at these ids or the cast fails.
    view = finder.findRequiredView(source, R.id.working_places_chart, "field 'workPlacesBarChart'");
    target.workPlacesBarChart = finder.<BarChart>castView(view, R.id.working_places_chart, "field 'workPlacesBarChart'");
    view = finder.findRequiredView(source, R.id.engaged_industry_chart, "field 'engagedIndustryPieChart'");
    target.engagedIndustryPieChart = finder.<PieChart>castView(view, R.id.engaged_industry_chart, "field 'engagedIndustryPieChart'");
    view = finder.findRequiredView(source, R.id.working_corp_character_chart, "field 'workingCorpCharacterPieChart'");
    target.workingCorpCharacterPieChart = finder.<PieChart>castView(view, R.id.working_corp_character_chart, "field 'workingCorpCharacterPieChart'");
    view = finder.findRequiredView(source, R.id.unlock_major_hint, "field 'unlockMajorHintView'");
    target.unlockMajorHintView = finder.<TextView>castView(view, R.id.unlock_major_hint, "field 'unlockMajorHintView'");
    // allEmploymentView, like the first three panels, is stored uncast because only its visibility
    // is changed.
    view = finder.findRequiredView(source, R.id.all_employment_view, "field 'allEmploymentView'");
    target.allEmploymentView = view;
    view = finder.findRequiredView(source, R.id.unlock_all_employment_text, "field 'unlockAllEmployeementTextView'");
    target.unlockAllEmployeementTextView = finder.<TextView>castView(view, R.id.unlock_all_employment_text, "field 'unlockAllEmployeementTextView'");
    view = finder.findRequiredView(source, R.id.unlock_all_employment_hint, "field 'unlockAllEmployeementHintView'");
    target.unlockAllEmployeementHintView = finder.<TextView>castView(view, R.id.unlock_all_employment_hint, "field 'unlockAllEmployeementHintView'");
    // For method bindings the description names the method; the found view is not kept in any
    // field and only receives a listener.
    view = finder.findRequiredView(source, R.id.unlock_major_button, "method 'unlockMajor'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession after an
    // accepted one, so a rapid double tap on the unlock button runs unlockMajor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.unlockMajor();
      }
    });
    // Same pattern for the second purchase entry point; the anonymous listener captures target, so
    // it keeps a reference to the fragment for as long as the button holds the listener.
    view = finder.findRequiredView(source, R.id.unlock_all_employment, "method 'unlockAllEmployement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.unlockAllEmployement();
      }
    });
  }

  /**
   * Nulls exactly the thirty fields that bind assigned, so the fragment no longer references the
   * old views; the two click listeners set in bind are left on their views and still reference the
   * target.
   */
  @Override public void unbind(T target) {
    target.productDemoView = null;
    target.unlockMajorView = null;
    target.employmentView = null;
    target.graduateSalaryView = null;
    target.graduateSalariesView = null;
    target.graduateSalariesExpandView = null;
    target.viewMoreGraduateSalaryView = null;
    target.retractGraduateSalaryView = null;
    target.threeYearsSalaryView = null;
    target.threeYearsSalariesView = null;
    target.threeYearsSalariesExpandView = null;
    target.viewMoreThreeYearsSalaryView = null;
    target.retractThreeYearsSalaryView = null;
    target.jobRelatedRatioView = null;
    target.jobRelatedRatiosView = null;
    target.jobRelatedRatiosExpandView = null;
    target.viewMoreJobRelatedRatioView = null;
    target.retractJobRelatedRatioView = null;
    target.overseaExpRatioView = null;
    target.overseaExpRatiosView = null;
    target.overseaExpRatiosExpandView = null;
    target.viewMoreOverseaExpRatioView = null;
    target.retractOverseaExpRatioView = null;
    target.workPlacesBarChart = null;
    target.engagedIndustryPieChart = null;
    target.workingCorpCharacterPieChart = null;
    target.unlockMajorHintView = null;
    target.allEmploymentView = null;
    target.unlockAllEmployeementTextView = null;
    target.unlockAllEmployeementHintView = null;
  }
}
