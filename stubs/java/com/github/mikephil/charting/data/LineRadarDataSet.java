// Stand-in for MPAndroidChart's LineRadarDataSet (line width and fill of line and radar series).
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    private int fillColor = 0xFF8CEAFF, fillAlpha = 85;
    private float lineWidth = 2.5f;
    private boolean drawFilled;

    public LineRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    public void setFillColor(int c) { fillColor = c; }

    public int getFillColor() { return fillColor; }

    public void setFillAlpha(int a) { fillAlpha = a; }

    public int getFillAlpha() { return fillAlpha; }

    /**
     * Stored in dp and unclamped; the library clamps it to 0 to 10 and stores pixels.
     */
    public void setLineWidth(float w) { lineWidth = w; }

    public float getLineWidth() { return lineWidth; }

    public void setDrawFilled(boolean b) { drawFilled = b; }

    public boolean isDrawFilledEnabled() { return drawFilled; }
}
