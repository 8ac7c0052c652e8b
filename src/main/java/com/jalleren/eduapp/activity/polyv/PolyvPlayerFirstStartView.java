/*
 * Shows a start button over the player and forwards each press to the Callback registered with
 * setCallback.
 */
package com.jalleren.eduapp.activity.polyv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Start button laid over a video that has not started yet.
 */
public class PolyvPlayerFirstStartView extends PolyvOverlayView {
    private Callback callback;

    public interface Callback {
        void onClickStart();
    }

    public PolyvPlayerFirstStartView(Context context) {
        super(context, "开始播放");
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered a press does nothing, and the panel stays shown
                // because nothing here calls hide.
                if (callback != null) {
                    callback.onClickStart();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(ViewGroup parent, String vid) {
        showIn(parent);
    }
}
