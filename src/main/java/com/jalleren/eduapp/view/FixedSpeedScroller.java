/*
 * Android Scroller whose constructor stores a fixed duration, used for scrolls that give no
 * duration and for those that ask for exactly 200 ms; any other explicit duration passes through
 * unchanged.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller{

    private int duration;
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Only an exact 200 is swapped: with a stored duration of 600, a call passing 200 animates
        // for 600 ms, while one passing 350 keeps 350.
        if(duration == 200){
            // replace the default duration with the fixed one
            super.startScroll(startX, startY, dx, dy, this.duration);
        }else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    protected FixedSpeedScroller() {
        super(null);
    }

    public FixedSpeedScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }
}
