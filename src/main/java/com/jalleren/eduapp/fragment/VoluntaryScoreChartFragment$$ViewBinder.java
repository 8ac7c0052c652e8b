/*
 * Connects the chart fragment's fields and click handlers to the views in its inflated layout, and
 * clears those fields again. bind looks up each view by id, casts it to the field's type and
 * stores it on the target; four of those views also get a click listener that calls a fragment
 * method. unbind resets every field that bind set to null, so it should follow bind once the view
 * is torn down. The fragment's fields must stay non-private and keep these names, because they are
 * assigned directly here.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.jalleren.eduapp.R;

public class VoluntaryScoreChartFragment$$ViewBinder<T extends VoluntaryScoreChartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails if the id is missing from the source, and
   * castView fails if the view is not of the field's type. The quoted description is only used in
   * the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.lineChart = (LineChart) finder.castView((View) finder.findRequiredView(source, R.id.score_chart, "field 'lineChart'"), R.id.score_chart, "field 'lineChart'");
    view = (View) finder.findRequiredView(source, R.id.input_score, "field 'inputScoreView' and method 'inputScore'");
    target.inputScoreView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a double tap runs the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.inputScore();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_score_layout, "field 'userScoreLayout' and method 'editScore'");
    target.userScoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.editScore();
      }
    });
    target.userScoreView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_score, "field 'userScoreView'"), R.id.user_score, "field 'userScoreView'");
    target.userRankView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_rank, "field 'userRankView'"), R.id.user_rank, "field 'userRankView'");
    view = (View) finder.findRequiredView(source, R.id.setting_target, "field 'settingTargetLayout' and method 'settingTarget'");
    target.settingTargetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingTarget();
      }
    });
    target.targetLayout = (View) finder.findRequiredView(source, R.id.target, "field 'targetLayout'");
    target.targetContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.target_container, "field 'targetContainer'"), R.id.target_container, "field 'targetContainer'");
    target.yearAndProvinceView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.year_and_province, "field 'yearAndProvinceView'"), R.id.year_and_province, "field 'yearAndProvinceView'");
    view = (View) finder.findRequiredView(source, R.id.view_no_data, "field 'noDataView' and method 'noData'");
    target.noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.noData();
      }
    });
    target.parentView = (View) finder.findRequiredView(source, R.id.parent, "field 'parentView'");
    target.noDataHintView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_hint, "field 'noDataHintView'"), R.id.no_data_hint, "field 'noDataHintView'");
    target.circleShapeView = (View) finder.findRequiredView(source, R.id.circle_shape, "field 'circleShapeView'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views and still
   * hold a reference to the target.
   */
  @Override public void unbind(T target) {
    target.lineChart = null;
    target.inputScoreView = null;
    target.userScoreLayout = null;
    target.userScoreView = null;
    target.userRankView = null;
    target.settingTargetLayout = null;
    target.targetLayout = null;
    target.targetContainer = null;
    target.yearAndProvinceView = null;
    target.noDataView = null;
    target.parentView = null;
    target.noDataHintView = null;
    target.circleShapeView = null;
  }
}
