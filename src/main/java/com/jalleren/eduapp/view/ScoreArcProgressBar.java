/*
 * Draws a score gauge: a grey 270-degree track with a gap at the bottom, an orange arc over it for
 * the score's share of the total, the score in large text at the centre and the total below it.
 * Both setters store a value and invalidate, so the next onDraw recomputes everything from the
 * current view size.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalleren.eduapp.utils.CommonUtils;

/** 圆弧进度：得分占总分的比例，中间写得分和总分 */
public class ScoreArcProgressBar extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValues = 100, currentValues;

    public ScoreArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        // Clamped to [0, maxValues] using the maximum at call time; setting the maximum later does
        // not re-clamp, so set it first.
        this.currentValues = Math.max(0, Math.min(currentValues, maxValues));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 10 * density;
        // The stroke is centred on the oval edge, so shrinking by one stroke width keeps the whole
        // arc inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#FF9C00"));
        // The sweep is proportional from the 135-degree start: score 60 of 100 sweeps 162 degrees,
        // and a zero maximum draws no orange arc.
        canvas.drawArc(oval, 135, maxValues > 0 ? 270 * currentValues / maxValues : 0, false, arcPaint);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(size / 4);
        canvas.drawText(CommonUtils.trimTrailingZeros(String.valueOf(currentValues)), getWidth() / 2f, getHeight() / 2f, textPaint);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(size / 10);
        canvas.drawText("总分" + CommonUtils.trimTrailingZeros(String.valueOf(maxValues)), getWidth() / 2f, getHeight() / 2f + size / 6, textPaint);
    }
}
