// Stand-in for MPAndroidChart's BarChart: draws a bar from 0 to each entry's value, in its data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint paint = new Paint();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (!fit(true)) {
            return;
        }
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = px(set.getEntryForIndex(i).getX()), top = py(set.getEntryForIndex(i).getY()), base = py(0);
                paint.setColor(set.getColor(i));
                // Each bar's width is fixed here at eight tenths of a slot, whereas MPAndroidChart
                // takes it from the data's bar width.
                canvas.drawRect(x - slot() * 0.4f, Math.min(top, base), x + slot() * 0.4f, Math.max(top, base), paint);
            }
        }
    }
}
