/*
 * Connects SelectionFragment's view fields to the views of its layout. bind looks up each view by
 * its resource id in source through the Finder. Where the field is declared narrower than View, it
 * casts the view to that type, then stores it on the target; unbind clears the same fourteen
 * fields. SelectionFragment reaches bind through ButterKnife.bind in onCreateView, and its
 * listeners and load callbacks read these fields, so bind must run before any of them.
 */
package com.jalleren.eduapp.fragment.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

/**
 * T is bounded by SelectionFragment so the fields can be assigned directly on the target without
 * reflection.
 */
public class SelectionFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.discover.SelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the next line before it is
    // overwritten.
    View view;
    // findRequiredView fails at bind time with the given description when the id is absent. A
    // layout missing any of these ids therefore stops here rather than leaving a null field to
    // fail later.
    view = finder.findRequiredView(source, R.id.selection_fragment, "field 'selectionFrame'");
    // castView converts the found view to the field's declared type, reporting the same id and
    // description if the view has a different type.
    target.selectionFrame = finder.castView(view, R.id.selection_fragment, "field 'selectionFrame'");
    view = finder.findRequiredView(source, R.id.selection_banner, "field 'selectionBanner'");
    target.selectionBanner = finder.castView(view, R.id.selection_banner, "field 'selectionBanner'");
    view = finder.findRequiredView(source, R.id.selection_topic_btn, "field 'allTopicBtn'");
    // Fields declared as plain View need no cast, so the found view is assigned as is.
    target.allTopicBtn = view;
    view = finder.findRequiredView(source, R.id.selection_topic, "field 'selectionTopics'");
    target.selectionTopics = finder.castView(view, R.id.selection_topic, "field 'selectionTopics'");
    view = finder.findRequiredView(source, R.id.selection_senior_answer_btn, "field 'allSeniorAnswerBtn'");
    target.allSeniorAnswerBtn = view;
    view = finder.findRequiredView(source, R.id.selection_senior_answer, "field 'selectionSeniorAnswer'");
    target.selectionSeniorAnswer = finder.castView(view, R.id.selection_senior_answer, "field 'selectionSeniorAnswer'");
    view = finder.findRequiredView(source, R.id.selection_all_article_btn, "field 'allArticleBtn'");
    target.allArticleBtn = view;
    view = finder.findRequiredView(source, R.id.selection_courses_btn, "field 'allCoursesBtn'");
    target.allCoursesBtn = view;
    view = finder.findRequiredView(source, R.id.selection_courses, "field 'selectionCourses'");
    target.selectionCourses = finder.castView(view, R.id.selection_courses, "field 'selectionCourses'");
    view = finder.findRequiredView(source, R.id.selection_article_img, "field 'articleImg'");
    target.articleImg = finder.castView(view, R.id.selection_article_img, "field 'articleImg'");
    view = finder.findRequiredView(source, R.id.selection_article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.selection_article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.selection_article_comment, "field 'articleComment'");
    target.articleComment = finder.castView(view, R.id.selection_article_comment, "field 'articleComment'");
    view = finder.findRequiredView(source, R.id.selection_article_browse, "field 'articleBrowse'");
    target.articleBrowse = finder.castView(view, R.id.selection_article_browse, "field 'articleBrowse'");
    view = finder.findRequiredView(source, R.id.selection_article, "field 'articleView'");
    // articleView is the clickable container of the featured-article card, looked up after its
    // child views.
    target.articleView = view;
  }

  @Override
  public void unbind(T target) {
    // After unbind every field is null, so no listener or callback that reads these fields may run
    // afterwards.
    target.selectionFrame = null;
    target.selectionBanner = null;
    target.allTopicBtn = null;
    target.selectionTopics = null;
    target.allSeniorAnswerBtn = null;
    target.selectionSeniorAnswer = null;
    target.allArticleBtn = null;
    target.allCoursesBtn = null;
    target.selectionCourses = null;
    target.articleImg = null;
    target.articleTitle = null;
    target.articleComment = null;
    target.articleBrowse = null;
    target.articleView = null;
  }
}
