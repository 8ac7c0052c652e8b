/*
 * GridView that measures its height against an effectively unbounded AT_MOST limit, so it takes
 * the full height of all its rows and a parent sees that whole height.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InternalGridView extends GridView{

    public InternalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public InternalGridView(Context context) {
        super(context);
    }
    
    public InternalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the bits a MeasureSpec reserves for size,
        // because its top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
