/*
 * Clickable text span that forwards taps to the listener given at construction and draws its text
 * in a fixed blue.
 */
package com.jalleren.eduapp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** 文字中的 #话题# 链接 */
public class TopicClickSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public TopicClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    public TopicClickSpan(View.OnClickListener listener, Context context) {
        this(listener);
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#2E6FD0"));
        // Replaces ClickableSpan's default link styling, so the text is coloured but not
        // underlined.
        ds.setUnderlineText(false);
    }
}
