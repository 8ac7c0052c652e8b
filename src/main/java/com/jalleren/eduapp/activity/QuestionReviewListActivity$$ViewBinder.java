/*
 * Binds QuestionReviewListActivity's list view. bind finds the view with id question_back_list and
 * casts it into questionList, failing with an error naming the field if it is missing, and unbind
 * sets that field back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class QuestionReviewListActivity$$ViewBinder<T extends QuestionReviewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_back_list, "field 'questionList'");
    target.questionList = finder.castView(view, R.id.question_back_list, "field 'questionList'");
  }

  @Override public void unbind(T target) {
    target.questionList = null;
  }
}
