/*
 * Shows a list of major choices as text rows and highlights the row whose index equals selectItem.
 * The highlighted index starts from the "major_position" preference value and changes through
 * setItem, which redraws the list.
 */
package com.jalleren.eduapp.adapter.aimSchool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择专业适配器
 *
 */
public class AimMajorAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AimSelectEntity> list = new ArrayList<AimSelectEntity>();
	/**
	 * Index of the highlighted row; a value that matches no row highlights nothing.
	 */
	private int selectItem = -1;

	

	public AimMajorAdapter(Context context, List<AimSelectEntity> list) {
		super();
		this.context = context;
		this.list = list;
		selectItem=PreferencesUtils.getInt(context, "major_position");
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Moves the highlight and redraws the visible rows so the old highlight clears.
	 */
	public void setItem(int item){
		selectItem=item;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView ctx;
		ImageView yes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_aim_select, null);
			holder.ctx = (TextView) convertView.findViewById(R.id.tv_item_ctx);
			holder.yes = (ImageView) convertView.findViewById(R.id.img_item_yes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.ctx.setText(list.get(position).getCtx());
		// The check image is hidden on every row, selected or not.
		holder.yes.setVisibility(View.GONE);
		// With selectItem 2, for example, only row 2 turns teal and every other row turns dark
		// grey, which also resets the color on recycled rows.
		if(selectItem == position){
			holder.ctx.setTextColor(Color.rgb(15, 203, 200));
		}else{
			holder.ctx.setTextColor(Color.rgb(50, 50, 50));
		}

		return convertView;
	}

}
