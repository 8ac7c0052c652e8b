// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean b) { drawZeroLine = b; }

    // Shrunk name the app's code calls.
    public void c(boolean b) { setDrawZeroLine(b); }
}
