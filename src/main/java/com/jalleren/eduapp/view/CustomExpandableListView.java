/*
 * ExpandableListView whose measured height is not limited by its parent's height constraint.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * CustomExpandableListView is an expandable listView that measures its full height,
 * so it can be put inside a ScrollView
 */
public class CustomExpandableListView extends ExpandableListView{

	public CustomExpandableListView(Context context) {
		super(context);
	}
	
	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context,attrs );
	}
	public CustomExpandableListView(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		// MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size that fits; AT_MOST with it lets the list report the height of all its rows instead
		// of the parent's limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	private ScrollViewWithOnScroll.OnScrollListener listener;

	public void setListener(ScrollViewWithOnScroll.OnScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
