/*
 * Shows a question's listening transcript as HTML-formatted text in a TextView, parsed from the
 * "data" argument.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.QuestionDetail;

/**
 * 听力原文界面
 */
public class ListeningTextFragment extends Fragment {

    TextView listeningText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listening_text, container, false);
        listeningText = (TextView) view.findViewById(R.id.listening_text);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "data" argument must hold QuestionDetail JSON; a missing bundle fails here.
        QuestionDetail question = JSON.parseObject(getArguments().getString("data"), QuestionDetail.class);
        // Without a transcript the TextView keeps its layout text; Html.fromHtml renders only
        // basic tags, not full HTML.
        if (question.listeningContext != null) {
            listeningText.setText(Html.fromHtml(question.listeningContext));
        }
    }
}
