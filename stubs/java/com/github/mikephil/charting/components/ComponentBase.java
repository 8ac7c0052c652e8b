// Stand-in for MPAndroidChart's ComponentBase (shared settings of axes, legend and limit lines).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset = 5f, yOffset = 5f, textSize = 10f;
    protected int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setXOffset(float xOffset) { this.xOffset = xOffset; }

    public void setYOffset(float yOffset) { this.yOffset = yOffset; }

    /**
     * Stored as given; the library clamps it to 6 to 24 dp and keeps pixels.
     */
    public void setTextSize(float size) { textSize = size; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }
}
