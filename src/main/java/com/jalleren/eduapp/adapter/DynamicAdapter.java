/*
 * Binds a list of activity-feed entries to rows that show an avatar, the entry text and a time
 * description. On each bind the row's avatar is first reset to a local default. When the entry
 * names an image, Picasso then loads that image over the network into the avatar. The creation
 * date is stored as a numeric string and turned into display text by TextHelper. The list is held
 * by reference and can be swapped through the setter.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.dynamic.DynamicItem;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.utils.TextHelper;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DynamicAdapter extends BaseAdapter {
	private Context context;
	private List<DynamicItem> dynamicItems = new ArrayList<DynamicItem>();
	public DynamicAdapter(Context context, List<DynamicItem> dynamicItems){
		this.context = context;
		this.dynamicItems = dynamicItems;
	}
	public List<DynamicItem> getDynamicItems() {
		return dynamicItems;
	}
	/**
	 * Only the reference is replaced; the caller must call notifyDataSetChanged for the list view
	 * to show the new items.
	 */
	public void setDynamicItems(List<DynamicItem> dynamicItems) {
		this.dynamicItems = dynamicItems;
	}
	@Override
	public int getCount() {
		return dynamicItems.size();
	}
	@Override
	public DynamicItem getItem(int position) {
		return dynamicItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic, null);
			viewHolder.img_item_friend_header = (ImageViewPlus) convertView.findViewById(R.id.img_item_friend_header);
			viewHolder.tv_item_friend_name = (TextView) convertView.findViewById(R.id.tv_item_friend_name);
			viewHolder.tv_item_friend_action = (TextView) convertView.findViewById(R.id.tv_item_friend_action);
			viewHolder.tv_item_friend_content = (TextView) convertView.findViewById(R.id.tv_item_friend_content);
			viewHolder.tv_item_friend_time = (TextView) convertView.findViewById(R.id.tv_item_friend_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still have a Picasso load pending for its previous entry. Cancelling
		// that load and resetting the default avatar keeps the older image from landing on this
		// entry, and entries without an image keep the default.
		Picasso.with(context).cancelRequest(viewHolder.img_item_friend_header);
		viewHolder.img_item_friend_header.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
		DynamicItem dynamicItem = dynamicItems.get(position);
		if(!TextUtils.isEmpty(dynamicItem.getImg())){
			// The image name is appended to a fixed photo-server base path. The request is tagged
			// with the context, so Picasso can pause or cancel all of this screen's loads
			// together.
			Picasso.with(context).load("http://photo-server.example/photo/"+dynamicItem.getImg())
				  		 .placeholder(R.drawable.total_rank_user_header).error(R.drawable.total_rank_user_header)
				  		 .tag(context).into(viewHolder.img_item_friend_header);
		}
		viewHolder.tv_item_friend_content.setText(dynamicItem.getContent());
		// create_date must parse as a decimal long. If it does not, the stack trace is printed and
		// the time view is left unchanged.
		try {
			viewHolder.tv_item_friend_time.setText(TextHelper.describeTime(Long.parseLong(dynamicItem.getCreate_date())));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	private String parseDate(long date){  
        String time = null;  
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");  
        TimeZone.setDefault(timeZone);  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日\nHH:mm:ss");  
        Date d = new Date(date);  
        time = sdf.format(d);  
          
        return time;  
    }  
	
	class ViewHolder {
		private ImageViewPlus img_item_friend_header;
		private TextView tv_item_friend_name;
		private TextView tv_item_friend_action;
		private TextView tv_item_friend_content;
		private TextView tv_item_friend_time;
	}

}
