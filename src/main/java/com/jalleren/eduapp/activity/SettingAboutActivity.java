/*
 * Shows the about screen with a fixed title, a visible back button that finishes the activity, and
 * the app's version name. It also opens the usage agreement and privacy page in WebActivity.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.utils.AppUtils;

/**关于*/
public class SettingAboutActivity extends BaseActivity {

    @Bind(R.id.text_head_title)
    TextView tvTitle;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.version_name)
    TextView versionName;

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingAboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_setting_about);

        tvTitle.setText("关于");
        btnBack.setVisibility(View.VISIBLE);
        // The version name from AppUtils is appended directly after the label text.
        versionName.setText("版本号"+ AppUtils.getVersionName((Context) this));
    }

    /**
     * Has the public (View) signature that an android:onClick layout attribute needs. It builds
     * the page address from ApiUrls.getApiUrl() plus a fixed path.
     */
    public void clickToPrivacyLink(View view) {
        WebActivity.start(this, ApiUrls.getApiUrl()+"views/help/service.jsp", "穿杨同学APP使用协议和隐私政策");
    }
}
