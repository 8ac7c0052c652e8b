/*
 * Holds one snapshot of a start and end rectangle, a start and end clip rectangle, a scale factor
 * and a scale type.
 */
package com.jalleren.eduapp.view.ui.photoview;

import android.graphics.RectF;
import android.widget.ImageView;

public class RectState{

	RectF startRect = new RectF();

	RectF endRect = new RectF();

	RectF startClip = new RectF();

	RectF endClip = new RectF();

	float scale;

	ImageView.ScaleType scaleType;

	public RectState(RectF startRect, RectF endRect, RectF startClip, RectF endClip, float scale,
					 ImageView.ScaleType scaleType) {
		// Values are copied into the object's own RectF fields, so later changes to the caller's
		// rectangles do not alter this state.
		this.startRect.set(startRect);
		this.endRect.set(endRect);
		this.startClip.set(startClip);
		this.endClip.set(endClip);
		this.scale = scale;
		this.scaleType = scaleType;
	}
}
