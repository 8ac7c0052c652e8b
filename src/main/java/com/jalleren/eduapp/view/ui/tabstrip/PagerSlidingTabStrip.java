/*
 * Tab bar for a ViewPager: setViewPager builds one equal-width tab per adapter page and registers
 * a page listener that moves the indicator during scrolling, recolours and centres the selected
 * tab, and forwards each event to the optional delegate. The pager's adapter must already be set,
 * since its page count and titles are read once here.
 */
package com.jalleren.eduapp.view.ui.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（页标题），选中页标签下画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED = Color.parseColor("#2E6FD0"), NORMAL = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int position;
    private float offset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setColor(SELECTED);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Read at event time, so it can be set before or after setViewPager.
        delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the visible pair, as onPageScrolled reports it.
                position = p;
                offset = positionOffset;
                invalidate();
                if (delegate != null) delegate.onPageScrolled(p, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int p) {
                updateTabs(p);
                if (delegate != null) delegate.onPageSelected(p);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // Pages without a title are labelled by their 1-based number.
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(24, 0, 24, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(index);
                }
            });
            // Zero width with weight 1, together with fillViewport, makes the tabs share the strip
            // width equally.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        position = pager.getCurrentItem();
        updateTabs(position);
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED : NORMAL);
        }
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // Scrolls so the tab is centred: a 200 px tab at left 900 in a 1080 px strip scrolls
            // to 460, and the scroll view clamps at its ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsContainer.getChildAt(position + 1);
        // During a swipe the indicator slides toward the next tab: tabs spanning 0 to 200 and 200
        // to 400 with offset 0.25 give 50 to 250.
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        float h = 3 * getResources().getDisplayMetrics().density;
        // The indicator is 3 dp tall along the bottom edge.
        canvas.drawRect(left, getHeight() - h, right, getHeight(), paint);
    }
}
