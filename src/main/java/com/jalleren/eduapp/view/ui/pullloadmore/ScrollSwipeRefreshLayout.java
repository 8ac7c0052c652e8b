/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children and can judge upward scrolling
 * on an assigned view instead of its direct child. onInterceptTouchEvent records the down x
 * position and, once a move drifts horizontally past the system touch slop, declines to intercept
 * so the child keeps the gesture. TimeOutRunnable stops a refresh that is still running and
 * notifies the timeout callback. cancelRefreshTimeout removes the runnable from this view's queue
 * and stops the refresh.
 */
package com.jalleren.eduapp.view.ui.pullloadmore;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 支持ListView嵌套的SwipeRefreshLayout
 */
public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout{

    private TimeOutRunnable timeOutRunnable = new TimeOutRunnable();

    private ViewGroup childView = null;

    public interface OnTimeOutCallback {
        void onTimeOut();
    }

    /**
     * Acts only while a refresh is running, so a run after the refresh has ended does nothing.
     */
    class TimeOutRunnable implements Runnable {

        @Override
        public void run() {
            if (isRefreshing()) {
                setRefreshing(false);
                if (null != timeOutCallback) {
                    timeOutCallback.onTimeOut();
                }
            }
        }
        String label = "";
    }

    private float downX;
    private int touchSlop;

    private OnTimeOutCallback timeOutCallback;

    public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is the density-scaled distance a touch may move before it counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(event.getX() - downX);
                // For example, with touchSlop 16 a down at x=100 and a move to x=120 gives 20 >
                // 16, so false is returned; vertical distance is never checked.
                if (xDiff > touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 调用此方法隐藏刷新动画
     */
    public void cancelRefreshTimeout() {
        // Removing the runnable first keeps a pending timeout from firing the callback after the
        // refresh was stopped by hand.
        if (timeOutRunnable != null)
            removeCallbacks(timeOutRunnable);
        setRefreshing(false);
    }

    public void setOnTimeOutCallback(OnTimeOutCallback timeOutCallback) {
        this.timeOutCallback = timeOutCallback;
    }

    public void setChildView(ViewGroup childView) {
        this.childView = childView;
    }

    /**
     * 判断子视图是否还能向上滚动
     */
    @Override
    public boolean canChildScrollUp() {
        if (this.childView == null) {
            // With no assigned child, the base class decides, using its own direct child.
            return super.canChildScrollUp();
        }else {
            if(Build.VERSION.SDK_INT < 14){
                // Below API 14, the child counts as scrolled when its first item's top sits above
                // its top padding, and only a visible child can report true.
                return childView.getVisibility() == View.VISIBLE && (childView.getChildCount() > 0
                        && childView.getChildAt(0).getTop() < childView.getPaddingTop());
            } else {
                // Direction -1 means toward the top; while it returns true, a downward pull
                // scrolls the child instead of starting a refresh.
                return childView.getVisibility() == View.VISIBLE && ViewCompat.canScrollVertically(childView, -1);
            }
        }
    }
}
