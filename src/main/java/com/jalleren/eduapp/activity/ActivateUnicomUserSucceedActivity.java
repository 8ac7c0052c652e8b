/*
 * Shows the confirmation after an activation code is accepted, and either acknowledgement button
 * closes it. launch is how the activation screen opens it, and the header is restyled the same way
 * as on that screen.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalleren.eduapp.R;

public class ActivateUnicomUserSucceedActivity extends BaseActivity {

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivateUnicomUserSucceedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_unicom_user_succeed);
        initBackBtn();
        initTitle("用户激活");
        initViews();
    }

    public void initViews() {
    }

    @OnClick({R.id.known_button1, R.id.known_button2})
    public void goToVoluntary() {
        finish();
    }

    @Override
    public TextView initTitle(String title) {
        TextView headTitle = (TextView) findViewById(R.id.text_head_title);
        headTitle.setText(title);
        headTitle.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        ((ImageView) findViewById(R.id.btn_image)).setImageResource(R.drawable.white_back);
        return headTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
