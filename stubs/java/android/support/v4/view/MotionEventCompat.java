// Stand-in for the support library's android.support.v4.view.MotionEventCompat: hands on to the platform MotionEvent.
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
