/*
 * Shows the class ranking for the user's latest exam in a pull-to-refresh list whose header holds
 * the user's avatar, name, score, class percentile, ranked head count and a score-distribution
 * column chart. Startup and each pull-down reset paging and request the latest test info. Its
 * success stores the exam and class ids, then starts three requests: the first ranking page, the
 * total count, and the class distribution that feeds buildChartData and showChart. Later pages
 * load when the last item shows or a fling starts, guarded by the loading and noMoreData flags,
 * with pageIndex advancing after each parsed page.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.TotalRankAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.model.TotalRankEntity;
import com.jalleren.eduapp.utils.ScoreFormatter;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总分排名:班级排名
 */
public class TotalPointsRankClass extends Fragment {

    /**
     * Assigned by the view binder during ButterKnife.bind in onCreateView; the binder's unbind
     * sets it back to null.
     */
    @Bind(R.id.lv_total_score)
    PullToRefreshListView listView;
    /**
     * Looked up inside the inflated list header in setupViews rather than bound by ButterKnife, so
     * it exists only after setupViews has run.
     */
    ColumnChartView chartView;
    private View rootView;
    private TotalRankAdapter adapter;
    /**
     * Score buckets from the last distribution response, one map per distinct score with string
     * values under "scores" and "counts"; cleared and refilled on each successful distribution
     * call.
     */
    private List<HashMap<String, String>> distributionList = new ArrayList<HashMap<String,String>>();
    private UserDao userDao;
    private String token;
    //请求参数
    private JSONObject requestBody;
    /**
     * Zero-based page of the ranking list; it is reset to 0 on refresh and incremented only after
     * a page parses successfully.
     */
    private int pageIndex = 0;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<TotalRankEntity> rankEntities = new ArrayList<>();
    /**
     * Set when a ranking page request starts and cleared in both callbacks; the scroll and
     * last-item listeners skip loading while it is set.
     */
    private boolean loading = false;
    private String paperGroupId;
    private String testNumber;
    /**
     * Set once the ranking endpoint answers with a non-zero code; loadTotalPlaces then returns
     * early until resetPaging clears it.
     */
    private boolean noMoreData;
    private String classId;
    /**
     * Score from the latest test info, sent as the scores parameter of the distribution request.
     */
    private String userScores;
    private ColumnChartData chartData;
    private Activity activity;
    private String schoolId;
    private String cityId;
    private String provinceId;
    //获取个人信息返回值
    private String memberDivision;
    private String headerImg;
    private String nickName;
    private String sex;
    //最新考试信息返回
    private String testDivision;
    private String classPercent;
    //总排名人数
    private String placeCount;
    //个人头像
    ImageViewPlus userHeader;
    //个人名称
    TextView userNameView;
    //分数
    TextView userScoreView;
    //排名
    TextView userRankView;
    //总排名人数
    TextView rankCountView;
    //原始分
    private String rawScores;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so listView is already bound when setupViews attaches the
        // header and listeners; the first load then follows the same reset-then-fetch path as a
        // pull-down refresh.
        activity = getActivity();
        setupViews();
        resetPaging();
        loadLastTestInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_total_points_rank, container, false);
        // Fills listView from rootView; setupViews depends on this having run.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Reads the token and the "classPer" and "scores" fragment arguments, starts the profile
     * request, then builds the list header and wires the refresh, load-more and scroll listeners.
     * A missing argument makes toString throw, so the creator must supply both.
     */
    private void setupViews() {
        userDao = new UserDao(activity);
        token = userDao.getUser().getToken();
        classPercent = getArguments().get("classPer").toString();
        rawScores = getArguments().get("scores").toString();
        loadUserInfo();
        adapter = new TotalRankAdapter(activity, rankEntities);

        // Enables the footer whose text loadTotalPlaces later switches between loading, result and
        // error states.
        listView.withLoadMoreView();
        // The header carries the chart and the user's summary; it scrolls with the rows because it
        // is added as a ListView header view.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_score_rank, null);
        chartView = (ColumnChartView) header.findViewById(R.id.home_column_chart);
        userHeader = (ImageViewPlus) header.findViewById(R.id.img_total_rank_user_header);
        userNameView = (TextView) header.findViewById(R.id.tv_total_rank_username);
        userScoreView = (TextView) header.findViewById(R.id.tv_total_rank_userscore);
        userRankView = (TextView) header.findViewById(R.id.tv_total_rank_userrank);
        rankCountView = (TextView) header.findViewById(R.id.tv_total_rank_number);
        userScoreView.setText(ScoreFormatter.format(rawScores));
        if (!TextUtils.isEmpty(classPercent)) {
            // classPer is a fraction turned into a percentage with two decimals: 0.256 × 10000 =
            // 2560, rounded, divided by 100 gives 25.6, shown with a % sign after formatting.
            float per = Math.round(Float.parseFloat(classPercent) * 10000) / (float) 100;
            userRankView.setText(ScoreFormatter.format(per + "") + "%");
        }
        // The header is added before setAdapter, which older platform ListView versions require
        // for header views.
        listView.getRefreshableView().addHeaderView(header);
        listView.setAdapter(adapter);
        //下拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 0 and re-fetches the test info, which in turn
                // reloads the ranking, the count and the chart; the first page's success replaces
                // the old rows.
                resetPaging();
                loadLastTestInfo();
            }
        });
        //上拉加载
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Prevents stacking requests while a page is in flight.
                if (!loading) {
                    loadTotalPlaces();
                }
            }
        }); listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // Image loading is paused during a fling and resumed in any other scroll state;
                // the fling also triggers a page load, skipped while one is in flight.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    //暂停当前页面的图片加载
                    Picasso.with(activity).pauseTag(activity);
                    if (!loading) {
                        loadTotalPlaces();
                    }
                } else {
                    //恢复当前页面的图片
                    Picasso.with(activity).resumeTag(activity);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Groups the per-score counts into 25 bands of 30 points, builds one column per band, and
     * colours red the band holding the score found at position index, labelling it 我在这里. It also
     * sets an X axis labelled by each band's upper bound and a Y axis labelled by head count. The
     * result is stored in chartData for showChart.
     */
    private void buildChartData(int index, int maxCount) {
        float userScore = 0;

        int size = distributionList.size();
        // Stays -1 when no band holds the user's score, in which case no column is highlighted.
        int subcolumnIndex = -1;
        List<AxisValue> stepValues = new ArrayList<AxisValue>();
        List<SubcolumnValue> values = new ArrayList<>();
        List<Column> columns = new ArrayList<Column>();
        //每个柱状图刻度值的列表
        List<Integer> eachIndexValue = new ArrayList<>();

        //按每30分一档统计人数，共25档，并记下用户分数所在的档
        int column = 0;
        // Band i covers scores above (i-1)*30 up to i*30: a score of 45 falls in band 2 (30 < 45 ≤
        // 60), labelled 60分. A score of exactly 0, or one above 750, lands in no band.
        for (int i = 1; i <= 25; i++) {
            int individualCount = 0;
            for (int j = 0; j < size; j++) {
                if (Float.parseFloat(distributionList.get(j).get("scores")) > (i-1)*30 && Float.parseFloat(distributionList.get(j).get("scores")) <= i*30) {

                    // Adds the number of students at that score, so a band sums the counts of
                    // every distinct score inside it; a count such as "3" parses to 3.0 and is
                    // cast back into the int total.
                    individualCount += Float.parseFloat(distributionList.get(j).get("counts"));
                    // index is the server's position of the user's score in distributionList, so
                    // it must lie within the list.
                    userScore = Float.parseFloat(distributionList.get(index).get("scores"));
                    // Marks this band as the user's when the current entry has the same score as
                    // the entry at index.
                    if (Float.parseFloat(distributionList.get(j).get("scores")) == userScore) {
                        subcolumnIndex = i-1;
                    }
                }
            }
            eachIndexValue.add(individualCount);
            // X labels name each band by its upper bound, 30分 through 750分, at positions 0 to 24,
            // matching the column order.
            stepValues.add(new AxisValue(column++).setLabel(30*i+""+"分"));
        }

        //拼columns
        for (int j = 0; j < eachIndexValue.size(); j++) {
            values = new ArrayList<SubcolumnValue>();
            // At most one column is highlighted; its label appears only while it is selected,
            // because hasLabels is false and hasLabelsOnlyForSelected is true below.
            if (j == subcolumnIndex) {
                SubcolumnValue value = new SubcolumnValue();
                value.setValue(Float.parseFloat(eachIndexValue.get(j) + ""));
                value.setColor(Color.parseColor("#FF6A6A"));
                value.setLabel("我在这里");
                values.add(value);
            } else {
                values.add(new SubcolumnValue(Float.parseFloat(eachIndexValue.get(j)+""), Color.parseColor("#0fcbc8")));
            }
            Column col = new Column(values);
            col.setHasLabels(false);
            col.setHasLabelsOnlyForSelected(true);
            columns.add(col);
        }
        chartData = new ColumnChartData(columns);
        // The largest band count sets the Y axis range: with a maximum of 3 the axis gets ticks
        // 0人, 1人, 2人 and 3人, one per whole student. The list always holds 25 entries, so max has a
        // value to return.
        int max = Collections.max(eachIndexValue);
        List<AxisValue> YStepValues = new ArrayList<AxisValue>();
        for (int k = 0; k < max + 1; k++) {
            YStepValues.add(new AxisValue(k).setValue(k).setLabel(k+"人"));
        }
        Axis axisX = new Axis(stepValues);
        Axis axisY = new Axis(YStepValues).setHasLines(true);
        axisX.setTextColor(R.color.black);
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);
        axisY.setMaxLabelChars(3);
        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
    }

    private void resetPaging() {
        pageIndex = 0;
        noMoreData = false;
    }

    /**
     * Must follow buildChartData because it hands over the chartData that method creates. Zoom and
     * scroll are off so all 25 bands stay in one fixed view, while value selection stays on so a
     * touched column can show its label.
     */
    private void showChart() {
        chartView.setColumnChartData(chartData);
        chartView.setValueSelectionEnabled(true);
        chartView.setZoomEnabled(false);
        chartView.setScrollEnabled(false);
        chartView.setOnValueTouchListener(new ChartValueListener());
    }

    //用户头像
    private void loadUserInfo() {
        // Profile request: on code "0" it fills the header name and loads the avatar from the
        // photo path, tagged with the activity so the lifecycle pause, resume and cancel calls
        // apply to it.
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);
            HttpClient.post(activity, false,
                    ApiConfig.getBaseUrl() + "api/Member/getMemberInfo",
                    requestBody.toString(), new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseStr) {
                            try {
                                JSONObject jSONObject = new JSONObject(responseStr);
                                String code = jSONObject.get("code").toString();
                                if ("0".equals(code)) {
                                    JSONObject data = jSONObject.getJSONObject("data");
                                    memberDivision = data.get("division").toString();
                                    headerImg = data.get("img").toString();
                                    nickName = data.get("nickName").toString();
                                    sex = data.get("sex").toString();
                                    userNameView.setText(nickName);
                                    // The placeholder and error images are both the default
                                    // avatar, so a missing or failed img still shows a picture.
                                    Picasso.with(activity)
                                            .load(ApiConfig.getBaseUrl()+"photo/" + headerImg)
                                            .placeholder(R.drawable.attention_header)
                                            .error(R.drawable.attention_header)
                                            .tag(activity)
                                            .into(userHeader);
                                } else {
                                    ToastUtils.show(activity, "获取个人信息失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用最后次考试信息接口
     */
    private void loadLastTestInfo() {
        try {
            // Latest-test request; its result supplies the ids and score that the ranking, count
            // and distribution requests send, so those three are started from its success
            // callback.
            requestBody = new JSONObject();
            requestBody.put("token", token);
            HttpClient.post(activity, false,
                    ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo",
                    requestBody.toString(), new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseStr) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();
                                if ("0".equals(code)){
                                    JSONObject object = (JSONObject) jsonObject.get("data");
                                    testDivision = object.get("division").toString();
                                    testNumber = object.get("number").toString();
                                    paperGroupId = object.get("paperGroupId").toString();
                                    cityId = object.get("cityId").toString();
                                    provinceId = object.get("provinceId").toString();
                                    schoolId = object.get("schoolId").toString();
                                    classId = object.get("classId").toString();
                                    userScores = object.get("scores").toString();
                                    // All three follow-up requests start without waiting on one
                                    // another; each fills its own part of the screen.
                                    loadTotalPlaces();
                                    loadPlaceCount();
                                    loadClassDistribution();
                                } else {
                                    // An error code or bad JSON only stops the refresh indicator;
                                    // the list keeps its previous rows.
                                    listView.onRefreshComplete();
                                }
                            } catch (JSONException e) {
                                listView.onRefreshComplete();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            listView.onRefreshComplete();
                            ToastUtils.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用本次考试的班级排名、加载更多使用
     */
    //请求参数:token、paperGroupId、number、classId、flag、begin、showAll
    private void loadTotalPlaces() {
        loading = true;
        if (noMoreData) {
            return;
        }
        // Switches the footer to its loading text before the request goes out.
        listView.setLoadMoreViewTextLoading();
        requestBody = new JSONObject();
        Log.i("LT","token:" + token);
        try {
            requestBody.put("token", token);
            requestBody.put("paperGroupId", paperGroupId);
            requestBody.put("number", testNumber);
            // classId must be numeric; parseInt throws NumberFormatException, which is caught
            // below.
            requestBody.put("classId", Integer.parseInt(classId));
            requestBody.put("flag", 6);
            // Offsets step by 10 per page: page 0 begins at 0 and page 2 at 20.
            requestBody.put("begin", pageIndex*10);
            requestBody.put("showAll", true);
            HttpClient.post(activity, false,
                    ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlace",
                    requestBody.toString(), new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseStr) {
                            // The flag is cleared and the refresh indicator stopped before
                            // parsing, so a parse failure still leaves the list able to load
                            // again.
                            loading = false;
                            listView.onRefreshComplete();
                            // On the first page the old rows are dropped here, so a refresh
                            // replaces them rather than appending; this happens before the code is
                            // checked, even if the response turns out to be an error.
                            if (pageIndex == 0) {
                                rankEntities.clear();
                                adapter.notifyDataSetChanged();
                            }
                            Log.i("LT", "content:" + responseStr);
                            try {
                                String code = new JSONObject(responseStr).get("code").toString();
                                String message = new JSONObject(responseStr).get("message").toString();
                                if ("0".equals(code)) {
                                    JSONObject object = (JSONObject) new JSONObject(responseStr).get("data");
                                    JSONArray placeLists = object.getJSONArray("placeList");
                                    for(int i = 0; i < placeLists.length(); i++) {
                                        TotalRankEntity rankEntity = new TotalRankEntity();
                                        JSONObject rank = (JSONObject) placeLists.get(i);
                                        String sequence = rank.getString("sequence");
                                        String userId = rank.getString("userId");
                                        String nickName = rank.getString("nickName");
                                        String img = rank.getString("img");
                                        String scores = rank.getString("scores");
                                        String school = rank.getString("school");
                                        String college = rank.getString("college");
                                        // userId is parsed only when non-empty, otherwise the
                                        // entity keeps its default; sequence stays a string and
                                        // the score goes through ScoreFormatter.
                                        if (!TextUtils.isEmpty(userId)){
                                            rankEntity.setUserId(Integer.parseInt(userId));
                                        }
                                        rankEntity.setNum(sequence);
                                        rankEntity.setHeader(img);
                                        rankEntity.setName(nickName);
                                        rankEntity.setScore(ScoreFormatter.format(scores));
                                        rankEntity.setSchool(school);
                                        rankEntity.setTarget(college);
                                        rankEntity.setIsPraise(rank.get("likeFlag").toString());
                                        rankEntities.add(rankEntity);
                                    }
                                    listView.updateLoadMoreViewText(rankEntities, pageIndex);
                                    adapter.notifyDataSetChanged();
                                    // pageIndex advances only after a page parses fully, so a
                                    // malformed page is requested again at the same offset.
                                    pageIndex++;
                                } else {
                                    //如果加载到第一页就显示错误信息
                                    if (rankEntities.size() == 0) {
                                        listView.setLoadMoreViewTextError(message);
                                        ToastUtils.show(activity, message);
                                    } else {
                                        listView.updateLoadMoreViewText(rankEntities, pageIndex);
                                    }
                                    // Any non-zero code, on the first page too, is treated as the
                                    // end of the list; only resetPaging lets requests resume.
                                    noMoreData = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure leaves pageIndex and noMoreData unchanged, so the
                            // same page is requested again on the next trigger.
                            loading = false;
                            listView.onRefreshComplete();
                            listView.setLoadMoreViewTextError();
                            ToastUtils.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用本次考试的班级排名总人数
     */
    private void loadPlaceCount() {
        // Uses the same class filter as the ranking request but without paging; the returned
        // placeCount fills the header's head-count text, so 42 is shown as 42人.
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);
            requestBody.put("paperGroupId", paperGroupId);
            requestBody.put("number", testNumber);
            requestBody.put("classId", Integer.parseInt(classId));
            requestBody.put("flag", 6);
            HttpClient.post(activity, false,
                    ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlaceCount",
                    requestBody.toString(), new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseStr) {
                            Log.i("LT", "content:" + responseStr);
                            try {
                                String code = new JSONObject(responseStr).get("code").toString();
                                String message = new JSONObject(responseStr).get("message").toString();
                                if ("0".equals(code)) {
                                    JSONObject object = (JSONObject) new JSONObject(responseStr).get("data");
                                    placeCount = object.get("placeCount").toString();
                                    rankCountView.setText(placeCount + "人");
                                } else {
                                    ToastUtils.show(activity, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本次考试的班级成绩分布
     */
    //请求参数
    //token、paperGroupId、number、classId、scores
    private void loadClassDistribution() {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);
            // Here paperGroupId is sent as a number, so a non-numeric id ends in the
            // NumberFormatException catch and no chart is built.
            requestBody.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestBody.put("number", testNumber);
            requestBody.put("classId", Integer.parseInt(classId));
            // The user's score lets the server return index, which buildChartData uses as a
            // position in distributionList.
            requestBody.put("scores", userScores);
            Log.i("LT", "lastPaperGroupId:" + paperGroupId + ",lastNumber:" + testNumber);
            HttpClient.post(activity, false,
                    ApiConfig.getBaseUrl() + "api/Homepage/getClassDistribution",
                    requestBody.toString(), new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseStr) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String code = jsonObject.get("code").toString();
                                String meassage = jsonObject.get("message").toString();
                                Log.i("LT", "content:" + responseStr);
                                if ("0".equals(code)) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    int index = data.getInt("index");
                                    int maxCount = data.getInt("maxCount");
                                    JSONArray distributionLists = data.getJSONArray("distributionList");
                                    // Cleared before refilling so repeated refreshes do not stack
                                    // old buckets into the chart.
                                    distributionList.clear();
                                    for (int i = 0; i < distributionLists.length(); i++) {
                                        JSONObject sameScoreStudent = (JSONObject) distributionLists.get(i);
                                        HashMap distributionMap = new HashMap<String, String>();
                                        distributionMap.put("scores", sameScoreStudent.get("scores").toString());
                                        distributionMap.put("counts", sameScoreStudent.get("counts").toString());
                                        distributionList.add(distributionMap);
                                    }
                                    // The chart data is rebuilt from scratch and reattached on
                                    // every successful response.
                                    buildChartData(index, maxCount);
                                    showChart();
                                } else {
                                    ToastUtils.show(activity, meassage);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.show(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending image requests tagged with the activity, such as the avatar, when the
        // fragment is destroyed.
        Picasso.with(activity).cancelTag(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume with the same tag keeps tagged image loads in step
        // with the fragment being on screen.
        Picasso.with(activity).pauseTag(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.with(activity).resumeTag(activity);
    }

    /**
     * Registered by showChart; both callbacks are empty, so selecting a column only triggers the
     * chart's own selected-label display.
     */
    private class ChartValueListener implements ColumnChartOnValueSelectListener {
        @Override
        public void onValueDeselected() {

        }

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, SubcolumnValue value) {

        }
    }
}
