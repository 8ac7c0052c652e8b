/*
 * Sizes a ViewPager to the height of one page's content and lets swiping be switched off. Page
 * changes, resetHeight and setObjectForPosition only request layout; onMeasure then measures every
 * child with no height limit and takes the height of the child at the chosen page's offset.
 */
package com.jalleren.eduapp.view.ui.viewpagerheight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 高度随当前页（resetHeight 给出的页，未给出时为正显示的页）内容变化的 ViewPager，可禁止左右滑动 */
public class MyViewPager extends ViewPager {

    /**
     * Page that sets the height; it is -1 until resetHeight is called, which means the shown page
     * is used. Once it is set, paging no longer changes it.
     */
    private int current = -1;
    private boolean scrollable = true;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 换页后按新的当前页重新确定高度
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    /** 按第 position 页的内容重新确定高度 */
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    /** 第 position 页的视图已建好；是当前页时按它重新确定高度 */
    public void setObjectForPosition(View view, int position) {
        if (position == current) {
            requestLayout();
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = 0, height = -1, page = current >= 0 ? current : getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            max = Math.max(max, child.getMeasuredHeight());
            // A page sits at its index times the pager width, so page 2 of a 1080 px pager starts
            // at 2160. Before the first layout the width is 0 and nothing matches.
            if (getWidth() > 0 && child.getLeft() == page * getWidth()) {
                height = child.getMeasuredHeight();
            }
        }
        // With no match, the tallest child's height is used.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height >= 0 ? height : max, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
