/*
 * Looks up each view that AllCourseActivity binds by its resource id and stores it in the matching
 * field of the target activity. Where the field is narrower than View, as with the list, the title
 * text and the banner container, the view is cast first. The string passed with each id names the
 * field for the library to report when a required view is missing.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class AllCourseActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.AllCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_course_list, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.all_course_list, "field 'courseListView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backView'");
    target.backView = view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'searchView'");
    target.searchView = view;
    view = finder.findRequiredView(source, R.id.banner_tiltle, "field 'bannerTiltleView'");
    target.bannerTiltleView = finder.castView(view, R.id.banner_tiltle, "field 'bannerTiltleView'");
    view = finder.findRequiredView(source, R.id.choiceness_view, "field 'choicenessView'");
    target.choicenessView = view;
    view = finder.findRequiredView(source, R.id.select_calendar, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.select_calendar, "field 'calendarView'");
  }

  /**
   * Clears all six references so the activity no longer holds the views after unbinding; bind must
   * run again before these fields are used.
   */
  @Override
  public void unbind(T target) {
    target.courseListView = null;
    target.backView = null;
    target.searchView = null;
    target.bannerTiltleView = null;
    target.choicenessView = null;
    target.calendarView = null;
  }
}
