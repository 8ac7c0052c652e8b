/*
 * Wires StudyPlanProductActivity's view fields to the views of its content layout and clears them
 * again. bind looks up each id in source and assigns the view to the matching field on target,
 * casting it where the field is more specific than View. unbind sets the same fields back to null.
 * bind has to run after the layout is set, because every lookup is required.
 */
package com.jalleren.eduapp.activity;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

/**
 * T may be the activity or a subclass of it, and only fields declared on StudyPlanProductActivity
 * are touched.
 */
public class StudyPlanProductActivity$$ViewBinder<T extends StudyPlanProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that message. Plain View fields like this one need no cast.
    target.custStudyPlanView = finder.findRequiredView(source, R.id.product_cust_studyplan, "field 'custStudyPlanView'");
    target.hotStudyPlanView = finder.findRequiredView(source, R.id.product_hot_studyplan, "field 'hotStudyPlanView'");
    // castView casts the found view to the field's declared type, TextView here, and reports the
    // id and field if the view has another type.
    target.suggetPeriodText = finder.castView(finder.findRequiredView(source, R.id.suggest_period_text, "field 'suggetPeriodText'"), R.id.suggest_period_text, "field 'suggetPeriodText'");
    target.subjectText = finder.castView(finder.findRequiredView(source, R.id.subject_text, "field 'subjectText'"), R.id.subject_text, "field 'subjectText'");
    target.knowledgePointText = finder.castView(finder.findRequiredView(source, R.id.knowledge_point_text, "field 'knowledgePointText'"), R.id.knowledge_point_text, "field 'knowledgePointText'");
    target.taskText = finder.castView(finder.findRequiredView(source, R.id.task_text, "field 'taskText'"), R.id.task_text, "field 'taskText'");
    target.practiceText = finder.castView(finder.findRequiredView(source, R.id.practice_text, "field 'practiceText'"), R.id.practice_text, "field 'practiceText'");
    target.videoText = finder.castView(finder.findRequiredView(source, R.id.video_text, "field 'videoText'"), R.id.video_text, "field 'videoText'");
    target.averageScoreRateText = finder.castView(finder.findRequiredView(source, R.id.average_score_rate_text, "field 'averageScoreRateText'"), R.id.average_score_rate_text, "field 'averageScoreRateText'");
    target.practicePersonText = finder.castView(finder.findRequiredView(source, R.id.practice_person_text, "field 'practicePersonText'"), R.id.practice_person_text, "field 'practicePersonText'");
    // The radar chart and the two LinearLayouts below are containers that the activity fills with
    // data, inflated rows and tabs after the network callbacks.
    target.mRadarView = finder.castView(finder.findRequiredView(source, R.id.chart_radar, "field 'mRadarView'"), R.id.chart_radar, "field 'mRadarView'");
    target.subjectNameCalendar = finder.castView(finder.findRequiredView(source, R.id.stat_subject_calendar, "field 'subjectNameCalendar'"), R.id.stat_subject_calendar, "field 'subjectNameCalendar'");
    target.statsView = finder.castView(finder.findRequiredView(source, R.id.knowledge_point_stats, "field 'statsView'"), R.id.knowledge_point_stats, "field 'statsView'");
    // payView and beginView stay plain View because the activity only toggles their visibility and
    // listens for clicks on beginView.
    target.payView = finder.findRequiredView(source, R.id.product_detail_pay_view, "field 'payView'");
    target.beginView = finder.findRequiredView(source, R.id.studyplan_begin_view, "field 'beginView'");
    target.pay = finder.castView(finder.findRequiredView(source, R.id.product_detail_pay, "field 'pay'"), R.id.product_detail_pay, "field 'pay'");
    target.productOrigPriceView = finder.findRequiredView(source, R.id.product_orig_price_view, "field 'productOrigPriceView'");
    target.productOrigPriceText = finder.castView(finder.findRequiredView(source, R.id.product_orig_price_text, "field 'productOrigPriceText'"), R.id.product_orig_price_text, "field 'productOrigPriceText'");
    target.productPriceText = finder.castView(finder.findRequiredView(source, R.id.product_price_text, "field 'productPriceText'"), R.id.product_price_text, "field 'productPriceText'");
  }

  @Override
  public void unbind(T target) {
    target.custStudyPlanView = null;
    target.hotStudyPlanView = null;
    target.suggetPeriodText = null;
    target.subjectText = null;
    target.knowledgePointText = null;
    target.taskText = null;
    target.practiceText = null;
    target.videoText = null;
    target.averageScoreRateText = null;
    target.practicePersonText = null;
    target.mRadarView = null;
    target.subjectNameCalendar = null;
    target.statsView = null;
    target.payView = null;
    target.beginView = null;
    target.pay = null;
    target.productOrigPriceView = null;
    target.productOrigPriceText = null;
    target.productPriceText = null;
  }
}
