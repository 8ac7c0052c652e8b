package com.jalleren.eduapp.activity.polyv;

import android.content.Context;

/**
 * Question popped up during playback; shown and closed as the audio question, plus answer tips.
 */
public class PolyvQuestionView extends PolyvAuditionView {

    public PolyvQuestionView(Context context) {
        super(context);
    }

    /**
     * Changes only the text. The overlay stays shown or hidden as it was.
     */
    public void showAnswerTips(String tips) {
        messageText.setText(tips);
    }
}
