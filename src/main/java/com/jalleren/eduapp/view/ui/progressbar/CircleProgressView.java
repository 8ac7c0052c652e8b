/*
 * Draws a circular progress ring and a fraction-style label. A grey full-circle track is drawn
 * first, then a colored arc sweeps clockwise from twelve o'clock in proportion to progress over
 * maxProgress. num1 and "/num2" are drawn on one baseline meeting near the center, and hint1, when
 * non-empty, is centered above them. Everything fits a square whose side is the smaller view
 * dimension, anchored at the top-left. setProgress and most text setters redraw on the UI thread,
 * while setProgressNotInUiThread uses postInvalidate for calls from other threads.
 */
package com.jalleren.eduapp.view.ui.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jalleren.eduapp.R;

public class CircleProgressView extends View {

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆弧外接矩形
     */
    private RectF arcRect;

    /**
     * 最大进度值
     */
    private int maxProgress;

    /**
     * 当前进度值
     */
    private int progress;

    /**
     * 提示文字
     */
    private String hint1;
    private String hint2;

    /**
     * num1 is drawn left of the center and num2 after a slash to its right.
     */
    private String num1;
    private String num2;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        // Both branches yield the smaller side, so d is always min(width, height).
        int d = 0;
        if (width != height) {
            d = Math.min(width, height);
        }else {
            d = height;
        }

        paint.setAntiAlias(true);
        //底色
        paint.setColor(Color.rgb(233, 233, 233));
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(12);
        paint.setStyle(Paint.Style.STROKE);//设置空心

        // The inset of 6 is half the stroke width of 12, so the stroke stays inside the square;
        // for example, d=200 gives a rectangle spanning 6 to 194.
        arcRect.left = 6;  //左上角x
        arcRect.top = 6;//左上角y
        arcRect.right = d - 6; //右下角x
        arcRect.bottom = d - 6; //右下角y

        canvas.drawArc(arcRect, -90, 360, false, paint); //绘制进度条背景圆圈

        paint.setColor(this.getResources().getColor(R.color.bg_circle_progress));
        // Sweep is 360 * progress / maxProgress; for example, progress 30 and max 120 gives a
        // 90-degree arc starting at the top.
        canvas.drawArc(arcRect, -90, 360 * ((float) progress / (float) maxProgress), false, paint);  //绘制进度圆弧

        paint.setStrokeWidth(2);

        // String concatenation turns an unset num1 into the text "null".
        String m = num1 + "";
        int textSize = d / 7;
        paint.setTextSize(textSize);
        paint.setColor(this.getResources().getColor(R.color.txt_black));
        int textlong = (int) paint.measureText(m, 0, m.length());
        paint.setStyle(Paint.Style.FILL); //设置为实心
        // The text's right edge lands 5 px left of center, on a baseline at two thirds of d; for
        // example, d=210 gives size 30 and baseline 140.
        canvas.drawText(m, d/2-textlong-5, d / 1.5F, paint);

        if (!TextUtils.isEmpty(hint1)) {
            paint.setStrokeWidth(2);

            String m1 = hint1;
            int textSize1 = d / 6;
            paint.setTextSize(textSize1);
            paint.setColor(this.getResources().getColor(R.color.txt_gray));
            int textlong1 = (int) paint.measureText(m1, 0, m1.length());
            paint.setStyle(Paint.Style.FILL); //设置为实心
            // Centers the hint horizontally with its baseline 10 px above the vertical center,
            // using integer division of the measured width.
            canvas.drawText(m1, d / 2 - textlong1 / 2, d / 2 - 10, paint);
        }

        paint.setStrokeWidth(2);

        String m2 = "/"+num2;
        int textSize2 = d / 7;
        paint.setTextSize(textSize2);
        paint.setColor(this.getResources().getColor(R.color.bg_circle_progress));
        int textlong2 = (int) paint.measureText(m2, 0, m2.length());
        paint.setStyle(Paint.Style.FILL); //设置为实心
        // "/num2" starts at d/2-5, the exact x where num1 ends, so the two texts read as one
        // fraction.
        int m3 = d/2-5;

        canvas.drawText(m2, m3, d / 1.5F, paint);
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public CircleProgressView(Context context,AttributeSet attrs) {
        super(context,attrs);

        paint = new Paint();
        arcRect = new RectF();

    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * No redraw is triggered here, so a new maximum appears only on the next invalidate.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * invalidate must run on the UI thread, and setProgressNotInUiThread covers other threads.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();//刷新View
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;

        this.postInvalidate();
    }

    public String getmTxtHint1() {
        return hint1;
    }

    public void setmTxtHint1(String hint1) {
        this.hint1 = hint1;
        invalidate();//刷新View
    }

    public String getmTxtHint2() {
        return hint2;
    }

    public void setmTxtHint2(String hint2) {
        this.hint2 = hint2;
    }

    public String getmTxtNum1() {
        return num1;
    }

    public void setmTxtNum1(String num1) {
        this.num1 = num1;
        invalidate();
    }

    public String getmTxtNum2() {
        return num2;
    }

    public void setmTxtNum2(String num2) {
        this.num2 = num2;
        invalidate();//刷新View
    }
}
