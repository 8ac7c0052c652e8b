/*
 * Runs the score home screen: the latest exam result, up to three target colleges with their
 * majors, recommended courses, a province heat map and an update prompt. After ButterKnife binds
 * the layout in onCreateView, onActivityCreated reads the stored user and region and starts up to
 * five independent POST requests, each carrying userToken; most of their callbacks write straight
 * into the bound views. Shared state links the parts. The slot name texts and targetColleges let
 * click handlers map a slot to a college id. provinceNames travels from the hotspot callback
 * through a WebView reload into the page's script. needReloadTargets and needUpdate defer
 * refreshes to onResume. Each @OnClick handler and the grid item click first send a logged-out
 * user to the login screen and finish the host activity.
 */
package com.jalleren.eduapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.JsonCallback;
import com.jalleren.eduapp.http.RequestParams;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.BindNumberActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.HotSchoolsActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.activity.MistakeSubjectListActivity;
import com.jalleren.eduapp.activity.MyScoreActivity;
import com.jalleren.eduapp.activity.RankActivity;
import com.jalleren.eduapp.activity.TotalPointsRankActivity;
import com.jalleren.eduapp.adapter.RecommendCourseAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.LoginManager;
import com.jalleren.eduapp.manager.RegionManager;
import com.jalleren.eduapp.manager.UpdateManager;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.model.Course;
import com.jalleren.eduapp.model.MineCollegeEntity;
import com.jalleren.eduapp.model.ScoreSegment;
import com.jalleren.eduapp.model.SingleSubjectEntity;
import com.jalleren.eduapp.model.events.ProgressEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.ScoreSegmentResponse;
import com.jalleren.eduapp.model.response.vo.ProvinceCount;
import com.jalleren.eduapp.utils.AppUtils;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.ScoreFormatter;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.popup.SegmentPopup;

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

/**
 * 我的成绩
 */
public class MainScoreFragment extends Fragment {
    private static final String TAG = MainScoreFragment.class.getSimpleName();
    /**
     * Host activity captured in onActivityCreated. Several requests and screen launches use it as
     * their context, so it is null until then.
     */
    private Activity activity;
    /**
     * Request body holder shared by loadLastTestResult, loadTargetColleges and
     * loadRecommendCourses. Each of them replaces it with a new object before posting, so its
     * content belongs to whichever ran last.
     */
    private JSONObject requestJson;
    private UserDao userDao;
    /**
     * User id and token are read once in initViews. If the stored user cannot be read they stay
     * null, and each request still passes userToken as its token value.
     */
    private String userId;
    private String userToken;
    private DialogUtils dialogUtils;
    /**
     * Recommended courses in grid order, replaced on each successful recommendation response. The
     * grid item click reads it by position, and it is null until the first success.
     */
    private List<Course> courses;
    /**
     * Add-target placeholders for the three slots. refreshTargetViews shows one exactly when that
     * slot's college name text is empty.
     */
    @Bind({R.id.rl_add_target1, R.id.rl_add_target2, R.id.rl_add_target3})
    List<RelativeLayout> listAddSchool;
    /**
     * Name rows of the three target-college slots. Here and in every other three-entry slot list
     * below, index i is slot i+1.
     */
    @Bind({R.id.rl_target_school_item1, R.id.rl_target_school_item2, R.id.rl_target_school_item3})
    List<RelativeLayout> listFirstItem;
    /**
     * College name text per slot. This text, not targetColleges, decides whether
     * refreshTargetViews treats a slot as filled and which college getCollegeIdAt picks.
     */
    @Bind({R.id.tv_target_school_item1, R.id.tv_target_school_item2, R.id.tv_target_school_item3})
    List<TextView> listFirstItemName;
    /**
     * Index 0 is the no-target panel and index 1 the has-target panel. Only index 1 changes
     * visibility in this class.
     */
    @Bind({R.id.ll_not_target, R.id.ll_has_target})
    List<LinearLayout> listHasTargetSchool;
    /**
     * Row containers for the first, second and third major of each college, grouped by major
     * position. They are the same views as entries of listThridLlItem.
     */
    @Bind({R.id.ll_target_major_item1_01, R.id.ll_target_major_item2_01, R.id.ll_target_major_item3_01})
    List<LinearLayout> listLlFirstMajors;
    @Bind({R.id.ll_target_major_item1_02, R.id.ll_target_major_item2_02, R.id.ll_target_major_item3_02})
    List<LinearLayout> listLlSecondMajors;
    @Bind({R.id.ll_target_major_item1_03, R.id.ll_target_major_item2_03, R.id.ll_target_major_item3_03})
    List<LinearLayout> listLlThirdMajors;
    /**
     * Percent rows per slot, hidden together with listFirstItem and listThridItem when the slot is
     * empty.
     */
    @Bind({R.id.ll_percent_item1, R.id.ll_percent_item2, R.id.ll_percent_item3})
    List<LinearLayout> listSecondItem;
    /**
     * Hit-rate text per slot. It shows the server value plus a percent sign, -- when the value is
     * empty, or a fixed below-5% label when the value is 0.0.
     */
    @Bind({R.id.tv_target_percent_item1, R.id.tv_target_percent_item2, R.id.tv_target_percent_item3})
    List<TextView> listSecondItemsPercent;
    /**
     * Average ranking per slot: shown with a rank suffix after loading, and -- while reset.
     */
    @Bind({R.id.tv_target_rank_item1, R.id.tv_target_rank_item2, R.id.tv_target_rank_item3})
    List<TextView> listSecondItemsRank;
    /**
     * Major block per slot, the container for that college's three major rows.
     */
    @Bind({R.id.ll_target_major_item1, R.id.ll_target_major_item2, R.id.ll_target_major_item3})
    List<LinearLayout> listThridItem;
    /**
     * Nine major rows ordered college by college: index 3*c + m is major m of college c, counted
     * from zero. hideExtraMajors and showExtraMajors act on indices 1, 2, 4, 5, 7 and 8, which are
     * the second and third majors.
     */
    @Bind({R.id.ll_target_major_item1_01, R.id.ll_target_major_item1_02, R.id.ll_target_major_item1_03,
            R.id.ll_target_major_item2_01, R.id.ll_target_major_item2_02, R.id.ll_target_major_item2_03,
            R.id.ll_target_major_item3_01, R.id.ll_target_major_item3_02, R.id.ll_target_major_item3_03})
    List<LinearLayout> listThridLlItem;
    /**
     * Text views in the same nine-entry order as listThridLlItem. An empty text at an index means
     * that major is absent, and the expand and collapse code skips it.
     */
    @Bind({R.id.tv_target_major_item1_01, R.id.tv_target_major_item1_02, R.id.tv_target_major_item1_03,
            R.id.tv_target_major_item2_01, R.id.tv_target_major_item2_02, R.id.tv_target_major_item2_03,
            R.id.tv_target_major_item3_01, R.id.tv_target_major_item3_02, R.id.tv_target_major_item3_03})
    List<TextView> listThridLlItemName;
    /**
     * Major name texts regrouped by position. listTvFirstMajors.get(i) is entry 3*i of
     * listThridLlItemName; the second and third lists hold entries 3*i+1 and 3*i+2.
     */
    @Bind({R.id.tv_target_major_item1_01, R.id.tv_target_major_item2_01, R.id.tv_target_major_item3_01})
    List<TextView> listTvFirstMajors;
    @Bind({R.id.tv_target_major_item1_02, R.id.tv_target_major_item2_02, R.id.tv_target_major_item3_02})
    List<TextView> listTvSecondMajors;
    @Bind({R.id.tv_target_major_item1_03, R.id.tv_target_major_item2_03, R.id.tv_target_major_item3_03})
    List<TextView> listTvThirdMajors;
    /**
     * Expand/collapse control for the extra majors. refreshTargetViews hides it when no college
     * has a second or third major.
     */
    @Bind(R.id.ll_get_more_major)
    LinearLayout llGetMoreMajor;
    @Bind(R.id.ll_home_total_rank)
    LinearLayout llHomeTotalRank;
    /**
     * Heat map title, chosen in initViews from the region's province name.
     */
    @Bind(R.id.home_map_province)
    TextView mapProvince;
    /**
     * Current score-segment text. It selects the segment id for the hotspot request, and each
     * change re-requests the list through scoreTextWatcher.
     */
    @Bind(R.id.home_map_score)
    TextView mapScore;
    /**
     * Cut-off time text taken from the hotspot response.
     */
    @Bind(R.id.home_map_time)
    TextView mapTime;
    /**
     * Province rank area. Each successful last-test response installs a new click listener on it.
     */
    @Bind(R.id.ll_home_province_rank)
    View provincePerLayout;
    @Bind(R.id.recommend_courses)
    GridView recommendCourses;
    @Bind(R.id.scroll_layout)
    ScrollView scrollLayout;
    @Bind(R.id.ll_home_total_mistake)
    View totalMistake;
    @Bind(R.id.tv_correct_rate)
    TextView tvCorrectRate;
    @Bind(R.id.tv_home_bing_num)
    TextView tvHomeBingNum;
    @Bind(R.id.tv_home_total_score)
    TextView tvHomeTotalScore;
    @Bind(R.id.tv_mistake)
    TextView tvMistake;
    @Bind(R.id.tv_provincePer)
    TextView tvProvincePer;
    @Bind(R.id.tv_province_rank)
    TextView tvProvinceRank;
    @Bind(R.id.tv_yearSerialCounts)
    TextView tvYearSerialCounts;
    @Bind(R.id.img_get_more_major)
    ImageView ImgGetMoreMajor;
    /**
     * Map WebView. ButterKnife does not bind it; initWebView looks it up through the activity, and
     * hotspot callbacks reload it.
     */
    WebView mapWebView;
    /**
     * Filled from the comprehensive object of the last-test response, but only when that object is
     * non-empty; otherwise the earlier values remain.
     */
    String comprehensiveTargetScores;//目标分
    String comprehensiveScores;
    String comprehensiveSubjectName;
    @Bind(R.id.ll_home_correct_rate)
    View correctRateLayout;
    /**
     * Overall values of the last test, kept as the server's string forms. scores and totalScore go
     * to MyScoreActivity, and the place and percent values go to TotalPointsRankActivity. All are
     * null until a successful last-test response.
     */
    private String number;
    private String cityPer;
    private String provincePer;
    private String paperGroupId;
    private String targetScores;
    private String scores;
    private String cityPlace;
    private String provincePlace;
    private String schoolPlace;
    private String schoolPer;
    private String classPlace;
    private String classPer;
    private String yearSerialCounts;
    private String provinceTotal;
    private String mistakeTotal;
    private String correctRate;
    private String totalScore;
    /**
     * Province names joined by a quote-comma-quote separator. The hotspot callback builds it,
     * resetting it to empty at the start of each response, and sendInfoToWeb injects it into the
     * page.
     */
    private String provinceNames = "";
    /**
     * Region defaults. initViews replaces them from RegionManager, and every hotspot request sends
     * them.
     */
    private String localProvinceId = "0";
    private String division = "0";
    /**
     * Score segments used by the popup and for mapping the segment text to an id. initViews
     * replaces this empty list with ScoreSegment().data before the first hotspot request.
     */
    private List<AimSelectEntity> segmentList = new ArrayList<>();
    /**
     * Flag of the last ProgressEvent. A non-empty value triggers an immediate last-test reload.
     */
    private String eventFlag;
    /**
     * Segment id sent as socreSegment. When mapScore's text matches no segment, it keeps its last
     * value, starting from this default.
     */
    private String scoreSegmentId = "4";
    /**
     * Every text change of mapScore re-requests the hotspot list. The watcher is attached after
     * initViews sets the starting text, so that first setText fires no request; initViews loads
     * once explicitly instead.
     */
    private TextWatcher scoreTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            loadHotspotCollegeList();
        }
    };

    /**
     * Per-subject results of the last test. The list is cleared at the start of each last-test
     * response and refilled from subjectPointsList.
     */
    private List<SingleSubjectEntity> subjectEntities = new ArrayList<>();
    /**
     * Set when the user leaves for a screen that can change target colleges. onResume then reloads
     * them once and clears the flag.
     */
    private boolean needReloadTargets = false;
    /**
     * Expansion state toggled by getMoreMajor; false means the second and third majors are
     * collapsed.
     */
    private boolean moreMajorExpanded = false;

    /**
     * Target colleges parsed from the latest successful response, in server order. The list is
     * cleared whenever a response arrives.
     */
    private List<MineCollegeEntity> targetColleges = new ArrayList<>();
    /**
     * False while a target-college request is pending. The slot and add-target click handlers do
     * nothing until it is true again, which happens on both success and network failure.
     */
    private boolean targetCollegesLoaded = false;
    /**
     * Set from each ProgressEvent. When true, onResume reloads the last test result once and
     * clears it.
     */
    private boolean needUpdate;


    /**
     * Finds the college in a slot by comparing the slot's displayed name with each loaded college
     * name. The first equal name wins, so duplicate names resolve to the earlier entry. An empty
     * slot or an unloaded list returns 0, and an id that is not a decimal integer makes parseInt
     * throw NumberFormatException. Example: slot 1 shows the second loaded college, whose id is
     * 1203, so getCollegeIdAt(1) returns 1203.
     */
    private int getCollegeIdAt(int index) {
        for (MineCollegeEntity college : targetColleges) {
            if (listFirstItemName.get(index).getText().toString().equals(college.getCollegeName())) {
                return Integer.parseInt(college.getCollegeId());
            }
        }
        return 0;
    }

    /**
     * Prepares the screen before any request: user identity, the segment selector, region values
     * and the map title. The first hotspot request comes last because it needs segmentList,
     * division and localProvinceId already set.
     */
    private void initViews() {
        scrollLayout.scrollTo(0, 0);
        // Any failure reading the stored user is swallowed, leaving userId and userToken null.
        try {
            userDao = new UserDao(activity);
            userId = userDao.getUser().getUserId();
            userToken = userDao.getUser().getToken();
            Log.i(TAG, "用户ID：" + userId);
        } catch (Exception e) {
        }
        dialogUtils = new DialogUtils(getActivity());
        mapScore.setText("451-500");
        mapScore.addTextChangedListener(scoreTextWatcher);
        // Tapping the segment text opens a popup anchored at mapScore. The popup gets the current
        // text and segmentList as it stands at tap time.
        mapScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SegmentPopup(mapScore.getText().toString(), mapScore, getActivity(), segmentList, Color.rgb(255, 255, 255)).show(mapScore);
            }
        });
        segmentList = new ScoreSegment().data;
        division = RegionManager.getInstance().getDivision();
        localProvinceId = RegionManager.getInstance().getProvinceId();
        String province = RegionManager.getInstance().getProvinceName();
        // The title suffix depends on the province. No name falls back to a fixed default title,
        // the four listed municipalities get the city suffix, the two listed special regions get
        // none, and any other name gets the province suffix.
        if (TextUtils.isEmpty(province)) {
            mapProvince.setText("江苏省关注学校热点分布图");
        } else if (province.equals("北京") || province.equals("上海") || province.equals("重庆") || province.equals("天津")) {
            mapProvince.setText(province + "市关注学校热点分布图");
        } else if (province.equals("香港") || province.equals("澳门")) {
            mapProvince.setText(province + "关注学校热点分布图");
        } else {
            mapProvince.setText(province + "省关注学校热点分布图");
        }
        loadHotspotCollegeList();
    }

    /**
     * Shows the bind-phone dialog only to a logged-in user whose bind-tip flag is set. Both
     * buttons dismiss it and clear the flag, so it does not reappear until that flag is set again.
     * The second button also opens BindNumberActivity with an empty argument.
     */
    private void showBindPhoneDialog() {
        if (LoginManager.isLoggedIn(getActivity())) {
            if (LoginManager.shouldShowBindTip(getActivity())) {
                dialogUtils.showBindNumber(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismiss();
                        LoginManager.setShowBindTip(MainScoreFragment.this.getActivity(), false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismiss();
                        BindNumberActivity.start(MainScoreFragment.this.getActivity(), "");
                        LoginManager.setShowBindTip(MainScoreFragment.this.getActivity(), false);
                    }
                });
                dialogUtils.show();
            }
        }
    }

    /**
     * Loads the map page from the bundled asset. JavaScript must stay enabled because
     * sendInfoToWeb reaches the page through a javascript: URL, and file access lets the asset
     * page load.
     */
    private void initWebView() {
        mapWebView = (WebView) getActivity().findViewById(R.id.map_id);
        mapWebView.getSettings().setAllowFileAccess(true);
        mapWebView.getSettings().setJavaScriptEnabled(true);
        mapWebView.loadUrl("file:///android_asset/echart/myechart.html");
        mapWebView.setClickable(false);
        // Consuming every touch keeps the map static: the WebView gets no taps or drags.
        mapWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回false,表示不消费这个事件,findviewbyid(R.id.map_id).setOnClickListener才起作用,若返回true,则这个mapWebview点击不会起作用;
                return true;
            }
        });
        // Each finished page load pushes the current provinceNames into the page. So the first
        // load, and every reload from the hotspot callback, ends with the chart receiving the
        // names. The other overrides only defer to the base class.
        mapWebView.setWebViewClient(new com.jalleren.eduapp.fragment.MainScoreFragment.MapWebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sendInfoToWeb();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * 加載全省热度最高院校列表
     */
    private void loadHotspotCollegeList() {
        // Maps the displayed segment text to its id by exact match against each entry's text. The
        // first match is used; with no match, the previous scoreSegmentId is sent again.
        String name = mapScore.getText().toString();
        for (AimSelectEntity entity : segmentList) {
            if (name.equals(entity.getCtx())) {
                scoreSegmentId = String.valueOf(entity.getId());
                break;
            }
        }
        // Form parameters: the token, the region pair and the segment id, under the keys the
        // hotspot endpoint reads.
        RequestParams params = new RequestParams();
        params.put("token", userToken);
        params.put("localProvinceId", localProvinceId);
        params.put("division", division);
        params.put("socreSegment", scoreSegmentId);
        // The JsonCallback parses the body into ScoreSegmentResponse. onSuccess below casts it
        // back and passes it to handleResponse.
        HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/College/getHotspotCollegeList", params, new JsonCallback() {

            public void handleResponse(ScoreSegmentResponse scoreSegmentResponse) {
                super.onSuccess(scoreSegmentResponse);
                // Names are rebuilt from scratch for each response. A response without data leaves
                // the names empty, but only a response with data triggers a reload.
                provinceNames = "";
                if (scoreSegmentResponse != null && scoreSegmentResponse.data != null) {
                    mapTime.setText("统计截止日期:" + scoreSegmentResponse.data.hotspotCloseTime);
                    if (scoreSegmentResponse.data.provinceCountList != null) {
                        // Joins the escaped names with quote-comma-quote between them. Example: A,
                        // B and C become A','B','C, which sendInfoToWeb wraps as
                        // showInfoFromJava('A','B','C'), three string arguments. One name gives
                        // one argument, and no names give a single empty string.
                        for (int i = 0; i < scoreSegmentResponse.data.provinceCountList.size(); i++) {
                            ProvinceCount provinceCount = scoreSegmentResponse.data.provinceCountList.get(i);
                            // String.valueOf turns a null name into the text null before escaping.
                            // Escaping stops a quote inside a name from ending the script's string
                            // literal.
                            String provinceName = escapeJsString(String.valueOf(provinceCount.provinceName));
                            if (i != scoreSegmentResponse.data.provinceCountList.size() - 1) {
                                provinceNames += provinceName + "','";
                            } else {
                                provinceNames += provinceName;
                            }
                        }
                    }
                    // Reloading re-runs onPageFinished, which is how the new names reach the
                    // chart.
                    mapWebView.reload();
                }
            }

            @Override
            public void onFailure(Request request, String errorCode, String errorMessage) {
                super.onFailure(request, errorCode, errorMessage);
                // Failures show their message to the user, except error code -2, which stays
                // silent.
                if (!"-2".equals(errorCode)) {
                    ToastUtils.showToast(getActivity(), errorMessage);
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Bridges the base callback signature to the typed handler. The cast holds because
                // the response class passed to post is ScoreSegmentResponse.
                handleResponse((ScoreSegmentResponse) response);
            }
        }, ScoreSegmentResponse.class);
    }


    /**
     * 加载最近一次考试详情
     */
    private void loadLastTestResult() {
        // Only logged-in users request their last test; otherwise the score area keeps its layout
        // defaults.
        if (LoginManager.isLoggedIn(getActivity())) {
            try {
                requestJson = new JSONObject();
                requestJson.put("token", userToken);
                HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestResult", requestJson.toString(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String string) {
                        // The list is cleared on every response before the code is checked, so a
                        // non-zero or unparsable response leaves it empty.
                        subjectEntities.clear();
                        Log.i(TAG, "最近考试详情：" + string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            String message = jsonObject.get("message").toString();
                            // Code 0 fills the score area. Code 1 takes the bind-phone path with
                            // placeholders. Any other code hides both the score and the bind link
                            // and shows the same placeholders.
                            if ("0".equals(code)) {
                                tvHomeTotalScore.setVisibility(View.VISIBLE);
                                tvHomeBingNum.setVisibility(View.GONE);
                                JSONObject data = (JSONObject) jsonObject.get("data");
                                JSONObject dataComprehensive = (JSONObject) data.get("comprehensive");
                                // An empty comprehensive object, detected through its string form,
                                // skips these three values and keeps the previous ones.
                                if (!"{}".equals(dataComprehensive.toString())) {
                                    comprehensiveTargetScores = dataComprehensive.get("targetScores").toString();//目标分
                                    comprehensiveScores = dataComprehensive.get("scores").toString();
                                    comprehensiveSubjectName = dataComprehensive.get("subjectName").toString();
                                }
                                // Each get throws JSONException for a missing key. Parsing then
                                // ends at the catch below, and views set so far stay as they are.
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
                                provinceTotal = data.get("provinceTotal").toString();
                                mistakeTotal = data.get("mistakeTotal").toString();
                                correctRate = data.get("correctRate").toString();
                                totalScore = data.get("totalScore").toString();
                                tvProvinceRank.setText(provincePlace + "名/" + provinceTotal + "人");
                                tvMistake.setText(mistakeTotal + "个");
                                tvCorrectRate.setText(correctRate + "%");
                                // A new listener replaces the old one on each successful response,
                                // so it always passes the latest percent values and scores.
                                provincePerLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!LoginManager.isLoggedIn(getContext())) {
                                            LoginAndRegisterActivity.start(getActivity());
                                            getActivity().finish();
                                        } else {
                                            TotalPointsRankActivity.start(activity, "all", cityPer, provincePer, schoolPer, classPer, scores);
                                        }
                                    }
                                });
                                tvYearSerialCounts.setText(yearSerialCounts);
                                // provincePer arrives as a fraction, and values under 0.000001
                                // show 0%. Otherwise it becomes a percentage with two decimals:
                                // 0.8567 times 10000 is 8567, which rounded and divided by 100
                                // gives 85.67, then it is formatted and shown with a percent sign.
                                float percent = Float.parseFloat(provincePer);
                                if (percent < 0.000001) {
                                    tvProvincePer.setText("0%");
                                } else {
                                    percent =
                                            Math.round(Float.parseFloat(provincePer) * 10000) / 100f;
                                    String val = ScoreFormatter.format(percent + "");
                                    tvProvincePer.setText(val + "%");
                                }
                                // Scores are shown rounded to two decimals: 537.456 times 100
                                // rounds to 53746, and dividing by 100 gives 537.46. Values under
                                // 0.000001 show 0.
                                float score = Float.parseFloat(scores);
                                if (score < 0.000001) {
                                    tvHomeTotalScore.setText("0");
                                } else {
                                    score = Math.round(Float.parseFloat(scores) * 100) / 100f;
                                    String val = ScoreFormatter.format(score + "");
                                    tvHomeTotalScore.setText(val);
                                }

                                // Builds one SingleSubjectEntity per subject entry, in response
                                // order. avgKpSchedule must be an integer or getInt throws. The
                                // locals scores, targetScores, provincePlace and the rest shadow
                                // the same-named fields, so those fields keep the overall values.
                                JSONArray jsonArray = data.getJSONArray("subjectPointsList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                    SingleSubjectEntity singleSubjectEntity = new SingleSubjectEntity();
                                    String subjectId = jsonObject1.get("subjectId").toString();
                                    String subjectName = jsonObject1.get("subjectName").toString();
                                    String testId = jsonObject1.get("testId").toString();
                                    String paperId = jsonObject1.get("paperId").toString();
                                    String scores = jsonObject1.get("scores").toString();
                                    String targetScores = jsonObject1.get("targetScores").toString();
                                    String provincePlace = jsonObject1.get("provincePlace").toString();
                                    String provincePer = jsonObject1.get("provincePer").toString();
                                    String schoolPlace = jsonObject1.get("schoolPlace").toString();
                                    String schoolPer = jsonObject1.get("schoolPer").toString();
                                    String cityPlace = jsonObject1.get("cityPlace").toString();
                                    String cityPer = jsonObject1.get("cityPer").toString();
                                    int avgKpSchedule = jsonObject1.getInt("avgKpSchedule");

                                    singleSubjectEntity.setSubjectId(subjectId);
                                    singleSubjectEntity.setSubjectName(subjectName);
                                    singleSubjectEntity.setTestId(testId);
                                    singleSubjectEntity.setPaperId(paperId);
                                    singleSubjectEntity.setScores(scores);
                                    singleSubjectEntity.setTargetScores(targetScores);
                                    singleSubjectEntity.setProvincePlace(provincePlace);
                                    singleSubjectEntity.setProvincePer(provincePer);
                                    singleSubjectEntity.setSchoolPlace(schoolPlace);
                                    singleSubjectEntity.setSchoolPer(schoolPer);
                                    singleSubjectEntity.setCityPlace(cityPlace);
                                    singleSubjectEntity.setCityPer(cityPer);
                                    singleSubjectEntity.setAvgKpSchedule(avgKpSchedule);
                                    subjectEntities.add(singleSubjectEntity);
                                }
                                if (subjectEntities.size() <= 4) {
                                    for (int i = 0; i < subjectEntities.size(); i++) {
                                        String subjectName = subjectEntities.get(i).getSubjectName();
                                        String scores = subjectEntities.get(i).getScores();
                                        String targetScores = subjectEntities.get(i).getTargetScores();
                                        int avgKpSchedule = subjectEntities.get(i).getAvgKpSchedule();
                                    }
                                } else if (subjectEntities.size() > 4) {
                                    for (int i = 0; i < 3; i++) {
                                        String subjectName = subjectEntities.get(i).getSubjectName();
                                        String scores = subjectEntities.get(i).getScores();
                                        String targetScores = subjectEntities.get(i).getTargetScores();
                                        int avgKpSchedule = subjectEntities.get(i).getAvgKpSchedule();
                                    }
                                }
                            } else if ("1".equals(code)) {
                                // Code 1 prompts for binding a phone and swaps the score text for
                                // the bind link.
                                showBindPhoneDialog();
                                tvHomeTotalScore.setVisibility(View.GONE);
                                tvHomeBingNum.setVisibility(View.VISIBLE);
                                tvProvinceRank.setText("--");
                                tvMistake.setText("0");
                                tvCorrectRate.setText("0");
                            } else {
                                tvHomeTotalScore.setVisibility(View.GONE);
                                tvHomeBingNum.setVisibility(View.GONE);
                                tvProvinceRank.setText("--");
                                tvMistake.setText("0");
                                tvCorrectRate.setText("0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToastUtils.showToast(activity, "服务器异常，请稍等");
                        Log.i(TAG, "request:" + request + ",e:" + e);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // 收起每所院校的第二、第三专业
    private void hideExtraMajors() {
        // Collapses the second and third major rows of every college (indices 1, 2, 4, 5, 7 and 8)
        // and sets the expand icon. Rows with an empty name text are skipped, since
        // refreshTargetViews already hid them.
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

    // 展开每所院校的第二、第三专业
    private void showExtraMajors() {
        // Expands the same six rows, but only those with a non-empty name, so absent majors stay
        // hidden. The icon switches to the collapse image.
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

    /**
     * Clears the three slots, then requests the target colleges. The response fills the slots in
     * order and rebuilds their visibility. Slot clicks stay blocked until targetCollegesLoaded is
     * true again.
     */
    private void loadTargetColleges() {
        try {
            targetCollegesLoaded = false;
            //reset
            for (int i = 0; i < 3; i++) {
                listFirstItemName.get(i).setText("");
                listTvFirstMajors.get(i).setText("");
                listTvSecondMajors.get(i).setText("");
                listTvThirdMajors.get(i).setText("");
                listSecondItemsRank.get(i).setText("--");
                listSecondItemsPercent.get(i).setText("--");
            }
            requestJson = new JSONObject();
            requestJson.put("token", userToken);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTargetColleges", requestJson.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String string) {
                    // Marked loaded as soon as any response arrives, before parsing, so a response
                    // that fails to parse still re-enables the slot clicks.
                    targetCollegesLoaded = true;
                    targetColleges.clear();
                    Log.i(TAG, "目标院校：" + string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) jsonObject.get("data");
                            JSONArray collegeList = data.getJSONArray("collegeList");
                            for (int i = 0; i < collegeList.length(); i++) {
                                JSONObject college = (JSONObject) collegeList.get(i);
                                MineCollegeEntity mineCollegeEntity = new MineCollegeEntity();
                                String collegeIdTarget = college.get("collegeId").toString();
                                String collegeNameTarget = college.get("collegeName").toString();
                                String sequence = college.get("sequence").toString();
                                String firstMajor = college.get("firstMajor").toString();
                                String secondMajor = college.get("secondMajor").toString();
                                String thirdMajor = college.get("thirdMajor").toString();
                                String averageRanking = college.get("averageRanking").toString();
                                // An empty rank or hit rate becomes --, and anything else gets a
                                // percent sign. So 12.5 becomes 12.5%, and 0.0 becomes 0.0%, which
                                // the display loop below replaces with a below-5% label.
                                String targetRank = TextUtils.isEmpty(college.get("targetRank").toString()) ? "--" : college.get("targetRank").toString() + "%";
                                String hitRate = TextUtils.isEmpty(college.get("hitRate").toString()) ? "--" : college.get("hitRate").toString() + "%";
                                mineCollegeEntity.setCollegeId(collegeIdTarget);
                                mineCollegeEntity.setCollegeName(collegeNameTarget);
                                mineCollegeEntity.setSequence(sequence);
                                mineCollegeEntity.setFirstMajor(firstMajor);
                                mineCollegeEntity.setSecondMajor(secondMajor);
                                mineCollegeEntity.setThirdMajor(thirdMajor);
                                mineCollegeEntity.setTargetRank(targetRank);
                                mineCollegeEntity.setHitRate(hitRate);
                                mineCollegeEntity.setAverageRanking(averageRanking);
                                targetColleges.add(mineCollegeEntity);
                            }
                            // College i fills slot i, so the response must hold at most three
                            // colleges; a fourth entry would index past the three slot views.
                            for (int i = 0; i < targetColleges.size(); i++) {
                                listFirstItemName.get(i).setText(targetColleges.get(i).getCollegeName());
                                listSecondItemsRank.get(i).setText(targetColleges.get(i).getAverageRanking() + "名");
                                if ("0.0%".equals(targetColleges.get(i).getHitRate())) {
                                    listSecondItemsPercent.get(i).setText("低于5%");
                                } else {
                                    listSecondItemsPercent.get(i).setText(targetColleges.get(i).getHitRate());

                                }
                                listTvFirstMajors.get(i).setText(targetColleges.get(i).getFirstMajor());
                                listTvSecondMajors.get(i).setText(targetColleges.get(i).getSecondMajor());
                                listTvThirdMajors.get(i).setText(targetColleges.get(i).getThirdMajor());
                            }
                            // refreshTargetViews first shows each non-empty major row, then
                            // hideExtraMajors collapses the second and third ones, so a freshly
                            // loaded screen starts collapsed.
                            refreshTargetViews();
                            hideExtraMajors();
                        } else {
                            // A non-zero code leaves the slots as reset and the list empty, so
                            // refreshTargetViews shows all three add buttons.
                            refreshTargetViews();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure also re-enables slot clicks; the slots stay reset.
                    targetCollegesLoaded = true;
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i(TAG, "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets visibility from the list size and the slot texts. With no colleges, the expand control
     * and the has-target panel are hidden; otherwise each major row is shown exactly when its text
     * is non-empty.
     */
    private void refreshTargetViews() {
        if (targetColleges.size() == 0) {
            llGetMoreMajor.setVisibility(View.GONE);
            listHasTargetSchool.get(1).setVisibility(View.GONE);
        } else {
            llGetMoreMajor.setVisibility(View.VISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                if ("".equals(listTvFirstMajors.get(i).getText())) {
                    listLlFirstMajors.get(i).setVisibility(View.GONE);
                } else {
                    listLlFirstMajors.get(i).setVisibility(View.VISIBLE);
                }
                if ("".equals(listTvSecondMajors.get(i).getText())) {
                    listLlSecondMajors.get(i).setVisibility(View.GONE);
                } else {
                    listLlSecondMajors.get(i).setVisibility(View.VISIBLE);
                }
                if ("".equals(listTvThirdMajors.get(i).getText())) {
                    listLlThirdMajors.get(i).setVisibility(View.GONE);
                } else {
                    listLlThirdMajors.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
        // A slot counts as filled when its name text is non-empty. Then the add button turns
        // INVISIBLE, keeping its space, the name, percent and major rows appear, and the
        // has-target panel is forced visible. An empty name does the reverse for the slot's own
        // views.
        if (!"".equals(listFirstItemName.get(0).getText().toString())) {
            listAddSchool.get(0).setVisibility(View.INVISIBLE);
            listHasTargetSchool.get(1).setVisibility(View.VISIBLE);
            listFirstItem.get(0).setVisibility(View.VISIBLE);
            listSecondItem.get(0).setVisibility(View.VISIBLE);
            listThridItem.get(0).setVisibility(View.VISIBLE);
        } else if ("".equals(listFirstItemName.get(0).getText().toString())) {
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
        } else if ("".equals(listFirstItemName.get(1).getText().toString())) {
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
        } else if ("".equals(listFirstItemName.get(2).getText().toString())) {
            listAddSchool.get(2).setVisibility(View.VISIBLE);
            listFirstItem.get(2).setVisibility(View.INVISIBLE);
            listSecondItem.get(2).setVisibility(View.INVISIBLE);
            listThridItem.get(2).setVisibility(View.INVISIBLE);
        }

        // This check has the final say on the expand control: hidden when no college has a second
        // or third major, overriding the visibility set earlier. Example: three colleges with only
        // first majors hide it.
        if ("".equals(listTvSecondMajors.get(0).getText()) && "".equals(listTvSecondMajors.get(1).getText()) && "".equals(listTvSecondMajors.get(2).getText()) &&
                "".equals(listTvThirdMajors.get(0).getText()) && "".equals(listTvThirdMajors.get(1).getText()) && "".equals(listTvThirdMajors.get(2).getText())) {
            llGetMoreMajor.setVisibility(View.GONE);
        } else {
            llGetMoreMajor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests four recommended courses and installs a fresh adapter on success. A non-zero code
     * or a parse failure keeps the current grid and courses.
     */
    private void loadRecommendCourses() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", userToken);
            requestJson.put("size", 4);//推荐课程数量
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getRecommendCourses", requestJson.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String string) {
                    Log.i(TAG, "request:" + string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) jsonObject.get("data");
                            JSONArray courses = data.getJSONArray("courses");
                            List<Course> courseList = new ArrayList<>();
                            for (int i = 0; i < courses.length(); i++) {
                                JSONObject course = (JSONObject) courses.get(i);
                                Course course1 = new Course();
                                String id = course.get("id").toString();
                                String name = course.get("name").toString();
                                String subjectName = course.get("subjectName").toString();
                                String subjectId = course.get("subjectId").toString();
                                String teacher = course.get("teacher").toString();
                                String img = course.get("img").toString();
                                String price = course.get("price").toString();
                                course1.setId(id);
                                course1.setName(name);
                                course1.setSubjectName(subjectName);
                                course1.setSubjectId(subjectId);
                                course1.setTeacher(teacher);
                                course1.setImg(img);
                                course1.setPrice(price);
                                courseList.add(course1);
                            }
                            RecommendCourseAdapter recommendCourseAdapter = new RecommendCourseAdapter(getActivity(), courseList);
                            // courses holds the same list the adapter shows, so a grid position
                            // indexes the right course in the item click.
                            MainScoreFragment.this.courses = courseList;
                            recommendCourses.setAdapter(recommendCourseAdapter);
                            recommendCourseAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i(TAG, "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查升级提示
     */
    private void checkVersion() {
        // Asks the server for the newest version. On code 0 the version name, version code and
        // download URL go to showUpdateDialog; other codes do nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", userToken);
            HttpClient.post(getActivity(), false, ApiConfig.getBaseUrl() + "api/checkVersion", jsonObject.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String string) {
                    Log.i(TAG, "版本更新：" + string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.get("code").toString();
                        if ("0".equals(code)) {
                            String version = jsonObject.getJSONObject("data").get("version").toString();
                            String apkUrl = jsonObject.getJSONObject("data").get("url").toString();
                            String versionCode = jsonObject.getJSONObject("data").get("versionCode").toString();
                            showUpdateDialog(version, versionCode, apkUrl);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(getActivity(), "服务器异常，请稍等");
                    Log.i(TAG, "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the page's showInfoFromJava with provinceNames inside one pair of single quotes. The
     * quote-comma-quote separators in provinceNames split it into one argument per province.
     */
    public void sendInfoToWeb() {
        mapWebView.loadUrl("javascript:showInfoFromJava('" + provinceNames + "')");
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Base WebViewClient for the map. initWebView extends it anonymously to add the page-finished
     * hook.
     */
    private class MapWebViewClient extends WebViewClient {

    }

    //若最新的vesionCode大于本地的versionCode,则弹出更新提示框,并提供下载
    public void showUpdateDialog(String version, String versionCode, String apkUrl) {
        // Shows the prompt only when the server's integer version code is greater than the
        // installed one: 12 against 11 shows it, and 11 against 11 does nothing. A versionCode
        // that is not an integer makes parseInt throw. The confirm button starts UpdateManager's
        // download of apkUrl; cancel only dismisses.
        if (Integer.parseInt(versionCode) > AppUtils.getVersionCode(getActivity())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("版本更新")
                    .setMessage("\n最新版本：" + version + "\n当前版本：" + AppUtils.getVersionName(getActivity()) + "，请立即更新\n")
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            UpdateManager.getInstance().download(apkUrl, getActivity());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
    }


    /**
     * Bind-number link. Like the other handlers that check login, it sends a logged-out user to
     * the login screen and finishes the host activity, which removes it from the back stack.
     */
    @OnClick(R.id.tv_home_bing_num)
    public void bingnNumber() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            BindNumberActivity.start(getActivity(), "");
        }
    }
    /**
     * Toggles between expanded and collapsed extra majors and records the new state in
     * moreMajorExpanded.
     */
    @OnClick(R.id.ll_get_more_major)
    public void getMoreMajor(){
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            if (!moreMajorExpanded) {
                showExtraMajors();
                moreMajorExpanded = true;
            } else {
                hideExtraMajors();
                moreMajorExpanded = false;
            }
        }
    }
    /**
     * Opens the hot-school list for the segment text currently shown.
     */
    @OnClick(R.id.check_detail)
    public void hotSchoolDetail() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            HotSchoolsActivity.start(getActivity(), mapScore.getText().toString());
        }
    }


    /**
     * Opens the score detail with the overall totalScore and scores from the last test. Both are
     * null before a successful last-test response.
     */
    @OnClick(R.id.tv_home_total_score)
    public void llHomeTotalScore() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MyScoreActivity.start(getActivity(), totalScore, scores);
        }
    }
    /**
     * The order matters here. activity must be set before the loaders use it, and initViews must
     * read userToken before any request is built. The hotspot request started inside initViews
     * dereferences mapWebView in its response handler, and initWebView assigns mapWebView here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // initViews, called next, resets the position with scrollTo(0, 0).
        scrollLayout.smoothScrollTo(0, 20);
        initViews();
        loadLastTestResult();//加载最近一次考试详情
        loadTargetColleges();//加载目标院校
        initWebView();
        loadRecommendCourses();
        checkVersion();//首页加载时进行版本更新检查
        // A grid tap opens the tapped course. Position i indexes courses, which the recommendation
        // callback set to the adapter's list.
        recommendCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!LoginManager.isLoggedIn(getActivity())) {
                    LoginAndRegisterActivity.start(getActivity());
                    getActivity().finish();
                } else {
                    Course course = courses.get(i);
                    CourseDetailActivity.startCourse(activity, course.getSubjectId(), course.getId());
                }
            }
        });
    }


    /**
     * The all-colleges entry opens the add-target screen without setting needReloadTargets.
     */
    @OnClick(R.id.home_all_college)
    public void onAllCollege() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            AddAimSchoolActivity.start(getActivity());
        }
    }

    /**
     * Opens the full course list with no preset argument.
     */
    @OnClick(R.id.home_all_course)
    public void onAllCourse() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            AllCourseActivity.launch(getActivity(), null);
        }
    }

    /**
     * Inflates fragment_score without attaching it to container, because the fragment manager adds
     * the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_score, container, false);
        // Registering here and unregistering in onDestroy keeps EventBus registration balanced
        // across the fragment's life. A second onCreateView before onDestroy skips registration,
        // since the subscriber is already registered.
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    /**
     * Unregisters in the last lifecycle callback, matching the guarded registration in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can start a request and touch views directly. needUpdate
     * defers a reload to the next onResume, and a non-empty flag reloads now. An event with both
     * set loads twice: once now and once on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEvent event) {
        needUpdate = event.isNeedUpdate();
        eventFlag = event.getFlag();
        if (!TextUtils.isEmpty(eventFlag)) {
            loadLastTestResult();
        }
    }

    /**
     * Opens the ranking screen, using the activity captured at startup.
     */
    @OnClick(R.id.home_rank)
    public void onRankClick() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            RankActivity.Start(activity);
        }
    }

    /**
     * Runs each deferred reload once per request for it; each flag is cleared right after its
     * reload starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needReloadTargets) {
            loadTargetColleges();
            needReloadTargets = false;
        }
        if (needUpdate) {
            loadLastTestResult();
            needUpdate = false;
        }
    }

    /**
     * Add-target slot 1. Taps are ignored while ScoreFormatter.isFastClick() reports true or while
     * targets are still loading. After the add screen opens, needReloadTargets makes the return
     * visit refresh the slots. toAddMajor2 and toAddMajor3 behave the same way.
     */
    @OnClick(R.id.rl_add_target1)
    public void toAddMajor1() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            if (!ScoreFormatter.isFastClick() && targetCollegesLoaded) {
                AddAimSchoolActivity.start(getActivity());
                needReloadTargets = true;
            }
        }
    }

    @OnClick(R.id.rl_add_target2)
    public void toAddMajor2() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            if (!ScoreFormatter.isFastClick() && targetCollegesLoaded) {
                AddAimSchoolActivity.start(getActivity());
                needReloadTargets = true;
            }
        }
    }

    @OnClick(R.id.rl_add_target3)
    public void toAddMajor3() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            if (!ScoreFormatter.isFastClick() && targetCollegesLoaded) {
                AddAimSchoolActivity.start(getActivity());
                needReloadTargets = true;
            }
        }
    }

    /**
     * Opens the college shown in slot 1 by id, or passes 0 if the slot is empty. The same guards
     * and reload flag apply as for the add-target handlers. toCollege2 and toCollege3 do the same
     * for slots 2 and 3.
     */
    @OnClick({R.id.rl_target_school_item1, R.id.ll_percent_item1, R.id.ll_target_major_item1})
    public void toCollege1() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            if (!ScoreFormatter.isFastClick() && targetCollegesLoaded) {
                CollegeActivity.start(getActivity(), getCollegeIdAt(0));
                needReloadTargets = true;
            }
        }
    }

    @OnClick({R.id.rl_target_school_item2, R.id.ll_percent_item2, R.id.ll_target_major_item2})
    public void toCollege2() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            if (!ScoreFormatter.isFastClick() && targetCollegesLoaded) {
                CollegeActivity.start(getActivity(), getCollegeIdAt(1));
                needReloadTargets = true;
            }
        }
    }

    @OnClick({R.id.rl_target_school_item3, R.id.ll_percent_item3, R.id.ll_target_major_item3})
    public void toCollege3() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            if (!ScoreFormatter.isFastClick() && targetCollegesLoaded) {
                CollegeActivity.start(getActivity(), getCollegeIdAt(2));
                needReloadTargets = true;
            }
        }
    }

    /**
     * Opens the list of mistake subjects.
     */
    @OnClick(R.id.ll_home_total_mistake)
    public void totalMistake() {
        if (!LoginManager.isLoggedIn(getContext())) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            MistakeSubjectListActivity.launch(getActivity());
        }
    }
}
