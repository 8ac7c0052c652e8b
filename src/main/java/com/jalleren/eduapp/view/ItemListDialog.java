/*
 * Builds a bottom popup entirely in code: an optional title, a list of share channel names, and a
 * cancel row. Item clicks go straight to the caller's listener with a position in the chosen
 * array. The listener therefore has to know whether the four-item or two-item list is showing.
 * show() disables the share button while the popup is open, and the dismiss listener turns it back
 * on.
 */
package com.jalleren.eduapp.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的分享渠道列表。默认四项（QQ、微信、QQ空间、朋友圈），只分享到微信时两项（微信、朋友圈）。
 */
public class ItemListDialog extends PopupWindow {

    /**
     * Set by show(); may be null, in which case no button is toggled.
     */
    private View shareButton;

    public ItemListDialog(Activity activity, AdapterView.OnItemClickListener listener) {
        // Positions 0 to 3 are QQ friends, WeChat friends, QQ space and WeChat moments.
        this(activity, listener, new String[]{"QQ好友", "微信好友", "QQ空间", "微信朋友圈"}, null);
    }

    public ItemListDialog(Activity activity, AdapterView.OnItemClickListener listener, boolean weChatOnly) {
        // In the WeChat-only list, position 0 is friends and 1 is moments, so a given position
        // names a different channel than in the four-item list.
        this(activity, listener, weChatOnly ? new String[]{"微信好友", "微信朋友圈"}
                : new String[]{"QQ好友", "微信好友", "QQ空间", "微信朋友圈"}, null);
    }

    public ItemListDialog(Activity activity, AdapterView.OnItemClickListener listener,
                          String courseName, String courseId, String courseImage) {
        // This overload always shows the two WeChat entries and uses the course name as the title.
        this(activity, listener, new String[]{"微信好友", "微信朋友圈"}, courseName);
    }

    private ItemListDialog(Activity activity, AdapterView.OnItemClickListener listener, String[] items, String title) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The other constructors pass a null title, so they get no title row.
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText("分享：" + title);
            titleView.setGravity(Gravity.CENTER);
            // Padding is given in raw pixels, not dp.
            titleView.setPadding(0, 24, 0, 24);
            root.addView(titleView);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // The popup stays open after an item click unless the listener dismisses it.
        list.setOnItemClickListener(listener);
        root.addView(list);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 36, 0, 36);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background lets a tap outside the
        // popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every way of closing — the cancel row, an outside tap, the back key, or a
        // dismiss by the caller — so the share button is re-enabled each time.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (shareButton != null) {
                    shareButton.setEnabled(true);
                }
            }
        });
    }

    /** 在 anchorView 所在窗口底部弹出；弹出期间分享按钮 shareButton 不可点 */
    public void show(View anchorView, View shareButton) {
        this.shareButton = shareButton;
        if (shareButton != null) {
            shareButton.setEnabled(false);
        }
        // The anchor only identifies the window; the popup is placed at the bottom of that window.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
