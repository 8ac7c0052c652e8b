/*
 * Binds the analysis activity's view fields to views looked up by id in the given source, and
 * attaches debounced click handlers that forward to the activity's back, submit and child-question
 * navigation methods. The bind method fills the fields and listeners, and unbind clears the field
 * references again.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.BottomDrawerView;

public class QuestionQRCodeAnalysisActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.QuestionQRCodeAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable, so the listener for an id has to be attached
   * before view is reassigned to the next lookup. The quoted description names the field or
   * method, so a missing required view can be reported by name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.analysis_header_titles, "field 'headerTitles'");
    target.headerTitles = finder.castView(view, R.id.analysis_header_titles, "field 'headerTitles'");
    view = finder.findRequiredView(source, R.id.analysis_header_translation, "field 'headerTranslation'");
    target.headerTranslation = finder.castView(view, R.id.analysis_header_translation, "field 'headerTranslation'");
    view = finder.findRequiredView(source, R.id.analysis_header_listening, "field 'headerListening'");
    target.headerListening = finder.castView(view, R.id.analysis_header_listening, "field 'headerListening'");
    view = finder.findRequiredView(source, R.id.analysis_header_video, "field 'headerVideo'");
    target.headerVideo = finder.castView(view, R.id.analysis_header_video, "field 'headerVideo'");
    view = finder.findRequiredView(source, R.id.analysis_drawer, "field 'analysisDrawer'");
    target.analysisDrawer = finder.castView(view, R.id.analysis_drawer, "field 'analysisDrawer'");
    view = finder.findRequiredView(source, R.id.analysis_scores_label, "field 'scoreLabel'");
    target.scoreLabel = finder.castView(view, R.id.analysis_scores_label, "field 'scoreLabel'");
    view = finder.findRequiredView(source, R.id.analysis_score_btn, "field 'scoreBtn'");
    target.scoreBtn = finder.castView(view, R.id.analysis_score_btn, "field 'scoreBtn'");
    // The previous and next buttons are both fields and click targets. The clicked view is passed
    // through, so the activity can read the position tag that updateNavButtons stored on it.
    view = finder.findRequiredView(source, R.id.question_previous, "field 'previousBtn' and method 'previousChildQuestion'");
    target.previousBtn = finder.castView(view, R.id.question_previous, "field 'previousBtn'");
    // The debouncing listener drops a rapid repeated tap, so a double tap does not start two
    // navigations or relaunches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previousChildQuestion(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.question_next, "field 'nextBtn' and method 'nextChildQuestion'");
    target.nextBtn = finder.castView(view, R.id.question_next, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextChildQuestion(p0);
      }
    });
    // The bottom bar is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBarView'");
    target.bottomBarView = view;
    // The back and submit views get only a click handler and no field.
    view = finder.findRequiredView(source, R.id.analysis_header_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.analysis_score_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.headerTitles = null;
    target.headerTranslation = null;
    target.headerListening = null;
    target.headerVideo = null;
    target.analysisDrawer = null;
    target.scoreLabel = null;
    target.scoreBtn = null;
    target.previousBtn = null;
    target.nextBtn = null;
    target.bottomBarView = null;
  }
}
