/*
 * Drives the home screen. Once its views are bound, it reads the stored user's token and sends
 * separate POST requests for the latest exam result, target colleges, banners, recommended courses
 * and a version check, then fills views from each JSON reply. Target colleges sit in three fixed
 * slots whose visibility follows the text placed in them, with a toggle for each college's second
 * and third majors. Clicks that need an account send logged-out users to login and finish the
 * activity, and college clicks wait until the target request has answered. Flags set when opening
 * a college screen, or by an EventBus ProgressEvent, make onResume reload.
 */
package com.jalleren.eduapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.RankActivity;
import com.jalleren.eduapp.activity.TotalPointsActivity;
import com.jalleren.eduapp.adapter.RecommendCourseAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.LoginManager;
import com.jalleren.eduapp.manager.UpdateManager;
import com.jalleren.eduapp.model.Course;
import com.jalleren.eduapp.model.MineCollegeEntity;
import com.jalleren.eduapp.model.SingleSubjectEntity;
import com.jalleren.eduapp.model.events.ProgressEvent;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.utils.ScoreFormatter;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainHomeFragment extends Fragment {

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    @Bind(R.id.ll_home_total_rank)
    LinearLayout llHomeTotalRank;

    @Bind(R.id.home_rank)
    Button rankButton;

    @Bind(R.id.recommend_courses)
    GridView recommendCourses;
    
    @Bind(R.id.home_map_score)
    TextView mapScore;
    
    @Bind(R.id.home_map_province)
    TextView mapProvince;
    
    @Bind(R.id.home_map_time)
    TextView mapTime;
    
    @Bind(R.id.tv_yearSerialCounts)
    TextView tvYearSerialCounts;
    
    @Bind(R.id.tv_provincePer)
    TextView tvProvincePer;
    
    @Bind(R.id.tv_home_total_score)
    TextView tvHomeTotalScore;

    @Bind(R.id.ll_get_more_major)
    LinearLayout llGetMoreMajor;
    
    /**
     * Its icon is swapped between the more and less drawables by collapseMajors and expandMajors.
     */
    @Bind(R.id.img_get_more_major)
    ImageView ImgGetMoreMajor;

    // 第一行
    @Bind({R.id.rl_target_school_item1, R.id.rl_target_school_item2, R.id.rl_target_school_item3})
    List<RelativeLayout> listFirstItem;
    /**
     * The text in these views decides whether a slot holds a college: refreshTargetSchoolViews and
     * getCollegeIdAt both read it back instead of consulting collegeEntities by index.
     */
    @Bind({R.id.tv_target_school_item1, R.id.tv_target_school_item2, R.id.tv_target_school_item3})
    List<TextView> listFirstItemName;
    // 第二行
    @Bind({R.id.ll_percent_item1, R.id.ll_percent_item2, R.id.ll_percent_item3})
    List<LinearLayout> listSecondItem;

    @Bind({R.id.tv_target_rank_item1, R.id.tv_target_rank_item2, R.id.tv_target_rank_item3})
    List<TextView> listSecondItemsRank;
    @Bind({R.id.tv_target_percent_item1, R.id.tv_target_percent_item2, R.id.tv_target_percent_item3})
    List<TextView> listSecondItemsPercent;
    // 第三行
    @Bind({R.id.ll_target_major_item1, R.id.ll_target_major_item2, R.id.ll_target_major_item3})
    List<LinearLayout> listThridItem;

    /**
     * Nine rows in college-major order, so indices 0, 3 and 6 are each college's first major and
     * the other six are second and third majors.
     */
    @Bind({R.id.ll_target_major_item1_01, R.id.ll_target_major_item1_02, R.id.ll_target_major_item1_03,
            R.id.ll_target_major_item2_01, R.id.ll_target_major_item2_02, R.id.ll_target_major_item2_03,
            R.id.ll_target_major_item3_01, R.id.ll_target_major_item3_02, R.id.ll_target_major_item3_03})
    List<LinearLayout> listThridLlItem;

    @Bind({R.id.tv_target_major_item1_01, R.id.tv_target_major_item1_02, R.id.tv_target_major_item1_03,
            R.id.tv_target_major_item2_01, R.id.tv_target_major_item2_02, R.id.tv_target_major_item2_03,
            R.id.tv_target_major_item3_01, R.id.tv_target_major_item3_02, R.id.tv_target_major_item3_03})
    List<TextView> listThridLlItemName;
    
    @Bind({R.id.tv_target_major_item1_01, R.id.tv_target_major_item2_01, R.id.tv_target_major_item3_01})
    List<TextView> listTvFirstMajors;

    @Bind({R.id.tv_target_major_item1_02, R.id.tv_target_major_item2_02, R.id.tv_target_major_item3_02})
    List<TextView> listTvSecondMajors;

    @Bind({R.id.tv_target_major_item1_03, R.id.tv_target_major_item2_03, R.id.tv_target_major_item3_03})
    List<TextView> listTvThirdMajors;

    @Bind({R.id.ll_target_major_item1_01, R.id.ll_target_major_item2_01, R.id.ll_target_major_item3_01})
    List<LinearLayout> listLlFirstMajors;

    @Bind({R.id.ll_target_major_item1_02, R.id.ll_target_major_item2_02, R.id.ll_target_major_item3_02})
    List<LinearLayout> listLlSecondMajors;

    @Bind({R.id.ll_target_major_item1_03, R.id.ll_target_major_item2_03, R.id.ll_target_major_item3_03})
    List<LinearLayout> listLlThirdMajors;
    
    @Bind({R.id.rl_add_target1, R.id.rl_add_target2, R.id.rl_add_target3})
    List<RelativeLayout> listAddSchool;

    /**
     * Only index 1, the ll_has_target container, has its visibility changed in this class.
     */
    @Bind({R.id.ll_not_target, R.id.ll_has_target})
    List<LinearLayout> listHasTargetSchool;
    
    /**
     * Filled from the reply's comprehensive object. When that object is empty they keep the values
     * of an earlier reply, or null if none came.
     */
    String subjectName;
    String targetScores;
    String scores;

    int avgKpSchedule;
    private Activity activity;

    /**
     * Shared by several request methods. Each one replaces it and serializes it into the request
     * body immediately, so one request's body is never built from another request's parameters.
     */
    private JSONObject requestParams;
    private UserDao userDbHelper;

    /**
     * Stays null if initUserInfo fails. Because JSONObject.put with a null value removes the key,
     * requests then go out without a token entry at all.
     */
    private String userId;
    private String token;
    WebView mapWebView;
    private String mapInfoJson;
    //是否需要刷新主页
    private boolean needRefresh;
    private String flag;
    //最近一次考试成绩信息
    private String number;
    /**
     * Raw strings from the last successful exam-result reply, overwritten field by field on each
     * success.
     */
    private String cityPer;
    private String provincePer;
    private String paperGroupId;
    private String targetScoresText;
    private String scoresText;
    private String schoolPlace;
    private String cityPlace;
    private String provincePlace;
    private String schoolPer;
    private String yearSerialCount;
    /**
     * Cleared at the start of every exam-result reply, so a repeated load replaces the list
     * instead of appending to it.
     */
    private List<SingleSubjectEntity> subjectEntities = new ArrayList<>();

    //页面恢复时是否需要重新加载目标院校
    private boolean needReloadTarget = false;
    //是否展开显示全部目标院校的专业类别
    private boolean majorsExpanded = false;
    //目标院校列表
    private List<MineCollegeEntity> collegeEntities = new ArrayList<>();
    /**
     * Stays null until the courses reply arrives. The grid's adapter is built from this same list,
     * so a tapped position indexes the course it shows.
     */
    private List<Course> recommendCourseList;
    /**
     * False from the start of loadTargetColleges until its callback runs, on success or failure.
     * The slot click handlers check it so they do not act while the college list is being rebuilt.
     */
    private boolean targetLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Must run first: the request methods below read token while building their bodies. Every
        // view used here was bound in onCreateView, which runs before this callback.
        initUserInfo();
        loadLastTestResult();
        loadTargetColleges();
        requestBanners();//首页banner
        initMapWebView();
        loadRecommendCourses();
        checkVersion();

        recommendCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A logged-out tap opens login and finishes the host activity instead of opening a
                // course.
                if (!LoginManager.isLoggedIn(getActivity())) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                } else {
                    // position indexes recommendCourseList. The grid only has items once the
                    // adapter has been set from that same list.
                    final Course course = recommendCourseList.get(position);
                    CourseDetailActivity.startCourse(activity, course.getSubjectId(), course.getId());
                }
            }
        });
    }

    @OnClick(R.id.home_all_course)
    public void onAllCourse() {
        // Unlike the other click handlers, this one makes no login check.
        AllCourseActivity.launch(this.getActivity(), null);
    }

    @OnClick(R.id.ll_home_total_score)
    public void llHomeTotalScore() {
        // Same login gate as the other handlers: no account means login screen and finishing the
        // activity; otherwise the total-points screen opens.
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            TotalPointsActivity.start(activity);
        }
    }

    private void initUserInfo() {
        // Any exception in this block is swallowed, which leaves userId and token null. The header
        // text is set first, so it is applied even when the user lookup fails.
        try {
            tvHeadTitle.setText("示例同学");
            userDbHelper = new UserDao(activity);
            userId = userDbHelper.getUser().getUserId();
            token = userDbHelper.getUser().getToken();
            Log.i("LT", "用户ID：" + userId);
        } catch (Exception e) {

        }
    }

    private void initMapWebView() {
        // Found through the activity's view tree rather than the fragment's own view.
        mapWebView = (WebView) getActivity().findViewById(R.id.map_id);
        mapWebView.getSettings().setAllowFileAccess(true);
        // JavaScript is needed because both the page's script and showMapInfo's call run inside
        // it; file access lets it load the asset page.
        mapWebView.getSettings().setJavaScriptEnabled(true);
        mapWebView.loadUrl("file:///android_asset/echart/myechart.html");
        mapWebView.setClickable(false);
        // Returning true consumes every touch before the WebView handles it, so the map cannot be
        // dragged, zoomed or tapped.
        mapWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The client is what triggers showMapInfo once the page has finished loading.
        mapWebView.setWebViewClient(new MapWebViewClient());
    }

    /**
     * Only onPageFinished adds behavior; the other overrides just pass through to WebViewClient.
     */
    private class MapWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        //页面加载完成执行该方法
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Waits for the page to finish, because showInfoFromJava exists only after the page's
            // script has loaded.
            showMapInfo();
        }
    }

    public void showMapInfo() {
        // The JSON is placed between single quotes inside the script URL, so it must contain no
        // unescaped single quote or line break of its own.
        mapWebView.loadUrl("javascript:showInfoFromJava('" + mapInfoJson + "')");
    }
    
    private void requestBanners() {
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            // The reply's code and message are read, but no view changes. A reply that is not
            // JSON, or lacks either key, only prints a stack trace, and a network failure shows a
            // toast.
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getBanners", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String response) {
                    Log.i("LT", "request:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @OnClick(R.id.home_rank)
    public void onRankClick() {
        // Logged-out users go to login and the activity finishes; otherwise the rank screen opens.
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            RankActivity.Start(activity);
        }
    }

    /**
     * 获取用户最近一次考试详情及排名信息
     */
    private void loadLastTestResult() {
        // When logged out, no request is made and the exam views keep whatever text they already
        // had.
        if (LoginManager.isLoggedIn(getActivity())) {
            // Only whether a token exists is logged, as *** or an empty string, never the token
            // itself.
            Log.i("LT", "userToken:" + (TextUtils.isEmpty(token) ? "" : "***"));
            try {
                requestParams = new JSONObject();
                requestParams.put("token", token);
                HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestResult", requestParams.toString(), new ResponseCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.show(activity, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        subjectEntities.clear();
                        Log.i("LT", "最近考试详情：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            String message = jsonObject.get("message").toString();
                            // Code "0" means success; any other code replaces the three exam
                            // labels with dashes.
                            if ("0".equals(code)) {
                                JSONObject jsonData = (JSONObject) jsonObject.get("data");
                                JSONObject jsonComp = (JSONObject) jsonData.get("comprehensive");
                                
                                // The comprehensive block may be an empty object. Comparing its
                                // text with "{}" skips the four reads, which would otherwise throw
                                // on the missing keys.
                                if (!"{}".equals(jsonComp.toString())) {
                                    targetScores = jsonComp.get("targetScores").toString();
                                    scores = jsonComp.get("scores").toString();
                                    subjectName = jsonComp.get("subjectName").toString();
                                    avgKpSchedule = jsonComp.getInt("avgKpSchedule");
                                }

                                // Each get throws JSONException for a missing key. Because one
                                // catch wraps the whole block, that aborts every text update below
                                // it.
                                number = jsonData.get("number").toString();
                                cityPer = jsonData.get("cityPer").toString();
                                provincePer = jsonData.get("provincePer").toString();
                                paperGroupId = jsonData.get("paperGroupId").toString();
                                targetScoresText = jsonData.get("targetScores").toString();
                                scoresText = jsonData.get("scores").toString();
                                cityPlace = jsonData.get("cityPlace").toString();
                                provincePlace = jsonData.get("provincePlace").toString();
                                schoolPlace = jsonData.get("schoolPlace").toString();
                                schoolPer = jsonData.get("schoolPer").toString();
                                yearSerialCount = jsonData.get("yearSerialCounts").toString();

                                tvYearSerialCounts.setText(yearSerialCount);

                                // provincePer is a fraction shown as a percentage with two
                                // decimals: 0.1234 becomes 1234 after ×10000 and rounding, then
                                // 12.34 after dividing by 100, so the formatter receives "12.34"
                                // and a % is appended. Zero, or any value under 0.000001, shows
                                // 0%.
                                float provincePer2 = Float.parseFloat(provincePer);
                                if (provincePer2 < 0.000001) {
                                    tvProvincePer.setText("0%");
                                } else {
                                    // The cast applies to the rounded int, so the division by 100
                                    // is done in float and keeps its decimals; without it, 1234 /
                                    // 100 would give 12.
                                    float provincePer3 = (float) Math.round(provincePer2 * 10000) / 100;
                                    tvProvincePer.setText(ScoreFormatter.format("" + provincePer3) + "%");
                                }

                                // Scores are rounded to two decimals the same way: 87.456 becomes
                                // 8745.6, then rounds to 8746, then 87.46. A total under 0.000001
                                // shows 0.
                                float scores2 = Float.parseFloat(scoresText);
                                if (scores2 < 0.000001) {
                                    tvHomeTotalScore.setText("0");
                                } else {
                                    float scores3 = (float) Math.round(scores2 * 100) / 100;
                                    tvHomeTotalScore.setText(ScoreFormatter.format("" + scores3));
                                }

                                float targetScores2 = Float.parseFloat(targetScoresText);

                                // Each element of subjectPointsList becomes one
                                // SingleSubjectEntity, in array order. A missing key in any
                                // element stops the loop at that element.
                                JSONArray jsonArray = jsonData.getJSONArray("subjectPointsList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = (JSONObject) jsonArray.get(i);
                                    SingleSubjectEntity subjectEntity = new SingleSubjectEntity();

                                    String subjectId = jo.get("subjectId").toString();
                                    String subjectName = jo.get("subjectName").toString();
                                    String testId1 = jo.get("testId").toString();
                                    String paperId = jo.get("paperId").toString();
                                    String scores1 = jo.get("scores").toString();
                                    String targetScores1 = jo.get("targetScores").toString();
                                    String provincePlace1 = jo.get("provincePlace").toString();
                                    String provincePer1 = jo.get("provincePer").toString();
                                    String schoolPlace1 = jo.get("schoolPlace").toString();
                                    String schoolPer1 = jo.get("schoolPer").toString();
                                    String cityPlace1 = jo.get("cityPlace").toString();
                                    String cityPer1 = jo.get("cityPer").toString();
                                    int avgKpSchedule1 = jo.getInt("avgKpSchedule");

                                    subjectEntity.setSubjectId(subjectId);
                                    subjectEntity.setSubjectName(subjectName);
                                    subjectEntity.setTestId(testId1);
                                    subjectEntity.setPaperId(paperId);
                                    subjectEntity.setScores(scores1);
                                    subjectEntity.setTargetScores(targetScores1);
                                    subjectEntity.setProvincePlace(provincePlace1);
                                    subjectEntity.setProvincePer(provincePer1);
                                    subjectEntity.setSchoolPlace(schoolPlace1);
                                    subjectEntity.setSchoolPer(schoolPer1);
                                    subjectEntity.setCityPlace(cityPlace1);
                                    subjectEntity.setCityPer(cityPer1);
                                    subjectEntity.setAvgKpSchedule(avgKpSchedule1);

                                    subjectEntities.add(subjectEntity);
                                }

                                if (subjectEntities.size() <= 4) {
                                    for (int i = 0; i < subjectEntities.size(); i++) {
                                        String subject = subjectEntities.get(i).getSubjectName();
                                        String sco = subjectEntities.get(i).getScores();
                                        String tarSco = subjectEntities.get(i).getTargetScores();
                                        int kpSche = subjectEntities.get(i).getAvgKpSchedule();
                                    }
                                } else if (subjectEntities.size() > 4) {
                                    for (int i = 0; i < 3; i++) {
                                        String subject = subjectEntities.get(i).getSubjectName();
                                        String sco = subjectEntities.get(i).getScores();
                                        String tarSco = subjectEntities.get(i).getTargetScores();
                                        int kpSche = subjectEntities.get(i).getAvgKpSchedule();
                                    }
                                }
                            } else {
                                // Reached on a non-zero code. The dashes overwrite whatever an
                                // earlier successful reply showed.
                                tvYearSerialCounts.setText("——");
                                tvProvincePer.setText("——");
                                tvHomeTotalScore.setText("——");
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
    }

    @OnClick(R.id.ll_get_more_major)
    public void getMoreMajor() {
        // After the login gate, each tap flips the state: the first tap expands, the next
        // collapses.
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (!majorsExpanded) {
                expandMajors();
                majorsExpanded = true;
            }else{
                collapseMajors();
                majorsExpanded = false;
            }
        }
    }

    /**
     * Hides the second and third major rows (indices 1, 2, 4, 5, 7 and 8) whose text is not empty.
     * Rows with empty text keep the visibility refreshTargetSchoolViews gave them. First-major
     * rows 0, 3 and 6 are never touched, so a collapsed college still shows its first major.
     */
    private void collapseMajors() {
        ImgGetMoreMajor.setImageResource(R.drawable.target_more_major);
        if (!"".equals(listThridLlItemName.get(1).getText().toString())) {
            listThridLlItem.get(1).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(2).getText().toString())) {
            listThridLlItem.get(2).setVisibility(View.GONE);
        }

        if (!"".equals(listThridLlItemName.get(4).getText().toString())) {
            listThridLlItem.get(4).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(5).getText().toString())) {
            listThridLlItem.get(5).setVisibility(View.GONE);
        }

        if (!"".equals(listThridLlItemName.get(7).getText().toString())) {
            listThridLlItem.get(7).setVisibility(View.GONE);
        }
        if (!"".equals(listThridLlItemName.get(8).getText().toString())) {
            listThridLlItem.get(8).setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of collapseMajors. It shows only the rows whose text is not empty, so a college
     * without a second or third major does not gain blank rows.
     */
    private void expandMajors() {

        ImgGetMoreMajor.setImageResource(R.drawable.target_less_major);
        if (!"".equals(listThridLlItemName.get(1).getText().toString())) {
            listThridLlItem.get(1).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(2).getText().toString())) {
            listThridLlItem.get(2).setVisibility(View.VISIBLE);
        }

        if (!"".equals(listThridLlItemName.get(4).getText().toString())) {
            listThridLlItem.get(4).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(5).getText().toString())) {
            listThridLlItem.get(5).setVisibility(View.VISIBLE);
        }

        if (!"".equals(listThridLlItemName.get(7).getText().toString())) {
            listThridLlItem.get(7).setVisibility(View.VISIBLE);
        }
        if (!"".equals(listThridLlItemName.get(8).getText().toString())) {
            listThridLlItem.get(8).setVisibility(View.VISIBLE);
        }
    }

    private void loadTargetColleges() {
        try {
            // Blocks the slot click handlers until this request answers.
            targetLoaded = false;

            // Clears all three slots before the request, so any slot the reply does not fill reads
            // as empty when the visibility is recomputed; rank and percent fall back to dashes.
            for (int i = 0; i < 3; i++) {
                listFirstItemName.get(i).setText("");
                listTvFirstMajors.get(i).setText("");
                listTvSecondMajors.get(i).setText("");
                listTvThirdMajors.get(i).setText("");
                listSecondItemsRank.get(i).setText("——");
                listSecondItemsPercent.get(i).setText("——");
            }
            requestParams = new JSONObject();
            requestParams.put("token", token);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTargetColleges", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Marks loading done even on failure, so the slot clicks respond again.
                    targetLoaded = true;
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String response) {
                    targetLoaded = true;
                    // Rebuilt from scratch on each successful reply, so a college removed on the
                    // server disappears here too.
                    collegeEntities.clear();
                    Log.i("LT", "目标院校：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject jsonData = (JSONObject) jsonObject.get("data");
                            JSONArray jsonArray = jsonData.getJSONArray("collegeList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MineCollegeEntity mineCollegeEntity = new MineCollegeEntity();
                                String collegeId = jo.get("collegeId").toString();
                                String collegeName = jo.get("collegeName").toString();
                                String sequence = jo.get("sequence").toString();
                                String firstMajor = jo.get("firstMajor").toString();
                                String secondMajor = jo.get("secondMajor").toString();
                                String thirdMajor = jo.get("thirdMajor").toString();
                                String targetRank = "";
                                String hitRate = "";

                                // A non-empty value gets a percent sign, for example 35 becomes
                                // 35%; an empty one becomes a dash placeholder. hitRate below
                                // follows the same rule.
                                if (!TextUtils.isEmpty(jo.get("targetRank").toString())) {
                                    targetRank = jo.get("targetRank").toString() + "%";
                                } else {
                                    targetRank = "——";
                                }
                                if (!TextUtils.isEmpty(jo.get("hitRate").toString())) {
                                    hitRate = jo.get("hitRate").toString() + "%";
                                } else {
                                    hitRate = "——";
                                }

                                mineCollegeEntity.setCollegeId(collegeId);
                                mineCollegeEntity.setCollegeName(collegeName);
                                mineCollegeEntity.setSequence(sequence);
                                mineCollegeEntity.setFirstMajor(firstMajor);
                                mineCollegeEntity.setSecondMajor(secondMajor);
                                mineCollegeEntity.setThirdMajor(thirdMajor);
                                mineCollegeEntity.setTargetRank(targetRank);
                                mineCollegeEntity.setHitRate(hitRate);

                                collegeEntities.add(mineCollegeEntity);
                            }

                            // Slot i takes the i-th college in reply order; the layout offers
                            // three slots.
                            for (int i = 0; i < collegeEntities.size(); i++) {
                                listFirstItemName.get(i).setText(collegeEntities.get(i).getCollegeName());
                                listSecondItemsRank.get(i).setText(collegeEntities.get(i).getTargetRank());
                                listSecondItemsPercent.get(i).setText(collegeEntities.get(i).getHitRate());
                                listTvFirstMajors.get(i).setText(collegeEntities.get(i).getFirstMajor());
                                listTvSecondMajors.get(i).setText(collegeEntities.get(i).getSecondMajor());
                                listTvThirdMajors.get(i).setText(collegeEntities.get(i).getThirdMajor());
                            }

                            // Must follow the text loop, because refreshTargetSchoolViews decides
                            // visibility from the texts just set. The majors are then collapsed,
                            // so each reload starts with only first majors visible.
                            refreshTargetSchoolViews();

                            //重新加载后，收起专业列表
                            collapseMajors();

                        } else {
                            // On a non-zero code the list is empty and the slots were cleared at
                            // the start, so the refresh hides the has-target container and the
                            // toggle and shows all three add views.
                            refreshTargetSchoolViews();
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
     * Recomputes visibility in three passes: the whole target section, then each slot, then the
     * majors toggle. An empty college list hides the has-target container and the toggle. A slot
     * with an empty name shows its add view and makes its three views INVISIBLE, so they keep
     * their space; a named slot does the opposite and shows the container again.
     */
    private void refreshTargetSchoolViews() {
        if (collegeEntities.size() == 0) {
            llGetMoreMajor.setVisibility(View.GONE);
            listHasTargetSchool.get(1).setVisibility(View.GONE);
        }else{
            llGetMoreMajor.setVisibility(View.VISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            // Each major row follows its own text: an empty text makes the row GONE, so it takes
            // no space.
            for (int i = 0; i < 3; i++){
                if("".equals(listTvFirstMajors.get(i).getText())){
                    listLlFirstMajors.get(i).setVisibility(View.GONE);
                }else{
                    listLlFirstMajors.get(i).setVisibility(View.VISIBLE);
                }
                if("".equals(listTvSecondMajors.get(i).getText())){
                    listLlSecondMajors.get(i).setVisibility(View.GONE);
                }else{
                    listLlSecondMajors.get(i).setVisibility(View.VISIBLE);
                }
                if("".equals(listTvThirdMajors.get(i).getText())){
                    listLlThirdMajors.get(i).setVisibility(View.GONE);
                }else{
                    listLlThirdMajors.get(i).setVisibility(View.VISIBLE);
                }
            }

        }
        // Slots 0, 1 and 2 below repeat the same rule, keyed on the college name text written by
        // loadTargetColleges.
        if (!"".equals(listFirstItemName.get(0).getText().toString())) {
            listAddSchool.get(0).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(0).setVisibility(View.VISIBLE);
            listSecondItem.get(0).setVisibility(View.VISIBLE);
            listThridItem.get(0).setVisibility(View.VISIBLE);
        }else if ("".equals(listFirstItemName.get(0).getText().toString())) {
            listAddSchool.get(0).setVisibility(View.VISIBLE);
            listFirstItem.get(0).setVisibility(View.INVISIBLE);
            listSecondItem.get(0).setVisibility(View.INVISIBLE);
            listThridItem.get(0).setVisibility(View.INVISIBLE);
        }
        if (!"".equals(listFirstItemName.get(1).getText().toString())) {
            listAddSchool.get(1).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(1).setVisibility(View.VISIBLE);
            listSecondItem.get(1).setVisibility(View.VISIBLE);
            listThridItem.get(1).setVisibility(View.VISIBLE);
        }else if ("".equals(listFirstItemName.get(1).getText().toString())) {
            listAddSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(1).setVisibility(View.INVISIBLE);
            listSecondItem.get(1).setVisibility(View.INVISIBLE);
            listThridItem.get(1).setVisibility(View.INVISIBLE);
        }
        if (!"".equals(listFirstItemName.get(2).getText().toString())) {
            listAddSchool.get(2).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(2).setVisibility(View.VISIBLE);
            listSecondItem.get(2).setVisibility(View.VISIBLE);
            listThridItem.get(2).setVisibility(View.VISIBLE);
        }else if ("".equals(listFirstItemName.get(2).getText().toString())) {
            listAddSchool.get(2).setVisibility(View.VISIBLE);
            listFirstItem.get(2).setVisibility(View.INVISIBLE);
            listSecondItem.get(2).setVisibility(View.INVISIBLE);
            listThridItem.get(2).setVisibility(View.INVISIBLE);
        }
        //判断是否有更多专业
        CharSequence param0 = listTvSecondMajors.get(0).getText();
        CharSequence param1 = listTvSecondMajors.get(1).getText();
        CharSequence param2 = listTvSecondMajors.get(2).getText();
        CharSequence param3 = listTvThirdMajors.get(0).getText();
        CharSequence param4 = listTvThirdMajors.get(1).getText();
        CharSequence param5 = listTvThirdMajors.get(2).getText();
        // Has the final say on the toggle. It hides the toggle only when all six second and third
        // major texts are empty: if every college has only a first major, the toggle is hidden,
        // and a single second major anywhere shows it.
        if ("".equals(param0) && "".equals(param1) && "".equals(param2)
                && "".equals(param3) && "".equals(param4) && "".equals(param5)) {
            llGetMoreMajor.setVisibility(View.GONE);
        }else{
            llGetMoreMajor.setVisibility(View.VISIBLE);
        }
    }

    private void loadRecommendCourses() {
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);

            // A non-zero code leaves the grid as it was; a missing key in any course aborts the
            // whole list.
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getRecommendCourses", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String response) {
                    Log.i("LT", "request:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject jsonData = (JSONObject) jsonObject.get("data");
                            JSONArray jsonArray = jsonData.getJSONArray("courses");
                            List<Course> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                Course course = new Course();
                                course.setId(jo.get("id").toString());
                                course.setName(jo.get("name").toString());
                                course.setSubjectName(jo.get("subjectName").toString());
                                course.setSubjectId(jo.get("subjectId").toString());
                                course.setTeacher(jo.get("teacher").toString());
                                list.add(course);
                            }
                            RecommendCourseAdapter rca = new RecommendCourseAdapter(getActivity(), list);
                            // Assigned together with the adapter, so item positions in the grid
                            // index this exact list.
                            recommendCourseList = list;
                            recommendCourses.setAdapter(rca);
                            rca.notifyDataSetChanged();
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

    private void checkVersion() {
        // Builds its own body instead of the shared requestParams, and uses getActivity() rather
        // than the cached activity.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/checkVersion", jsonObject.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(getActivity(), "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String response) {
                    Log.i("LT", "版本更新：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.get("code").toString();
                        if ("0".equals(code)) {
                            // version, url and versionCode all come from data. A missing key
                            // throws before the dialog step, so no dialog appears.
                            String versionMes = jsonObject.getJSONObject("data").get("version").toString();
                            String url_apk = jsonObject.getJSONObject("data").get("url").toString();
                            String versionCode = jsonObject.getJSONObject("data").get("versionCode").toString();
                            showUpdateDialog(versionMes, versionCode, url_apk);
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

    public void showUpdateDialog(String versionMes, String versionCode, final String url_apk) {
        // versionCode must be a decimal integer string. The dialog appears only when it is greater
        // than the installed code: a server code of 12 with 11 installed shows it, while 11 shows
        // nothing.
        if (Integer.parseInt(versionCode) > AppUtils.getVersionCode(getActivity())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("版本更新")
                    .setMessage("\n最新版本：" + versionMes + "\n当前版本：" + AppUtils.getVersionName(getActivity()) + "，请立即更新\n")
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands the download URL to the UpdateManager singleton; the dialog
                            // closes on its own after the click.
                            UpdateManager.getInstance().startDownload(url_apk, getActivity());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here comes before onActivityCreated, which relies on every bound field being
        // set.
        View view = inflater.inflate(R.layout.fragment_score, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment instance. The guard keeps EventBus from
        // being asked to register a subscriber it already holds, which it rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent progressEvent) {
        // Delivered on the main thread. needRefresh is kept for the next onResume, and a non-empty
        // flag also reloads right away, so one event can cause two loads.
        needRefresh = progressEvent.isNeedUpdate();
        flag = progressEvent.getFlag();
        if(!TextUtils.isEmpty(flag)){
            loadLastTestResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is consumed once: needReloadTarget is set by the slot click handlers, and
        // needRefresh by the event.
        if (needReloadTarget) {
            loadTargetColleges();
            needReloadTarget = false;
        }
        if(needRefresh){
            loadLastTestResult();
            needRefresh = false;
        }
    }

    @OnClick(R.id.rl_add_target1)
    public void toAddMajor1() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            // The tap is ignored while ScoreFormatter reports locked or the targets are still
            // loading. After launching, needReloadTarget makes onResume fetch the colleges again
            // on return. The other two add handlers match this one exactly.
            if (!ScoreFormatter.isLocked() && targetLoaded) {
                AddAimSchoolActivity.start(getActivity());
                needReloadTarget = true;
            }
        }
    }

    @OnClick(R.id.rl_add_target2)
    public void toAddMajor2() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (!ScoreFormatter.isLocked() && targetLoaded) {
                AddAimSchoolActivity.start(getActivity());
                needReloadTarget = true;
            }
        }
    }

    @OnClick(R.id.rl_add_target3)
    public void toAddMajor3() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (!ScoreFormatter.isLocked() && targetLoaded) {
                AddAimSchoolActivity.start(getActivity());
                needReloadTarget = true;
            }
        }
    }

    @OnClick({R.id.rl_target_school_item1, R.id.ll_percent_item1, R.id.ll_target_major_item1})
    public void toCollege1() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (!ScoreFormatter.isLocked() && targetLoaded) {
                // The id comes from the name shown in slot 0. needReloadTarget set below makes the
                // list reload on return, so changes made on the college screen show up.
                CollegeActivity.start(getActivity(), getCollegeIdAt(0));
                needReloadTarget = true;
            }
        }
    }

    @OnClick({R.id.rl_target_school_item2, R.id.ll_percent_item2, R.id.ll_target_major_item2})
    public void toCollege2() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (!ScoreFormatter.isLocked() && targetLoaded) {
                // Same as toCollege1, but for the name shown in slot 1.
                CollegeActivity.start(getActivity(), getCollegeIdAt(1));
                needReloadTarget = true;
            }
        }
    }

    @OnClick({R.id.rl_target_school_item3, R.id.ll_percent_item3, R.id.ll_target_major_item3})
    public void toCollege3() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }else{
            if (!ScoreFormatter.isLocked() && targetLoaded) {
                // Same as toCollege1, but for the name shown in slot 2.
                CollegeActivity.start(getActivity(), getCollegeIdAt(2));
                needReloadTarget = true;
            }
        }
    }

    private int getCollegeIdAt(int i) {
        for (MineCollegeEntity entity : collegeEntities) {
            // Matches slot i's displayed name against the loaded colleges by exact string equality
            // and returns the first match's id, which must be a decimal integer. If two colleges
            // share a name, the earlier one in the list wins; if nothing matches, such as for an
            // empty slot, the result is 0.
            if (listFirstItemName.get(i).getText().toString().equals(entity.getCollegeName())) {
                return Integer.parseInt(entity.getCollegeId());
            }
        }
        return 0;
    }
}
