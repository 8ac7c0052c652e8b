/*
 * Vertical container that stacks a header loading row, the subclass's refreshable view and a
 * footer row, with negative padding hiding both rows at scroll 0. Once per gesture, after
 * touchSlop and only if the subclass reports its content at that edge, touch handling picks a
 * header pull down or a footer pull up, then scrolls the whole container by half the finger
 * travel. Releasing at or past layoutHeight calls startRefresh, which pins the row open and
 * notifies the listener; refreshing then blocks new pulls until onRefreshComplete runs.
 */
package com.jalleren.eduapp.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：头部和尾部各放一个加载布局，拉动时滚动整个容器露出它们。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * PULL_FROM_START allows only pulling down to the header, PULL_FROM_END only pulling up to the
	 * footer, BOTH either, and DISABLED neither.
	 */
	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final LoadingLayout header, footer;
	private final T refreshableView;
	private final int touchSlop, layoutHeight;
	/**
	 * inited is false while the constructor adds its own three children; afterwards addView
	 * forwards new children to the refreshable view.
	 */
	private boolean inited, dragging, refreshing;
	private float startY;
	/**
	 * 1 while pulling the header down, -1 while pulling the footer up; set only when a drag
	 * starts.
	 */
	private int pullDir;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; at density 2.0 this is 120 px, which is both each row's height and the
		// release threshold.
		layoutHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, "下拉刷新");
		footer = new LoadingLayout(context, "上拉加载更多");
		// Called from this constructor, before the subclass's own field initialisers run, so the
		// subclass must not rely on its instance fields here.
		refreshableView = createRefreshableView(context, attrs);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight));
		// Padding of -layoutHeight at top and bottom pushes the header above and the footer below
		// the visible area.
		setPadding(0, -layoutHeight, 0, -layoutHeight);
		inited = true;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** XML 中写在本控件里的子视图放进可刷新的视图中 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!inited) {
			super.addView(child, index, params);
		} else if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/**
	 * Each call returns a new proxy whose setters change both rows. The release and refreshing
	 * texts only show on the next drag or refresh, while the pull text also updates the visible
	 * label at once.
	 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			public void setReleaseLabel(CharSequence s) { header.release = footer.release = s; }
			public void setPullLabel(CharSequence s) { header.pull = footer.pull = s; header.label.setText(s); footer.label.setText(s); }
			public void setRefreshingLabel(CharSequence s) { header.refreshing = footer.refreshing = s; }
			public void setLoadingDrawable(Drawable d) { header.progress.setIndeterminateDrawable(d); footer.progress.setIndeterminateDrawable(d); }
			public void setLastUpdatedLabel(CharSequence s) { header.setLastUpdatedLabel(s); footer.setLastUpdatedLabel(s); }
			public void setTextTypeface(Typeface tf) { header.label.setTypeface(tf); footer.label.setTypeface(tf); }
		};
	}

	/** 收起头部/尾部，结束刷新状态 */
	public final void onRefreshComplete() {
		refreshing = false;
		header.reset();
		footer.reset();
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - startY;
				// Example: touchSlop 16 and a 20 px move down in BOTH mode, with the list at its
				// top, set pullDir to 1; a move within the slop, or away from a ready edge, leaves
				// the child scrolling.
				if (!dragging && Math.abs(dy) > touchSlop) {
					if (dy > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
						pullDir = 1;
						dragging = true;
					} else if (dy < 0 && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
						pullDir = -1;
						dragging = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		// Returning true takes the rest of the gesture from the child and routes it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When no child took the gesture, events arrive here directly, so the intercept checks run
		// here too; claiming ACTION_DOWN keeps the MOVE events coming.
		if (!dragging && !onInterceptTouchEvent(event)) {
			return event.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED && !refreshing;
		}
		LoadingLayout layout = pullDir > 0 ? header : footer;
		// Half the finger travel toward the pull, floored at 0: pullDir -1, startY 500 and y 300
		// give (300 - 500) * -1 / 2 = 100.
		int distance = Math.max(0, (int) ((event.getY() - startY) * pullDir / 2));
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// A negative scroll shows the header and a positive one the footer; with a 120 px
				// threshold the finger must travel 240 px before the release text appears.
				scrollTo(0, -distance * pullDir);
				layout.label.setText(distance >= layoutHeight ? layout.release : layout.pull);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (distance >= layoutHeight) {
					startRefresh(layout);
				} else {
					scrollTo(0, 0);
				}
				break;
		}
		return true;
	}

	private void startRefresh(LoadingLayout layout) {
		refreshing = true;
		scrollTo(0, -layoutHeight * pullDir);
		layout.label.setText(layout.refreshing);
		layout.progress.setVisibility(VISIBLE);
		// Only one listener can be set at a time; with none, the row still stays open until
		// onRefreshComplete.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (pullDir > 0) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private static class LoadingLayout extends LinearLayout {
		final ProgressBar progress;
		final TextView label, subLabel;
		CharSequence pull, release = "松开刷新", refreshing = "正在加载...";

		LoadingLayout(Context context, CharSequence pull) {
			super(context);
			this.pull = pull;
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(GONE);
			addView(progress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			texts.setPadding(20, 0, 0, 0);
			label = new TextView(context);
			label.setText(pull);
			subLabel = new TextView(context);
			subLabel.setTextSize(12);
			subLabel.setVisibility(GONE);
			texts.addView(label);
			texts.addView(subLabel);
			addView(texts);
		}

		void setLastUpdatedLabel(CharSequence s) {
			subLabel.setText(s);
			subLabel.setVisibility(s == null || s.length() == 0 ? GONE : VISIBLE);
		}

		void reset() {
			progress.setVisibility(GONE);
			label.setText(pull);
		}
	}
}
