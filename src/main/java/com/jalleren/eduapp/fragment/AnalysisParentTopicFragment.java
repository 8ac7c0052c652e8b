/*
 * Shows a question's stem in a WebView and, when the question has a listening URL, reveals an
 * audio panel whose checkbox starts and pauses a MediaPlayer. onCreateView finds the views, then
 * onActivityCreated parses the arguments, loads the HTML and sets up the player, so both must run
 * in that order. The player field is shared by the checkbox listener, pauseListening and
 * onDestroy; it is created only for listening questions and released when the fragment is
 * destroyed.
 */
package com.jalleren.eduapp.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.listener.WebViewObserver;
import com.jalleren.eduapp.model.response.vo.QuestionDetail;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.TimeFormatter;

import java.io.IOException;

/**
 * 大题题干界面：题干网页，听力题另有音频播放。"data" 为 QuestionDetail 的 JSON，"listener" 在题干加载完时得到通知。
 */
public class AnalysisParentTopicFragment extends Fragment {

    private WebView topicContext;
    private View listeningPanel;
    private CheckBox playBtn;
    private TextView totalTime;
    private MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analysis_parent_topic, container, false);
        topicContext = (WebView) view.findViewById(R.id.topic_context);
        listeningPanel = view.findViewById(R.id.topic_listening);
        playBtn = (CheckBox) view.findViewById(R.id.topic_play_btn);
        totalTime = (TextView) view.findViewById(R.id.topic_listening_total_time);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must carry "data"; a missing bundle or unparsable JSON fails here before
        // anything is shown.
        QuestionDetail question = JSON.parseObject(getArguments().getString("data"), QuestionDetail.class);
        // May be absent, in which case page-finished events are simply dropped.
        final WebViewObserver observer = (WebViewObserver) getArguments().getSerializable("listener");
        topicContext.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (observer != null) {
                    observer.onWebViewLoadFinish();
                }
            }
        });
        // HTML that contains the text "base64" is passed through loadData with base64 encoding
        // instead of loadDataWithBaseURL, and without the image URL rewrite used in the other
        // branch.
        if (question.context != null && question.context.contains("base64")) {
            topicContext.getSettings().setDefaultTextEncodingName("utf-8");
            // getBytes() uses the platform charset, which is UTF-8 on Android, matching the
            // declared charset=utf-8.
            topicContext.loadData(Base64.encodeToString(question.context.getBytes(), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
        } else {
            topicContext.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(question.context), "text/html", "UTF-8", null);
        }
        // Non-listening questions keep the panel at its layout visibility and never create a
        // player, so mediaPlayer stays null.
        if (!TextUtils.isEmpty(question.listeningUrl)) {
            listeningPanel.setVisibility(View.VISIBLE);
            initListeningPlayer(question.listeningUrl);
        }
    }

    private void initListeningPlayer(String url) {
        mediaPlayer = new MediaPlayer();
        try {
            // setDataSource can throw IOException, which is caught below before any listener is
            // attached.
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Drops the sub-second part of the duration before formatting, e.g. 83456 ms
                    // becomes 83 * 1000 = 83000 ms.
                    totalTime.setText(TimeFormatter.formatClock(player.getDuration() / 1000 * 1000));
                    playBtn.setEnabled(true);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Unchecking the box when playback ends resets the button so the next check
                    // calls start() again.
                    playBtn.setChecked(false);
                }
            });
            // The button stays disabled until onPrepared, because start() on an unprepared player
            // is not allowed.
            playBtn.setEnabled(false);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "非常抱歉，听力素材播放失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            // Returning skips the checkbox listener, so after a failed setup toggling the button
            // plays nothing.
            return;
        }
        playBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking always calls start(); unchecking pauses only if audio is actually
                // playing, which avoids pausing a player that has finished.
                if (isChecked) {
                    mediaPlayer.start();
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });
    }

    /**
     * 暂停听力音频（切到视频页时调用）
     */
    public void pauseListening() {
        // setChecked(false) fires the checkbox listener, which does the actual pause; if the box
        // is already unchecked no event fires and nothing happens.
        if (mediaPlayer != null && playBtn != null) {
            playBtn.setChecked(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio whenever the fragment leaves the foreground, through the same checkbox path
        // as a user tap.
        pauseListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees the native player; nulling the field makes later pauseListening calls
        // no-ops.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
