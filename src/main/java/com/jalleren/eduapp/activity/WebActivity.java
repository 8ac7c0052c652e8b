package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A titled web page; the screen itself is GeneralWebViewActivity's.
 */
public class WebActivity extends GeneralWebViewActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }
}
