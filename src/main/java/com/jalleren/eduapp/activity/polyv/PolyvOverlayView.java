/*
 * Builds a dimmed, full-size layer holding a centred vertical panel with a message line and a text
 * button whose label each subclass passes in. Subclasses fill the message and attach the layer
 * with showIn, and hide detaches it. The last container is remembered so refresh can attach the
 * layer there again, and isShowing only reports whether the layer has a parent.
 */
package com.jalleren.eduapp.activity.polyv;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;

/**
 * A panel laid over the player: text lines and a button, added to the player's container on show.
 */
abstract class PolyvOverlayView extends FrameLayout {
    protected IjkVideoView videoView;
    protected final LinearLayout panel;
    protected final TextView messageText;
    protected final TextView actionButton;
    private ViewGroup container;

    PolyvOverlayView(Context context, String action) {
        super(context);
        // An alpha of 0x99 over black gives a translucent dim. Being clickable makes the layer
        // take touches, so they do not reach the player beneath.
        setBackgroundColor(0x99000000);
        setClickable(true);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        panel.addView(messageText);
        actionButton = new TextView(context);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setPadding(24, 16, 24, 16);
        actionButton.setText(action);
        panel.addView(actionButton);
    }

    public void setIjkVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    protected void showIn(ViewGroup parent) {
        container = parent;
        // ViewGroup rejects a child that already has a parent, so the layer is added only when
        // unattached. If it is attached elsewhere it stays there, though container is still
        // updated.
        if (getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    /** Shows the panel again in its last container, as after a change of orientation. */
    public void refresh() {
        if (container != null) {
            showIn(container);
        }
    }
}
