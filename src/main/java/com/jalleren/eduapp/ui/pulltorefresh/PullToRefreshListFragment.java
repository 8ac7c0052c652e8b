/*
 * Provides the concrete list view for the generic pull-to-refresh list fragment by building a new
 * PullToRefreshListView from the hosting activity.
 */
package com.jalleren.eduapp.ui.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * 包含listview的下拉刷新fragment
 *
 */
public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}
	
}
