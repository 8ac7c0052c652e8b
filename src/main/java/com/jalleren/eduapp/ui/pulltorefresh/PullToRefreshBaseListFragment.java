/*
 * Lets ListFragment build its usual layout, then swaps the ListView in it for a pull-to-refresh
 * view that a subclass supplies. The replacement goes in at the ListView's old index with its
 * layout params, so its position and size in the parent stay the same.
 */
package com.jalleren.eduapp.ui.pulltorefresh;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 把ListFragment里的ListView换成下拉刷新控件
 */
abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> extends ListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		ListView lv = (ListView) layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int index = parent.indexOfChild(lv);
		parent.removeViewAt(index);
		parent.addView(onCreatePullToRefreshListView(inflater, savedInstanceState), index, lv.getLayoutParams());
		return layout;
	}

	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
