/*
 * Binds the nine view fields of a ChildAnalysisFragment to views found by ID inside a source
 * object, and clears them again. bind runs when the fragment calls ButterKnife.bind(this,
 * rootView). unbind runs from ButterKnife.unbind in the fragment's onDestroy. The fields are
 * package-private, which lets this class in the same package assign them directly.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ChildAnalysisFragment$$ViewBinder<T extends ChildAnalysisFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails binding when the ID is absent.
   * castView then converts it to the field's declared type, such as WebView or LinearLayout, and
   * the message names the field being bound.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.analysis_child_topic, "field 'childTopic'");
    target.childTopic = finder.castView(view, R.id.analysis_child_topic, "field 'childTopic'");
    view = finder.findRequiredView(source, R.id.analysis_child_selection, "field 'childSelections'");
    target.childSelections = finder.castView(view, R.id.analysis_child_selection, "field 'childSelections'");
    view = finder.findRequiredView(source, R.id.analysis_child_divider, "field 'childDivider'");
    // childDivider is declared as a plain View, so no cast is needed.
    target.childDivider = view;
    view = finder.findRequiredView(source, R.id.answer_label, "field 'answerLabel'");
    target.answerLabel = finder.castView(view, R.id.answer_label, "field 'answerLabel'");
    view = finder.findRequiredView(source, R.id.analysis_correct_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.analysis_correct_answer, "field 'correctAnswer'");
    view = finder.findRequiredView(source, R.id.analysis_difficult, "field 'difficultStar'");
    target.difficultStar = finder.castView(view, R.id.analysis_difficult, "field 'difficultStar'");
    view = finder.findRequiredView(source, R.id.analysis_summary, "field 'analysisSummary'");
    target.analysisSummary = finder.castView(view, R.id.analysis_summary, "field 'analysisSummary'");
    view = finder.findRequiredView(source, R.id.knowledge_points_container, "field 'knowledgePointsContainer'");
    target.knowledgePointsContainer = finder.castView(view, R.id.knowledge_points_container, "field 'knowledgePointsContainer'");
    view = finder.findRequiredView(source, R.id.score_rate_container, "field 'scoreRateContainer'");
    target.scoreRateContainer = finder.castView(view, R.id.score_rate_container, "field 'scoreRateContainer'");
  }

  /**
   * Nulls every field that bind set, so the fragment stops referencing its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.childTopic = null;
    target.childSelections = null;
    target.childDivider = null;
    target.answerLabel = null;
    target.correctAnswer = null;
    target.difficultStar = null;
    target.analysisSummary = null;
    target.knowledgePointsContainer = null;
    target.scoreRateContainer = null;
  }
}
