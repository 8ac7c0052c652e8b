/*
 * Shows which medals the current user has earned by checking one checkbox per medal. onCreate sets
 * the status bar tint and layout, reads the user's token through UserDao, and then posts that
 * token to the medal list endpoint. On a "0" response code, each entry's medalCode is gathered
 * into medalCodes, and showMedals checks the matching box. A failed request or unreadable JSON
 * only shows a toast and leaves the boxes unchecked.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMedalActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.cb_medal_point_5)
    CheckBox cb_medal_point_5;
    @Bind(R.id.cb_medal_point_20)
    CheckBox cb_medal_point_20;
    @Bind(R.id.cb_medal_point_50)
    CheckBox cb_medal_point_50;
    @Bind(R.id.cb_medal_point_100)
    CheckBox cb_medal_point_100;
    @Bind(R.id.cb_medal_single_1)
    CheckBox cb_medal_single_1;
    @Bind(R.id.cb_medal_single_5)
    CheckBox cb_medal_single_5;
    @Bind(R.id.cb_medal_single_10)
    CheckBox cb_medal_single_10;
    @Bind(R.id.cb_medal_single_20)
    CheckBox cb_medal_single_20;
    @Bind(R.id.cb_medal_total_1)
    CheckBox cb_medal_total_1;
    @Bind(R.id.cb_medal_total_5)
    CheckBox cb_medal_total_5;
    @Bind(R.id.cb_medal_total_10)
    CheckBox cb_medal_total_10;
    @Bind(R.id.cb_medal_total_20)
    CheckBox cb_medal_total_20;
    @Bind(R.id.cb_medal_test_1)
    CheckBox cb_medal_test_1;
    @Bind(R.id.cb_medal_test_2)
    CheckBox cb_medal_test_2;
    @Bind(R.id.cb_medal_test_3)
    CheckBox cb_medal_test_3;
    @Bind(R.id.cb_medal_test_4)
    CheckBox cb_medal_test_4;
    @Bind(R.id.cb_medal_university)
    CheckBox cb_medal_university;
    @Bind(R.id.cb_medal_vedio)
    CheckBox cb_medal_vedio;
    @Bind(R.id.cb_medal_wrong)
    CheckBox cb_medal_wrong;
    @Bind(R.id.cb_medal_test_review)
    CheckBox medalTestReview;

    /**
     * Holds this activity to use as the context inside anonymous handlers, where `this` would
     * refer to the handler.
     */
    private Activity activity;
    private UserDao userDao;
    private String userToken;
    /**
     * Rebuilt on each request and carries only the token.
     */
    private JSONObject requestJson;
    /**
     * Collects codes across successful responses and is never cleared here. Repeated codes do no
     * harm, because showMedals only ever sets boxes to checked.
     */
    private List<String> medalCodes = new ArrayList<>();

    public static void start(final Context context) {
        Intent intent = new Intent(context, MyMedalActivity.class);
        context.startActivity(intent);
    }

    /**
     * The RelativeLayout argument goes unused. The binder casts the clicked view to it before
     * calling.
     */
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout btnBack) {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_my_medal);
        activity = this;
        // initViews must run before loadData because it sets userToken, which requestMedalList
        // sends.
        initViews();
        loadData();
    }

    private void initViews() {
        tvHeadTitle.setText("我的勋章");
        btnBack.setVisibility(View.VISIBLE);
        userDao = new UserDao(activity);
        // Expects UserDao to hold a stored user. The token is read once here, and every request
        // from this activity sends that value.
        userToken = userDao.getUser().getUserToken();
    }

    private void loadData() {
        requestMedalList();
    }

    private void requestMedalList() {
        requestJson = new JSONObject();
        try {
            requestJson.put("token", userToken);
            // Posts {"token": ...} as a JSON string body. The JSONException caught below shows the
            // same toast as a parse failure in the response.
            HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Homepage/getMedalList", requestJson.toString(), new HttpResponseHandler() {
                @Override public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override public void onSuccess(String content) {
                    Log.i("ZY_MEDAL", "content:" + content);
                    try {
                        JSONObject json = new JSONObject(content);
                        // The code is compared through toString, so both a numeric 0 and the
                        // string "0" pass the check below. A missing code key throws JSONException
                        // and leads to the error toast.
                        String code = json.get("code").toString();
                        // This value is never used, but a missing message key still throws
                        // JSONException, which shows the error toast even when the code is "0".
                        json.get("message").toString();

                        // Any other code is dropped silently, with no toast and no boxes checked.
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) json.get("data");
                            JSONArray medalList = data.getJSONArray("medalList");
                            for (int i = 0; i < medalList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) medalList.get(i);
                                // If any entry lacks medalCode, getString throws JSONException.
                                // showMedals is then skipped for the whole response, even though
                                // earlier codes were already added.
                                medalCodes.add(jsonObject.getString("medalCode"));
                            }
                            showMedals(medalCodes);
                        }
                    } catch (JSONException e) {
                        ToastUtils.showToast(activity, "网络错误，请稍后重试");
                    }
                }
            });
        } catch (JSONException e) {
            ToastUtils.showToast(activity, "网络错误，请稍后重试");
        }
    }

    /**
     * Maps each server code to exactly one checkbox. Unknown codes are skipped, and boxes are
     * never unchecked. For example, ["sum_points_05", "paper_review"] checks cb_medal_total_5 and
     * medalTestReview.
     */
    private void showMedals(List<String> medalCodes) {
        for (String medalCode : medalCodes) {
            // The prefixes choose a group of boxes: sum_points goes to total, subject_points to
            // single, knowledgepoints to point, and finish_test to test. The numbers in these
            // codes are zero-padded, so sum_points_05 maps to cb_medal_total_5.
            if (medalCode.equals("sum_points_20")) {
                cb_medal_total_20.setChecked(true);
            } else if (medalCode.equals("sum_points_10")) {
                cb_medal_total_10.setChecked(true);
            } else if (medalCode.equals("sum_points_05")) {
                cb_medal_total_5.setChecked(true);
            } else if (medalCode.equals("sum_points_01")) {
                cb_medal_total_1.setChecked(true);
            } else if (medalCode.equals("subject_points_20")) {
                cb_medal_single_20.setChecked(true);
            } else if (medalCode.equals("subject_points_10")) {
                cb_medal_single_10.setChecked(true);
            } else if (medalCode.equals("subject_points_05")) {
                cb_medal_single_5.setChecked(true);
            } else if (medalCode.equals("subject_points_01")) {
                cb_medal_single_1.setChecked(true);
            } else if (medalCode.equals("knowledgepoints_05")) {
                cb_medal_point_5.setChecked(true);
            } else if (medalCode.equals("knowledgepoints_20")) {
                cb_medal_point_20.setChecked(true);
            } else if (medalCode.equals("knowledgepoints_50")) {
                cb_medal_point_50.setChecked(true);
            } else if (medalCode.equals("knowledgepoints_100")) {
                cb_medal_point_100.setChecked(true);
            } else if (medalCode.equals("finish_test_01")) {
                cb_medal_test_1.setChecked(true);
            } else if (medalCode.equals("finish_test_02")) {
                cb_medal_test_2.setChecked(true);
            } else if (medalCode.equals("finish_test_03")) {
                cb_medal_test_3.setChecked(true);
            } else if (medalCode.equals("finish_test_04")) {
                cb_medal_test_4.setChecked(true);
            } else if (medalCode.equals("other_set_target_college")) {
                cb_medal_university.setChecked(true);
            } else if (medalCode.equals("other_start_course")) {
                cb_medal_vedio.setChecked(true);
            } else if (medalCode.equals("other_start_mistake")) {
                cb_medal_wrong.setChecked(true);
            } else if (medalCode.equals("paper_review")) {
                medalTestReview.setChecked(true);
            }

        }
    }

}
