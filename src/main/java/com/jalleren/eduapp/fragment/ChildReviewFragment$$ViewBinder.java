/*
 * Connects ChildReviewFragment's ten view fields to the views found in a given source, and clears
 * them again. bind looks up each id through the ButterKnife Finder, which fails when a required
 * view is missing, and casts it to the field's declared type. unbind sets the same ten fields back
 * to null. ChildReviewFragment calls ButterKnife.bind after inflating its layout and
 * ButterKnife.unbind in onDestroy, and ButterKnife routes those calls to these two methods.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ChildReviewFragment$$ViewBinder<T extends ChildReviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id in source and then casts it. The string names the field,
   * so a failed lookup or cast can report which field caused it. Each assignment stands alone, so
   * the order of the lookups does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.review_child_topic, "field 'childTopic'");
    target.childTopic = finder.castView(view, R.id.review_child_topic, "field 'childTopic'");
    view = finder.findRequiredView(source, R.id.review_child_selection, "field 'childSelections'");
    target.childSelections = finder.castView(view, R.id.review_child_selection, "field 'childSelections'");
    view = finder.findRequiredView(source, R.id.review_child_divider, "field 'childDivider'");
    // childDivider is declared as a plain View, so the found view is assigned without a cast.
    target.childDivider = view;
    view = finder.findRequiredView(source, R.id.review_answer_label, "field 'answerLabel'");
    target.answerLabel = finder.castView(view, R.id.review_answer_label, "field 'answerLabel'");
    view = finder.findRequiredView(source, R.id.review_correct_answer, "field 'correctAnswer'");
    target.correctAnswer = finder.castView(view, R.id.review_correct_answer, "field 'correctAnswer'");
    view = finder.findRequiredView(source, R.id.child_answer_card_view, "field 'answerCardView'");
    target.answerCardView = finder.castView(view, R.id.child_answer_card_view, "field 'answerCardView'");
    view = finder.findRequiredView(source, R.id.child_answer_cards_container, "field 'answerCardsContainer'");
    target.answerCardsContainer = finder.castView(view, R.id.child_answer_cards_container, "field 'answerCardsContainer'");
    view = finder.findRequiredView(source, R.id.review_difficult, "field 'difficultStar'");
    target.difficultStar = finder.castView(view, R.id.review_difficult, "field 'difficultStar'");
    view = finder.findRequiredView(source, R.id.review_knowledge_point, "field 'knowledgePoints'");
    target.knowledgePoints = finder.castView(view, R.id.review_knowledge_point, "field 'knowledgePoints'");
    view = finder.findRequiredView(source, R.id.review_summary, "field 'analysisSummary'");
    target.analysisSummary = finder.castView(view, R.id.review_summary, "field 'analysisSummary'");
  }

  /**
   * Dropping the references lets the views be released once the fragment is unbound; the fields
   * have to be bound again before they are used.
   */
  @Override public void unbind(T target) {
    target.childTopic = null;
    target.childSelections = null;
    target.childDivider = null;
    target.answerLabel = null;
    target.correctAnswer = null;
    target.answerCardView = null;
    target.answerCardsContainer = null;
    target.difficultStar = null;
    target.knowledgePoints = null;
    target.analysisSummary = null;
  }
}
