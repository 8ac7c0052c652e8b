/*
 * Wraps a ListView in the pull-to-refresh base and tells the base when the list is scrolled to its
 * top or bottom, so it knows when a pull may start. It can also add a "load more" footer, whose
 * text callers update after each page load. Scroll events go to an internal listener. That
 * listener tracks whether the last rows are on screen and fires the last-item callback once
 * scrolling stops there. It then forwards every event to the caller's own scroll listener, because
 * the list's single listener slot is taken. Call withLoadMoreView before the footer text methods;
 * until then those methods do nothing.
 */
package com.jalleren.eduapp.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉刷新的ListView，可带一个"加载更多"的尾部（每页10条）。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener onLastItemVisibleListener;
	private AbsListView.OnScrollListener onScrollListener;
	private boolean lastItemVisible;
	private TextView loadMoreView;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// 刷新头部占列表的第一个头部行（position 0），调用方按此计数
		listView.addHeaderView(new FrameLayout(context), null, false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling reaches idle, not on every scroll frame, so one fling
				// to the bottom gives one callback. lastItemVisible comes from the most recent
				// onScroll.
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
					onLastItemVisibleListener.onLastItemVisible();
				}
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The list counts as at its end when the visible range reaches the last or
				// second-to-last item. For example, first 5, visible 10, total 16 gives 15 >= 15,
				// so true. An empty list never counts as at its end.
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		// An empty list, or one with no rows laid out yet, has nothing to measure, so it counts as
		// ready at either end.
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		// Ready only when the first position is showing and its top edge is not tucked above the
		// top padding, meaning the list is fully scrolled up.
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		if (lv.getCount() == 0 || lv.getChildCount() == 0) {
			return true;
		}
		View last = lv.getChildAt(lv.getChildCount() - 1);
		// Mirror of the start check: the last position is visible and its bottom edge lies within
		// the height minus the bottom padding.
		return lv.getLastVisiblePosition() == lv.getCount() - 1 && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Stored instead of being set on the list, because the list's own listener is the internal
		// one above. Setting a listener on getRefreshableView directly would replace it and stop
		// the last-item callbacks.
		onScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	/** 在列表尾部加上"加载更多"文字 */
	public void withLoadMoreView() {
		// The null check makes repeated calls add only one footer.
		if (loadMoreView == null) {
			loadMoreView = new TextView(getContext());
			loadMoreView.setGravity(Gravity.CENTER);
			// 12dp converted to pixels using the screen density.
			int p = (int) (12 * getResources().getDisplayMetrics().density);
			loadMoreView.setPadding(p, p, p, p);
			loadMoreView.setText("上拉加载更多");
			getRefreshableView().addFooterView(loadMoreView, null, false);
		}
	}

	/**
	 * Does nothing until withLoadMoreView has created the footer.
	 */
	private void setLoadMoreText(CharSequence text) {
		if (loadMoreView != null) {
			loadMoreView.setText(text);
		}
	}

	public void setLoadMoreViewTextLoading() {
		setLoadMoreText("正在加载...");
	}

	public void setLoadMoreViewTextError() {
		setLoadMoreText("加载失败，请稍后重试");
	}

	public void setLoadMoreViewTextError(String message) {
		setLoadMoreText(message);
	}

	/** 整个列表一次加载完 */
	public void updateLoadMoreViewText(List<?> list) {
		// An empty list shows the no-data text; any other list shows the end-of-list text.
		setLoadMoreText(list.isEmpty() ? "暂无数据" : "已经到底了");
	}

	/** pno：刚加载完的页（从0起），每页10条 */
	public void updateLoadMoreViewText(List<?> list, int pno) {
		if (list.isEmpty()) {
			setLoadMoreText("暂无数据");
		} else {
			// Each page holds 10 items, so after page pno a list still fed by full pages has
			// (pno+1)*10 items. For example, with pno 1 and 17 items, 17 < 20 means the end was
			// reached; with 20 items the footer keeps inviting a further load.
			setLoadMoreText(list.size() < (pno + 1) * 10 ? "已经到底了" : "上拉加载更多");
		}
	}
}
