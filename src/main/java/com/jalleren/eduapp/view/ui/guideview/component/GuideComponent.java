/*
 * Supplies one text block for a guide overlay: Guide asks it for a white, padded TextView, whether
 * to place it above or below the target, and a fixed height hint used when placing it above.
 */
package com.jalleren.eduapp.view.ui.guideview.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalleren.eduapp.view.ui.guideview.OnGuideClickListener;

/** 引导层上的一段说明文字，点击后交给监听者（一般是关闭或进入下一步） */
public class GuideComponent {

    private final String text;
    private final boolean above;
    private OnGuideClickListener listener;

    public GuideComponent() {
        this("点击这里查看专业详情\n知道了", false);
    }

    protected GuideComponent(String text, boolean above) {
        this.text = text;
        this.above = above;
    }

    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

    public boolean showAbove() {
        return above;
    }

    public int getHeightHint(Context context) {
        // A fixed 80 dp, independent of the text; Guide subtracts it from the hole's top when
        // placing the view above.
        return (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public View getView(LayoutInflater inflater) {
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int p = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        view.setPadding(p, p, p, p);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after the view is built; the
                // position passed is always 0.
                if (listener != null) {
                    listener.onGuideClick(0, v);
                }
            }
        });
        return view;
    }
}
