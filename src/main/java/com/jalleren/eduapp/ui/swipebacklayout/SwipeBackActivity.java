/*
 * Lets an extending activity be closed by dragging from the left screen edge to the right. Touches
 * are inspected in dispatchTouchEvent before any view sees them. Once an edge drag is recognised,
 * the whole window follows the finger. On release the window either slides fully out and the
 * activity finishes, or it springs back into place.
 */
package com.jalleren.eduapp.ui.swipebacklayout;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalleren.eduapp.activity.BaseActivity;

/**
 * 从屏幕左边缘向右滑动关闭页面
 */
public class SwipeBackActivity extends BaseActivity {

    private float downX;
    private boolean swiping;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View decor = getWindow().getDecorView();
        // Computed before the switch, so on ACTION_DOWN it still uses the previous gesture's
        // downX; it is not read in that case.
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a gesture that began within 20dp of the left edge and then moved right by
                // more than the touch slop starts a swipe.
                if (!swiping && downX < 20 * getResources().getDisplayMetrics().density
                        && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    swiping = true;
                    // A cancel is sent through the view tree so that a button or list already
                    // tracking this gesture drops it, instead of reacting when the finger lifts.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamped at 0, so dragging back left past the starting point never shifts the
                    // window to the left.
                    decor.setTranslationX(Math.max(0, dx));
                    // Consumed here, so the rest of the move events never reach the views.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // A release past a third of the window width closes the page. For example, a
                    // width of 1080 gives a threshold of 360 pixels.
                    if (dx > decor.getWidth() / 3) {
                        scrollToFinishActivity();
                    } else {
                        decor.animate().translationX(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 页面滑出屏幕后关闭 */
    public void scrollToFinishActivity() {
        View decor = getWindow().getDecorView();
        // finish runs only after the slide-out animation ends, so the page visibly leaves before
        // the activity closes.
        decor.animate().translationX(decor.getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
