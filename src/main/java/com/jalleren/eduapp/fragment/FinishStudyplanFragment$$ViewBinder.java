/*
 * Finds the required studyplan_list view and assigns it to studyPlanListView; unbind clears that
 * field. Bind fails if the layout lacks the id.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class FinishStudyplanFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.FinishStudyplanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the view id, so the messages name the field.
    view = finder.findRequiredView(source, R.id.studyplan_list, "field 'studyplanListView'");
    target.studyplanListView = finder.castView(view, R.id.studyplan_list, "field 'studyplanListView'");
  }

  @Override
  public void unbind(T target) {
    target.studyplanListView = null;
  }
}
