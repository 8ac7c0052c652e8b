// Stand-in for the Alivc player: it plays nothing (no picture, no snapshot), but calls the listeners
// the app sets as the player does, on the main thread: prepared once prepareToPlay has loaded the URL,
// completed once play has run for the video's length (LENGTH_MS, the position following the clock).
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    /** The length every video has here. */
    public static final int LENGTH_MS = 60 * 1000;

    private MediaPlayerPreparedListener preparedListener;
    /**
     * The error, info, size and frame listeners are only kept and never called here, while the
     * Alivc player calls them on its events.
     */
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private Surface surface;
    private int decoder;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prepared;
    private boolean playing;
    /** Position when play last started or the player stopped, and the clock then. */
    private int position;
    private long playStartedAt;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        }
    };

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = LENGTH_MS;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        }
    };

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

    /** Loads the URL (nothing to load here) and reports prepared. */
    public void prepareToPlay(String url) {
        stop();
        handler.removeCallbacks(prepare);
        if (url != null && url.length() > 0) {
            handler.post(prepare);
        }
    }

    /** Plays from the position once prepared; completes when the rest of the length has run. */
    public void play() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, LENGTH_MS - position);
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(complete);
        }
    }

    public void stop() {
        handler.removeCallbacks(complete);
        playing = false;
        position = 0;
    }

    public void reset() {
        stop();
        handler.removeCallbacks(prepare);
        prepared = false;
    }

    public void destroy() {
        reset();
    }

    public void seekTo(int msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(LENGTH_MS, msec));
        if (wasPlaying) {
            play();
        }
        if (seekCompleteListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    seekCompleteListener.onSeekCompleted();
                }
            });
        }
    }

    public boolean isPlaying() { return playing; }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(LENGTH_MS, position + SystemClock.uptimeMillis() - playStartedAt);
    }

    public int getDuration() { return prepared ? LENGTH_MS : 0; }

    public Bitmap snapShot() { return null; }
}
