/*
 * Shows a major's introduction. start passes the major id, name and college id as extras; onCreate
 * sets up the header, reads the user's token and posts a JSON request for the major info. On a "0"
 * code, the introduction from the response's data array is rendered as HTML into the present view.
 * Other codes, parse errors and transport failures each end in a toast.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简介
 */

public class MajorNameActivity extends BaseActivity{
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_major_present)
    TextView present;
    /**
     * Holds this activity so the anonymous HTTP handler can show toasts with it.
     */
    private Activity activity;
    private UserDao userDao;
    private String userToken;
    private JSONObject requestJson;
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout rl){
        finish();
    }

    /**
     * The keys "ID", "NAME" and "COLLEGE_ID" must match those read in initViews and loadMajorInfo.
     */
    public static void start(Context context, int major_Id, String major_name,int college_id){
        Intent intent = new Intent(context, MajorNameActivity.class);
        intent.putExtra("ID", major_Id);
        intent.putExtra("NAME", major_name);
        intent.putExtra("COLLEGE_ID",college_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_major_name);
        activity = this;
        initViews();
        loadMajorInfo();

    }

    private void initViews() {
        // The header title comes straight from the "NAME" extra.
        tvHeadTitle.setText(getIntent().getStringExtra("NAME"));
        btnBack.setVisibility(View.VISIBLE);
        userDao = new UserDao(activity);
        // The token is read once here and sent in loadMajorInfo, so initViews must run before it.
        userToken = userDao.getUser().getUserToken();
    }

    private void loadMajorInfo() {

        requestJson = new JSONObject();
        try {
            requestJson.put("token", userToken);
            // majorId is sent as a string and collegeId as a number; both fall back to -1 when the
            // extra is missing.
            requestJson.put("majorId",""+getIntent().getIntExtra("ID",-1));
            requestJson.put("collegeId",getIntent().getIntExtra("COLLEGE_ID",-1));
            String url = ApiUrls.getApiUrl() + "api/College/getMajorInfo";
            HttpUtils.postJsonString(this, false, url, requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT", "content:" + content);
                    try {
                        // The content is parsed into a fresh JSONObject for each field. A missing
                        // "code" or "message" key throws JSONException and lands in the catch
                        // below.
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            JSONArray array = new JSONObject(content).getJSONArray("data");
                            // Each array element overwrites the text, so with several entries only
                            // the last introduction stays on screen. An empty array leaves the
                            // view unchanged.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                // The introduction is wrapped in a font tag and passed to
                                // Html.fromHtml, so markup in the field is interpreted rather than
                                // shown as text.
                                present.setText(Html.fromHtml("<font size='20'>" + jsonObject.getString("majorIntroduction") + "</font>"));
                                }
                        }else {
                            ToastUtils.showToast(activity, message);
                        }
                    }catch (JSONException e){
                        ToastUtils.showToast(activity,"网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
    }
}
