/*
 * Dropdown that lists segment texts as centred rows in a scrolling column; the row equal to the
 * current text is blue, and tapping a row copies its text into the target TextView and closes the
 * popup.
 */
package com.jalleren.eduapp.view.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalleren.eduapp.model.AimSelectEntity;

import java.util.List;

/** 分数段选择：在 anchor 下方列出各段，选中的段写回 target */
public class SegmentPopup extends PopupWindow {

    public SegmentPopup(String current, final TextView target, Activity activity, List<AimSelectEntity> segments, int bgColor) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (AimSelectEntity segment : segments) {
            final TextView item = new TextView(activity);
            item.setText(segment.getCtx());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            item.setTextColor(segment.getCtx().equals(current) ? Color.parseColor("#2E6FD0") : Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.setText(item.getText());
                    dismiss();
                }
            });
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(scroll);
        setWidth((int) (120 * density));
        // Up to six rows the popup wraps its content; with more it is fixed at 240 dp and the list
        // scrolls inside it.
        setHeight(segments.size() > 6 ? (int) (240 * density) : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(bgColor));
        // Focusable and outside-touchable with a background set, so a tap outside the popup
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // Appears below the anchor, aligned with its left edge.
        showAsDropDown(anchor);
    }
}
