package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 雷达图：打开学习数据里的各科知识点雷达图。
 */
public class RadarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStudyDataActivity.start(this);
        finish();
    }
}
