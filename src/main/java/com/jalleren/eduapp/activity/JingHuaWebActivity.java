/*
 * Shows a web page whose URL and optional title come from intent extras; the shared header is
 * hidden. Tapped links either load in place, for one course-play address prefix, or open a new
 * instance of this activity titled "在线课程". FullScreenChromeClient moves a page's fullscreen view,
 * such as a video, into mFrameLayout and switches to landscape. onConfigurationChanged then sets
 * or clears the window's fullscreen flags for each orientation. Back steps through the web history
 * before closing, and the WebView is paused, resumed and destroyed along with the activity.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ActivityStack;

public class JingHuaWebActivity extends BaseActivity {

    @Bind(R.id.layout_header)
    View header;

    @Bind(R.id.text_head_title)
    TextView tvTitle;

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;

    @Bind(R.id.web_webView)
    WebView webView;

    @Bind(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    /**
     * Asks ActivityStack to finish activities of class WebActivity.
     */
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btn) {
        ActivityStack.getInstance().finishByClass(WebActivity.class);
    }

    private String startUrl;

    /**
     * A missing or empty title is later replaced by "学习助手" in onCreate.
     */
    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, JingHuaWebActivity.class);
        intent.putExtra("INTENT_START_URL", url);
        if (title != null) {
            intent.putExtra("INTENT_INIT_TITLE_STRING", title);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        header.setVisibility(View.GONE);
        startUrl = getIntent().getStringExtra("INTENT_START_URL");
        String title = getIntent().getStringExtra("INTENT_INIT_TITLE_STRING");
        if (title == null || title.equals("")) {
            title = "学习助手";
        }
        tvTitle.setText(title);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE, every page is fetched from the network and never served from the
        // cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setUseWideViewPort(true);
        FullScreenChromeClient chromeClient = new FullScreenChromeClient();
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://www.courses.example/thirdParty/partner/coursePlay")) {
                    view.loadUrl(url);
                } else {
                    JingHuaWebActivity.start(JingHuaWebActivity.this, url, "在线课程");
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(startUrl);
    }

    /**
     * Keeps at most one fullscreen view and its callback; customView is non-null only while a
     * fullscreen view is shown.
     */
    private class FullScreenChromeClient extends WebChromeClient {
        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is showing is refused by calling its own
            // callback straight away.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView=view;
            mFrameLayout.addView(customView);
            customViewCallback = callback;
            // Hiding the WebView leaves only the fullscreen view in the frame. Landscape
            // orientation is what sets FLAG_FULLSCREEN in onConfigurationChanged.
            webView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        @Override
        public void onHideCustomView() {
            // The WebView is made visible before the null check, so it is restored even if nothing
            // was shown.
            webView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            mFrameLayout.removeView(customView);
            // Tells the WebView that its fullscreen view is gone; the switch back to portrait
            // clears the fullscreen flag.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources once the activity is gone.
        webView.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When orientation changes reach this method, portrait leaves fullscreen and landscape
        // enters it. The flags are swapped in pairs so they never conflict.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_PORTRAIT:

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    public void onBackPressed() {
        // Back steps through pages loaded in place before closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
