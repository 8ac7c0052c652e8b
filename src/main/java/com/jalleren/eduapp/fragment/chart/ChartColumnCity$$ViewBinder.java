/*
 * Binds the chart and previewChart fields of a ChartColumnCity from the inflated layout. bind
 * looks up each required view by id and casts it into its field, and unbind sets both fields back
 * to null.
 */
package com.jalleren.eduapp.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ChartColumnCity$$ViewBinder<T extends com.jalleren.eduapp.fragment.chart.ChartColumnCity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so the layout must contain home_column_chart and chart_preview.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    target.chart = finder.castView((View) finder.findRequiredView(source, R.id.home_column_chart, "field 'chart'"), R.id.home_column_chart, "field 'chart'");
    target.previewChart = finder.castView((View) finder.findRequiredView(source, R.id.chart_preview, "field 'previewChart'"), R.id.chart_preview, "field 'previewChart'");
  }

  @Override
  public void unbind(final T target) {
    target.chart = null;
    target.previewChart = null;
  }
}
