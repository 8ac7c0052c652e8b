// Stand-in for MPAndroidChart's PieDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace, selectionShift = 18f, part1Offset = 75f, part1Length = 0.3f, part2Length = 0.4f;
    private int valueLineColor = 0xFF000000;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE, yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Stored as given; the library clamps it to 0 to 20 dp, and the PieChart here leaves no gap.
     */
    public void setSliceSpace(float s) { sliceSpace = s; }

    public void setSelectionShift(float s) { selectionShift = s; }

    public void setValueLinePart1OffsetPercentage(float p) { part1Offset = p; }

    public void setValueLinePart1Length(float l) { part1Length = l; }

    public void setValueLinePart2Length(float l) { part2Length = l; }

    public void setValueLineColor(int c) { valueLineColor = c; }

    public void setXValuePosition(ValuePosition p) { xValuePosition = p; }

    public void setYValuePosition(ValuePosition p) { yValuePosition = p; }
}
