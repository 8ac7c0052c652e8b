/*
 * Wires the views of the study-plan introduction screen onto the activity's fields and its back
 * button, and later clears them. bind looks up each id in the given source, casts the view to the
 * field's type and stores it on the target. unbind sets those same ten fields back to null, so
 * bind must run before the activity reads any of them.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class StudyplanIntroduceActivity$$ViewBinder<T extends StudyplanIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method in that error. castView uses the same text when the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.introduction, "field 'introductionView'");
    target.introductionView = finder.castView(view, R.id.introduction, "field 'introductionView'");
    view = finder.findRequiredView(source, R.id.division, "field 'divisionView'");
    target.divisionView = finder.castView(view, R.id.division, "field 'divisionView'");
    view = finder.findRequiredView(source, R.id.days, "field 'daysView'");
    target.daysView = finder.castView(view, R.id.days, "field 'daysView'");
    view = finder.findRequiredView(source, R.id.subject_count, "field 'subjectCountView'");
    target.subjectCountView = finder.castView(view, R.id.subject_count, "field 'subjectCountView'");
    view = finder.findRequiredView(source, R.id.knowledgepoint_count, "field 'knowledgepointCountView'");
    target.knowledgepointCountView = finder.castView(view, R.id.knowledgepoint_count, "field 'knowledgepointCountView'");
    view = finder.findRequiredView(source, R.id.task_count, "field 'taskCountView'");
    target.taskCountView = finder.castView(view, R.id.task_count, "field 'taskCountView'");
    view = finder.findRequiredView(source, R.id.question_count, "field 'questionCountView'");
    target.questionCountView = finder.castView(view, R.id.question_count, "field 'questionCountView'");
    view = finder.findRequiredView(source, R.id.course_count, "field 'courseCountView'");
    target.courseCountView = finder.castView(view, R.id.course_count, "field 'courseCountView'");
    view = finder.findRequiredView(source, R.id.study, "field 'studyView'");
    target.studyView = finder.castView(view, R.id.study, "field 'studyView'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a fast double tap calls btnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnBack();
      }
    });
  }

  /**
   * Only the view fields are cleared here; the listener attached to the back button stays on that
   * view.
   */
  @Override public void unbind(T target) {
    target.introductionView = null;
    target.divisionView = null;
    target.daysView = null;
    target.subjectCountView = null;
    target.knowledgepointCountView = null;
    target.taskCountView = null;
    target.questionCountView = null;
    target.courseCountView = null;
    target.studyView = null;
    target.tvHeadTitle = null;
  }
}
