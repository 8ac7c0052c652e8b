/*
 * Zooms and pans the image by changing the view's own scale and translation about its centre, once
 * enable() has been called. Pinches keep the scale between 1 and 4, drags pan only while zoomed,
 * and a double tap returns to scale 1; apply clamps the offsets after every change.
 */
package com.jalleren.eduapp.view.ui.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：enable() 后双指缩放、拖动，双击还原
 */
public class PhotoView extends ImageView {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean enabled;
    private float scale = 1, tx, ty;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping the factor to [1/scale, 4/scale] keeps the product in [1, 4]: at scale
                // 3 a factor of 2 becomes 4/3, giving exactly 4.
                float factor = Math.max(1 / scale, Math.min(detector.getScaleFactor(), 4 / scale));
                scale *= factor;
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1) {
                    tx -= dx;
                    ty -= dy;
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1;
                apply();
                return true;
            }
        });
    }

    /** 打开缩放 */
    public void enable() {
        enabled = true;
    }

    /** 以中心缩放；平移限制在放大后多出的范围内 */
    private void apply() {
        // Scaling about the centre grows each side by (scale - 1) * size / 2, so offsets stay
        // within that: width 1000 at scale 2 allows plus or minus 500, and at scale 1 they return
        // to 0.
        float maxX = (scale - 1) * getWidth() / 2, maxY = (scale - 1) * getHeight() / 2;
        tx = Math.max(-maxX, Math.min(tx, maxX));
        ty = Math.max(-maxY, Math.min(ty, maxY));
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(tx);
        setTranslationY(ty);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, parent views are asked not to intercept, so a drag pans the image rather
        // than scrolling the parent.
        if (scale > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
