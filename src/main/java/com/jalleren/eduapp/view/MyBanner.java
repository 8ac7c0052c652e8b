/*
 * Banner that can be given its enclosing ViewGroup through setNestParent; when a touch gesture
 * starts, it asks that parent not to intercept, so the rest of the gesture is delivered to the
 * banner.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.jalleren.eduapp.R;
import com.youth.banner.Banner;

public class MyBanner extends Banner{
    private ViewGroup nestParent;
    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defStyleAttr argument is not used; R.style.AppBaseTheme is passed in its place.
        super(context, attrs, R.style.AppBaseTheme);
    }

    public void setNestParent(ViewGroup nestParent){
        this.nestParent = nestParent;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_CANCEL change the parent's interception, and only when a
        // parent was set; every event, whatever its action, is then passed to Banner.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (nestParent != null) {
                    nestParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (nestParent != null) {
                    nestParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
