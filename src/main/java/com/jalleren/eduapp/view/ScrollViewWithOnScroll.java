/*
 * ScrollView that passes every scroll position change to one optional listener; setListener
 * replaces any earlier one.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 把滚动位置变化告诉监听者的 ScrollView */
public class ScrollViewWithOnScroll extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener listener;

    public ScrollViewWithOnScroll(Context context) {
        super(context);
    }

    public ScrollViewWithOnScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform handling runs first, so the listener sees positions already applied; with
        // no listener set, nothing is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
