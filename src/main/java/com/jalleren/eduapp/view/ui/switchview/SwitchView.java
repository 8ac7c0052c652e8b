/*
 * Draws a rounded track and a white knob whose position, and the track colour, come from progress
 * between 0 and 1. A tap with a listener set only reports the wanted direction and changes
 * nothing; without one the view animates itself. toggleSwitch sets the state and steps progress by
 * 0.2 every 16 ms, while setOpened jumps straight to the end.
 */
package com.jalleren.eduapp.view.ui.switchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关。点击时不自己切换，而是告诉监听者想切到哪边；监听者调用 toggleSwitch/setOpened 改变状态。
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private float progress;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    toggleSwitch(!opened);
                } else if (opened) {
                    listener.toggleToOff(SwitchView.this);
                } else {
                    listener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        progress = opened ? 1 : 0;
        invalidate();
    }

    /** 带动画地切换 */
    public void toggleSwitch(final boolean open) {
        opened = open;
        post(new Runnable() {
            @Override
            public void run() {
                // A later toggle in the opposite direction changes opened, which stops this older
                // step chain, so only the newest animation moves the knob.
                if (opened != open) {
                    return;
                }
                progress += open ? 0.2f : -0.2f;
                progress = Math.max(0, Math.min(1, progress));
                invalidate();
                // Reaching 0 or 1 ends the chain; going from 0 to 1 takes five steps.
                if (progress > 0 && progress < 1) {
                    postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        // The track turns green once the knob passes the middle.
        paint.setColor(progress > 0.5f ? Color.parseColor("#4CD864") : Color.parseColor("#E3E3E3"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre runs from r to w - r: a 100 by 60 px switch at progress 1 gives 30 + 40
        // = 70.
        canvas.drawCircle(r + (w - h) * progress, r, r - 2, paint);
    }
}
