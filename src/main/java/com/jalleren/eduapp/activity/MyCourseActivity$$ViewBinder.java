/*
 * Binds MyCourseActivity's course list field to the ListView found under its id, casting it to the
 * field's type, and sets the field back to null on unbind so the activity no longer holds the
 * view.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MyCourseActivity$$ViewBinder<T extends MyCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_course_list, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.my_course_list, "field 'courseListView'");
  }

  @Override public void unbind(T target) {
    target.courseListView = null;
  }
}
