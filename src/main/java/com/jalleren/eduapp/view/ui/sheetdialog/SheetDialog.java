/*
 * Builds a bottom sheet in code: builder() creates the dialog, an optional hidden title, a
 * scrolling column for options and a separate cancel row, and must run before setTitle,
 * addSheetItem or show, which use what it creates. Each added option gets a 1-based number from
 * its order, reports it to its listener and closes the dialog; cancel only closes it.
 */
package com.jalleren.eduapp.view.ui.sheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 从底部弹出的选项列表：标题、若干选项、取消
 */
public class SheetDialog {

    public enum SheetItemColor {
        /**
         * Text colours for options; Blue is used when none is given.
         */
        Blue("#037BFF"), Red("#FD4A2E"), Black("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface SheetItemListener {
        /** which 从1起 */
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout content;

    public SheetDialog(Context context) {
        this.context = context;
    }

    public SheetDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        titleView = createItem("", "#8F8F8F", density);
        titleView.setTextSize(13);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        // Zero height with weight 1 lets the list take only the height left after the title and
        // cancel rows, so a long list scrolls while cancel stays visible.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView cancel = createItem("取消", "#333333", density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        root.addView(cancel, lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background drops the default dialog frame; bottom gravity and full
        // width make the sheet span the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private TextView createItem(String text, String color, float density) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(17);
        item.setTextColor(Color.parseColor(color));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setMinHeight((int) (50 * density));
        return item;
    }

    public SheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public SheetDialog addSheetItem(String name, SheetItemColor color, final SheetItemListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView item = createItem(name, (color == null ? SheetItemColor.Blue : color).color, density);
        // Numbered at add time from the current option count: the first option added is 1, the
        // third is 3.
        final int which = content.getChildCount() + 1;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A one-pixel gap lets the grey root background show as a divider between the white rows.
        lp.topMargin = 1;
        content.addView(item, lp);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(which);
                }
                // The listener runs before the dialog closes; a null listener just closes it.
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
