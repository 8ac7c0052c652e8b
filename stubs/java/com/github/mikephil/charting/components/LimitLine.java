// Stand-in for MPAndroidChart's LimitLine.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, RIGHT_TOP }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = 0xFFED5B5B;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    /**
     * Stored as given; the library clamps it to 0.2 to 12 dp and stores pixels.
     */
    public void setLineWidth(float w) { lineWidth = w; }

    public void setLineColor(int c) { lineColor = c; }

    public int getLineColor() { return lineColor; }

    public void setLabelPosition(LimitLabelPosition p) { labelPosition = p; }

    public LimitLabelPosition getLabelPosition() { return labelPosition; }
}
