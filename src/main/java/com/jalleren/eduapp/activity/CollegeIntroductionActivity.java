/*
 * Shows a college introduction supplied by the caller. start puts the text in the INTRODUCTION
 * extra. onCreate sets the layout, the fixed title and the back button, then shows that text.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;

/**
 * 院校简介
 */
public class CollegeIntroductionActivity extends BaseActivity {
    @Bind(R.id.introduction)
    TextView introductionView;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    private String introductionText;

    public static void start(Context context, String introduction) {
        Intent intent = new Intent(context, CollegeIntroductionActivity.class);
        intent.putExtra("INTRODUCTION", introduction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_college_introduction);

        // Null when started without the extra; a null text leaves the view empty.
        introductionText = this.getIntent().getStringExtra("INTRODUCTION");

        tvHeadTitle.setText("院校简介");
        initBackBtn();

        // Set after the layout is in place, since introductionView belongs to that layout.
        introductionView.setText(introductionText);
    }
}
