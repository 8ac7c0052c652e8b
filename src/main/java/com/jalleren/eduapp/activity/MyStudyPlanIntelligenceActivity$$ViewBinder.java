/*
 * Binds the intelligence study-plan screen's views into its activity. bind looks up the empty-view
 * layout, the list and the pull-to-refresh frame by id, casts each into the matching target field,
 * and hooks the title icon's clicks to target.onClick; unbind clears the three view fields again.
 */
package com.jalleren.eduapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

public class MyStudyPlanIntelligenceActivity$$ViewBinder<T extends MyStudyPlanIntelligenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, so a
    // missing view shows up when the screen opens, not later as a null field.
    view = finder.findRequiredView(source, R.id.study_plan_intelligence_empty_view, "field 'studyPlanIntelligenceEmptyView'");
    target.studyPlanIntelligenceEmptyView = finder.castView(view, R.id.study_plan_intelligence_empty_view, "field 'studyPlanIntelligenceEmptyView'");
    view = finder.findRequiredView(source, R.id.study_plan_intelligence_recycler, "field 'studyPlanIntelligenceRecycler'");
    target.studyPlanIntelligenceRecycler = finder.castView(view, R.id.study_plan_intelligence_recycler, "field 'studyPlanIntelligenceRecycler'");
    view = finder.findRequiredView(source, R.id.study_plan_intelligence_ptr_frame, "field 'studyPlanIntelligencePtrFrame'");
    target.studyPlanIntelligencePtrFrame = finder.castView(view, R.id.study_plan_intelligence_ptr_frame, "field 'studyPlanIntelligencePtrFrame'");
    view = finder.findRequiredView(source, R.id.img_title_icon, "method 'onClick'");
    // The debouncing listener drops further clicks that arrive right after one was handled, so a
    // double tap starts only one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.studyPlanIntelligenceEmptyView = null;
    target.studyPlanIntelligenceRecycler = null;
    target.studyPlanIntelligencePtrFrame = null;
  }
}
