/*
 * Binds the college list and its pull-to-refresh scroll container from the source by id and clears
 * both fields on unbind; if either id is missing from the layout, binding fails.
 */
package com.jalleren.eduapp.fragment.major;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MajorCollegeListFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.major.MajorCollegeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.college_list_view, "field 'collegeListView'");
    target.collegeListView = finder.castView(view, R.id.college_list_view, "field 'collegeListView'");
    view = finder.findRequiredView(source, R.id.pull_scroll, "field 'pullScroll'");
    target.pullScroll = finder.castView(view, R.id.pull_scroll, "field 'pullScroll'");
  }

  @Override public void unbind(T target) {
    target.collegeListView = null;
    target.pullScroll = null;
  }
}
