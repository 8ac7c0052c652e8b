/*
 * Configures an MPAndroidChart BarChart with a single data set. It hides the right axis, the grid
 * background and the description, starts the left axis at zero, and puts labels below the bars.
 * Bars are expected at x = 1..count, so the formatter can map each x back to an index in labels.
 */
package com.jalleren.eduapp.utils;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/** 柱状图：柱子在 x = 1..count，x 轴标签取 labels 中对应的一项 */
public class BarChartHelper {
    private final BarChart chart;

    public BarChartHelper(Context context, BarChart chart) {
        this.chart = chart;
    }

    public void setBarData(ArrayList<BarEntry> entries, String label, int color, final ArrayList<String> labels, int count) {
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 stops the axis from labelling fractional x positions between bars.
        xAxis.setGranularity(1);
        xAxis.setLabelCount(count);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The bar at x = 1 takes labels[0]; for example, x 3.0 gives index 2. Positions
                // outside the list, such as 0, get an empty label.
                int index = (int) value - 1;
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(color);
        chart.setData(new BarData(dataSet));
        // A vertical grow animation of 1000 ms; invalidate then redraws the chart with the new
        // data.
        chart.animateY(1000);
        chart.invalidate();
    }
}
