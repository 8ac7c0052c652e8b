/*
 * A ListView that measures itself tall enough for every row, so inside a ScrollView it shows all
 * rows and the outer view does the scrolling.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 放在 ScrollView 里的 ListView：显示全部行，不自己滚动 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and a huge bound, ListView measures all its rows and takes their total
        // height. Shifting right by 2 keeps the size within the 30 bits a MeasureSpec leaves for
        // size, since the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
