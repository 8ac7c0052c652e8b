// Stand-in for rorbin RadarView's RadarData (one polygon: values, colour, line width, transparency).
package rorbin.q.radarview;

import java.util.List;

public class RadarData {
    private final List<Float> value;
    private int color = 0xFF4876FF;
    private float lineWidth = 1f;
    private int transparency = 255;

    public RadarData(List<Float> value) {
        this.value = value;
    }

    public List<Float> getValue() { return value; }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public float getLineWidth() { return lineWidth; }

    public void setTransparency(int transparency) { this.transparency = transparency; }

    public int getTransparency() { return transparency; }
}
