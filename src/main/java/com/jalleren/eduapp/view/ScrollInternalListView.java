/*
 * Adds nothing but constructors to MyListView, so it behaves exactly like that class under another
 * name.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;

/** 滚动视图内部的列表，同 MyListView */
public class ScrollInternalListView extends MyListView {

    public ScrollInternalListView(Context context) {
        super(context);
    }

    public ScrollInternalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
