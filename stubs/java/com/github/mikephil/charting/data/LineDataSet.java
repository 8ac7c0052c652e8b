// Stand-in for MPAndroidChart's LineDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }

    /**
     * Stored; circles are never drawn.
     */
    public void setDrawCircles(boolean b) { drawCircles = b; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }
}
