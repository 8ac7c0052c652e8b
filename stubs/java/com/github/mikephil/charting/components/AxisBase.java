// Stand-in for MPAndroidChart's AxisBase.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter valueFormatter;
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected float axisMinimum, axisMaximum, granularity = 1f, axisLineWidth = 1f;
    protected boolean customMin, customMax, drawGridLines = true, drawLabels = true, forceLabels;
    protected int labelCount = 6, axisLineColor = 0xFF808080;

    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }

    public void addLimitLine(LimitLine l) { limitLines.add(l); }

    public void removeAllLimitLines() { limitLines.clear(); }

    public List<LimitLine> getLimitLines() { return limitLines; }

    public void setAxisMinimum(float min) { customMin = true; axisMinimum = min; }

    public void setAxisMaximum(float max) { customMax = true; axisMaximum = max; }

    /**
     * Stays 0 until set; the library returns the minimum computed from the data.
     */
    public float getAxisMinimum() { return axisMinimum; }

    public float getAxisMaximum() { return axisMaximum; }

    public void setGranularity(float g) { granularity = g; }

    public void setAxisLineWidth(float w) { axisLineWidth = w; }

    public void setAxisLineColor(int c) { axisLineColor = c; }

    public void setDrawGridLines(boolean b) { drawGridLines = b; }

    public void setDrawLabels(boolean b) { drawLabels = b; }

    /**
     * Stores any count; the library clamps it to 2 to 25.
     */
    public void setLabelCount(int count) { labelCount = count; }

    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }

    public int getLabelCount() { return labelCount; }
}
