/*
 * Binds RadarChartFragment's views and click handlers from a layout or view source, and clears the
 * bound fields again on unbind. bind looks up each required id through the Finder, assigns the
 * chart, the button and two three-element legend lists to the target's fields, and wires two
 * clicks to the target's methods.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.RadarChart;
import com.jalleren.eduapp.R;

public class RadarChartFragment$$ViewBinder<T extends RadarChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain every id bound here.
        view = finder.findRequiredView(source, R.id.chart_radar, "field 'mChart'");
        target.mChart = finder.<RadarChart>castView(view, R.id.chart_radar, "field 'mChart'");
        view = finder.findRequiredView(source, R.id.btn_radar_points, "field 'btnRadarPoints'");
        target.btnRadarPoints = finder.<Button>castView(view, R.id.btn_radar_points, "field 'btnRadarPoints'");
        view = finder.findRequiredView(source, R.id.mistake_back, "method 'mistakeBack'");
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding the click to the
        // target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.mistakeBack();
            }
        });
        view = finder.findRequiredView(source, R.id.important_course, "method 'impCourse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.impCourse();
            }
        });
        // List order follows the id order: index 0 is legend1 and index 2 is legend3, which
        // setData relies on to pair each swatch and label with one data set.
        target.listImgLegends = Finder.listOf(
                finder.<ImageView>findRequiredView(source, R.id.img_legend1, "field 'listImgLegends'"), 
                finder.<ImageView>findRequiredView(source, R.id.img_legend2, "field 'listImgLegends'"), 
                finder.<ImageView>findRequiredView(source, R.id.img_legend3, "field 'listImgLegends'"));
        target.listTextLegends = Finder.listOf(
                finder.<TextView>findRequiredView(source, R.id.tv_legend1, "field 'listTextLegends'"), 
                finder.<TextView>findRequiredView(source, R.id.tv_legend2, "field 'listTextLegends'"), 
                finder.<TextView>findRequiredView(source, R.id.tv_legend3, "field 'listTextLegends'"));
    }

    /**
     * Only the view fields are nulled; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mChart = null;
        target.btnRadarPoints = null;
        target.listImgLegends = null;
        target.listTextLegends = null;
    }
}
