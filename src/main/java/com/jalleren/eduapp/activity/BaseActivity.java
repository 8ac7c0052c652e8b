/*
 * Base for the app's activities. It records the activity as mContext and reports resume and pause
 * to the Umeng MobclickAgent analytics. Its header helpers look up the title, right-action and
 * back-button views by id in whatever layout the subclass has set. It also owns at most one
 * loading dialog: each showLoading replaces the one shown, and hideLoading, called from onDestroy
 * before the base teardown, dismisses it.
 */
package com.jalleren.eduapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalleren.eduapp.R;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * description : Activity基类（包括初始化标题栏，标题栏事件回调等）
 */

public abstract class BaseActivity extends BaseFragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /**
     * 设置标题
     *
     * @param activityNameStr 标题
     */
    public TextView initTitle(String activityNameStr) {
        // Call this after setContentView; the layout must contain text_head_title, or findViewById
        // returns null and setText throws.
        TextView mTitle = (TextView) findViewById(R.id.text_head_title);
        mTitle.setText(activityNameStr);
        return mTitle;
    }

    public TextView initRightTitle(String title, int colorId, View.OnClickListener clickListener) {
        TextView mTitle = (TextView) findViewById(R.id.text_head_set);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        // colorId goes straight to setTextColor, so it must be a resolved color value rather than
        // a resource id.
        mTitle.setTextColor(colorId);
        mTitle.setOnClickListener(clickListener);
        return mTitle;
    }


    /**
     * 初始化返回按钮
     */
    public void initBackBtn() {
        View backBtn = findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化返回按钮
     */
    public void initBackBtn(View.OnClickListener clickListener) {
        // Shows the back button but runs the caller's listener instead of the default finish().
        View backBtn = findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(clickListener);
    }

    public void showToast(String text) {
        // Null text is ignored; anything else is shown with the long toast duration.
        if (text != null) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
    }

    public void showLoading(String text) {
        showLoading(text, false);
    }

    private Dialog loadingDialog;

    /**
     * 显示加载页面
     */
    public synchronized void showLoading(String text, boolean cancelable) {
        // An earlier dialog is dismissed first, so repeated calls never stack dialogs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        LayoutInflater inflater = LayoutInflater.from(BaseActivity.this);
        View view = inflater.inflate(R.layout.dialog_loading, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_loading_title);
        // Null text keeps the title defined in the loading layout.
        if (text != null) {
            title.setText(text);
        }

        loadingDialog = new Dialog(BaseActivity.this,
                R.style.dialog_loading);
        // One flag controls both back-key and outside-touch cancelling; the one-argument overload
        // passes false.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setContentView(view);
        loadingDialog.show();
    }

    /**
     * 关闭加载页面
     */
    public synchronized void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Cleared whether or not the dialog was showing, so a later showLoading starts fresh.
            loadingDialog = null;
        }
    }
}
