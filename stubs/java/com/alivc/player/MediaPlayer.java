// Stand-in for the Alivc player's MediaPlayer interface (its listener types).
package com.alivc.player;

public interface MediaPlayer {
    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerErrorListener {
        void onError(int errorCode, String errorMsg);
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height);
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }
}
