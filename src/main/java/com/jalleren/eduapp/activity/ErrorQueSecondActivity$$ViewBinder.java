/*
 * Connects the activity's layout views to its fields and click handlers through ButterKnife's
 * ViewBinder contract. bind looks up each id in the given source, casts the view to the type of
 * the field it fills and stores it on the activity. Three views also get debounced click listeners
 * that call the share, mastered and back methods. unbind nulls each of the sixteen fields that
 * bind assigned, so the activity stops holding those views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * Typed on T so the same binder serves this activity or a subclass of it; every field it writes
 * must stay reachable from this package, which means non-private.
 */
public class ErrorQueSecondActivity$$ViewBinder<T extends ErrorQueSecondActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted description when an id is absent from the inflated layout,
   * so each id used here must exist in the layout the activity sets.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused only for the three lookups that need both a field and a listener, so each listener is
    // attached to the view that was just found.
    View view;
    view = finder.findRequiredView(source, R.id.frame_share, "field 'frame_share' and method 'showSharePop'");
    target.frame_share = finder.castView(view, R.id.frame_share, "field 'frame_share'");
    // A debouncing listener ignores rapid repeat taps, so a double tap on share leads to one
    // screen capture and one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final, so the anonymous listener can call back into the activity that was
        // bound.
        target.showSharePop();
      }
    });
    target.btnErrorQueComplete = finder.castView(finder.findRequiredView(source, R.id.btn_error_que_complete, "field 'btnErrorQueComplete'"), R.id.btn_error_que_complete, "field 'btnErrorQueComplete'");
    // The view under tv_que_analysis is cast to the field's WebView type, so the layout must
    // declare a WebView for this id or the cast fails.
    target.webQueAnalysis = finder.castView(finder.findRequiredView(source, R.id.tv_que_analysis, "field 'webQueAnalysis'"), R.id.tv_que_analysis, "field 'webQueAnalysis'");
    target.tvQueCorrectPercent = finder.castView(finder.findRequiredView(source, R.id.tv_que_correct_percent, "field 'tvQueCorrectPercent'"), R.id.tv_que_correct_percent, "field 'tvQueCorrectPercent'");
    target.tvQueScore = finder.castView(finder.findRequiredView(source, R.id.tv_que_score, "field 'tvQueScore'"), R.id.tv_que_score, "field 'tvQueScore'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gview, "field 'gridView'"), R.id.gview, "field 'gridView'");
    target.webParentContext = finder.castView(finder.findRequiredView(source, R.id.tv_que_parent_context, "field 'webParentContext'"), R.id.tv_que_parent_context, "field 'webParentContext'");
    target.webQueContent = finder.castView(finder.findRequiredView(source, R.id.tv_que_content, "field 'webQueContent'"), R.id.tv_que_content, "field 'webQueContent'");
    target.tvYourAnswer = finder.castView(finder.findRequiredView(source, R.id.tv_your_answer, "field 'tvYourAnswer'"), R.id.tv_your_answer, "field 'tvYourAnswer'");
    target.webCorrectAnswer = finder.castView(finder.findRequiredView(source, R.id.tv_correct_answer, "field 'webCorrectAnswer'"), R.id.tv_correct_answer, "field 'webCorrectAnswer'");
    target.correctAnswerStr = finder.castView(finder.findRequiredView(source, R.id.correct_answer_str, "field 'correctAnswerStr'"), R.id.correct_answer_str, "field 'correctAnswerStr'");
    target.llQueAnswer = finder.castView(finder.findRequiredView(source, R.id.ll_error_que_answer, "field 'llQueAnswer'"), R.id.ll_error_que_answer, "field 'llQueAnswer'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'"), R.id.text_head_title, "field 'tvTitle'");
    target.llErrorQueContent = finder.castView(finder.findRequiredView(source, R.id.ll_error_que_content, "field 'llErrorQueContent'"), R.id.ll_error_que_content, "field 'llErrorQueContent'");
    // Same pattern as the share frame: the button is stored as a field and also gets a listener
    // that marks the question as mastered.
    view = finder.findRequiredView(source, R.id.btn_error_que_get, "field 'btnErrorGet' and method 'errorGet'");
    target.btnErrorGet = finder.castView(view, R.id.btn_error_que_get, "field 'btnErrorGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorGet();
      }
    });
    target.btnErrorQueLast = finder.castView(finder.findRequiredView(source, R.id.btn_error_que_Last, "field 'btnErrorQueLast'"), R.id.btn_error_que_Last, "field 'btnErrorQueLast'");
    // The back button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  /**
   * Only fields are nulled here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.frame_share = null;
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
    target.btnErrorGet = null;
    target.btnErrorQueLast = null;
  }
}
