// Stand-in for the support library's android.support.v4.widget.ViewDragHelper: drags a captured child of a ViewGroup by touch.
package android.support.v4.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewDragHelper {
    /**
     * There is no settling state here, unlike the library's STATE_SETTLING.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    public static abstract class Callback {
        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        public abstract boolean tryCaptureView(View child, int pointerId);

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }

    private final ViewGroup mParent;
    private final Callback mCallback;
    private final int mTouchSlop;
    private int mState;
    private View mCapturedView;
    private float mLastX, mLastY, mDownX, mDownY;

    private ViewDragHelper(ViewGroup parent, Callback cb) {
        mParent = parent;
        mCallback = cb;
        mTouchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    public static ViewDragHelper create(ViewGroup forParent, Callback cb) {
        return new ViewDragHelper(forParent, cb);
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            mCallback.onViewDragStateChanged(state);
        }
    }

    private View findChild(float x, float y) {
        // Children are tried in plain reverse index order, where the library asks the callback's
        // getOrderedChildIndex for the order.
        for (int i = mParent.getChildCount() - 1; i >= 0; i--) {
            View c = mParent.getChildAt(i);
            if (x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                return c;
            }
        }
        return null;
    }

    private boolean tryCapture(View child) {
        // The pointer id passed is always 0 here, where the library passes the id of the pointer
        // that touched the child.
        if (child != null && mCallback.tryCaptureView(child, 0)) {
            mCapturedView = child;
            mCallback.onViewCaptured(child, 0);
            setState(STATE_DRAGGING);
            return true;
        }
        return false;
    }

    private void dragBy(int dx, int dy) {
        View v = mCapturedView;
        int oldLeft = v.getLeft();
        int oldTop = v.getTop();
        int left = dx != 0 ? mCallback.clampViewPositionHorizontal(v, oldLeft + dx, dx) : oldLeft;
        int top = dy != 0 ? mCallback.clampViewPositionVertical(v, oldTop + dy, dy) : oldTop;
        v.offsetLeftAndRight(left - oldLeft);
        v.offsetTopAndBottom(top - oldTop);
        if (left != oldLeft || top != oldTop) {
            mCallback.onViewPositionChanged(v, left, top, left - oldLeft, top - oldTop);
        }
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_IDLE) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    View child = findChild(mDownX, mDownY);
                    if (child != null
                            && (Math.abs(dy) > mTouchSlop && mCallback.getViewVerticalDragRange(child) > 0
                            || Math.abs(dx) > mTouchSlop && mCallback.getViewHorizontalDragRange(child) > 0)) {
                        tryCapture(child);
                    }
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
        return mState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                tryCapture(findChild(mDownX, mDownY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_DRAGGING) {
                    dragBy((int) (ev.getX() - mLastX), (int) (ev.getY() - mLastY));
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_DRAGGING) {
                    // Release velocities are always 0, where the library passes the tracked fling
                    // velocity, so a callback that flings or snaps by velocity never sees one.
                    mCallback.onViewReleased(mCapturedView, 0, 0);
                    setState(STATE_IDLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
    }

    public void cancel() {
        if (mState == STATE_DRAGGING) {
            setState(STATE_IDLE);
        }
    }

    // Nothing here starts a settle animation, so there is never one to continue.
    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }
}
