/*
 * Shows major catalogs as expandable groups, with their majors as children. Data arrives in one of
 * two ways. setCatalogs copies a ready list. With the three-argument constructor, each
 * notifyDataSetChanged rebuilds the catalogs from the caller's MajorPCEntity groups and then
 * expands every group in the list view. setCatalogs and clearCatalogs do not notify. When groups
 * is set, the next notifyDataSetChanged replaces whatever setCatalogs put in.
 */
package com.jalleren.eduapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.major.MajorChildEntity;
import com.jalleren.eduapp.model.major.MajorPCEntity;
import com.jalleren.eduapp.model.response.vo.Major;
import com.jalleren.eduapp.model.response.vo.MajorCatalog;

import java.util.ArrayList;
import java.util.List;

public class MajorExpandableAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	/**
	 * Created in the one-argument constructor and only cleared or refilled afterwards.
	 */
	private List<MajorCatalog> catalogs;

	public MajorExpandableAdapter(Activity activity) {
		this.activity = activity;
		catalogs = new ArrayList<MajorCatalog>();
	}

	/**
	 * Null with the one-argument constructor. In that case notifyDataSetChanged only notifies and
	 * expands.
	 */
	private List<MajorPCEntity> groups;
	private ExpandableListView listView;

	/**
	 * Shows the caller's groups list, read again on each notifyDataSetChanged, with every group
	 * kept expanded in listView.
	 */
	public MajorExpandableAdapter(Activity activity, List<MajorPCEntity> groups, ExpandableListView listView) {
		this(activity);
		this.groups = groups;
		this.listView = listView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Copies each group's parent name, and each child's id and name, into new Major objects.
		// Every group must return a non-null parent and child list.
		if (groups != null) {
			catalogs.clear();
			for (MajorPCEntity group : groups) {
				MajorCatalog catalog = new MajorCatalog();
				catalog.catalogName = group.getParent().getName();
				catalog.majorList = new ArrayList<Major>();
				for (MajorChildEntity child : group.getChild()) {
					Major major = new Major();
					major.majorId = child.getId();
					major.majorName = child.getName();
					catalog.majorList.add(major);
				}
				catalogs.add(catalog);
			}
		}
		// Notifies before expanding, so the list view already knows the new group count when
		// expandGroup runs for each index.
		super.notifyDataSetChanged();
		if (listView != null) {
			// Opens every group after each refresh. For example, 3 catalogs lead to
			// expandGroup(0), (1) and (2).
			for (int i = 0; i < catalogs.size(); i++) {
				listView.expandGroup(i);
			}
		}
	}

	/**
	 * Copies the elements into the internal list, so later changes to the passed list are not
	 * seen. The caller still has to call notifyDataSetChanged.
	 */
	public void setCatalogs(List<MajorCatalog> catalogs) {
		clearCatalogs();
		this.catalogs.addAll(catalogs);
	}

	public void clearCatalogs() {
		catalogs.clear();
	}

	@Override
	public int getGroupCount() {
		return catalogs.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A catalog whose majorList is null counts as having 0 children.
		return catalogs == null ? 0
				: (catalogs.get(groupPosition).majorList == null ? 0 : catalogs.get(
						groupPosition).majorList.size());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return catalogs == null ? null : catalogs.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return catalogs == null ? null : catalogs.get(groupPosition) == null
				? null : catalogs.get(groupPosition).majorList == null ? null
				: catalogs.get(groupPosition).majorList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is only unique within its group. hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_complete_major_category, null);
		}
		MajorCatalog majorCatalog = catalogs.get(groupPosition);
		TextView nameView = (TextView) convertView
				.findViewById(R.id.complete_major_category_name);
		nameView.setText(majorCatalog.catalogName);
		ImageView close = (ImageView) convertView
				.findViewById(R.id.complete_major_category_close);
		ImageView open = (ImageView) convertView
				.findViewById(R.id.complete_major_category_open);
		// The top divider is made visible for the first group only.
		if (groupPosition == 0) {
			convertView.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
		}
		// Shows the open arrow while the group is expanded and the closed arrow otherwise.
		if (isExpanded) {
			close.setVisibility(View.GONE);
			open.setVisibility(View.VISIBLE);
		} else {
			close.setVisibility(View.VISIBLE);
			open.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Called only for indexes below getChildrenCount, which is 0 when majorList is null.
		Major major = catalogs.get(groupPosition).majorList.get(childPosition);
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_complete_major, null);
		}
		TextView nameView = (TextView) convertView
				.findViewById(R.id.complete_major_name);
		nameView.setText(major.majorName);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
