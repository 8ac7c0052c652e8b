/*
 * Shows a guide overlay built from a GuideBuilder: show adds a full-screen MaskView to the
 * activity's content frame, dims it with black at the builder's alpha, cuts a rounded hole over
 * the target view's bounds widened by the padding, and places each component's view next to that
 * hole. dismiss removes the overlay; show does nothing while one is already shown, so it can be
 * shown again only after dismiss. The target's position is read once at show time, so the target
 * must already be laid out.
 */
package com.jalleren.eduapp.view.ui.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalleren.eduapp.view.ui.guideview.component.GuideComponent;

/** 盖在页面上的引导层：半透明遮罩，目标视图处挖空，旁边放说明组件 */
public class Guide {

    private final GuideBuilder builder;
    private ViewGroup parent;
    private MaskView mask;
    private String tag;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void show(Activity activity) {
        if (mask != null || activity == null) {
            return;
        }
        parent = (ViewGroup) activity.findViewById(android.R.id.content);
        mask = new MaskView(activity);
        RectF target = new RectF();
        if (builder.targetView != null) {
            int[] t = new int[2], p = new int[2];
            builder.targetView.getLocationInWindow(t);
            parent.getLocationInWindow(p);
            // Window coordinates of the target minus those of the content frame give its position
            // inside the overlay; without a target view the rectangle stays empty at the origin.
            target.set(t[0] - p[0] - builder.padding, t[1] - p[1] - builder.padding,
                    t[0] - p[0] + builder.targetView.getWidth() + builder.padding,
                    t[1] - p[1] + builder.targetView.getHeight() + builder.padding);
        }
        mask.target = target;
        for (GuideComponent component : builder.components) {
            View view = component.getView(LayoutInflater.from(activity));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) target.left;
            if (component.showAbove()) {
                // Components shown above sit their height hint above the hole, clamped to the top:
                // a hole top of 400 with a 160 px hint gives 240.
                lp.topMargin = Math.max(0, (int) target.top - component.getHeightHint(activity));
            } else {
                lp.topMargin = (int) target.bottom;
            }
            mask.addView(view, lp);
        }
        parent.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mask != null && parent != null) {
            parent.removeView(mask);
        }
        mask = null;
    }

    private class MaskView extends FrameLayout {
        RectF target;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            // Being clickable, the mask consumes taps, so the page underneath cannot be touched
            // while it is shown.
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The offscreen layer makes the CLEAR paint erase only the dim colour, not the window
            // content below; setWillNotDraw(false) in the constructor is what lets this onDraw run
            // at all.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            if (!builder.overlayTarget && target != null) {
                canvas.drawRoundRect(target, 8, 8, clear);
            }
            canvas.restoreToCount(layer);
        }
    }
}
