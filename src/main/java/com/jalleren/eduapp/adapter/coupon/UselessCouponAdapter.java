/*
 * Lists coupons in an expandable list, one group per CouponPCEntity, with its parent data in the
 * group row and its child list as the group's children. getGroupView fills amount, name, expiry
 * and a checkbox from the parent's parentIsChecked flag. ParentClick toggles that flag and expands
 * or collapses the group on the ExpandableListView given to the constructor. It works like
 * NoUseCouponAdapter, except that it inflates the item_coupon_parent_useless group layout and
 * greys out the fixed child text.
 */
package com.jalleren.eduapp.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.coupon.CouponPCEntity;

import java.util.List;

public class UselessCouponAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Source of groups and children; it is read without a null check, so it must not be null.
	 */
	private List<CouponPCEntity> pcList;
	/**
	 * Reassigned on each bind to the holder of the view in hand; no state is kept between calls.
	 */
	private ParentHolder pHolder;
	private ChildHolder childHolder;
	/**
	 * ParentClick uses this to expand and collapse groups.
	 */
	private ExpandableListView view;

	public UselessCouponAdapter(Context context, List<CouponPCEntity> pcList,
			ExpandableListView view) {
		super();
		this.context = context;
		this.pcList = pcList;
		this.view = view;
	}

	@Override
	public int getGroupCount() {
		return pcList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return pcList.get(groupPosition).getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return pcList.get(groupPosition).getParent();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return pcList.get(groupPosition).getChild().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coupon_parent_useless, null);
			pHolder = new ParentHolder();

			pHolder.tv_coupon_money = (TextView) convertView
					.findViewById(R.id.tv_coupon_money);
			pHolder.tv_coupon_name = (TextView) convertView
					.findViewById(R.id.tv_coupon_name);
			pHolder.tv_coupon_request = (TextView) convertView
					.findViewById(R.id.tv_coupon_request);
			pHolder.tv_coupon_date = (TextView) convertView
					.findViewById(R.id.tv_coupon_date);
			pHolder.cb_coupon_rule = (CheckBox) convertView
					.findViewById(R.id.cb_coupon_rule);

			convertView.setTag(pHolder);
		} else {
			pHolder = (ParentHolder) convertView.getTag();
		}
		// The checkbox is set from the model every time, because a recycled group view keeps the
		// last group's checked state.
		if (pcList.get(groupPosition).getParent().isParentIsChecked()) {
			pHolder.cb_coupon_rule.setChecked(true);
		} else {
			pHolder.cb_coupon_rule.setChecked(false);
		}
		pHolder.tv_coupon_money.setText(pcList.get(groupPosition).getParent()
				.getMoney());
		pHolder.tv_coupon_name.setText(pcList.get(groupPosition).getParent()
				.getName());
		// Fixed text, the same for every coupon.
		pHolder.tv_coupon_request.setText("满0.1元可用");
		// The expiry string is appended exactly as the parent entity returns it.
		pHolder.tv_coupon_date.setText("有效期至"
				+ pcList.get(groupPosition).getParent().getDate());
		// Replaced on each bind so the listener always carries this group's position.
		pHolder.cb_coupon_rule
				.setOnClickListener(new ParentClick(groupPosition));
		return convertView;
	}

	/**
	 * Keeps a group's checked flag and its expanded state in step.
	 */
	class ParentClick implements android.view.View.OnClickListener {

		private int groupPosition;

		public ParentClick(int groupPosition) {
			super();
			this.groupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			// If the flag is false, it is set true and the group expands; if it is true, it is set
			// false and the group collapses. notifyDataSetChanged then redraws the checkbox from
			// the flag.
			if (!pcList.get(groupPosition).getParent().isParentIsChecked()) {
				pcList.get(groupPosition).getParent().setParentIsChecked(true);
				view.expandGroup(groupPosition);
			} else {
				pcList.get(groupPosition).getParent().setParentIsChecked(false);
				view.collapseGroup(groupPosition);
			}
			notifyDataSetChanged();
		}

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coupon_child, null);
			childHolder = new ChildHolder();
			childHolder.tv_item_ctx = (TextView) convertView
					.findViewById(R.id.tv_item_ctx);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		// Child data is not read; every child row shows the same condition text.
		childHolder.tv_item_ctx.setText("满0.1元可用。");
		// The grey color (136, 136, 136) is set on every bind, so recycled child rows are always
		// recolored.
		childHolder.tv_item_ctx.setTextColor(Color.rgb(136, 136, 136));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ParentHolder {
		TextView tv_coupon_money;
		TextView tv_coupon_name;
		TextView tv_coupon_request;
		TextView tv_coupon_date;
		CheckBox cb_coupon_rule;
	}

	class ChildHolder {
		TextView tv_item_ctx;
	}

}
