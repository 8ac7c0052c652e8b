/*
 * AppCompatTextView that always reports itself as focused, so marquee scrolling, which TextView
 * runs for focused views, keeps running without real focus.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends android.support.v7.widget.AppCompatTextView{

    @Override
    public boolean isFocused() {
        return true;
    }

    protected MarqueeTextView() {
        super(null);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
