/*
 * Binds a list of MineAttentionEntity records to rows of the item_mine_attention layout for a
 * ListView, showing name, school, target and percent, plus a header photo loaded through Picasso.
 * getView inflates a row only when no recycled view is passed in, caches its child views in a
 * ViewHolder stored as the view's tag, then rebinds every field and visibility for the given
 * position. Both buttons in the layout are hidden on every bind, so rows are display-only.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.MineAttentionEntity;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MineAttentionEntity> list;
	
	private Context context;
	public SearchAdapter(Context context, List<MineAttentionEntity> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the ListView shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public MineAttentionEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so layout parameters declared on the layout's root are
			// not applied from the ListView.
			convertView = inflater.inflate(R.layout.item_mine_attention, null);
			holder = new ViewHolder();
			holder.imgHeader = (ImageViewPlus) convertView
					.findViewById(R.id.item_img_attention_header);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_tv_attention_name);
			holder.tvSchool = (TextView) convertView
					.findViewById(R.id.item_tv_attention_school);
			holder.tvTarget = (TextView) convertView
					.findViewById(R.id.item_tv_attention_target);
			holder.tvPercent = (TextView) convertView
					.findViewById(R.id.item_tv_attention_percent);
			holder.btnAttention = (Button) convertView
					.findViewById(R.id.item_btn_add_friend);
			holder.btnAddAttention = (Button) convertView
					.findViewById(R.id.item_btn_attention_friend);
			holder.imgSchool = (ImageView) convertView.findViewById(R.id.img_friend_school);
			holder.imgCollage = (ImageView) convertView.findViewById(R.id.img_friend_collage);
			holder.imgMetal = (ImageView) convertView.findViewById(R.id.img_friend_metal);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The default header is set before any load, so a recycled row never keeps the previous
		// row's photo while the new one loads or when there is none.
		holder.imgHeader.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
		holder.tvName.setText(list.get(position).getName());
		holder.tvSchool.setText(list.get(position).getSchool());
		holder.tvTarget.setText(list.get(position).getTarget());
		holder.tvPercent.setText(list.get(position).getPercent());
		// Both buttons are hidden on every bind, including on recycled rows that may have shown
		// them.
		holder.btnAddAttention.setVisibility(View.GONE);
		holder.btnAttention.setVisibility(View.GONE);
		// Every branch sets visibility explicitly because a recycled row may carry state from
		// another position; an empty school shows a fixed placeholder string instead of a blank.
		if(TextUtils.isEmpty(list.get(position).getSchool())){
			holder.tvSchool.setVisibility(View.VISIBLE);
			holder.imgSchool.setVisibility(View.VISIBLE);
			holder.tvSchool.setText("——");
		}else{
			holder.tvSchool.setVisibility(View.VISIBLE);
			holder.imgSchool.setVisibility(View.VISIBLE);
			holder.tvSchool.setText(list.get(position).getSchool());
		}
		if(TextUtils.isEmpty(list.get(position).getTarget())){
			holder.tvTarget.setVisibility(View.VISIBLE);
			holder.imgCollage.setVisibility(View.VISIBLE);
			holder.tvTarget.setText("考虑中...");
		}else{
			holder.tvTarget.setVisibility(View.VISIBLE);
			holder.imgCollage.setVisibility(View.VISIBLE);
			holder.tvTarget.setText(list.get(position).getTarget());
		}
		// Unlike school and target, an empty percent hides both the text and its icon.
		if(TextUtils.isEmpty(list.get(position).getPercent())){
			holder.tvPercent.setVisibility(View.GONE);
			holder.imgMetal.setVisibility(View.GONE);
		}else{
			holder.tvPercent.setVisibility(View.VISIBLE);
			holder.imgMetal.setVisibility(View.VISIBLE);
			holder.tvPercent.setText(list.get(position).getPercent());
		}
		// The header value is appended to a fixed photo base URL, with the holder as the Picasso
		// tag. When there is no header, any pending request on this ImageView is cancelled so a
		// load started for an earlier row cannot replace the default image.
		if(!"".equals(list.get(position).getHeader())){
			Picasso.with(context).load("http://app.photohost.example/photo/"+list.get(position).getHeader())
					.placeholder(R.drawable.attention_header).error(R.drawable.attention_header).tag(holder).into(holder.imgHeader);
		}else{
			Picasso.with(context).cancelRequest(holder.imgHeader);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		ImageViewPlus imgHeader;
		TextView tvName;
		TextView tvSchool;
		TextView tvTarget;
		TextView tvPercent;
		Button btnAddAttention;
		Button btnAttention;
		ImageView imgSchool;
		ImageView imgCollage;
		ImageView imgMetal;
	}
	
	
}
