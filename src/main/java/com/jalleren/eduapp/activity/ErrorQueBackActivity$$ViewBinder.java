/*
 * Connects the activity's annotated fields and click handlers to the views of its layout. bind
 * looks up sixteen views by id, stores each in its field, and attaches debounced click listeners
 * that call showSharePop, errorGet and btnBack. unbind clears those sixteen fields so the activity
 * no longer holds view references; the listeners stay on the views. bind must run after the layout
 * is set, because every lookup is required and fails when the id is absent.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ErrorQueBackActivity$$ViewBinder<T extends ErrorQueBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView. The first fails with the quoted description
   * when the id is missing from source. The second casts the view to the field's declared type, so
   * a layout whose view type differs from the field also fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_share, "field 'frame_share' and method 'showSharePop'");
    target.frame_share = finder.castView(view, R.id.frame_share, "field 'frame_share'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run once
    // after the first, so a quick double tap calls showSharePop only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSharePop();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_error_que_get, "field 'btnErrorGet' and method 'errorGet'");
    target.btnErrorGet = finder.castView(view, R.id.btn_error_que_get, "field 'btnErrorGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errorGet();
      }
    });
    // The previous and next buttons, the text and web views and the layouts are bound as fields
    // only. Any click behaviour they have is set by the activity itself, as the next button's
    // listener is.
    view = finder.findRequiredView(source, R.id.btn_error_que_Last, "field 'btnErrorQueLast'");
    target.btnErrorQueLast = finder.castView(view, R.id.btn_error_que_Last, "field 'btnErrorQueLast'");
    view = finder.findRequiredView(source, R.id.btn_error_que_complete, "field 'btnErrorQueComplete'");
    target.btnErrorQueComplete = finder.castView(view, R.id.btn_error_que_complete, "field 'btnErrorQueComplete'");
    view = finder.findRequiredView(source, R.id.tv_que_analysis, "field 'webQueAnalysis'");
    target.webQueAnalysis = finder.castView(view, R.id.tv_que_analysis, "field 'webQueAnalysis'");
    view = finder.findRequiredView(source, R.id.tv_que_correct_percent, "field 'tvQueCorrectPercent'");
    target.tvQueCorrectPercent = finder.castView(view, R.id.tv_que_correct_percent, "field 'tvQueCorrectPercent'");
    view = finder.findRequiredView(source, R.id.tv_que_score, "field 'tvQueScore'");
    target.tvQueScore = finder.castView(view, R.id.tv_que_score, "field 'tvQueScore'");
    view = finder.findRequiredView(source, R.id.gview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_que_parent_context, "field 'webParentContext'");
    target.webParentContext = finder.castView(view, R.id.tv_que_parent_context, "field 'webParentContext'");
    view = finder.findRequiredView(source, R.id.tv_que_content, "field 'webQueContent'");
    target.webQueContent = finder.castView(view, R.id.tv_que_content, "field 'webQueContent'");
    view = finder.findRequiredView(source, R.id.tv_your_answer, "field 'tvYourAnswer'");
    target.tvYourAnswer = finder.castView(view, R.id.tv_your_answer, "field 'tvYourAnswer'");
    view = finder.findRequiredView(source, R.id.tv_correct_answer, "field 'webCorrectAnswer'");
    target.webCorrectAnswer = finder.castView(view, R.id.tv_correct_answer, "field 'webCorrectAnswer'");
    view = finder.findRequiredView(source, R.id.correct_answer_str, "field 'correctAnswerStr'");
    target.correctAnswerStr = finder.castView(view, R.id.correct_answer_str, "field 'correctAnswerStr'");
    view = finder.findRequiredView(source, R.id.ll_error_que_answer, "field 'llQueAnswer'");
    target.llQueAnswer = finder.castView(view, R.id.ll_error_que_answer, "field 'llQueAnswer'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_error_que_content, "field 'llErrorQueContent'");
    target.llErrorQueContent = finder.castView(view, R.id.ll_error_que_content, "field 'llErrorQueContent'");
    // The back button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBack();
      }
    });
  }

  /**
   * Only the fields are nulled. The views and their listeners are left as they are, so a listener
   * that fires after unbind still calls into target.
   */
  @Override public void unbind(T target) {
    target.frame_share = null;
    target.btnErrorGet = null;
    target.btnErrorQueLast = null;
    target.btnErrorQueComplete = null;
    target.webQueAnalysis = null;
    target.tvQueCorrectPercent = null;
    target.tvQueScore = null;
    target.gridView = null;
    target.webParentContext = null;
    target.webQueContent = null;
    target.tvYourAnswer = null;
    target.webCorrectAnswer = null;
    target.correctAnswerStr = null;
    target.llQueAnswer = null;
    target.tvTitle = null;
    target.llErrorQueContent = null;
  }
}
