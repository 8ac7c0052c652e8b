// Stand-in for MPAndroidChart's Chart: a plain view that keeps its data and settings. Without data it draws the
// no-data text; with data it draws the data plainly, scaled to the view, in the data sets' colours (LineChart a
// line through each data set's entries, BarChart a bar per entry, PieChart a slice per entry; RadarChart nothing).
// No axes, labels, legend, description, highlight, touch or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    private String noDataText = "No chart data available.";
    private String description = "";
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnabled = true;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        infoPaint.setColor(0xFFF7BD33);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() { return mData; }

    public XAxis getXAxis() { return mXAxis; }

    public Legend getLegend() { return mLegend; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { infoPaint.setColor(color); }

    public void setDescription(String desc) { description = desc; }

    public void setDescriptionColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /**
     * Only stores the highlights; nothing is drawn for them, unlike MPAndroidChart.
     */
    public void highlightValues(Highlight[] highs) { mIndicesToHighlight = highs; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    /**
     * Redraws at once with no animation, unlike MPAndroidChart, which animates the drawing over
     * the given duration.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null && noDataText != null && noDataText.length() > 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
        } else if (mData != null) {
            drawData(canvas);
        }
    }

    /** Draws the data, each kind of chart its own way. */
    protected void drawData(Canvas canvas) {
    }
}
