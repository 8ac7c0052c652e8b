// Stand-in for the design library's android.support.design.widget.BottomSheetBehavior: the states show (expanded/collapsed) or hide the sheet view.
package android.support.design.widget;

import android.view.View;

import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public static abstract class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private static final WeakHashMap<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();
    private final V mView;
    private int mState = STATE_COLLAPSED;
    private BottomSheetCallback mCallback;

    private BottomSheetBehavior(V view) {
        mView = view;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<>(view);
            BEHAVIORS.put(view, behavior);
        }
        return behavior;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public final int getState() {
        return mState;
    }

    public final void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        // The library slides the sheet off screen for hidden instead of making it GONE.
        mView.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        if (mCallback != null) {
            mCallback.onStateChanged(mView, state);
        }
    }
}
