/*
 * Finds the answer list view and the hint text view in the source view by their ids. It assigns
 * them to the fragment's seniorAnswerList and seniorAnswerHintView fields. findRequiredView fails
 * with the given field description when a view is missing from the layout. unbind sets both fields
 * to null, releasing the views.
 */
package com.jalleren.eduapp.fragment.seniorAnswer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class AnsweredFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.seniorAnswer.AnsweredFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.senior_answer_list, "field 'seniorAnswerList'");
    target.seniorAnswerList = finder.castView(view, R.id.senior_answer_list, "field 'seniorAnswerList'");
    view = finder.findRequiredView(source, R.id.senior_answer_hint, "field 'seniorAnswerHintView'");
    target.seniorAnswerHintView = finder.castView(view, R.id.senior_answer_hint, "field 'seniorAnswerHintView'");
  }

  @Override
  public void unbind(T target) {
    target.seniorAnswerList = null;
    target.seniorAnswerHintView = null;
  }
}
