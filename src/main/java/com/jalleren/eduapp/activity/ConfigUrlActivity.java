/*
 * Lets the user view and change the API base URL and the CAS URL kept in SessionConfig. onCreate
 * fills both fields from the stored values, or from ApiUrls when nothing is stored. Picking a
 * radio preset overwrites both fields, and the save button writes the trimmed field values back to
 * SessionConfig and closes the screen.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.manager.SessionConfig;

public class ConfigUrlActivity extends BaseActivity {
    @Bind(R.id.config_url_edit) EditText urlEditText;
    @Bind(R.id.config_url_cas_edit) EditText casUrlEditText;
    @Bind(R.id.config_url) RadioGroup contentUrlChoose;
    /**
     * Saves both trimmed values as entered, even when empty. An empty stored value makes onCreate
     * fall back to the ApiUrls default on the next visit.
     */
    @OnClick(R.id.config_url_save)
    void onClick() {
        String website = urlEditText.getText().toString().trim();
        SessionConfig.getInstance(this).setConfigUrl(website);
        String casUrl = casUrlEditText.getText().toString().trim();
        SessionConfig.getInstance(this).setCasUrl(casUrl);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_url);
        // A stored value wins. Both null and the empty string count as unset and are replaced by
        // the ApiUrls default.
        String urlCache = SessionConfig.getInstance(this).getConfigUrl();
        if (urlCache == null || urlCache.equals("")) {
            urlCache = ApiUrls.getApiUrl();
        }
        urlEditText.setText(urlCache);

        urlCache = SessionConfig.getInstance(this).getCasUrl();
        if (urlCache == null || urlCache.equals("")) {
            urlCache = ApiUrls.getCasUrl();
        }
        casUrlEditText.setText(urlCache);

        // Choosing a preset only rewrites the two fields; nothing is stored until the save button
        // is pressed. An unmatched id leaves both fields unchanged.
        contentUrlChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()){
                    case R.id.config_url_online:
                        urlEditText.setText("http://app.eduservice.example/");
                        casUrlEditText.setText("http://casuser.eduservice.example/");
                        break;
                    case R.id.config_url_local:
                        urlEditText.setText("http://10.8.25.19:11001/");
                        casUrlEditText.setText("http://10.8.25.19:16001/");
                        break;
                    case R.id.config_url_test01:
                        urlEditText.setText("http://app.test01.example/");
                        casUrlEditText.setText("http://casuser.test01.example/");
                        break;
                    case R.id.config_url_test02:
                        urlEditText.setText("http://app.test02.example/");
                        casUrlEditText.setText("http://casuser.test02.example/");
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ConfigUrlActivity.class);
        context.startActivity(intent);
    }
}
