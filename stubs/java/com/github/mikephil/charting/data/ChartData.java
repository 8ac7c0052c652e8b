// Stand-in for MPAndroidChart's ChartData (the data sets a chart shows, and their value style).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
    protected List<T> mDataSets;
    private float valueTextSize = 9f;
    private int valueTextColor = 0xFF000000;
    private boolean drawValues = true;
    private PercentFormatter valueFormatter;

    @SafeVarargs
    public ChartData(T... sets) {
        mDataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public ChartData(List<T> sets) {
        mDataSets = sets;
    }

    public List<T> getDataSets() { return mDataSets; }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) { return mDataSets.get(index); }

    /**
     * Kept on the data only; the library passes it on to each data set.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public void setDrawValues(boolean b) { drawValues = b; }

    public void setValueFormatter(PercentFormatter f) { valueFormatter = f; }
}
