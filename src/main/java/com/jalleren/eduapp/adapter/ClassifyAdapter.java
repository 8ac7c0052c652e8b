/*
 * Binds ClassVideoEntity items to rows that show a chapter number and a title, padding numbers
 * below 10 to two digits and colouring both texts by a flag fixed at construction.
 */
package com.jalleren.eduapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.ClassVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 分类列表适配器
 */
public class ClassifyAdapter extends BaseAdapter {
	private Context context;
	private List<ClassVideoEntity> list = new ArrayList<ClassVideoEntity>();
	private LayoutInflater inflater;
	/**
	 * A value of 1 selects light grey text (136,136,136); any other value selects dark text
	 * (50,50,50).
	 */
	private int color_flag=1;

	public ClassifyAdapter(Context context, List<ClassVideoEntity> videoList,int color_flag) {
		this.context = context;
		this.list = videoList;
		this.color_flag=color_flag;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_classify, null);
			holder.tvItemNo = (TextView) convertView.findViewById(R.id.tv_item_no);
			holder.tvItemNum = (TextView) convertView.findViewById(R.id.tv_item_ctx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The chapter number must parse as an integer: "7" is shown as "07", while "12" is shown
		// unchanged.
		if (Integer.parseInt(list.get(position).getChapterNo()) < 10) {
			holder.tvItemNo.setText("0" + list.get(position).getChapterNo());
		} else {
			holder.tvItemNo.setText(list.get(position).getChapterNo());
		}
		// The colour is set on every bind so recycled rows never keep a stale colour.
		if(color_flag==1){
			int color =Color.rgb(136, 136, 136);
			holder.tvItemNo.setTextColor(color);
			holder.tvItemNum.setTextColor(color);
		}else{
			int color =Color.rgb(50, 50, 50);
			holder.tvItemNo.setTextColor(color);
			holder.tvItemNum.setTextColor(color);
		}
		holder.tvItemNum.setText(list.get(position).getTitle());
		
		return convertView;
	}

	/**
	 * Holds the number and title views, reused through the row's tag.
	 */
	class ViewHolder {
		TextView tvItemNo;
		TextView tvItemNum;
	}
}
