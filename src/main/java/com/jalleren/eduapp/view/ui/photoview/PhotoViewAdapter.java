/*
 * Supplies a pager with one full-screen image page per URL in the list, each page a
 * PhotoViewWrapper that starts loading its URL as soon as it is built. instantiateItem delegates
 * to createPhotoView, which adds the page to the container, and destroyItem removes it again.
 * isViewFromObject compares by identity because the page view itself serves as the key object. An
 * optional listener receives the position the pager marks as primary.
 */
package com.jalleren.eduapp.view.ui.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {

	protected final Context context;
	private List<String> urls;

	public PhotoViewAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// No check for a changed position is made, so the listener gets the position each time the
		// pager calls this, not only when the page changes.
		if (pageChangeListener != null) pageChangeListener.onPageChanged(position);
	}

	public View createPhotoView(final ViewGroup container, int position) {
		PhotoViewWrapper photoViewWrapper = new PhotoViewWrapper(context);
		photoViewWrapper.setUrl(urls.get(position));
		photoViewWrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Index 0 places the new page first among the container's children.
		container.addView(photoViewWrapper, 0);
		return photoViewWrapper;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPhotoView(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are returned as their own key objects, so identity is the whole match.
		return view == object;
	}

	protected PageChangeListener pageChangeListener;

	public void setPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public interface PageChangeListener {
		void onPageChanged(int position);
	}
}
