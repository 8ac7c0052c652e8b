/*
 * A classic pull-to-refresh frame from the cube ptr library that ignores gestures moving mostly
 * sideways. The setting is applied in both constructors, so frames created in code and from XML
 * behave the same.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/** 下拉刷新框：横向滑动（轮播图、ViewPager）时不触发下拉 */
public class MyPtrFrameLayout extends PtrClassicFrameLayout {

    public MyPtrFrameLayout(Context context) {
        super(context);
        disableWhenHorizontalMove(true);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
    }
}
