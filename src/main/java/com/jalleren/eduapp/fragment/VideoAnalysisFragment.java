/*
 * Plays a question's explanation video in a VideoView with a MediaController, and shows the
 * video's title and introduction. Data comes from the "data" argument; playback is paused when the
 * fragment pauses.
 */
package com.jalleren.eduapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.QuestionDetail;
import com.jalleren.eduapp.model.response.vo.QuestionVideoInfo;

/**
 * 视频解析界面
 */
public class VideoAnalysisFragment extends Fragment {

    VideoView videoView;
    TextView videoTitle;
    TextView videoIntroduction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_analysis, container, false);
        videoView = (VideoView) view.findViewById(R.id.video_analysis_player);
        videoTitle = (TextView) view.findViewById(R.id.video_analysis_title);
        videoIntroduction = (TextView) view.findViewById(R.id.video_analysis_introduction);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QuestionDetail question = JSON.parseObject(getArguments().getString("data"), QuestionDetail.class);
        QuestionVideoInfo video = question.video;
        // Questions without a video or URL return early, leaving title, introduction and player
        // empty.
        if (video == null || video.videoUrl == null) {
            return;
        }
        videoTitle.setText(video.title);
        videoIntroduction.setText(video.introduction);
        // The controller supplies play and seek buttons; nothing here starts playback on its own.
        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setVideoURI(Uri.parse(video.videoUrl));
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is null only if onPause could run before onCreateView; pausing only when
        // playing avoids touching an idle player.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
