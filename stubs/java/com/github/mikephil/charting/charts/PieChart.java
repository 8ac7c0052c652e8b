// Stand-in for MPAndroidChart's PieChart: draws a slice per entry, its share of the data set's total, in its colour,
// clockwise from the rotation angle, in the largest circle the view holds.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends PieRadarChartBase<PieData> {
    private boolean usePercentValues;
    private final Paint paint = new Paint();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    /**
     * Hole and transparent-circle settings are ignored here, so slices always reach the centre,
     * while the library's PieChart draws a hole by default, sized by these setters.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    /**
     * Draws no values or entry labels, unlike the library's PieChart, which writes them on the
     * slices.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) * 0.45f;
        RectF circle = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        for (PieDataSet set : mData.getDataSets()) {
            float total = 0;
            for (PieEntry entry : set.getValues()) {
                total += entry.getValue();
            }
            float angle = getRotationAngle();
            for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
                float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(circle, angle, sweep, true, paint);
                angle += sweep;
            }
        }
    }
}
