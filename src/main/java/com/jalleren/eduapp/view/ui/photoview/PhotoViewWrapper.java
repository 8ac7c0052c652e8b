/*
 * Stacks a PhotoView and an inflated progress layout inside a RelativeLayout and loads one URL
 * into the image with Picasso. The image starts hidden and only the progress layout shows. When
 * Picasso reports either success or error, the progress layout is hidden and the image is shown.
 * initViews runs in the constructor, so setUrl can be called right after construction.
 */
package com.jalleren.eduapp.view.ui.photoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalleren.eduapp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;

public class PhotoViewWrapper extends RelativeLayout {
	protected PhotoView photoView;
	protected View progressView;
	protected Context context;

	public PhotoViewWrapper(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public PhotoView getImageView() {
		return photoView;
	}

	protected void initViews() {
		photoView = new PhotoView(context);
		photoView.enable();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		photoView.setLayoutParams(layoutParams);
		addView(photoView);
		// The image stays GONE until the load callback fires, leaving the progress layout as the
		// only visible child.
		photoView.setVisibility(GONE);

		// A null root leaves the inflated view without parent-derived params, so the shared
		// full-size params are set on the next line.
		progressView = LayoutInflater.from(context).inflate(R.layout.photo_view_zoom_progress, null);
		progressView.setLayoutParams(layoutParams);
		addView(progressView);
	}

	public void setUrl(String url) {
		Picasso.with(context)
				.load(url)
				.placeholder(R.drawable.default_image)
				.error(R.drawable.load_error)
				.into(photoView, new Callback() {
					@Override
					public void onSuccess() {
						progressView.setVisibility(GONE);
						photoView.setVisibility(VISIBLE);
					}

					@Override
					public void onError() {
						// Picasso shows the error drawable as the image content, while this call
						// additionally sets the default image as the background.
						photoView.setBackgroundResource(R.drawable.default_image);
						progressView.setVisibility(GONE);
						photoView.setVisibility(VISIBLE);
					}
				});
	}
}
