/*
 * Assigns MistakeSubjectListActivity's list view and back button from views looked up by id in the
 * given source, and sets both fields back to null on unbind. The description strings name each
 * field in the message findRequiredView gives when a view is absent.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MistakeSubjectListActivity$$ViewBinder<T extends MistakeSubjectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list view is cast to the field's ListView type, while btnBack stays a plain View and
    // needs no cast.
    view = finder.findRequiredView(source, R.id.mistake_subject_list, "field 'mistakeSubjectListView'");
    target.mistakeSubjectListView = finder.castView(view, R.id.mistake_subject_list, "field 'mistakeSubjectListView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
  }

  @Override public void unbind(T target) {
    target.mistakeSubjectListView = null;
    target.btnBack = null;
  }
}
