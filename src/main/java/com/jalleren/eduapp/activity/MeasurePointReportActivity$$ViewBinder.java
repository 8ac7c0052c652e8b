/*
 * Binds the view fields of a MeasurePointReportActivity to views in its inflated layout, and later
 * clears them. bind looks up each required view by resource id in the source and casts it to the
 * field's declared type. A missing id or a wrong view type therefore fails during binding, not at
 * first use. unbind sets the same sixteen fields back to null. Both methods list the same fields,
 * so a field added to or removed from the activity must change both.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MeasurePointReportActivity$$ViewBinder<T extends MeasurePointReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair first finds the view and then casts it. The
    // quoted text names the field in the error raised when either the lookup or the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.my_measure_scroll, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.my_measure_scroll, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The id bound to layoutHeader has the same name as the activity's layout resource. Binding
    // only needs a view with that id somewhere in the inflated tree.
    view = finder.findRequiredView(source, R.id.activity_measure_point_report, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.activity_measure_point_report, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.header_share_btn, "field 'ivHeader1Share'");
    target.ivHeader1Share = finder.castView(view, R.id.header_share_btn, "field 'ivHeader1Share'");
    view = finder.findRequiredView(source, R.id.my_measure_course, "field 'myMeasureCourse'");
    target.myMeasureCourse = finder.castView(view, R.id.my_measure_course, "field 'myMeasureCourse'");
    view = finder.findRequiredView(source, R.id.my_measure_point, "field 'myMeasurePoint'");
    target.myMeasurePoint = finder.castView(view, R.id.my_measure_point, "field 'myMeasurePoint'");
    view = finder.findRequiredView(source, R.id.my_measure_header, "field 'myMeasureHeader'");
    target.myMeasureHeader = finder.castView(view, R.id.my_measure_header, "field 'myMeasureHeader'");
    view = finder.findRequiredView(source, R.id.my_measure_name, "field 'myMeasureName'");
    target.myMeasureName = finder.castView(view, R.id.my_measure_name, "field 'myMeasureName'");
    view = finder.findRequiredView(source, R.id.my_measure_congratulations, "field 'myMeasureCongratulations'");
    target.myMeasureCongratulations = finder.castView(view, R.id.my_measure_congratulations, "field 'myMeasureCongratulations'");
    view = finder.findRequiredView(source, R.id.my_measure_warn, "field 'myMeasureWarn'");
    target.myMeasureWarn = finder.castView(view, R.id.my_measure_warn, "field 'myMeasureWarn'");
    view = finder.findRequiredView(source, R.id.my_measure_report_radar, "field 'myMeasureReportRadar'");
    target.myMeasureReportRadar = finder.castView(view, R.id.my_measure_report_radar, "field 'myMeasureReportRadar'");
    view = finder.findRequiredView(source, R.id.my_measure_improve_list, "field 'myMeasureImproveList'");
    target.myMeasureImproveList = finder.castView(view, R.id.my_measure_improve_list, "field 'myMeasureImproveList'");
    view = finder.findRequiredView(source, R.id.course_list, "field 'courseList'");
    target.courseList = finder.castView(view, R.id.course_list, "field 'courseList'");
    // courseLayout is declared as a plain View, so the found view is assigned directly with no
    // cast step.
    view = finder.findRequiredView(source, R.id.ll_course, "field 'courseLayout'");
    target.courseLayout = view;
    view = finder.findRequiredView(source, R.id.measure_point_placeholder, "field 'placeHolderView'");
    target.placeHolderView = finder.castView(view, R.id.measure_point_placeholder, "field 'placeHolderView'");
    view = finder.findRequiredView(source, R.id.measure_point_placeholder_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.measure_point_placeholder_tips, "field 'tips'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, so the activity holds no view references after unbinding. The
    // order matches bind, but it has no effect on the result.
    target.rootView = null;
    target.btnBack = null;
    target.layoutHeader = null;
    target.ivHeader1Share = null;
    target.myMeasureCourse = null;
    target.myMeasurePoint = null;
    target.myMeasureHeader = null;
    target.myMeasureName = null;
    target.myMeasureCongratulations = null;
    target.myMeasureWarn = null;
    target.myMeasureReportRadar = null;
    target.myMeasureImproveList = null;
    target.courseList = null;
    target.courseLayout = null;
    target.placeHolderView = null;
    target.tips = null;
  }
}
