/*
 * Connects a QuestionReviewDetailActivity to its layout. bind looks up each required view by
 * resource id, casts it into the matching field on the target, and attaches click listeners that
 * call previousQuestion, nextQuestion and back. unbind sets the eight view fields filled by bind
 * back to null. The click listeners stay attached to the views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.BottomDrawerView;

public class QuestionReviewDetailActivity$$ViewBinder<T extends QuestionReviewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that contains the given description when the layout
    // lacks the id, so every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.question_review_header_titles, "field 'titlesRadio'");
    target.titlesRadio = finder.castView(view, R.id.question_review_header_titles, "field 'titlesRadio'");
    view = finder.findRequiredView(source, R.id.question_review_header_listening, "field 'headerListening'");
    target.headerListening = finder.castView(view, R.id.question_review_header_listening, "field 'headerListening'");
    view = finder.findRequiredView(source, R.id.question_review_header_translation, "field 'headerTranslation'");
    target.headerTranslation = finder.castView(view, R.id.question_review_header_translation, "field 'headerTranslation'");
    view = finder.findRequiredView(source, R.id.question_review_header_video, "field 'headerVideo'");
    target.headerVideo = finder.castView(view, R.id.question_review_header_video, "field 'headerVideo'");
    view = finder.findRequiredView(source, R.id.question_review_drawer, "field 'analysisDrawer'");
    target.analysisDrawer = finder.castView(view, R.id.question_review_drawer, "field 'analysisDrawer'");
    view = finder.findRequiredView(source, R.id.question_review_scores_label, "field 'scoreLabel'");
    target.scoreLabel = finder.castView(view, R.id.question_review_scores_label, "field 'scoreLabel'");
    view = finder.findRequiredView(source, R.id.question_review_previous, "field 'previousBtn' and method 'previousQuestion'");
    target.previousBtn = finder.castView(view, R.id.question_review_previous, "field 'previousBtn'");
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // handled, so one tap starts only one new detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previousQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.question_review_next, "field 'nextBtn' and method 'nextQuestion'");
    target.nextBtn = finder.castView(view, R.id.question_review_next, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextQuestion();
      }
    });
    // The back view gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.question_review_header_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the fields are cleared; the views and their listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.titlesRadio = null;
    target.headerListening = null;
    target.headerTranslation = null;
    target.headerVideo = null;
    target.analysisDrawer = null;
    target.scoreLabel = null;
    target.previousBtn = null;
    target.nextBtn = null;
  }
}
