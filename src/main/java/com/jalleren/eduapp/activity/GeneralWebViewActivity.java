/*
 * Displays a web page with a given title inside the app. start passes TITLE and URL as extras, and
 * onCreate reads them, sets up the header, enables JavaScript and loads the URL. The WebView keeps
 * any followed links inside itself. Both the hardware back key and the header back button step
 * back through the WebView history first, and close the screen only when there is no earlier page.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;

public class GeneralWebViewActivity extends BaseActivity {

    @Bind(R.id.web_viewer)
    WebView webViewer;

    private String title;
    private String url;

    public static void start(Context context, String title, String url) {

        Intent in = new Intent();
        in.setClass(context, GeneralWebViewActivity.class);
        in.putExtra("TITLE", title);
        in.putExtra("URL", url);
        context.startActivity(in);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_web_view);
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");

        initBackBtn();
        initTitle(title);
        loadData();

        // JavaScript is switched on before the first loadUrl so that pages relying on scripts work
        // from the start.
        webViewer.getSettings().setJavaScriptEnabled(true);
        webViewer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                // 相应完成返回true
                return true;
            }
        });
        webViewer.loadUrl(url);
    }

    /**
     * 监听键盘按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the back key is consumed by returning true. Without history, finish is
        // called and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webViewer.canGoBack()) {
                webViewer.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }


        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the base back button setup so a header tap follows the same history-first rule as
     * the back key.
     */
    @Override
    public void initBackBtn() {
        //返回按钮
        View backBtn = findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webViewer.canGoBack()) {
                    webViewer.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public TextView initTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.text_head_title);
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        ((ImageView) findViewById(R.id.btn_image)).setImageResource(R.drawable.white_back);
        return titleView;
    }

    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
