/*
 * Connects ReportActivity's view fields to the views in its layout and wires its two click
 * handlers. bind looks up each view by resource id in source through the finder, casts it to the
 * field's declared type where needed, and assigns it on target. The quoted descriptions only name
 * the field or method in the error raised when a required view is missing. unbind clears the same
 * eighteen fields that bind assigned.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids fails the
   * whole bind instead of leaving one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'");
    // headerView is a plain View field, so it is assigned without a cast; courseLayout further
    // down is handled the same way.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.text_head_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.report_total_score, "field 'totalScoreView'");
    target.totalScoreView = finder.castView(view, R.id.report_total_score, "field 'totalScoreView'");
    view = finder.findRequiredView(source, R.id.report_score, "field 'lastScoreView'");
    target.lastScoreView = finder.castView(view, R.id.report_score, "field 'lastScoreView'");
    view = finder.findRequiredView(source, R.id.report_improve_score, "field 'improveScoreView'");
    target.improveScoreView = finder.castView(view, R.id.report_improve_score, "field 'improveScoreView'");
    view = finder.findRequiredView(source, R.id.report_knowledge_summary_container, "field 'knowledgeSummaryContainer'");
    target.knowledgeSummaryContainer = finder.castView(view, R.id.report_knowledge_summary_container, "field 'knowledgeSummaryContainer'");
    view = finder.findRequiredView(source, R.id.report_knowledge_list, "field 'knowledgeSummaryListView'");
    target.knowledgeSummaryListView = finder.castView(view, R.id.report_knowledge_list, "field 'knowledgeSummaryListView'");
    // This view is both stored in knowledgeOpenBtn and given a click handler; the handler passes
    // the clicked view on so knowledgeSummarySwitch can change that button's own label.
    view = finder.findRequiredView(source, R.id.report_knowledge_open_btn, "field 'knowledgeOpenBtn' and method 'knowledgeSummarySwitch'");
    target.knowledgeOpenBtn = finder.castView(view, R.id.report_knowledge_open_btn, "field 'knowledgeOpenBtn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // toggles the summary once instead of expanding and at once collapsing it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.knowledgeSummarySwitch(view);
      }
    });
    view = finder.findRequiredView(source, R.id.course_list, "field 'courseList'");
    target.courseList = finder.castView(view, R.id.course_list, "field 'courseList'");
    view = finder.findRequiredView(source, R.id.ll_course, "field 'courseLayout'");
    target.courseLayout = view;
    view = finder.findRequiredView(source, R.id.report_knowledge_summary_layout, "field 'notShowInUltimateTestView'");
    target.notShowInUltimateTestView = finder.castView(view, R.id.report_knowledge_summary_layout, "field 'notShowInUltimateTestView'");
    view = finder.findRequiredView(source, R.id.report_radar, "field 'mRadarView'");
    target.mRadarView = finder.castView(view, R.id.report_radar, "field 'mRadarView'");
    view = finder.findRequiredView(source, R.id.report_knowledge_improve_title, "field 'reportKnowledgeImproveTitle'");
    target.reportKnowledgeImproveTitle = finder.castView(view, R.id.report_knowledge_improve_title, "field 'reportKnowledgeImproveTitle'");
    view = finder.findRequiredView(source, R.id.report_knowledge_improve_content, "field 'reportKnowledgeImproveContent'");
    target.reportKnowledgeImproveContent = finder.castView(view, R.id.report_knowledge_improve_content, "field 'reportKnowledgeImproveContent'");
    view = finder.findRequiredView(source, R.id.report_subject_rate_container, "field 'subjectRateViewContainer'");
    target.subjectRateViewContainer = finder.castView(view, R.id.report_subject_rate_container, "field 'subjectRateViewContainer'");
    view = finder.findRequiredView(source, R.id.report_knowledge_improve_list, "field 'knowledgeImproveListView'");
    target.knowledgeImproveListView = finder.castView(view, R.id.report_knowledge_improve_list, "field 'knowledgeImproveListView'");
    // The custom plan button is wired like the summary button, but customPlan takes no argument,
    // so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.report_custom_plan, "field 'studyPlanCustom' and method 'customPlan'");
    target.studyPlanCustom = finder.castView(view, R.id.report_custom_plan, "field 'studyPlanCustom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.customPlan();
      }
    });
  }

  /**
   * Only the fields are reset here; the two click listeners set in bind stay on their views and
   * still point at target.
   */
  @Override public void unbind(T target) {
    target.btnImage = null;
    target.headerView = null;
    target.headerTitle = null;
    target.totalScoreView = null;
    target.lastScoreView = null;
    target.improveScoreView = null;
    target.knowledgeSummaryContainer = null;
    target.knowledgeSummaryListView = null;
    target.knowledgeOpenBtn = null;
    target.courseList = null;
    target.courseLayout = null;
    target.notShowInUltimateTestView = null;
    target.mRadarView = null;
    target.reportKnowledgeImproveTitle = null;
    target.reportKnowledgeImproveContent = null;
    target.subjectRateViewContainer = null;
    target.knowledgeImproveListView = null;
    target.studyPlanCustom = null;
  }
}
