/*
 * Horizontal scroller holding one horizontal LinearLayout that callers fill through addItem, which
 * tags each item with its index. scrollToPosition smoothly scrolls so a chosen item sits centered
 * on the screen. Any scroll change is reported to an optional listener.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.utils.DisplayUtils;

public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout contentLayout;

    private Context context;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow wider than the viewport so it can scroll, while it
        // fills the height and centers items vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(contentLayout, layoutParams);
    }

    /**
     * index must name an existing child, since getChildAt returns null otherwise; example: screen
     * 1080, item left 2000 and width 200 give scrollX 2000 - (540 - 100) = 1560, using screen
     * width rather than this view's width.
     */
    public void scrollToPosition(int index) {
        View view = contentLayout.getChildAt(index);
        int viewWidth = view.getWidth();
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // 滚动使该项在屏幕中居中
        smoothScrollTo(view.getLeft() - (screenWidth / 2 - viewWidth / 2), 0);
    }

    public LinearLayout getLinear() {
        return contentLayout;
    }

    public void addItem(View itemView, int i) {
        // The index is stored under the item_position key so code holding the item view can read
        // its position back.
        itemView.setTag(R.id.item_position, i);
        contentLayout.addView(itemView);
    }

    /**
     * 滑动处理
     */
    private OnScrollListener scrollListener;

    public void setMyScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled();
        }
    }
}
