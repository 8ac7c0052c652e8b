/*
 * Puts the all_course_list view of a CoursesFragment into its courseListView field, failing
 * through the Finder if the view is missing, and nulls the field on unbind.
 */
package com.jalleren.eduapp.fragment.discover;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CoursesFragment$$ViewBinder<T extends CoursesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_course_list, "field 'courseListView'");
    target.courseListView = finder.castView(view, R.id.all_course_list, "field 'courseListView'");
  }

  @Override public void unbind(T target) {
    target.courseListView = null;
  }
}
