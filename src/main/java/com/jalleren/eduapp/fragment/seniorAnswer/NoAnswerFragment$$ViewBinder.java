/*
 * Finds the question list view and the hint text view by their ids in the source view and stores
 * them in the fragment's seniorAnswerList and seniorAnswerHintView fields. A missing view makes
 * findRequiredView fail, reporting the named field. unbind resets both fields to null so the views
 * are no longer referenced.
 */
package com.jalleren.eduapp.fragment.seniorAnswer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class NoAnswerFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.seniorAnswer.NoAnswerFragment> implements ButterKnife.ViewBinder<T> {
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
