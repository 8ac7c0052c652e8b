package com.jalleren.eduapp.listener;

/**
 * Called with the index of the tapped item.
 */
public interface OnItemClickListener {
	/**
	 * @param position 条目的position
	 */
	public void onItemClick(int position);
}
