/*
 * TextView whose clicks outside code can cancel through a public flag.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose performClick does nothing while clickConsumed is set;
 * every touch event clears the flag.
 */

public class ComplexTextView extends TextView {
	/**
	 * Only suppresses a click if it is set after the latest touch event's reset and before
	 * performClick runs; performClick then returns true as if handled.
	 */
	public boolean clickConsumed;
	public ComplexTextView(Context context) {
		super(context);
	}
	public ComplexTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	public ComplexTextView(Context context, AttributeSet attributeSet, int defaultStyleId) {
		super(context, attributeSet, defaultStyleId);
	}
	@Override
	public boolean performClick() {
		if(clickConsumed) return true;
		return super.performClick();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		clickConsumed = false;
		return super.onTouchEvent(event);
	}
}
