/*
 * Copies the course list and back-button views from the given source into the target activity's
 * fields, requiring both to be present, and sets both fields back to null on unbind.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class AllCareerCourseActivity$$ViewBinder<T extends AllCareerCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_course_list, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.all_course_list, "field 'courseListView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backView'");
    target.backView = view;
  }

  /**
   * Dropping both references means the target no longer holds its views once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.courseListView = null;
    target.backView = null;
  }
}
