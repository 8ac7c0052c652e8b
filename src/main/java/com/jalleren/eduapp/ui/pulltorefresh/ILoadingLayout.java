package com.jalleren.eduapp.ui.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface for the Loading Layout. This allows you to change the UI
 * interactions for the Loading Layout.
 *
 */
public interface ILoadingLayout {

	/**
	 * Set the label shown when the user has pulled the Layout enough to refresh
	 * 
	 * @param releaseLabel - Label
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the label shown when the user is pulling the Layout
	 * 
	 * @param pullLabel - Label
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the label shown when the Layout is actually refreshing
	 * 
	 * @param refreshingLabel - Label
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the drawable used in the loading layout. This is the same drawable
	 * shown for both 'pulling' and 'refreshing' states.
	 * 
	 * @param drawable - Drawable to display
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Set the last updated label.
	 * 
	 * @param label - Label to set
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * Sets the Typeface for all Text elements of this Loading Layout
	 * @param tf - Typeface to display
	 */
	public void setTextTypeface(Typeface tf);

}
