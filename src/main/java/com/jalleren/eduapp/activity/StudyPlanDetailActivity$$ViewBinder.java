/*
 * Wires the views of StudyPlanDetailActivity's layout into the activity's fields and releases them
 * again. bind looks up each resource id in the given source through the ButterKnife finder, casts
 * the view to the field's declared type and stores it. unbind sets those same fields back to null.
 * bind must run after the activity's content view is set, so that the ids can be found, and every
 * field bind fills is one that unbind clears.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

/**
 * The type parameter lets this binder serve StudyPlanDetailActivity or a subclass of it, writing
 * directly to the activity's package-visible fields.
 */
public class StudyPlanDetailActivity$$ViewBinder<T extends StudyPlanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: a required lookup by id, then a cast to the field's
    // type. The quoted field name is the text the finder uses to describe that field when it
    // reports the lookup.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.study_plan_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.study_plan_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.study_plan_days, "field 'tv_days'");
    target.tv_days = finder.castView(view, R.id.study_plan_days, "field 'tv_days'");
    view = finder.findRequiredView(source, R.id.study_plan_progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.study_plan_progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.study_plan_study_days, "field 'study_plan_study_days'");
    target.study_plan_study_days = finder.castView(view, R.id.study_plan_study_days, "field 'study_plan_study_days'");
    view = finder.findRequiredView(source, R.id.study_plan_stat_detail, "field 'statDetail'");
    target.statDetail = finder.castView(view, R.id.study_plan_stat_detail, "field 'statDetail'");
    view = finder.findRequiredView(source, R.id.study_plan_name, "field 'studyPlanNameView'");
    target.studyPlanNameView = finder.castView(view, R.id.study_plan_name, "field 'studyPlanNameView'");
    view = finder.findRequiredView(source, R.id.study_plan_type, "field 'studyPlanTypeView'");
    target.studyPlanTypeView = finder.castView(view, R.id.study_plan_type, "field 'studyPlanTypeView'");
    view = finder.findRequiredView(source, R.id.study_plan_container, "field 'studyPlanContainer'");
    target.studyPlanContainer = finder.castView(view, R.id.study_plan_container, "field 'studyPlanContainer'");
    // nextStudyplanContainer is declared as a plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.next_studyplan, "field 'nextStudyplanContainer'");
    target.nextStudyplanContainer = view;
    view = finder.findRequiredView(source, R.id.next_studyplan_name, "field 'nextStudyplanNameView'");
    target.nextStudyplanNameView = finder.castView(view, R.id.next_studyplan_name, "field 'nextStudyplanNameView'");
    view = finder.findRequiredView(source, R.id.subjectName, "field 'subjectNameView'");
    target.subjectNameView = finder.castView(view, R.id.subjectName, "field 'subjectNameView'");
    view = finder.findRequiredView(source, R.id.today_not_study_count, "field 'todayNotStudyCountView'");
    target.todayNotStudyCountView = finder.castView(view, R.id.today_not_study_count, "field 'todayNotStudyCountView'");
  }

  /**
   * Clears the same 14 fields that bind assigned, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tv_progress = null;
    target.tv_days = null;
    target.progress_bar = null;
    target.study_plan_study_days = null;
    target.statDetail = null;
    target.studyPlanNameView = null;
    target.studyPlanTypeView = null;
    target.studyPlanContainer = null;
    target.nextStudyplanContainer = null;
    target.nextStudyplanNameView = null;
    target.subjectNameView = null;
    target.todayNotStudyCountView = null;
  }
}
