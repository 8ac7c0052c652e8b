/*
 * Shows the user's latest exam in three parts: an arc progress bar filled from the total and
 * scored values in the launch intent, a grid of per-subject results, and a pager of six
 * radar-chart fragments. onCreate reads the stored user's token and sends two POST requests that
 * carry it. The test-info reply sets the division and exam identifiers and only then attaches the
 * pager adapter. The test-result reply refills the grid adapter. Tapping a grid item highlights it
 * and moves the pager to the page that holds that subject's id, so grid ids and pager ids must
 * stay in step.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.score.SubjectListAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.fragment.RadarChartFragment;
import com.jalleren.eduapp.model.SingleSubjectEntity;
import com.jalleren.eduapp.view.InternalGridView;
import com.jalleren.eduapp.view.ScoreArcProgressBar;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.view.ui.viewpagerheight.MyViewPager;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyScoreActivity extends SwipeBackActivity {

    /**
     * Sent in the body of both requests and copied into every chart fragment's arguments.
     */
    private String userToken;
    private UserDao userDao;
    private String userName;

    /**
     * Shared by both loaders; each one rebuilds it before posting, so it only reflects the latest
     * request.
     */
    private JSONObject requestParams;
    SubjectListAdapter subjectAdapter;
    /**
     * Set from the test-info reply. "1" selects the humanity label set and the alternate subject
     * ids on pages 1, 3, 4 and 5. Any other value, including null, selects the science labels and
     * ids.
     */
    private String division;
    private String cityId;
    private String provinceId;
    private String paperGroupId;
    private String number;
    private String schoolId;
    String comprehensiveSubjectName;
    String comprehensiveScores;
    String comprehensiveTargetScores;
    private String totalTargetScores;
    /**
     * Both arrays hold six labels, so the pager has six pages whichever division is set, and the
     * division changes only the titles.
     */
    private static String[] humanitySubjects = {"语文", "数学", "英语", "历史", "政治", "地理"};
    private static String[] scienceSubjects = {"语文", "数学", "英语", "物理", "化学", "生物"};
    /**
     * Overwritten on every getItem call, so these two fields hold only the page built most
     * recently.
     */
    private Bundle fragmentArgs;
    private RadarChartFragment radarChartFragment;
    private FragmentManager fragmentManager;
    /**
     * Raw strings from the launch intent, parsed into the arc bar's maximum and current values in
     * onCreate.
     */
    private String totalScore;
    private String scores;
    private Activity activity;

    /**
     * onCreate uses these fields right after setContentView, so they must already be bound by
     * then.
     */
    @Bind(R.id.viewpager_radarchart)
    MyViewPager pagerRadarChart;
    @Bind(R.id.bar)
    ScoreArcProgressBar arcProgressBar;
    @Bind(R.id.my_score_subjects)
    InternalGridView subjects;
    @Bind(R.id.btn_back)
    View btnBack;

    /**
     * Both values travel as string extras and are parsed with Float.parseFloat in onCreate.
     * Callers must therefore pass numeric text, such as "750" and "612.5"; null or non-numeric
     * text throws there.
     */
    public static void start(Context context, String totalScore, String scores) {
        Intent intent = new Intent(context, MyScoreActivity.class);
        intent.putExtra("totalScore", totalScore);
        intent.putExtra("scores", scores);
        context.startActivity(intent);
    }

    /**
     * Fetches the identifiers of the latest exam, stores them in fields and then builds the chart
     * pager, so the pager exists only after a successful reply.
     */
    private void loadLastTestInfo() {

        try {
            requestParams = new JSONObject();
            // The request body is a single-key object, {"token": ...}.
            requestParams.put("token", userToken);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo", requestParams.toString(),
                    new ResponseCallback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The code is compared as text, so a numeric 0 and the string "0"
                                // both pass the check.
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();
                                // On any other code nothing is stored and the pager stays without
                                // an adapter.
                                if ("0".equals(code)) {
                                    JSONObject dataObject = (JSONObject) jsonObject.get("data");
                                    division = dataObject.get("division").toString();
                                    number = dataObject.get("number").toString();
                                    paperGroupId = dataObject.get("paperGroupId").toString();
                                    cityId = dataObject.get("cityId").toString();
                                    provinceId = dataObject.get("provinceId").toString();
                                    schoolId = dataObject.get("schoolId").toString();
                                    // Must run after the fields above are set, because getCount
                                    // reads division and getItem copies the identifiers into each
                                    // fragment's arguments.
                                    initRadarCharts();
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
     * Fetches per-subject results for the latest exam and turns each entry into a
     * SingleSubjectEntity in the grid adapter.
     */
    private void loadLastTestResult() {
        Log.i("LT", "loading last test result");
        try {
            requestParams = new JSONObject();
            requestParams.put("token", userToken);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestResult", requestParams.toString(),
                    new ResponseCallback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The list is cleared first so that a repeated reply replaces it
                            // instead of appending. The clear happens even when the code is
                            // non-zero or parsing fails, so in those cases the grid ends up empty.
                            subjectAdapter.clear();
                            Log.i("LT", "最近考试详情：" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();
                                if ("0".equals(code)) {
                                    JSONObject data = (JSONObject) jsonObject.get("data");
                                    JSONObject comprehensive = (JSONObject) data.get("comprehensive");
                                    // The comprehensive values are read only when that object has
                                    // keys. An empty object leaves the three comprehensive fields
                                    // at their previous values, which are null on the first load.
                                    if (!"{}".equals(comprehensive.toString())) {
                                        comprehensiveTargetScores = comprehensive.get("targetScores").toString();
                                        comprehensiveScores = comprehensive.get("scores").toString();
                                        comprehensiveSubjectName = comprehensive.get("subjectName").toString();

                                    }
                                    totalTargetScores = data.get("targetScores").toString();
                                    float fTargetScore = Float.parseFloat(totalTargetScores);

                                    JSONArray subjectPointsList = data.getJSONArray("subjectPointsList");
                                    // Builds one entity per array entry, in server order, so each
                                    // grid position equals the index in this array. A missing key,
                                    // or an avgKpSchedule that is not an integer, throws a
                                    // JSONException that ends the loop, and the entries added so
                                    // far stay in the list.
                                    for (int i = 0; i < subjectPointsList.length(); i++) {
                                        JSONObject subjectPointList = (JSONObject) subjectPointsList.get(i);
                                        SingleSubjectEntity subjectEntity = new SingleSubjectEntity();
                                        String subjectId = subjectPointList.get("subjectId").toString();
                                        String subjectName = subjectPointList.get("subjectName").toString();
                                        String testId = subjectPointList.get("testId").toString();
                                        String paperId = subjectPointList.get("paperId").toString();
                                        String scores = subjectPointList.get("scores").toString();
                                        String targetScores = subjectPointList.get("targetScores").toString();
                                        String provincePlace = subjectPointList.get("provincePlace").toString();
                                        String provincePer = subjectPointList.get("provincePer").toString();
                                        String schoolPlace = subjectPointList.get("schoolPlace").toString();
                                        String schoolPer = subjectPointList.get("schoolPer").toString();
                                        String cityPlace = subjectPointList.get("cityPlace").toString();
                                        String cityPer = subjectPointList.get("cityPer").toString();
                                        String classPlace = subjectPointList.get("classPlace").toString();
                                        String classPer = subjectPointList.get("classPer").toString();
                                        // The only field read as a number; getInt also accepts a
                                        // numeric string, while every other field is kept as its
                                        // text form.
                                        int avgKpSchedule = subjectPointList.getInt("avgKpSchedule");

                                        subjectEntity.setSubjectId(subjectId);
                                        subjectEntity.setSubjectName(subjectName);
                                        subjectEntity.setTestId(testId);
                                        subjectEntity.setPaperId(paperId);
                                        subjectEntity.setScores(scores);
                                        subjectEntity.setTargetScores(targetScores);
                                        subjectEntity.setProvincePlace(provincePlace);
                                        subjectEntity.setProvincePer(provincePer);
                                        subjectEntity.setSchoolPlace(schoolPlace);
                                        subjectEntity.setSchoolPer(schoolPer);
                                        subjectEntity.setCityPlace(cityPlace);
                                        subjectEntity.setCityPer(cityPer);

                                        subjectEntity.setAvgKpSchedule(avgKpSchedule);

                                        subjectEntity.setClassPlace(classPlace);
                                        subjectEntity.setClassPer(classPer);

                                        subjectAdapter.add(subjectEntity);
                                    }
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
     * Attaches the six-page chart adapter and installs the grid click listener. It is called only
     * from the test-info reply, after division is known.
     */
    private void initRadarCharts() {
        pagerRadarChart.setAdapter(new RadarChartPagerAdapter(fragmentManager));
        pagerRadarChart.setScrollable(false);
        pagerRadarChart.resetHeight(0);

        // Subject ids from the grid are turned into pager positions. The remapping reverses the
        // per-division ids that getItem puts on pages 1, 3, 4 and 5.
        subjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before notifyDataSetChanged so that the redraw shows the
                // new highlight.
                subjectAdapter.setSelectedPosition(position);
                subjectAdapter.notifyDataSetChanged();
                // The id must parse as an integer. For example, id 8 becomes 2 and selects
                // position 1, which is the page getItem builds with subjectId "8" when division is
                // "1". Likewise, 7 goes to position 3, 9 to position 4 and 10 to position 5.
                int subjectId = Integer.parseInt(subjectAdapter.getItem(position).getSubjectId());
                // map the division-specific subject ids onto pager positions
                if (subjectId == 7) {
                    subjectId = 4;
                }
                if (subjectId == 8) {
                    subjectId = 2;
                }
                if (subjectId == 9) {
                    subjectId = 5;
                }
                if (subjectId == 10) {
                    subjectId = 6;
                }
                // Ids 1 to 6 land on positions 0 to 5. Any id left outside that range gives a
                // position outside the adapter's six pages.
                pagerRadarChart.setCurrentItem(subjectId - 1);
            }
        });


    }

    /**
     * Sets up views and the arc bar from the intent, attaches the grid adapter, then starts both
     * network loads; the pager gets its adapter only later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_score);
        activity = this;
        // The back button simply finishes the activity.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalScore = getIntent().getStringExtra("totalScore");
        scores = getIntent().getStringExtra("scores");
        userDao = new UserDao(activity);
        // getUser is called once for each value, and both calls need a stored user.
        userName = userDao.getUser().getUserName();
        userToken = userDao.getUser().getToken();

        // Kept in a field because initRadarCharts runs later, from the test-info callback.
        fragmentManager = getSupportFragmentManager();

        arcProgressBar.setMaxValues(Float.parseFloat(totalScore));
        arcProgressBar.setCurrentValues(Float.parseFloat(scores));

        // The grid adapter is attached before the requests are sent, so the result callback always
        // has an adapter to clear and fill.
        subjectAdapter = new SubjectListAdapter(this);
        subjects.setAdapter(subjectAdapter);

        // Both requests go out back to back. The pager appears after the info reply, and the grid
        // fills after the result reply, independently of each other.
        loadLastTestInfo();
        loadLastTestResult();

    }

    /**
     * Exposes the bound chart pager to code outside this activity.
     */
    public MyViewPager getPagerRadarChart() {
        return pagerRadarChart;
    }

    /**
     * Supplies one RadarChartFragment per subject page. Inner (non-static) so it can read the
     * activity's token, identifiers and division when each page is created.
     */
    class RadarChartPagerAdapter extends FragmentPagerAdapter {
        public RadarChartPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    radarChartFragment = new RadarChartFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("subjectId", "1");
                    fragmentArgs.putString("token", userToken);
                    fragmentArgs.putString("provinceId", provinceId);
                    fragmentArgs.putString("number", number);
                    fragmentArgs.putString("paperGroupId", paperGroupId);
                    fragmentArgs.putInt("position", 0);
                    radarChartFragment.setArguments(fragmentArgs);
                    fragment = radarChartFragment;
                    break;
                case 1:
                    radarChartFragment = new RadarChartFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("token", userToken);
                    fragmentArgs.putString("provinceId", provinceId);
                    fragmentArgs.putString("number", number);
                    fragmentArgs.putString("paperGroupId", paperGroupId);
                    // For example, with division "1" page 1 gets subjectId "8"; with division "2"
                    // or null it gets "2".
                    if ("1".equals(division)) {
                        fragmentArgs.putString("subjectId", "8");
                    } else {
                        fragmentArgs.putString("subjectId", "2");
                    }
                    fragmentArgs.putInt("position", 1);
                    radarChartFragment.setArguments(fragmentArgs);
                    fragment = radarChartFragment;
                    break;
                case 2:
                    radarChartFragment = new RadarChartFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("subjectId", "3");
                    fragmentArgs.putString("token", userToken);
                    fragmentArgs.putString("provinceId", provinceId);
                    fragmentArgs.putString("number", number);
                    fragmentArgs.putString("paperGroupId", paperGroupId);
                    fragmentArgs.putInt("position", 2);
                    radarChartFragment.setArguments(fragmentArgs);
                    fragment = radarChartFragment;
                    break;
                case 3:
                    radarChartFragment = new RadarChartFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("token", userToken);
                    fragmentArgs.putString("provinceId", provinceId);
                    fragmentArgs.putString("number", number);
                    fragmentArgs.putString("paperGroupId", paperGroupId);
                    if ("1".equals(division)) {
                        fragmentArgs.putString("subjectId", "7");
                    } else {
                        fragmentArgs.putString("subjectId", "4");
                    }
                    fragmentArgs.putInt("position", 3);
                    radarChartFragment.setArguments(fragmentArgs);
                    fragment = radarChartFragment;
                    break;
                case 4:
                    radarChartFragment = new RadarChartFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("token", userToken);
                    fragmentArgs.putString("provinceId", provinceId);
                    fragmentArgs.putString("number", number);
                    fragmentArgs.putString("paperGroupId", paperGroupId);
                    if ("1".equals(division)) {
                        fragmentArgs.putString("subjectId", "9");
                    } else {
                        fragmentArgs.putString("subjectId", "5");
                    }
                    fragmentArgs.putInt("position", 4);
                    radarChartFragment.setArguments(fragmentArgs);
                    fragment = radarChartFragment;
                    break;
                case 5:
                    radarChartFragment = new RadarChartFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("token", userToken);
                    fragmentArgs.putString("provinceId", provinceId);
                    fragmentArgs.putString("number", number);
                    fragmentArgs.putString("paperGroupId", paperGroupId);
                    if ("1".equals(division)) {
                        fragmentArgs.putString("subjectId", "10");
                    } else {
                        fragmentArgs.putString("subjectId", "6");
                    }
                    fragmentArgs.putInt("position", 5);
                    radarChartFragment.setArguments(fragmentArgs);
                    fragment = radarChartFragment;
                    break;
            }
            // Positions above 5 match no case and return null; getCount keeps positions within 0
            // to 5.
            return fragment;
        }

        @Override
        public int getCount() {
            // Always six, because both label arrays have six entries; it still depends on division
            // having been set before the adapter is attached.
            return "1".equals(division) ? humanitySubjects.length : scienceSubjects.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes the same six-entry array chosen by division, so a position
            // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            return "1".equals(division) ? humanitySubjects[position] : scienceSubjects[position];
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        }

        @Override
        public void onPageSelected(int position) {
            pagerRadarChart.resetHeight(position);
        }
    };


}
