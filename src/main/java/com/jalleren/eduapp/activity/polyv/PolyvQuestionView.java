package com.jalleren.eduapp.activity.polyv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.easefun.polyvsdk.QuestionVO;

/**
 * Question popped up during playback; playback goes on once it is closed.
 */
public class PolyvQuestionView extends PolyvOverlayView {

    public PolyvQuestionView(Context context) {
        super(context, "继续播放");
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (videoView != null) {
                    videoView.start();
                }
            }
        });
    }

    public void show(ViewGroup parent, QuestionVO questionVO) {
        messageText.setText(questionVO.getQuestion());
        showIn(parent);
    }

    public void showAnswerTips(String tips) {
        messageText.setText(tips);
    }
}
