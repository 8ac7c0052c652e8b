// Stand-in for MPAndroidChart's BarLineChartBase (charts with left and right Y axes): fits the entries to the view,
// x in equal slots across it, y from the lowest value at the bottom to the highest at the top.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    private float minX, maxX, minY, maxY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    /**
     * This and the next two setters do nothing here, unlike MPAndroidChart: there is no grid,
     * border or dragging.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    /** Takes the ranges of all entries (y from 0 when `fromZero`); false when there are none. */
    protected boolean fit(boolean fromZero) {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        if (fromZero) {
            minY = maxY = 0;
        }
        for (Object set : mData.getDataSets()) {
            for (Entry entry : ((DataSet<?>) set).getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        return minX <= maxX;
    }

    /** The width of one x slot. */
    protected float slot() {
        return getWidth() / (maxX - minX + 1);
    }

    protected float px(float x) {
        return (x - minX + 0.5f) * slot();
    }

    /** A y value's height, with a margin of a tenth at the top and bottom; all values alike sit in the middle. */
    protected float py(float y) {
        float height = getHeight() * 0.8f;
        return getHeight() * 0.9f - (maxY == minY ? height / 2 : (y - minY) / (maxY - minY) * height);
    }
}
