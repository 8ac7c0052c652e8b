/*
 * Binds the empty-state layout, the question RecyclerView and the pull-to-refresh frame of
 * QrQuestionReviewListActivity to its fields by id, and nulls them on unbind. The activity calls
 * ButterKnife.bind after setContentView, so these lookups find the inflated layout.
 */
package com.jalleren.eduapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

@SuppressWarnings("unchecked")
public class QrQuestionReviewListActivity$$ViewBinder<T extends QrQuestionReviewListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when an id is absent, and castView fails when the view is not of the
    // field's type. Either way, a layout mismatch shows up at bind time rather than as a null
    // field later.
    target.studyPlanIntelligenceEmptyView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.study_plan_intelligence_empty_view, "field 'studyPlanIntelligenceEmptyView'"), R.id.study_plan_intelligence_empty_view, "field 'studyPlanIntelligenceEmptyView'");
    target.studyPlanIntelligenceRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.study_plan_intelligence_recycler, "field 'studyPlanIntelligenceRecycler'"), R.id.study_plan_intelligence_recycler, "field 'studyPlanIntelligenceRecycler'");
    target.studyPlanIntelligencePtrFrame = (MyPtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.study_plan_intelligence_ptr_frame, "field 'studyPlanIntelligencePtrFrame'"), R.id.study_plan_intelligence_ptr_frame, "field 'studyPlanIntelligencePtrFrame'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views from the target after unbinding.
    target.studyPlanIntelligenceEmptyView = null;
    target.studyPlanIntelligenceRecycler = null;
    target.studyPlanIntelligencePtrFrame = null;
  }
}
