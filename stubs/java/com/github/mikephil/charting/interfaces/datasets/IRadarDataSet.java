// Stand-in for MPAndroidChart's IRadarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet {
    int getEntryCount();

    RadarEntry getEntryForIndex(int index);

    String getLabel();
}
