/*
 * Shows the user's latest exam report: nickname, earned medals, province rank percentage, total
 * score, a per-subject score list, and a tabbed area of chart fragments. onCreate reads the user's
 * id and token from UserDao, reattaches any restored chart fragments, requests the last test info
 * once and selects the first tab. Every onResume posts three token-only requests, for member info,
 * medal list and latest test result. Their callbacks fill separate views, so they may finish in
 * any order. Tab clicks go through setTabSelection, which restyles the five buttons and, in one
 * transaction, hides every chart and then adds or shows the chosen one.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.SubjectScoreAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.fragment.chart.ChartColumnCity;
import com.jalleren.eduapp.fragment.chart.ChartColumnFriend;
import com.jalleren.eduapp.fragment.chart.ChartColumnProvince;
import com.jalleren.eduapp.fragment.chart.ChartColumnSame;
import com.jalleren.eduapp.fragment.chart.ChartColumnSchool;
import com.jalleren.eduapp.model.SingleSubjectEntity;
import com.jalleren.eduapp.utils.ScoreFormatter;
import com.jalleren.eduapp.view.ScrollInternalListView;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的报告
 */

public class RankActivity extends SwipeBackActivity {



    /**
     * Local user store: read in onCreate for the id and token, and updated when member info
     * returns a non-empty nickname.
     */
    private UserDao userDao;
    private String userId;
    /**
     * Sent as the only field of every request body in this class.
     */
    private String userToken;
    /**
     * The last* fields are copied from the data object of the getLastTestInfo response by
     * reqHomeInfo's callback, and stay null until it succeeds.
     */
    private String lastPaperGroupId;
    private String lastDivision;
    private String lastNumber;
    private String lastCityId;
    private String lastProvinceId;
    private String lastSchoolId;
    /**
     * Set to this in onCreate. Callbacks use it for toasts, HTTP posts and starting other
     * activities.
     */
    private Activity context;

    @Bind(R.id.my_report_name)TextView reportName;
    @Bind(R.id.btn_level_same)Button btnSame;
    @Bind(R.id.btn_level_province)Button btnProvince;
    @Bind(R.id.btn_level_city)Button btnCity;
    @Bind(R.id.btn_level_school)Button btnSchool;
    @Bind(R.id.btn_level_friend)Button btnFriend;
    @Bind(R.id.text_head_title)TextView tvHeadTitle;
    @Bind(R.id.btn_back)View btnBack;
    @Bind(R.id.img_medal_1)ImageView img_medal_1;
    @Bind(R.id.img_medal_2)ImageView img_medal_2;
    @Bind(R.id.img_medal_3)ImageView img_medal_3;
    @Bind(R.id.img_medal_4)ImageView img_medal_4;
    @Bind(R.id.ll_home_total_rank)LinearLayout llHomeTotalRank;   //总分排名的点击事件
    @Bind(R.id.tv_home_no_medal)TextView tvNoMedal;
    @Bind(R.id.tv_provincePer)TextView tvProvincePer;   //总分省内排名

    @Bind(R.id.tv_home_total_score)TextView tvHomeTotalScore;
    @Bind(R.id.subject_data)
    ScrollInternalListView subjects;

    /**
     * Request body shared by all four request methods. Each one replaces it with a new object and
     * serialises it before posting, so the requests fired together in onResume don't share keys.
     */
    private JSONObject json;
    /**
     * Charts for the five tabs. Each is null until setTabSelection first creates it, or until
     * onCreate finds a restored copy by its tag.
     */
    private ChartColumnProvince chartProvinceFrag;
    private ChartColumnCity chartCityFrag;
    private ChartColumnSchool chartSchoolFrag;
    private ChartColumnFriend chartFriendFrag;
    private ChartColumnSame chartSameFrag;
    private FragmentManager fragmentManager;
    /**
     * Output of setMedal, read right after each call. An unrecognised medal code leaves it
     * unchanged, so the slot gets whatever image the previous call resolved.
     */
    private int imgMedal;   //勋章图片资源

    /**
     * Filled from getLastTestResult's data. The total-rank click listener reads cityPer,
     * provincePer, schoolPer, classPer and scores when it is clicked, so it always passes the
     * latest loaded values.
     */
    private String number;
    private String cityPer;   //全市排名百分比
    private String provincePer;   //全省排名百分比
    private String paperGroupId;
    private String targetScores;   //目标分数，总分
    private String scores;  //实际得分
    private String cityPlace;
    private String provincePlace;
    private String schoolPlace;
    private String schoolPer;   //校内排名百分比
    private String classPlace;
    private String classPer;
    private String yearSerialCounts;


    /**
     * Starts the screen with no extras, since all content comes from the server requests.
     */
    public static void Start(Context context) {
        context.startActivity(new Intent(context, RankActivity.class));
    }
    /**
     * Shared by updateName's launch and onActivityResult so that the returned nickname is matched
     * to its request.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Totals from the comprehensive object. They keep their previous values when the server sends
     * that object empty.
     */
    String allTargetScores,allScores,allSubjectName;
    int allProgress;
    /**
     * Created in initData during onCreate, before onResume first runs reqLatestTestInfo, whose
     * callback clears and refills it.
     */
    SubjectScoreAdapter subjectAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Only a result that carries an intent changes the name; with no intent the
                // current text stays.
                if (data != null) {
                    String nickName = data.getStringExtra("nick_name").toString();
                    // Shows the new nickname right away. Android delivers this result before
                    // onResume, whose reqUserInfo then fetches the name from the server again.
                    reportName.setText(nickName);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so member info, medals and latest results are
        // refetched, for example after the nickname editor closes.
        reqUserInfo();
        getMedal();  //获奖勋章
        reqLatestTestInfo();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        context = this;
        userDao = new UserDao(context);
        // Both the id and the token come from the stored user, which must already exist when this
        // screen opens.
        userId = userDao.getUser().getUserId();
        userToken = userDao.getUser().getToken();

        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the chart fragments itself. Looking them
        // up by the tags that setTabSelection uses keeps the fields pointing at those copies, so
        // they are hidden and shown rather than added a second time.
        if (savedInstanceState != null) {
            chartProvinceFrag = (ChartColumnProvince) fragmentManager.findFragmentByTag("chartProvinceFrag");
            chartCityFrag = (ChartColumnCity) fragmentManager.findFragmentByTag("chartCityFrag");
            chartSchoolFrag = (ChartColumnSchool) fragmentManager.findFragmentByTag("chartSchoolFrag");
            chartFriendFrag = (ChartColumnFriend) fragmentManager.findFragmentByTag("chartFriendFrag");
            chartSameFrag = (ChartColumnSame) fragmentManager.findFragmentByTag("chartSameFrag");
        }

        // Called once per creation, unlike the three requests in onResume.
        reqHomeInfo();

        // Must follow the fragment lookup and precede onResume: it selects tab 0 using the
        // restored fields, and it creates the adapter that reqLatestTestInfo's callback uses.
        initData();

        tvHeadTitle.setText("我的报告");
        // The back view closes this screen.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The province tab is selected by default. When a restored province chart exists it is
        // shown, not added again.
        setTabSelection(0);
        subjectAdapter = new SubjectScoreAdapter(this);
            subjects.setAdapter(subjectAdapter);
    }

    /**
     * 进入修改昵称界面
     */
    @OnClick(R.id.my_report_name)
    public void updateName() {
        // Passes the current name text and REQUEST_CODE so that onActivityResult can show the
        // edited name.
        UpdateNickNameActivity.launch(this, reportName.getText().toString(),REQUEST_CODE);
    }

    /**
     * 获取勋章
     */
    private void getMedal() {
            json = new JSONObject();
            try {
                json.put("token", userToken);
                // The medal list reaches the view only through this callback. On failure a toast
                // appears and the slots keep their earlier state.
                HttpClient.post(context, false, ApiConfig.getBaseUrl() + "api/Homepage/getMedalList", json.toString(), new ResponseCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.show(context, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(String content) {

                        Log.i("LT", "content:" + content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // The code is compared as a string, so both a numeric 0 and the text
                            // "0" count as success.
                            Object code = jsonObject.get("code");       //0成功
                            // The message is fetched only to require that it exists; a missing key
                            // throws JSONException and skips the whole update.
                            jsonObject.get("message").toString();

                            if ("0".equals(code.toString())) {
                                JSONObject jsonObject1 = ((JSONObject) jsonObject.get("data"));
                                JSONArray jsonArray = jsonObject1.getJSONArray("medalList");
                                int length = jsonArray.length();
                                JSONObject jsonObject2 = null;
                                // Fills up to four slots from the first four list entries and
                                // ignores any beyond that. For example, with length 2 slots 1 and
                                // 2 show their medals while slots 3 and 4 become INVISIBLE and
                                // keep their layout space.
                                if (length > 0) {
                                    jsonObject2 = (JSONObject) jsonArray.get(0);
                                    // setMedal must run before setImageResource because it writes
                                    // the imgMedal field that the call reads.
                                    setMedal(jsonObject2.getString("medalCode"));
                                    img_medal_1.setVisibility(View.VISIBLE);
                                    // The no-medal text is hidden only when a medal is shown. An
                                    // empty list never makes it visible here, so it keeps whatever
                                    // visibility it had.
                                    tvNoMedal.setVisibility(View.GONE);
                                    img_medal_1.setImageResource(imgMedal);
                                }else{

                                    img_medal_1.setVisibility(View.INVISIBLE);
                                }
                                if (length > 1) {
                                    jsonObject2 = (JSONObject) jsonArray.get(1);
                                    setMedal(jsonObject2.getString("medalCode"));
                                    img_medal_2.setVisibility(View.VISIBLE);
                                    tvNoMedal.setVisibility(View.GONE);
                                    img_medal_2.setImageResource(imgMedal);
                                }else{

                                    img_medal_2.setVisibility(View.INVISIBLE);
                                }
                                if (length > 2) {
                                    jsonObject2 = (JSONObject) jsonArray.get(2);
                                    setMedal(jsonObject2.getString("medalCode"));
                                    img_medal_3.setVisibility(View.VISIBLE);
                                    tvNoMedal.setVisibility(View.GONE);
                                    img_medal_3.setImageResource(imgMedal);
                                }else{

                                    img_medal_3.setVisibility(View.INVISIBLE);
                                }
                                if (length > 3) {
                                    jsonObject2 = (JSONObject) jsonArray.get(3);
                                    setMedal(jsonObject2.getString("medalCode"));
                                    img_medal_4.setVisibility(View.VISIBLE);
                                    tvNoMedal.setVisibility(View.GONE);
                                    img_medal_4.setImageResource(imgMedal);
                                }else{

                                    img_medal_4.setVisibility(View.INVISIBLE);
                                }

                            }

                        } catch (JSONException e) {
                        }
                    }
                });
            } catch (JSONException e) {
            }
    }

    /**
     * Maps a medal code to a drawable by exact, case-sensitive string match. The codes fall into
     * total-score, single-subject, knowledge-point, finished-test and other groups. A code
     * matching none of them leaves imgMedal as it was.
     */
    private void setMedal(String medalCode) {
        if (medalCode.equals("sum_points_20")){
            imgMedal = R.drawable.medal_total_20;
        }else if (medalCode.equals("sum_points_10")){
            imgMedal = R.drawable.medal_total_10;
        }else if (medalCode.equals("sum_points_05")){
            imgMedal = R.drawable.medal_total_5;
        }else if (medalCode.equals("sum_points_01")){
            imgMedal = R.drawable.medal_total_1;
        }else if (medalCode.equals("subject_points_20")){
            imgMedal = R.drawable.medal_single_20;
        }else if (medalCode.equals("subject_points_10")){
            imgMedal = R.drawable.medal_single_10;
        }else if (medalCode.equals("subject_points_05")){
            imgMedal = R.drawable.medal_single_5;
        }else if (medalCode.equals("subject_points_01")){
            imgMedal = R.drawable.medal_single_1;
        }else if (medalCode.equals("knowledgepoints_05")){
            imgMedal = R.drawable.medal_point_5;
        }else if (medalCode.equals("knowledgepoints_20")){
            imgMedal = R.drawable.medal_point_20;
        }else if (medalCode.equals("knowledgepoints_50")){
            imgMedal = R.drawable.medal_point_50;
        }else if (medalCode.equals("knowledgepoints_100")){
            imgMedal = R.drawable.medal_point_100;
        }else if (medalCode.equals("finish_test_01")){
            imgMedal = R.drawable.medal_test_1;
        }else if (medalCode.equals("finish_test_02")){
            imgMedal = R.drawable.medal_test_2;
        }else if (medalCode.equals("finish_test_03")){
            imgMedal = R.drawable.medal_test_3;
        }else if (medalCode.equals("finish_test_04")){
            imgMedal = R.drawable.medal_test_4;
        }else if (medalCode.equals("other_set_target_college")){
            imgMedal = R.drawable.medal_university;
        }else if (medalCode.equals("other_start_course")){
            imgMedal = R.drawable.medal_vedio;
        }else if (medalCode.equals("other_start_mistake")){
            imgMedal = R.drawable.medal_wrong;
        }
    }


    /**
     * Stores the identifiers of the user's last test. A non-zero code or a missing key leaves the
     * earlier values, which are null on the first run.
     */
    private void reqHomeInfo() {
        try {
            json = new JSONObject();
            json.put("token", userToken);
            HttpClient.post(context, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo", json.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        Object code = jsonObject.get("code");       //0成功
                        jsonObject.get("message").toString();
                        if ("0".equals(code.toString())) {
                            JSONObject data = (JSONObject) jsonObject.get("data");
                            lastDivision = data.get("division").toString();
                            lastNumber = data.get("number").toString();
                            lastPaperGroupId = data.get("paperGroupId").toString();
                            lastCityId = data.get("cityId").toString();
                            lastProvinceId = data.get("provinceId").toString();
                            lastSchoolId = data.get("schoolId").toString();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the latest result into the rank percentage, the total score and the subject list, and
     * rewires the total-rank row so it opens the rank details with these values.
     */
    private void reqLatestTestInfo() {
        try {
        json = new JSONObject();
            json.put("token", userToken);
            HttpClient.post(context, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestResult", json.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    // The adapter is cleared as soon as any response arrives. A non-zero code or a
                    // parse error therefore leaves the list empty, or holding only the entries
                    // added before the error, rather than stale.
                    subjectAdapter.clear();
                    Log.i("LT", "最近考试详情："+content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        Object code = jsonObject.get("code");       //0成功
                        jsonObject.get("message").toString();
                        if ("0".equals(code.toString())) {
                            JSONObject data = (JSONObject) jsonObject.get("data");

                            JSONObject comprehensive = (JSONObject) data.get("comprehensive");
                            // An empty comprehensive object is detected by its serialised form
                            // "{}". The all* fields are then left as they were.
                            if (!"{}".equals(comprehensive.toString())) {
                                allTargetScores = comprehensive.get("targetScores").toString();
                                allScores = comprehensive.get("scores").toString();
                                allSubjectName = comprehensive.get("subjectName").toString();
                                allProgress = comprehensive.getInt("avgKpSchedule");
                            }

                            number = data.get("number").toString();
                            cityPer = data.get("cityPer").toString();
                            provincePer = data.get("provincePer").toString();
                            paperGroupId = data.get("paperGroupId").toString();
                            targetScores = data.get("targetScores").toString();
                            scores = data.get("scores").toString();
                            cityPlace = data.get("cityPlace").toString();
                            provincePlace = data.get("provincePlace").toString();
                            schoolPlace = data.get("schoolPlace").toString();
                            schoolPer = data.get("schoolPer").toString();
                            classPlace = data.get("classPlace").toString();
                            classPer = data.get("classPer").toString();
                            yearSerialCounts = data.get("yearSerialCounts").toString();
                            // The listener is replaced on each successful load. Before the first
                            // success the row has no listener.
                            llHomeTotalRank.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TotalPointsRankActivity.start(context, "all", cityPer, provincePer, schoolPer, classPer, scores);
                                }
                            });
                            // provincePer is treated as a fraction and shown as a percentage with
                            // two decimals. For example, 0.12345 times 10000 is 1234.5, which
                            // rounds to 1235, and dividing by 100 gives 12.35, shown as "12.35%".
                            // Values below 0.000001, zero and negatives included, show "0%".
                            float tempProvincePer = Float.parseFloat(provincePer);
                            if(tempProvincePer<0.000001){
                                tvProvincePer.setText("0%");
                            }else{
                                float cityPerFloat = (float) Math.round(tempProvincePer * 10000)/100;
                                tvProvincePer.setText(ScoreFormatter.format(cityPerFloat + "") + "%");
                            }
                            // A non-numeric value throws NumberFormatException, which the
                            // NumberFormatException catch below handles.
                            float tempScore = Float.parseFloat(scores);
                            // The score is rounded to two decimals: 87.456 times 100 is 8745.6,
                            // which rounds to 8746, and dividing by 100 gives 87.46. Zero or
                            // negative scores show "0".
                            if(tempScore<0.000001){
                                tvHomeTotalScore.setText("0");
                            }else{
                                float scoreFloat = (float) Math.round(tempScore * 100)/100;
                                tvHomeTotalScore.setText(ScoreFormatter.format(scoreFloat + ""));
                            }
                            // The result is discarded. A non-numeric target throws
                            // NumberFormatException here, which skips the subject list below.
                            Float.parseFloat(targetScores);   //转为浮点型

                            // Every key read per entry is required. A missing one throws
                            // JSONException and ends the loop, keeping the entries already added
                            // to the adapter.
                            JSONArray jsonArray = data.getJSONArray("subjectPointsList");
                            JSONObject jsonObject1;
                            SingleSubjectEntity kSubjectEntity;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject1 = (JSONObject) jsonArray.get(i);
                                kSubjectEntity = new SingleSubjectEntity();
                                String subjectId = jsonObject1.get("subjectId").toString();
                                String subjectName = jsonObject1.get("subjectName").toString();
                                String testId = jsonObject1.get("testId").toString();
                                String paperId = jsonObject1.get("paperId").toString();
                                // These locals (scores, targetScores, schoolPlace, cityPlace,
                                // cityPer) shadow the fields of the same name, so the fields keep
                                // the overall totals.
                                String scores = jsonObject1.get("scores").toString();

                                String targetScores = jsonObject1.get("targetScores").toString();
                                String country_place = jsonObject1.get("provincePlace").toString();
                                String country_per = jsonObject1.get("provincePer").toString();
                                String schoolPlace = jsonObject1.get("schoolPlace").toString();
                                String school_per = jsonObject1.get("schoolPer").toString();
                                String cityPlace = jsonObject1.get("cityPlace").toString();
                                String cityPer = jsonObject1.get("cityPer").toString();
                                // getInt also accepts a numeric string and throws JSONException
                                // for anything that is not a number.
                                int avgKpSchedule = jsonObject1.getInt("avgKpSchedule");
                                kSubjectEntity.setSubjectId(subjectId);
                                kSubjectEntity.setSubjectName(subjectName);
                                kSubjectEntity.setTestId(testId);
                                kSubjectEntity.setPaperId(paperId);
                                kSubjectEntity.setScores(scores);
                                kSubjectEntity.setTargetScores(targetScores);
                                kSubjectEntity.setProvincePlace(country_place);
                                kSubjectEntity.setProvincePer(country_per);
                                kSubjectEntity.setSchoolPlace(schoolPlace);
                                kSubjectEntity.setSchoolPer(school_per);
                                kSubjectEntity.setCityPlace(cityPlace);
                                kSubjectEntity.setCityPer(cityPer);
                                kSubjectEntity.setAvgKpSchedule(avgKpSchedule);
                                subjectAdapter.add(kSubjectEntity);
                            }

                        } else {
                            // A non-zero code shows dashes in place of the percentage and the
                            // score.
                            tvProvincePer.setText("——");
                            tvHomeTotalScore.setText("——");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        // Raised by the parseFloat calls above. The views already set in this pass
                        // keep their new values.
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于获取会员信息
     */
    private void reqUserInfo() {
        // Shows the server-side nickname and saves it locally. A non-zero code shows a toast and
        // leaves the name view unchanged.
        try {
            json = new JSONObject();
            json.put("token", userToken);
            HttpClient.post(context, false, ApiConfig.getBaseUrl() + "api/Member/getMemberInfo", json.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(context, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT", "获取会员信息:" + content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        Object code = jsonObject.get("code");       //0成功
                        if ("0".equals(code.toString())) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // division, img and sex are read only to require that they exist; a
                            // missing key throws JSONException and skips the name update.
                            data.get("division").toString();
                            data.get("img").toString();
                            String nickName = data.get("nickName").toString();   //展示昵称

                            data.get("sex").toString();
                            // An empty nickname is not saved locally but is still shown, which
                            // blanks the name view.
                            if (!"".equals(nickName)) {
                                userDao.updateNickName(nickName);
                                userDao.getUser();
                            }


                            reportName.setText(nickName);

                        } else {
                            ToastUtils.show(context, "获取首页个人信息失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.ll_home_total_score)
    public void llHomeTotalScore() {
        // The total-score row opens the total-points screen; the row's view has no field on this
        // class.
        TotalPointsActivity.start(context);
    }

    @OnClick(R.id.btn_level_province)
    public void btnProvince() {
        // Button-to-index mapping, matching setTabSelection: province 0, city 1, school 2, friend
        // 3, same score 4.
        setTabSelection(0);
    }

    @OnClick(R.id.btn_level_city)
    public void btnCity() {
        setTabSelection(1);
    }

    @OnClick(R.id.btn_level_school)
    public void btnSchool() {
        setTabSelection(2);
    }

    @OnClick(R.id.btn_level_friend)
    public void btnFriend(){
        setTabSelection(3);
    }

    @OnClick(R.id.btn_level_same)
    public void btnSame() {
        setTabSelection(4);
    }



    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     *              每个tab页对应的下标。0表示全省，1表示全市，2表示全校，3表示好友，4表示同分。
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清除掉上次的选中状态
        resetBtn();
        // All hides and the one add or show happen in this single transaction, so only the chosen
        // chart is visible after it commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // An index outside 0 to 4 matches no case: every button is reset, every chart hidden, and
        // nothing is shown.
        switch (index) {
            case 0:
                btnProvince.setBackgroundResource(R.color.bg_status_bar);
                btnProvince.setTextColor(getResources().getColor(R.color.white));
                // Created and added on first selection under the tag that onCreate looks up. Later
                // selections only show the existing copy.
                if (chartProvinceFrag == null) {
                    chartProvinceFrag = new ChartColumnProvince();   //柱状图
                    transaction.add(R.id.fl_chart_level, chartProvinceFrag, "chartProvinceFrag");
                } else {
                    transaction.show(chartProvinceFrag);
                }
                break;
            case 1:
                btnCity.setBackgroundResource(R.color.bg_status_bar);
                btnCity.setTextColor(getResources().getColor(R.color.white));
                if (chartCityFrag == null) {
                    chartCityFrag = new ChartColumnCity();
                    transaction.add(R.id.fl_chart_level, chartCityFrag, "chartCityFrag");
                } else {
                    transaction.show(chartCityFrag);
                }
                break;
            case 2:
                btnSchool.setBackgroundResource(R.color.bg_status_bar);
                btnSchool.setTextColor(getResources().getColor(R.color.white));
                if (chartSchoolFrag == null) {
                    chartSchoolFrag = new ChartColumnSchool();
                    transaction.add(R.id.fl_chart_level, chartSchoolFrag, "chartSchoolFrag");
                } else {
                    transaction.show(chartSchoolFrag);
                }
                break;
            case 3:
                btnFriend.setBackgroundResource(R.color.bg_status_bar);
                btnFriend.setTextColor(getResources().getColor(R.color.white));
                if (chartFriendFrag == null) {
                    chartFriendFrag = new ChartColumnFriend();
                    transaction.add(R.id.fl_chart_level, chartFriendFrag, "chartFriendFrag");
                } else {
                    transaction.show(chartFriendFrag);
                }
                break;
            case 4:
                btnSame.setBackgroundResource(R.color.bg_status_bar);
                btnSame.setTextColor(getResources().getColor(R.color.white));
                if (chartSameFrag == null) {
                    chartSameFrag = new ChartColumnSame();
                    transaction.add(R.id.fl_chart_level, chartSameFrag, "chartSameFrag");
                } else {
                    transaction.show(chartSameFrag);
                }
                break;

        }
        // commit schedules the transaction, so the change appears on a later pass of the main
        // thread and not during this call.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *              用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null fragments were never added, so there is nothing to hide. The selected chart may be
        // hidden here and then shown again later in the same transaction.
        if (chartSameFrag != null) {
            transaction.hide(chartSameFrag);
        }
        if (chartProvinceFrag != null) {
            transaction.hide(chartProvinceFrag);
        }
        if (chartCityFrag != null) {
            transaction.hide(chartCityFrag);
        }
        if (chartSchoolFrag != null) {
            transaction.hide(chartSchoolFrag);
        }
        if (chartFriendFrag != null) {
            transaction.hide(chartFriendFrag);
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void resetBtn() {
        // Unselected style: white background with status-bar-coloured text, the reverse of the
        // style set on the selected button.
        btnSame.setBackgroundResource(R.color.white);
        btnSame.setTextColor(getResources().getColor(R.color.bg_status_bar));
        btnProvince.setBackgroundResource(R.color.white);
        btnProvince.setTextColor(getResources().getColor(R.color.bg_status_bar));
        btnCity.setBackgroundResource(R.color.white);
        btnCity.setTextColor(getResources().getColor(R.color.bg_status_bar));
        btnSchool.setBackgroundResource(R.color.white);
        btnSchool.setTextColor(getResources().getColor(R.color.bg_status_bar));
        btnFriend.setBackgroundResource(R.color.white);
        btnFriend.setTextColor(getResources().getColor(R.color.bg_status_bar));

    }



}
