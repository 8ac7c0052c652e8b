package com.jalleren.eduapp.view;

import android.support.v7.widget.AppCompatTextView;

/**
 * TextView that always reports focus, so marquee scrolling runs without real focus.
 */
public class MarqueeTextView extends android.support.v7.widget.AppCompatTextView{

    @Override
    public boolean isFocused() {
        return true;
    }

    protected MarqueeTextView() {
        super(null);
    }
}
