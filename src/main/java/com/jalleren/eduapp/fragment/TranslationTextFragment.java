/*
 * Shows a question's translation as formatted HTML. The question is read as JSON from the
 * fragment's "data" argument once the activity is created.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.QuestionDetail;

/**
 * 题目翻译文本界面
 */
public class TranslationTextFragment extends Fragment {

    QuestionDetail question;

    @Bind(R.id.translation_text)
    TextView translationText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_translation_text, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The caller must set a "data" string argument holding QuestionDetail JSON. This runs
        // after onCreateView, so translationText is already bound.
        question = JSON.parseObject(getArguments().getString("data"), QuestionDetail.class);
        translationText.setText(Html.fromHtml(question.translation));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here, in onDestroy, clears the bound text view field.
        ButterKnife.unbind(this);
    }

}
