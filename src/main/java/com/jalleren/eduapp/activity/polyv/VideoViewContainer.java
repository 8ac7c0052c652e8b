/*
 * RelativeLayout inflated from XML through the (Context, AttributeSet) constructor; it keeps a
 * reference to the player's video view once setVideoView is called.
 */
package com.jalleren.eduapp.activity.polyv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.easefun.polyvsdk.ijk.IjkVideoView;

/**
 * Holds the video view and the overlays shown over it.
 */
public class VideoViewContainer extends RelativeLayout {
    private IjkVideoView videoView;

    public VideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }
}
