/*
 * For each of the two fields, it finds the view by id in the source and casts it through the
 * finder to the field's type before storing it in the target. Unbind sets both fields back to
 * null.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class StudyPlanChoiceFragment$$ViewBinder<T extends StudyPlanChoiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paper_title, "field 'paperTitle'");
    target.paperTitle = finder.castView(view, R.id.paper_title, "field 'paperTitle'");
    view = finder.findRequiredView(source, R.id.choice_list, "field 'choiceList'");
    target.choiceList = finder.castView(view, R.id.choice_list, "field 'choiceList'");
  }

  @Override public void unbind(T target) {
    target.paperTitle = null;
    target.choiceList = null;
  }
}
