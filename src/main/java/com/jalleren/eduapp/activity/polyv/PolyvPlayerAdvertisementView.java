package com.jalleren.eduapp.activity.polyv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.easefun.polyvsdk.Video;

/**
 * Advertisement laid over the player while the video's ad plays; the close button takes it away.
 */
public class PolyvPlayerAdvertisementView extends PolyvOverlayView {

    public PolyvPlayerAdvertisementView(Context context) {
        super(context, "关闭");
        messageText.setText("广告");
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * The ad matter is not read. The panel always shows the fixed label set in the constructor.
     */
    public void show(ViewGroup parent, Video.ADMatter adMatter) {
        showIn(parent);
    }
}
