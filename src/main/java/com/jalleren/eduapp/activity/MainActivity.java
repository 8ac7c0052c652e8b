package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** 旧版首页入口：转到 HomeActivity */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
