/*
 * Finds the senior-answer list and its hint text in the given source through Butter Knife's Finder
 * and stores them in a MySeniorAnswerListActivity's fields. Both ids are required, so a layout
 * missing either one fails at bind time, and unbind sets both fields back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MySeniorAnswerListActivity$$ViewBinder<T extends MySeniorAnswerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.senior_answer_list, "field 'seniorAnswerList'");
    target.seniorAnswerList = finder.castView(view, R.id.senior_answer_list, "field 'seniorAnswerList'");
    view = finder.findRequiredView(source, R.id.senior_answer_hint, "field 'seniorAnswerHint'");
    target.seniorAnswerHint = finder.castView(view, R.id.senior_answer_hint, "field 'seniorAnswerHint'");
  }

  @Override public void unbind(T target) {
    target.seniorAnswerList = null;
    target.seniorAnswerHint = null;
  }
}
