/*
 * LinearLayout that holds an icon resource id, a title text and a count text through plain getters
 * and setters. The setters only store the values: they change no child view and request no redraw,
 * and the icon id stays 0 until it is set.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MineBtnItemView extends LinearLayout {
    private int iconId;
    private String titleText;
    private String countText;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    protected MineBtnItemView() {
        super(null);
    }

    public MineBtnItemView(Context context) {
        super(context);
    }

    public MineBtnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
