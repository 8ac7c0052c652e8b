/*
 * Wires the two chart views of a ChartColumnSame fragment from its inflated layout: bind looks up
 * each required view by id, casts it and stores it in the target's field, and unbind clears both
 * fields.
 */
package com.jalleren.eduapp.fragment.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ChartColumnSame$$ViewBinder<T extends ChartColumnSame> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_column_chart, "field 'chart'");
        target.chart = finder.castView(view, R.id.home_column_chart, "field 'chart'");
        view = finder.findRequiredView(source, R.id.chart_preview, "field 'previewChart'");
        target.previewChart = finder.castView(view, R.id.chart_preview, "field 'previewChart'");
    }

    /**
     * Drops both view references that bind set, so the target must be bound again before its
     * charts are used.
     */
    @Override public void unbind(T target) {
        target.chart = null;
        target.previewChart = null;
    }
}
