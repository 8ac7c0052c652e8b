package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 柱状图：打开我的报告里的分数分布柱状图。
 */
public class BarChartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RankActivity.Start(this);
        finish();
    }
}
