/*
 * Assigns MyAnswerListActivity's back button, view pager, tab group and both tab buttons from
 * views looked up by id, and nulls all five on unbind. Each view except the back button is cast to
 * its field's declared type. The activity reads the pager and the tabs together in its listeners,
 * so all five must be set before those listeners run.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MyAnswerListActivity$$ViewBinder<T extends MyAnswerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.answer_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.answer_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.answer_tab, "field 'tabGroup'");
    target.tabGroup = finder.castView(view, R.id.answer_tab, "field 'tabGroup'");
    view = finder.findRequiredView(source, R.id.answer_tab_no_answer, "field 'tabNoAnswer'");
    target.tabNoAnswer = finder.castView(view, R.id.answer_tab_no_answer, "field 'tabNoAnswer'");
    view = finder.findRequiredView(source, R.id.answer_tab_answered, "field 'tabAnswered'");
    target.tabAnswered = finder.castView(view, R.id.answer_tab_answered, "field 'tabAnswered'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.viewPager = null;
    target.tabGroup = null;
    target.tabNoAnswer = null;
    target.tabAnswered = null;
  }
}
