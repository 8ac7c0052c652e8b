/*
 * Shows a banner's web page in a WebView, with a back button and a share action. start packs the
 * URL, title, introduction, picture URL and activity name into intent extras. onCreate reads them
 * back, defaults a missing title, configures the WebView and loads the URL. When an activity name
 * was supplied, the share dialog gets it in the argument slot otherwise filled by the start URL.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.ShareManager;

public class BannerWebActivity extends BaseActivity {

    @Bind(R.id.web_webView)
    WebView webView;

    private String startUrl;

    private String title;
    private String introduction;
    private String picUrl;

    private String activityName;

    @Bind(R.id.fl_mine_message1)
    FrameLayout rightView;

    ShareManager shareHelper;

    @OnClick(R.id.fl_mine_message1)
    public void shareOnClick() {
        if (TextUtils.isEmpty(activityName)) {
            shareHelper.showWebShareDialog(rightView, title, introduction, title, startUrl, picUrl);
        } else {
            shareHelper.showWebShareDialog(rightView, title, introduction, title, activityName, picUrl);
        }
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btnBack){
        ActivityStack.getInstance().finishByClass(BannerWebActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);

        // These keys must match the ones start writes; an absent extra reads back as null.
        startUrl = getIntent().getStringExtra("intent_start_url");
        introduction = getIntent().getStringExtra("intent_init_introduction_string");
        picUrl = getIntent().getStringExtra("intent_init_pic_string");
        title = getIntent().getStringExtra("intent_init_title_string");
        activityName = getIntent().getStringExtra("intent_init_activity_string");
        // A null or empty title falls back to the default before it is shown in the header; the
        // share dialog also uses this value later.
        if (title == null || title.equals("")) {
            title = "书香课堂";
        }
        initTitle(title);

        initBackBtn();

        rightView.setVisibility(View.VISIBLE);
        // Created after setContentView because it receives the bound webView.
        shareHelper = new ShareManager(this, webView);

        //设置支持多窗口  
        webView.getSettings().setSupportMultipleWindows(true);
        //设置可以访问文件  
        webView.getSettings().setAllowFileAccess(true);
        //设置不使用缓存  
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(false);
        //设置支持javascript脚本  
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop (API 21), hence the version check;
            // compatibility mode lets a secure page load some insecure subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigated link inside this WebView instead of
                // handing it to another app.
                return false;
            }
        });

        webView.loadUrl(startUrl);

    }

    /**
     * Each argument is stored under the extra key that onCreate reads; actName decides which value
     * the share dialog receives in place of the URL.
     */
    public static void start(Activity activity, String startUrl, String initTitle,
                             String introduction, String pic, String actName) {
        Intent intent = new Intent(activity, BannerWebActivity.class);
        intent.putExtra("intent_start_url", startUrl);
        intent.putExtra("intent_init_title_string", initTitle);
        intent.putExtra("intent_init_introduction_string", introduction);
        intent.putExtra("intent_init_pic_string", pic);
        intent.putExtra("intent_init_activity_string", actName);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy, which dismisses any loading dialog first.
        webView.destroy();
    }

}
