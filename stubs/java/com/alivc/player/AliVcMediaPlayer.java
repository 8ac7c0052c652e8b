// Stand-in for the Alivc player: it plays nothing (never prepares; position and duration stay 0, no snapshot).
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private Surface surface;
    private int decoder;

    public AliVcMediaPlayer(Context context, SurfaceView view) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) { preparedListener = l; }

    public void setErrorListener(MediaPlayerErrorListener l) { errorListener = l; }

    public void setInfoListener(MediaPlayerInfoListener l) { infoListener = l; }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) { seekCompleteListener = l; }

    public void setCompletedListener(MediaPlayerCompletedListener l) { completedListener = l; }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener l) { videoSizeChangeListener = l; }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener l) { frameInfoListener = l; }

    public void setDefaultDecoder(int decoder) { this.decoder = decoder; }

    public void setVideoSurface(Surface surface) { this.surface = surface; }

    public void setSurfaceChanged() {
    }

    public void prepareToPlay(String url) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void destroy() {
    }

    public void seekTo(int msec) {
    }

    public boolean isPlaying() { return false; }

    public int getCurrentPosition() { return 0; }

    public int getDuration() { return 0; }

    public Bitmap snapShot() { return null; }
}
