/*
 * Draws a horizontal bar chart on the canvas. Each Column becomes one row: a background bar whose
 * length follows its total value, a foreground bar whose length follows its value, a title to the
 * left of the bars, and value and rate texts centered under two header titles at the right edge.
 * Setters store the titles, axis label, maximum and column list, and setColumnData triggers a new
 * measure and redraw. The scale puts maxValue at half the view width, starting from a left margin
 * of a quarter of the width.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.Column;

import java.util.ArrayList;
import java.util.List;

public class HorizontalColumnView extends View {
    /**
     * Declares no methods, so a registered listener receives no callbacks from this view.
     */
    public interface OnColumnClickListener {

    }

    private Paint fillPaint;

    private Paint axisPaint;

    private Paint titlePaint;

    private Paint tickPaint;

    private Paint headerPaint;

    private Paint valuePaint;

    private OnColumnClickListener clickListener;
    /**
     * Both are set by drawTitles on every draw and read by drawColumns as the center x of each
     * row's rate and value texts; they are 0 until the first draw.
     */
    private int rateTitleX;
    private int valueTitleX;

    public HorizontalColumnView(Context context) {
        this(context, null);


    }

    public HorizontalColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paints are built once here and reused by every draw; title and header paints are
     * right-aligned so the given x is where the text ends, while tick and value paints center
     * their text on x.
     */
    public HorizontalColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(getContext().getResources().getColor(R.color.color_c27));
        axisPaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(getContext().getResources().getColor(R.color.color_c18));
        titlePaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
        titlePaint.setTextAlign(Paint.Align.RIGHT);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getContext().getResources().getColor(R.color.color_c27));
        tickPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
        tickPaint.setTextAlign(Paint.Align.CENTER);

        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setColor(getContext().getResources().getColor(R.color.color_c18));
        headerPaint.setTextSize(getResources().getDimension(R.dimen.text_size_10));
        headerPaint.setTextAlign(Paint.Align.RIGHT);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(getContext().getResources().getColor(R.color.color_c18));
        valuePaint.setTextSize(getResources().getDimension(R.dimen.text_size_10));
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // drawTitles must run before drawColumns because it fills rateTitleX and valueTitleX; tick
        // labels come last.
        super.draw(canvas);
        fillPaint.setColor(Color.GRAY);
        drawTitles(canvas);
        drawBaseLine(canvas);
        drawVerticalAxis(canvas);
        drawColumns(canvas);
        drawTicks(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super stays in effect when neither dimension is WRAP_CONTENT, because no
        // branch below then calls setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;   //父容器为此View分配的可用宽度
        // Each row takes a bar plus half a bar of gap, with yOffset above and below; e.g. 4
        // columns at barHeight 50 and yOffset 50 give 1.5*50*4 + 100 = 400 px.
        int height = (int) (1.5*barHeight*columns.size()+2*(yOffset));  //自定义终高

        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            /**
             * 宽/高分为4个档
             * fill-parent 或具体的dp值   用父控件可分配的宽/高，即widthSize
             * wrap-content   自定义宽/高，宽度为父容器的分配的可用宽度
             */
            setMeasuredDimension(width, height);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Only width is WRAP_CONTENT: the parent's available width and the spec's height size
            // are used.
            setMeasuredDimension(width, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Only height is WRAP_CONTENT: the spec's width and the height computed from the
            // column count are used.
            setMeasuredDimension(widthSize, height);
        }
    }


    /**
     * The rate header ends xOffset from the right edge and the value header ends a further header
     * width plus xOffset to its left, both 10 px above the top of the chart. Each header's center
     * is its right end minus half its measured width. E.g. width 720, xOffset 24, rate header 60
     * px wide: rate text ends at 696, rateTitleX = 666, and the value header ends at 720 - 24 - 60
     * - 24 = 612.
     */
    private void drawTitles(Canvas canvas) {

        float rateTitleXTemp = getWidth() - xOffset;
        canvas.drawText(rateTitle, rateTitleXTemp, yOffset - 10, headerPaint);
        Paint.FontMetrics fm = headerPaint.getFontMetrics();

        Rect bounds = new Rect();
        headerPaint.getTextBounds(rateTitle, 0, rateTitle.length(), bounds);
        int width = bounds.width();
        rateTitleX = (int) (rateTitleXTemp - width / 2);
        float valueTitleXTemp = getWidth() - xOffset - width - xOffset;
        canvas.drawText(valueTitle, valueTitleXTemp, yOffset - 10, headerPaint);
        headerPaint.getTextBounds(valueTitle, 0, valueTitle.length(), bounds);
        width = bounds.width();
        valueTitleX = (int) (valueTitleXTemp - width / 2);
    }

    /**
     * Vertical line at the left margin where every bar starts, spanning from yOffset below the top
     * to yOffset above the bottom.
     */
    private void drawBaseLine(Canvas canvas) {
        canvas.drawLine(getLeftMargin(), yOffset, getLeftMargin() + 1, getHeight() - yOffset, axisPaint);
    }

    private float xOffset = 24;  //标题距离视图右边缘24像素
    private float yOffset = 50;  //坐标轴距离视图边缘50像素
    /**
     * Horizontal line along the bottom, from the left margin to yOffset short of the right edge;
     * tick labels are placed relative to this y.
     */
    private void drawVerticalAxis(Canvas canvas) {
        float startX = getLeftMargin();
        float endX = getWidth() - yOffset;
        float y = getHeight() - yOffset;
        canvas.drawLine(startX, y, endX, y + 1, axisPaint);
    }

    /**
     * Row i starts at t = 1.5 * barHeight * i + yOffset, so with the defaults rows 0, 1 and 2
     * begin at 50, 125 and 200. One RectF is filled twice: first out to the total value, then with
     * its right edge cut back to the value, so the second fill covers the first up to the value's
     * share.
     */
    private void drawColumns(Canvas canvas) {
        for (int i = 0; i < columns.size(); i++) {
            float l = getLeftMargin();
            float r = l + columns.get(i).getTotalValue() * getScale();
            float t = 1.5f * barHeight * i + yOffset; //1.5是空格与柱子的比例
            float b = t + barHeight; //barHeight 是柱子的高度
            RectF rectF = new RectF(l, t, r, b);
            fillPaint.setColor(getContext().getResources().getColor(R.color.color_c21));
            canvas.drawRoundRect(rectF, 5, 5, fillPaint);
            rectF.right = l + columns.get(i).getValue() * getScale();
            fillPaint.setColor(getContext().getResources().getColor(R.color.color_c1));
            canvas.drawRoundRect(rectF, 5, 5, fillPaint);
            Paint.FontMetrics fm = titlePaint.getFontMetrics();
            // fm.top is negative, so this is the midpoint between the text's top and bottom
            // relative to the baseline; subtracting it from the bar's center centers the text
            // vertically on the bar.
            float fontTotalHeight = fm.top + (fm.bottom - fm.top) / 2;
            float y = b - barHeight / 2 - fontTotalHeight;  //计算居中的baseline
            // The title is right-aligned, so it ends 39 px left of the axis; the value text joins
            // value and total with a slash.
            canvas.drawText(columns.get(i).getTitle(), l - 39, y, titlePaint);
            canvas.drawText(columns.get(i).getValue() + "/" + columns.get(i).getTotalValue(), valueTitleX, y, valuePaint);
            canvas.drawText(columns.get(i).getRateValue(), rateTitleX, y, valuePaint);
        }
    }


    private float barHeight = 50;

    /**
     * Above 10 the labels step by 10, otherwise by 2. The tick count is maxValue over the step
     * plus one, minus one when maxValue is an exact multiple, and labels 0 through ticks are drawn
     * inclusive. E.g. maxValue 25 gives (int) 3.5 = 3, labels 0, 10, 20, 30; maxValue 30 gives 4 -
     * 1 = 3, labels 0 to 30; maxValue 7 gives (int) 4.5 = 4, labels 0, 2, 4, 6, 8.
     */
    private void drawTicks(Canvas canvas) {
        Paint.FontMetrics fm = tickPaint.getFontMetrics();
        float fontHeight = fm.top;
        float textYStart = fontHeight;
        int ticks = 0;
        if (maxValue > 10) {
            ticks = (int) ((maxValue / 10) + 1);
            if (maxValue % 10 == 0) {
                ticks--;
            }
            //10的倍数刻度
            for (int i = 0; i <= ticks; i++) {
                float x = getLeftMargin() + i * 10 * getScale();
                // Subtracting the negative fm.top puts the top of each label 1 px above the bottom
                // axis line, so the labels hang below it.
                float y = getHeight() - yOffset - 1 - textYStart;
                canvas.drawText("" + i * 10, x, y, tickPaint);
            }
        } else {
            ticks = (int) ((maxValue / 2) + 1);
            if (maxValue % 2 == 0) {  //偶数个刻度
                ticks--;
            }
            for (int i = 0; i <= ticks; i++) {
                float x = getLeftMargin() + i * 2 * getScale();
                float y = getHeight() - yOffset - 1 - textYStart;
                canvas.drawText("" + i * 2, x, y, tickPaint);
            }
        }

        // The axis label is right-aligned, ending yOffset from the right edge. Alignment is set
        // back to CENTER afterwards because tickPaint is reused by the next draw's tick labels.
        tickPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(axisLabel, getWidth() - yOffset, getHeight() - yOffset - 1 - textYStart, tickPaint);
        tickPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Default 1 keeps getScale finite before setMaxColumnValue is called; setting 0 makes its
     * float division non-finite.
     */
    private float maxValue = 1;
    /**
     * Replaced as-is by setColumnData; onMeasure and drawColumns call size() on it, so it must not
     * be null.
     */
    private List<Column> columns = new ArrayList<>();
    private String valueTitle = "";
    private String rateTitle = "";
    private String axisLabel = "";

    public void setMaxColumnValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setValueTitle(String valueTitle) {
        this.valueTitle = valueTitle;
    }

    public void setRateTitle(String rateTitle) {
        this.rateTitle = rateTitle;
    }

    public void setAxisLabel(String label) {
        this.axisLabel = label;
    }

    /**
     * Pixels per unit so that maxValue spans half the width, e.g. width 720 and maxValue 30 give
     * 360 / 30 = 12 px per unit; getWidth() / 2 is integer division.
     */
    private float getScale() {
        return getWidth() / 2 / maxValue;
    }

    /**
     * Integer division, so a width of 721 gives 180.
     */
    private float getLeftMargin() {
        return getWidth() / 4;
    }

    /**
     * measure is called with the last measured width and height as its specs, then postInvalidate
     * and requestLayout schedule a redraw and a layout pass in which onMeasure recomputes height
     * from the new column count.
     */
    public void setColumnData(List<Column> columnData) {
        columns = columnData;
        measure(getMeasuredWidth(), getMeasuredHeight());
        postInvalidate();
        requestLayout();
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        this.clickListener = listener;
    }
}
