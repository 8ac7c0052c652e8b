/*
 * Copies the two chart views out of an inflated layout into the target's package-visible fields
 * when bind is called. Each view is looked up by id as a required view and cast to its field's
 * type, and unbind sets both fields back to null.
 */
package com.jalleren.eduapp.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ChartColumnFriend$$ViewBinder<T extends ChartColumnFriend> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_column_chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.home_column_chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.chart_preview, "field 'previewChart'");
    target.previewChart = finder.castView(view, R.id.chart_preview, "field 'previewChart'");
  }

  @Override
  public void unbind(T target) {
    target.chart = null;
    target.previewChart = null;
  }
}
