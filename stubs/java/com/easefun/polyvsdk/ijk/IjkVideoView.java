// Stand-in for the Polyv SDK's IjkVideoView: a plain view that keeps its settings and plays nothing, but
// calls the listeners the app sets as the player does, on the main thread: prepared once a video is set,
// play/pause as they happen, completion once start has run for the video's length (LENGTH_MS).
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.easefun.polyvsdk.QuestionVO;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.srt.PolyvSRTItemVO;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends SurfaceView {
    public interface OnVideoStatusListener { void onStatus(int statusCode); }

    public interface OnVideoPlayErrorLisener { boolean onVideoPlayError(ErrorReason errorReason); }

    public interface OnQuestionOutListener { void onOut(QuestionVO questionVO); }

    public interface OnQuestionAnswerTipsListener { void onTips(String tips); }

    public interface OnAdvertisementOutListener { void onOut(Video.ADMatter adMatter); }

    public interface OnAdvertisementCountDownListener {
        void onCountDown(int second);

        void onEnd();
    }

    public interface OnPlayPauseListener {
        void onPlay();

        void onPause();

        void onCompletion();
    }

    public interface OnVideoSRTListener { void onVideoSRT(PolyvSRTItemVO srtItem); }

    public interface Click { void callback(boolean doubleClick, boolean up); }

    public interface LeftUp { void callback(boolean doubleClick, boolean up); }

    public interface LeftDown { void callback(boolean doubleClick, boolean up); }

    public interface RightUp { void callback(boolean doubleClick, boolean up); }

    public interface RightDown { void callback(boolean doubleClick, boolean up); }

    public interface SwipeLeft { void callback(boolean doubleClick, boolean up); }

    public interface SwipeRight { void callback(boolean doubleClick, boolean up); }

    public static class ErrorReason {
        public enum ErrorType {
            VID_ERROR, BITRATE_ERROR, CAN_NOT_CHANGE_BITRATE, CAN_NOT_CHANGE_HLS_SPEED, CHANGE_EQUAL_BITRATE,
            CHANGE_EQUAL_HLS_SPEED, HLS_15X_URL_ERROR, HLS_15X_ERROR, HLS_15X_INDEX_EMPTY, HLS_SPEED_TYPE_NULL,
            NETWORK_DENIED, USER_TOKEN_ERROR, VIDEO_NULL, VIDEO_STATUS_ERROR, M3U8_15X_LINK_NUM_ERROR,
            M3U8_LINK_NUM_ERROR, MP4_LINK_NUM_ERROR, NOT_LOCAL_VIDEO, NOT_PERMISSION, OUT_FLOW,
            LOADING_VIDEO_ERROR, LOCAL_VIEWO_ERROR, QUESTION_JSON_ERROR, QUESTION_JSON_PARSE_ERROR,
            START_ERROR, TIMEOUT_FLOW
        }

        private final ErrorType type;

        public ErrorReason(ErrorType type) {
            this.type = type;
        }

        public ErrorType getType() { return type; }
    }

    /** The length every video has here. */
    public static final int LENGTH_MS = 60 * 1000;

    /**
     * These only store the number here, while the real view applies the brightness to the window
     * and the volume to the device's sound.
     */
    private int brightness = 50, volume = 50;
    private boolean paused;
    private boolean prepared;
    private boolean playing;
    private int position;
    private long playStartedAt;
    private OnPreparedListener preparedListener;
    private OnPlayPauseListener playPauseListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The player handed to the prepared listener. */
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
    };
    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
        }
    };
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = LENGTH_MS;
            if (playPauseListener != null) {
                playPauseListener.onCompletion();
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored, like the other empty setters near it, so no buffering indicator or controller is
     * shown or hidden around the picture.
     */
    public void setMediaBufferingIndicator(View indicator) {
    }

    public void setMediaController(View controller) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void setVideoLayout(int layout) {
    }

    public void setAutoContinue(boolean auto) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    /**
     * This setter is empty, as are the listener setters after it other than
     * setOnPlayPauseListener. Status, errors, questions, ads, subtitles and gestures are therefore
     * never reported, unlike the SDK.
     */
    public void setOnVideoStatusListener(OnVideoStatusListener l) {
    }

    public void setOnVideoPlayErrorLisener(OnVideoPlayErrorLisener l) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
    }

    public void setOnQuestionOutListener(OnQuestionOutListener l) {
    }

    public void setOnQuestionAnswerTipsListener(OnQuestionAnswerTipsListener l) {
    }

    public void setOnAdvertisementOutListener(OnAdvertisementOutListener l) {
    }

    public void setOnAdvertisementCountDownListener(OnAdvertisementCountDownListener l) {
    }

    public void setOnPlayPauseListener(OnPlayPauseListener l) {
        playPauseListener = l;
    }

    public void setOnVideoSRTListener(OnVideoSRTListener l) {
    }

    public void setClick(Click l) {
    }

    public void setLeftUp(LeftUp l) {
    }

    public void setLeftDown(LeftDown l) {
    }

    public void setRightUp(RightUp l) {
    }

    public void setRightDown(RightDown l) {
    }

    public void setSwipeLeft(SwipeLeft l) {
    }

    public void setSwipeRight(SwipeRight l) {
    }

    /**
     * The vid, the local-only flag and the speed type are all ignored, so any vid, even a bad one,
     * gets prepared. The SDK instead loads that video or reports an error.
     */
    public void setVid(String vid, boolean mustFromLocal, Video.HlsSpeedType speedType) {
        load();
    }

    public void setVideoPath(String path) {
        load();
    }

    /** A new video: back to its start, prepared on the next turn of the main thread. */
    private void load() {
        stopPlaying();
        position = 0;
        prepared = false;
        handler.removeCallbacks(prepare);
        handler.post(prepare);
    }

    private void stopPlaying() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
        handler.removeCallbacks(complete);
    }

    /** Plays on from the position once prepared; completes when the rest of the length has run. */
    public void start() {
        paused = false;
        if (!prepared || playing) {
            return;
        }
        if (position >= LENGTH_MS) {
            position = 0;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, LENGTH_MS - position);
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }

    public void pause() {
        pause(false);
    }

    /**
     * fromUser is ignored in this stub.
     */
    public void pause(boolean fromUser) {
        paused = true;
        if (playing) {
            stopPlaying();
            if (playPauseListener != null) {
                playPauseListener.onPause();
            }
        }
    }

    public boolean isPausState() { return paused; }

    public boolean isPlayState() { return playing; }

    /**
     * Always false here, since nothing is ever played from local files.
     */
    public boolean isLocalPlay() { return false; }

    public void seekTo(int msec) {
        boolean wasPlaying = playing;
        stopPlaying();
        position = Math.max(0, Math.min(LENGTH_MS, msec));
        if (wasPlaying) {
            playing = true;
            playStartedAt = SystemClock.uptimeMillis();
            handler.postDelayed(complete, LENGTH_MS - position);
        }
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(LENGTH_MS, position + SystemClock.uptimeMillis() - playStartedAt);
    }

    public int getDuration() { return prepared ? LENGTH_MS : 0; }

    /** No video is ever loaded. */
    public Video getVideo() { return null; }

    public int getBrightness() { return brightness; }

    public void setBrightness(int brightness) { this.brightness = brightness; }

    public int getVolume() { return volume; }

    public void setVolume(int volume) { this.volume = volume; }

    public void destroy() {
        stopPlaying();
        handler.removeCallbacks(prepare);
        prepared = false;
    }
}
