/*
 * Binds the study-plan list screen's views into its activity. bind looks up the back button, title
 * text, tab strip and view pager by id and stores each in the target. The back button's click goes
 * to target.btnBack. unbind nulls all four fields.
 */
package com.jalleren.eduapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.tabstrip.PagerSlidingTabStrip;

public class MyStudyPlanListActivity$$ViewBinder<T extends MyStudyPlanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the btnBack field and the btnBack click method, as the description
    // shows.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // castParam casts the clicked view to RelativeLayout to match btnBack's parameter type and
        // fails with the named method and argument if it cannot.
        target.btnBack(finder.<RelativeLayout>castParam(v, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
  }

  /**
   * All four bound fields are cleared, so the activity does not hold its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
