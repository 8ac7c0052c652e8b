// Stand-in for the support library's android.support.v4.view.ViewPager: the platform's internal ViewPager plus listener lists and fake drags.
package android.support.v4.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mListener;
    private boolean mFakeDragging;
    private float mFakeX;
    private long mFakeDownTime;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : all()) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : all()) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : all()) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private List<OnPageChangeListener> all() {
        List<OnPageChangeListener> list = new ArrayList<>(mListeners);
        if (mListener != null) {
            list.add(0, mListener);
        }
        return list;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        mListeners.clear();
    }

    @Override
    public PagerAdapter getAdapter() {
        return (PagerAdapter) super.getAdapter();
    }

    /**
     * Fake drags here go through the normal touch handling as synthetic events starting at the
     * horizontal middle, so real touches still reach it; the support library ignores real touches
     * during a fake drag and scrolls the pager itself.
     */
    private void fakeTouch(int action) {
        MotionEvent ev = MotionEvent.obtain(mFakeDownTime, SystemClock.uptimeMillis(), action, mFakeX, 0, 0);
        super.onTouchEvent(ev);
        ev.recycle();
    }

    public boolean beginFakeDrag() {
        if (mFakeDragging) {
            return false;
        }
        mFakeDragging = true;
        mFakeX = getWidth() / 2f;
        mFakeDownTime = SystemClock.uptimeMillis();
        fakeTouch(MotionEvent.ACTION_DOWN);
        return true;
    }

    public void fakeDragBy(float xOffset) {
        if (!mFakeDragging) {
            throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        }
        mFakeX += xOffset;
        fakeTouch(MotionEvent.ACTION_MOVE);
    }

    public void endFakeDrag() {
        if (!mFakeDragging) {
            throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        }
        fakeTouch(MotionEvent.ACTION_UP);
        mFakeDragging = false;
    }

    public boolean isFakeDragging() {
        return mFakeDragging;
    }
}
