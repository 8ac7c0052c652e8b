/*
 * Shows answer pictures in a grid. Each image string in the list is loaded through Picasso,
 * resized to 200 by 200 pixels, with placeholder and error drawables. Once an image has loaded,
 * tapping it opens ImageGalleryActivity with the whole list and the tapped position, so the
 * gallery can start at that picture. All cells share one centered, wrap-content layout-params
 * object created in the constructor.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ImageGalleryActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GridAnswerAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<String> mDrawableList = new ArrayList<String>();
	LinearLayout.LayoutParams params;

	/**
	 * The list is kept by reference and must be an ArrayList, because the click handler casts it
	 * to one to put it into the intent.
	 */
	public GridAnswerAdapter(Context cxt, List<String> drawableList) {
		super();
		mDrawableList = drawableList;
		mContext = cxt;
		mInflater = LayoutInflater.from(cxt);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
	}

	public int getCount() {
		return mDrawableList.size();
	}

	public Object getItem(int position) {
		return mDrawableList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_answer_picture, null);
			viewTag = new ItemViewTag((ImageView) convertView
					.findViewById(R.id.grid_icon));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		// The holder is copied to a final local so the anonymous Picasso callback can reach it.
		final ItemViewTag tag = viewTag;
		Picasso.with(mContext).load(mDrawableList.get(position))
				.resize(200, 200)
				.placeholder(R.drawable.default_image)
				.error(R.drawable.load_error).into(viewTag.mIcon, new Callback() {

					@Override
					public void onSuccess() {
						Log.i("LT", "答案图片加载成功~");
						// The click handler is attached only after a successful load, so a picture
						// that fails to load gets no handler from this bind.
						tag.mIcon.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										ImageGalleryActivity.class);
								intent.putStringArrayListExtra("images",
										(ArrayList<String>) mDrawableList);
								intent.putExtra("position", position);
								mContext.startActivity(intent);
							}
						});
					}

					@Override
					public void onError() {
						Log.i("LT", "答案图片加载失败！");
					}
				});

		// The shared centered params are applied on every bind, so every cell uses them regardless
		// of how the inflated layout sized the icon.
		viewTag.mIcon.setLayoutParams(params);

		return convertView;
	}

	class ItemViewTag {
		protected ImageView mIcon;

		public ItemViewTag(ImageView icon) {
			this.mIcon = icon;
		}
	}
}
