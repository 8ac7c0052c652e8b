/*
 * Presents the login notice as a screen with two choices. Agreeing records the "login_notice"
 * preference as true and closes just this screen. Disagreeing or pressing back calls finishAll on
 * the ActivityStack instead of returning to the previous screen.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.utils.PrefsStore;

public class LoginNoticeActivity extends BaseActivity {


    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, LoginNoticeActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.notice_disagree)
    public void disagree(){
        ActivityStack.getInstance().finishAll();
    }

    @OnClick(R.id.notice_agree)
    public void agree(){
        PrefsStore.getInstance().putBoolean("login_notice", true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_login_notice);
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishAll();
    }
}
