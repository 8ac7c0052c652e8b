// Stand-in for MPAndroidChart's LineChart: draws a straight line through each data set's entries, in its colour and width
// (no smoothing, fill, circles or anti-aliasing).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (!fit(false)) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(false);
        // Drawn straight even in CUBIC_BEZIER mode, which MPAndroidChart draws as a curve.
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (Entry entry : set.getValues()) {
                if (path.isEmpty()) {
                    path.moveTo(px(entry.getX()), py(entry.getY()));
                } else {
                    path.lineTo(px(entry.getX()), py(entry.getY()));
                }
            }
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
    }
}
