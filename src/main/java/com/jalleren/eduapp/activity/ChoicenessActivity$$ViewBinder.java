/*
 * Ties ChoicenessActivity to its layout by finding five views by id and storing them in its
 * fields. The two "all" buttons are kept as plain Views with no cast; the grid, the list and the
 * hint are cast to their fields' types. A missing id makes findRequiredView throw, naming the
 * field.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyListView;

public class ChoicenessActivity$$ViewBinder<T extends ChoicenessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selection_topic_btn, "field 'allTopicBtn'");
    target.allTopicBtn = view;
    view = finder.findRequiredView(source, R.id.selection_topic, "field 'selectionTopics'");
    target.selectionTopics = finder.castView(view, R.id.selection_topic, "field 'selectionTopics'");
    view = finder.findRequiredView(source, R.id.selection_senior_answer_btn, "field 'allSeniorAnswerBtn'");
    target.allSeniorAnswerBtn = view;
    view = finder.findRequiredView(source, R.id.selection_senior_answer, "field 'selectionSeniorAnswer'");
    target.selectionSeniorAnswer = finder.castView(view, R.id.selection_senior_answer, "field 'selectionSeniorAnswer'");
    view = finder.findRequiredView(source, R.id.no_topic_hint, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.no_topic_hint, "field 'hintView'");
  }

  /**
   * Nulls all five fields set by bind, so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.allTopicBtn = null;
    target.selectionTopics = null;
    target.allSeniorAnswerBtn = null;
    target.selectionSeniorAnswer = null;
    target.hintView = null;
  }
}
