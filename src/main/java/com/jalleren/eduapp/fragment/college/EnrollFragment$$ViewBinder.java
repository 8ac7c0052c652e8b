/*
 * Wires the views of an EnrollFragment's layout into its package-visible fields and clears them
 * again. bind looks up each layout id in source through the finder and assigns the result to the
 * matching field of target. unbind sets the same thirteen fields back to null, so afterwards the
 * fragment holds no reference to those views. The quoted strings name the field in the error
 * raised when a lookup fails.
 */
package com.jalleren.eduapp.fragment.college;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class EnrollFragment$$ViewBinder<T extends EnrollFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which throws when the id is absent from source, so
   * a layout missing any of these ids fails here instead of leaving a null field. castView then
   * converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_college_station, "field 'enrollListView'");
    target.enrollListView = finder.castView(view, R.id.lv_college_station, "field 'enrollListView'");
    view = finder.findRequiredView(source, R.id.cb_year, "field 'cbYear'");
    target.cbYear = finder.castView(view, R.id.cb_year, "field 'cbYear'");
    view = finder.findRequiredView(source, R.id.cb_discipline_types, "field 'cbDisciplineTypes'");
    target.cbDisciplineTypes = finder.castView(view, R.id.cb_discipline_types, "field 'cbDisciplineTypes'");
    view = finder.findRequiredView(source, R.id.cb_batches, "field 'cbBatches'");
    target.cbBatches = finder.castView(view, R.id.cb_batches, "field 'cbBatches'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.hint, "field 'hintView'");
    view = finder.findRequiredView(source, R.id.college_station_hint, "field 'collegeStationHintView'");
    target.collegeStationHintView = finder.castView(view, R.id.college_station_hint, "field 'collegeStationHintView'");
    view = finder.findRequiredView(source, R.id.major_enroll_list_more, "field 'majorEnrollListMoreView'");
    target.majorEnrollListMoreView = finder.castView(view, R.id.major_enroll_list_more, "field 'majorEnrollListMoreView'");
    // majorsLayout is declared as plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.majors_layout, "field 'majorsLayout'");
    target.majorsLayout = view;
    view = finder.findRequiredView(source, R.id.lv_major_enroll_calendar1, "field 'majorEnrollCalendar1'");
    target.majorEnrollCalendar1 = finder.castView(view, R.id.lv_major_enroll_calendar1, "field 'majorEnrollCalendar1'");
    view = finder.findRequiredView(source, R.id.lv_major_enroll_calendar2, "field 'majorEnrollCalendar2'");
    target.majorEnrollCalendar2 = finder.castView(view, R.id.lv_major_enroll_calendar2, "field 'majorEnrollCalendar2'");
    view = finder.findRequiredView(source, R.id.major_enroll_list_retract, "field 'majorEnrollListRetractView'");
    target.majorEnrollListRetractView = finder.castView(view, R.id.major_enroll_list_retract, "field 'majorEnrollListRetractView'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'provinceNameView'");
    target.provinceNameView = finder.castView(view, R.id.tv_city, "field 'provinceNameView'");
    view = finder.findRequiredView(source, R.id.ll_majors_calendar, "field 'majorsCalendar'");
    target.majorsCalendar = finder.castView(view, R.id.ll_majors_calendar, "field 'majorsCalendar'");
  }

  /**
   * Nulls every field that bind sets; the fragment must not touch these views again until bind
   * runs once more.
   */
  @Override public void unbind(T target) {
    target.enrollListView = null;
    target.cbYear = null;
    target.cbDisciplineTypes = null;
    target.cbBatches = null;
    target.hintView = null;
    target.collegeStationHintView = null;
    target.majorEnrollListMoreView = null;
    target.majorsLayout = null;
    target.majorEnrollCalendar1 = null;
    target.majorEnrollCalendar2 = null;
    target.majorEnrollListRetractView = null;
    target.provinceNameView = null;
    target.majorsCalendar = null;
  }
}
