// Stand-in for swipemenulib's SwipeMenuLayout: a horizontal row whose first child (the content) fills the width, so the menu children stay hidden; it never opens, so no open menu is cached.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
    private static SwipeMenuLayout mViewCache;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The menu that is open now, or null. */
    public static SwipeMenuLayout getViewCache() { return mViewCache; }

    /**
     * Only clears the cache; this stub never opens.
     */
    public void smoothClose() {
        if (mViewCache == this) mViewCache = null;
    }

    public void quickClose() {
        if (mViewCache == this) mViewCache = null;
    }
}
