/*
 * Image view that paints a small label badge near its bottom-right corner over the image. The
 * badge is a filled rectangle running to the right edge, plus a circle of radius circlePadding
 * centered on the rectangle's left edge that rounds it off. Centered white text is drawn on top,
 * and setType replaces that text and triggers a redraw.
 */
package com.jalleren.eduapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.jalleren.eduapp.R;

public class BannerImageView extends ImageView{
    /**
     * Empty by default, so the badge shape is drawn with no label until setType is called.
     */
    String text = "";
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BannerImageView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        badgePaint.setColor(getResources().getColor(R.color.color_c3));
    }

    public void setType(String text){
        this.text = text;
        invalidate();
    }
    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bannerBottomPadding = getResources().getDimension(R.dimen.space_20);
        float badgeWidth = getResources().getDimension(R.dimen.space_40);
        float badgeHeight = getResources().getDimension(R.dimen.space_20);
        float circlePadding = getResources().getDimension(R.dimen.space_10);
        // The rectangle starts circlePadding to the right of the badge's nominal left; the circle
        // centered there fills in its left end.
        float left = getWidth() - badgeWidth + circlePadding;
        float right = getWidth();
        float top = getHeight() - (badgeHeight + bannerBottomPadding);
        float bottom = getHeight() - bannerBottomPadding;
        float circleX = getWidth() - badgeWidth + circlePadding;
        // circleY sits circlePadding above the rectangle's bottom, which is its vertical middle
        // when badgeHeight equals twice circlePadding.
        float circleY = getHeight() - (bannerBottomPadding + circlePadding);
        float textSize = getResources().getDimension(R.dimen.text_size_11);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontTop = fontMetrics.top;
        float fontBottom = fontMetrics.bottom;
        canvas.drawRect(left , top, right, bottom, badgePaint);
        canvas.drawCircle(circleX , circleY, circlePadding, badgePaint);
        // x is the rectangle's middle, left plus half its width badgeWidth - circlePadding; the y
        // offset centers the font box on circleY, e.g. with top -12 and bottom 3, (15/2 - 3) puts
        // the baseline 4.5 px below it.
        canvas.drawText(text, left+(badgeWidth-circlePadding)/2,
                circleY+ ((fontBottom-fontTop)/2 - fontBottom),textPaint);
    }
}
