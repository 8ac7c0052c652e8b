// Stand-in for MPAndroidChart's DataSet (entries, label and colours of one series).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<T> getValues() { return mValues; }

    public int getEntryCount() { return mValues.size(); }

    public T getEntryForIndex(int index) { return mValues.get(index); }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public List<Integer> getColors() { return colors; }

    /** Colours repeat when there are more entries than colours. */
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setDrawValues(boolean b) { drawValues = b; }

    public boolean isDrawValuesEnabled() { return drawValues; }
}
