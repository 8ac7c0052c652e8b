// Stand-in for MPAndroidChart's RadarDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> implements IRadarDataSet {
    private boolean highlightCircle, highlightIndicators = true;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    public void setDrawHighlightCircleEnabled(boolean b) { highlightCircle = b; }

    public void setDrawHighlightIndicators(boolean b) { highlightIndicators = b; }
}
