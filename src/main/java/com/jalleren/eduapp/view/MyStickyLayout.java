/*
 * A vertical layout with three children found by id: a top view, a nav bar and a pager. It scrolls
 * itself rather than its content. The pager is sized to fill the height left under the nav bar, so
 * once the top view is scrolled out by maxScroll, nav bar and pager exactly fill the layout.
 * Touches are intercepted only when the layout itself can move in that direction. Upward drags are
 * taken until the top view is gone; downward drags only while it is partly hidden and the current
 * page's inner list is at its top. scrollTo keeps every offset between 0 and maxScroll.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalleren.eduapp.R;

/**
 * 顶部视图 + 导航条 + ViewPager：上滑先把顶部视图滑走，导航条停在顶端；
 * 页内列表回到顶部后下滑再把顶部视图拉回来。
 */
public class MyStickyLayout extends LinearLayout {

    private View topView, navView, pagerView;
    /**
     * stickOffset is how many pixels of the top view stay visible when fully scrolled; touchSlop
     * is the minimum move before a drag starts.
     */
    private final int stickOffset, touchSlop;
    private float lastY;
    private boolean dragging;

    public MyStickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickNavLayout);
        stickOffset = a.getDimensionPixelSize(R.styleable.StickNavLayout_stickOffset, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after inflation. A missing id leaves its field null, and the code falls back
        // to no pager resizing, a maxScroll of 0, or an inner list treated as at the top.
        topView = findViewById(R.id.id_stickynavlayout_topview);
        navView = findViewById(R.id.id_stickynavlayout_indicator);
        pagerView = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (navView != null && pagerView != null) {
            // The nav bar is measured with unconstrained height to get its natural height before
            // the pager's height is set.
            measureChild(navView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // For example, a height of 1920, a nav bar of 120 and stickOffset 0 give a pager of
            // 1800. With the top view scrolled away, nav bar and pager then fill 1920.
            pagerView.getLayoutParams().height = height - navView.getMeasuredHeight() - stickOffset;
        }
        // Children are measured with unlimited height so the content may exceed the layout. The
        // layout's own height is then set back to the given size, and the excess is reached by
        // scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private int maxScroll() {
        // The top view's height minus the part that stays visible, never negative.
        return topView == null ? 0 : Math.max(0, topView.getMeasuredHeight() - stickOffset);
    }

    /** 顶部视图内容变了：重新测量，并回到顶部 */
    public void refreshTopView() {
        // The scroll offset is reset first; the relayout then re-measures the top view so
        // maxScroll reflects its new height.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll is clamped here, including scrollBy from onTouchEvent. For example, with
        // maxScroll 400, a request for 520 gives 400 and one for -30 gives 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
    }

    /** 当前页里的列表是否已在顶部 */
    private boolean innerAtTop() {
        if (!(pagerView instanceof ViewGroup)) {
            return true;
        }
        ViewGroup pager = (ViewGroup) pagerView;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages sit side by side, so the visible one is the child whose left edge equals the
            // pager's horizontal scroll.
            if (page.getLeft() - pager.getScrollX() == 0) {
                View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
                // Uses the inner view tagged with the id if there is one, otherwise the page
                // itself; canScrollVertically(-1) being false means it is at its top.
                return !(inner != null ? inner : page).canScrollVertically(-1);
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // An upward drag (dy < 0) is taken while the top view is not fully hidden. A
                // downward drag is taken only while the top view is partly hidden and the inner
                // list is at its top, so a downward drag inside a scrolled list scrolls the list
                // first.
                if (Math.abs(dy) > touchSlop && (dy < 0 && getScrollY() < maxScroll()
                        || dy > 0 && getScrollY() > 0 && innerAtTop())) {
                    dragging = true;
                    // lastY is reset here so the first move in onTouchEvent starts from this point
                    // instead of jumping by the slop distance.
                    lastY = ev.getY();
                }
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers y and gives a positive delta, which scrolls the
                // content up. For example, lastY 800 and a current y of 780 give scrollBy 20.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                // UP or CANCEL ends the drag, so the next gesture starts out going to the
                // children.
                dragging = false;
                return true;
        }
    }
}
