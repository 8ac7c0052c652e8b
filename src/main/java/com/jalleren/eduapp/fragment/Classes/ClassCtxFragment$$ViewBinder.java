/*
 * Binds the chapter list view of ClassCtxFragment through ButterKnife: bind looks up the required
 * view by id and stores it, and unbind clears the stored reference.
 */
package com.jalleren.eduapp.fragment.Classes;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.CustomExpandableListView;

public class ClassCtxFragment$$ViewBinder<T extends ClassCtxFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.courseListView = (CustomExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.course_chapter_list, "field 'courseListView'"), R.id.course_chapter_list, "field 'courseListView'");
  }

  @Override public void unbind(T target) {
    // Only this one field is cleared, which matches the single view that bind assigns.
    target.courseListView = null;
  }
}
