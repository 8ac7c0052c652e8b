/*
 * Shows a province ranking screen: a pull-to-refresh list of ranked users under a header with the
 * user's name, avatar, score, percentile, the province participant count and a score-distribution
 * column chart. Each load cycle, at start and on every pull-down, begins with the last-test
 * request, whose success callback stores the paper, number and province ids and then starts the
 * rank-list, participant-count and distribution requests that read them. Rank pages are appended
 * by offset and tracked by pageIndex, noMoreData and loading; a new page is requested when the
 * last item shows or on a fling. Picasso requests tagged with the host activity are paused and
 * resumed with scrolling and the fragment lifecycle.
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
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.TotalRankAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.TotalRankEntity;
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
 * 省排名
 */
public class TotalPointsRankProvince extends Fragment {

    /**
     * Layout inflated in onCreateView and returned to the framework as this fragment's view.
     */
    private View rootView;
    /**
     * Filled by the generated binder inside onCreateView, so it is set before onActivityCreated
     * and initViews use it.
     */
    @Bind(R.id.lv_total_score)
    PullToRefreshListView listView;
    /**
     * Host activity captured in onActivityCreated; it is the context for requests and the tag for
     * every Picasso call.
     */
    private Activity activity;
    private String token;
    private TotalRankAdapter adapter;
    /**
     * Shared by all loaders; each one replaces it and turns it into a string before posting, so a
     * later replacement does not change a body already handed to HttpClient.
     */
    private JSONObject requestParams;
    private UserDao userDao;
    private String userDivision;
    private String avatarPath;
    private String nickName;
    private String sex;

    /**
     * The ids and score from lastDivision down to lastScores are written only by loadLastTest's
     * success callback and read by the three requests it starts.
     */
    private String lastDivision;
    private String lastNumber;
    private String paperGroupId;
    private String cityId;
    private String provinceId;
    private String schoolId;
    private String lastScores;
    /**
     * Participant count returned by loadPlaceCount and shown in the header as "N人".
     */
    private String placeCount;
    /**
     * Built by buildChart and handed to the chart by renderChart; it must be built before it is
     * rendered.
     */
    private ColumnChartData chartData;
    /**
     * One map per score step, each with "scores" and "counts" as strings; cleared and refilled on
     * every distribution response.
     */
    private List<HashMap<String, String>> distribution = new ArrayList<>();
    /**
     * Fraction taken from the fragment arguments; initViews turns it into a percentage with two
     * decimals.
     */
    private String provincePercent;
    private String userScores;
    /**
     * Unlike listView, these header views are not bound by the binder; initViews finds them in the
     * inflated header layout.
     */
    ColumnChartView columnChart;

    ImageViewPlus userHeader;
    TextView userNameView;
    TextView userScoreView;
    TextView userRankView;
    TextView rankNumberView;

    /**
     * Number of rank pages appended in the current cycle; the request offset is pageIndex * 10.
     */
    private int pageIndex = 0;
    /**
     * Set when the server answers a page with a non-zero code; only resetPaging clears it.
     */
    private boolean noMoreData;
    private List<TotalRankEntity> rankList = new ArrayList<>();
    /**
     * True while a rank-page request is pending; both rank callbacks clear it.
     */
    private boolean loading = false;

    //设置栏目显示的值集
    private void buildChart(int index, int ymax) {
        // Groups the distribution into 25 buckets of 30 points, (0,30] through (720,750], sums the
        // counts in each, and marks the bucket holding the score at position index. Example:
        // entries 45 with count 2 and 50 with count 1 both fall in bucket 1 (30 < s <= 60), which
        // gets height 3 and the label 60分. Scores of 0 or above 750 fall in no bucket.
        int size = this.distribution.size();
        // Stays -1 when no entry matches the reference score, so no column is highlighted.
        int userIndex = -1;
        List<AxisValue> xValues = new ArrayList<>();
        List<AxisValue> yValues = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // 每30分为一段，统计各段人数，并记下用户分数所在的段
        for (int i = 1; i <= 25; i++) {
            int num = 0;
            for (int j = 0; j < size; j++) {
                if (Float.parseFloat(distribution.get(j).get("scores")) > (i - 1) * 30 && Float.parseFloat(distribution.get(j).get("scores")) <= i * 30) {
                    // Compound assignment into an int truncates each parsed count toward zero; a
                    // count of "2.0" adds 2.
                    num += Float.parseFloat(distribution.get(j).get("counts"));
                    // The reference score is the entry at the index sent by the server, so that
                    // index must lie inside distribution or get() throws.
                    float userScores = Float.parseFloat(distribution.get(index).get("scores"));
                    if (Float.parseFloat(distribution.get(j).get("scores")) == userScores) {
                        // The 0-based bucket number, which is also the position of its column
                        // below.
                        userIndex = i - 1;
                    }
                }
            }
            values.add(num);
            // X-axis value i-1 lines up with column i-1 and is labelled with the bucket's upper
            // bound.
            xValues.add(new AxisValue(i - 1).setLabel(i * 30 + "分"));
        }

        for (int i = 0; i < values.size(); i++) {
            List<SubcolumnValue> yVales = new ArrayList<>();
            // Only the user's bucket gets the red colour and the "我在这里" label; every other column
            // is plain teal with no label.
            if (i == userIndex) {
                SubcolumnValue value = new SubcolumnValue();
                value.setValue(Float.parseFloat("" + values.get(i)));//设置值
                value.setColor(Color.parseColor("#FF6A6A"));//设置颜色
                value.setLabel("我在这里");//设置选择区域提示的文字类容
                yVales.add(value);
            } else {
                yVales.add(new SubcolumnValue(Float.parseFloat("" + values.get(i)), Color.parseColor("#0fcbc8")));
            }
            Column column = new Column(yVales);
            column.setHasLabels(false);
            // Labels stay hidden until a column is selected, so "我在这里" appears only when the user
            // taps the highlighted column.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        chartData = new ColumnChartData(columns);

        // values always holds 25 entries, so Collections.max never sees an empty list.
        int max = Collections.max(values);
        // One Y label for each whole count from 0 to the tallest bucket; a tallest bucket of 3
        // gives 0人, 1人, 2人 and 3人.
        for (int i = 0; i < max + 1; i++) {
            yValues.add(new AxisValue(i).setValue(i).setLabel(i + "人"));
        }
        Axis axisX = new Axis(xValues);
        Axis axisY = new Axis(yValues).setHasLines(true);
        axisX.setTextColor(R.color.black);
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);
        axisY.setMaxLabelChars(3);
        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
    }

    /**
     * Makes the next rank request start at offset 0, whose success clears the old rows; called
     * before the first load and on every pull-down.
     */
    private void resetPaging() {
        pageIndex = 0;
        noMoreData = false;
    }

    /**
     * 显示柱装图
     */
    private void renderChart() {
        // Reads chartData, so it runs only after buildChart, from the distribution success
        // callback.
        columnChart.setColumnChartData(chartData);
        columnChart.setValueSelectionEnabled(true);//是否选择区域显示
        columnChart.setZoomEnabled(false);//是否可以缩放
        columnChart.setScrollEnabled(false);//水平风向是否可滚动
        columnChart.setOnValueTouchListener(new ValueTouchListener());
    }

    /**
     * Both callbacks are empty; selecting a column only triggers the chart's own label display set
     * up in buildChart.
     */
    private class ValueTouchListener implements lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int i, int i1, SubcolumnValue value) {
        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * 加载个人信息
     */
    private void loadUserInfo() {
        // Posts the token to getMemberInfo; on code "0" it stores division, avatar, nickname and
        // sex and fills the header name and avatar. A failure or a non-zero code shows a toast,
        // and JSON errors are only printed.
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Member/getMemberInfo", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request mRequest, IOException mE) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + mRequest + ",e:" + mE);
                }

                @Override
                public void onSuccess(String mContent) {
                    try {
                        JSONObject jsonObject = new JSONObject(mContent);
                        String code = jsonObject.get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            userDivision = data.get("division").toString();
                            avatarPath = data.get("img").toString();
                            nickName = data.get("nickName").toString();
                            sex = data.get("sex").toString();
                            userNameView.setText(nickName);
                            // The avatar URL is the base URL plus "photo/" plus the img value; the
                            // default header image shows while loading and on error, and the
                            // activity tag ties the request to the pause, resume and cancel calls.
                            Picasso.with(activity)
                                    .load(ApiConfig.getBaseUrl() + "photo/" + avatarPath)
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
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上次考试信息
     */
    private void loadLastTest() {
        // First step of each load cycle, run from onActivityCreated and from pull-to-refresh.
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request mRequest, IOException mE) {
                    // No follow-up request runs after a failure, so the refresh spinner is stopped
                    // here.
                    listView.onRefreshComplete();
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + mRequest + ",e:" + mE);
                }

                @Override
                public void onSuccess(String mContent) {
                    try {
                        JSONObject jsonObject = new JSONObject(mContent);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) jsonObject.get("data");
                            lastDivision = data.get("division").toString();
                            lastNumber = data.get("number").toString();
                            paperGroupId = data.get("paperGroupId").toString();
                            cityId = data.get("cityId").toString();
                            provinceId = data.get("provinceId").toString();
                            schoolId = data.get("schoolId").toString();
                            lastScores = data.get("scores").toString();

                            // The three follow-up requests start only once the ids they send are
                            // stored; they are started one after another here.
                            loadRankList();
                            loadPlaceCount();
                            loadDistribution();
                        } else {
                            // A non-zero code stops the spinner and leaves the list and header as
                            // they were.
                            listView.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        listView.onRefreshComplete();
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取省排行榜
     */
    private void loadRankList() {
        // The scroll listeners can call this before loadLastTest has stored a province id; they
        // return here until it has.
        if (provinceId == null) {
            return;
        }
        // loading is set before the noMoreData check, so once the end has been reached it stays
        // true. The last-item listener and the fling handler then stop calling in.
        loading = true;
        if (noMoreData) {
            return;
        }
        // Footer shows loading text while the page is fetched.
        listView.setLoadMoreViewTextLoading();
        requestParams = new JSONObject();
        Log.i("LT", "token:" + token);
        try {
            requestParams.put("token", token);
            requestParams.put("paperGroupId", paperGroupId);
            requestParams.put("number", lastNumber);
            requestParams.put("provinceId", Integer.parseInt(provinceId));
            requestParams.put("flag", 2);
            // Offset into the ranking; with pageIndex 2 the request asks from position 20.
            requestParams.put("begin", pageIndex * 10);
            requestParams.put("showAll", true);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlace", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Clearing loading lets the next scroll retry, and because pageIndex is not
                    // advanced, the retry asks for the same page.
                    loading = false;
                    listView.onRefreshComplete();
                    listView.setLoadMoreViewTextError();
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    loading = false;
                    listView.onRefreshComplete();
                    // Old rows are cleared only when the first page of a cycle arrives, so the
                    // previous list stays visible during a refresh.
                    if (pageIndex == 0) {
                        rankList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Log.i("LT", "content:" + content);
                    try {
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            JSONArray placeList = ((JSONObject) (new JSONObject(content).get("data"))).getJSONArray("placeList");
                            for (int i = 0; i < placeList.length(); i++) {
                                TotalRankEntity totalRankEntity = new TotalRankEntity();
                                JSONObject jb = (JSONObject) placeList.get(i);
                                String sequence = jb.getString("sequence");
                                String userId = jb.getString("userId");
                                // This local shadows the nickName field, which keeps the user's
                                // own name.
                                String nickName = jb.getString("nickName");
                                String img = (jb.getString("img"));
                                String scores = jb.getString("scores");
                                String school = jb.getString("school");
                                String college = jb.getString("college");
                                // An empty userId leaves the entity's id unset instead of failing
                                // in parseInt.
                                if (!TextUtils.isEmpty(userId)) {
                                    totalRankEntity.setUserId(Integer.parseInt(userId));
                                }
                                totalRankEntity.setNum(sequence);
                                totalRankEntity.setHeader(img);
                                totalRankEntity.setName(nickName);
                                totalRankEntity.setScore(com.jalleren.eduapp.utils.ScoreFormatter.format(scores));
                                totalRankEntity.setSchool(school);
                                totalRankEntity.setTarget(college);
                                totalRankEntity.setIsPraise(jb.get("likeFlag").toString());
                                rankList.add(totalRankEntity);
                            }
                            // Footer text is updated from the row list and the page number of this
                            // response.
                            listView.updateLoadMoreViewText(rankList, pageIndex);
                            adapter.notifyDataSetChanged();
                            // Advanced only after the rows are appended, so the next offset
                            // continues after them.
                            pageIndex++;
                        } else {
                            // A non-zero code is treated as the end of the data. With no rows yet,
                            // the footer and a toast show the server message; otherwise the footer
                            // is updated for the rows already shown. Either way noMoreData stops
                            // further paging until the next reset.
                            if (rankList.size() == 0) {
                                listView.setLoadMoreViewTextError(message);
                                ToastUtils.show(activity, message);
                            } else {
                                listView.updateLoadMoreViewText(rankList, pageIndex);
                            }
                            noMoreData = true;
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
     * 获取省参加考试人数
     */
    private void loadPlaceCount() {
        // Requests the number of participants in the province for the same paper and number and
        // writes it into the header; a failure or non-zero code only shows a toast.
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            requestParams.put("paperGroupId", paperGroupId);
            requestParams.put("number", lastNumber);
            requestParams.put("provinceId", Integer.parseInt(provinceId));
            requestParams.put("flag", 2);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlaceCount", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request mRequest, IOException mE) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + mRequest + ",e:" + mE);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT", "content:" + content);
                    try {
                        String code = new JSONObject(content).get("code").toString();
                        String message = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) new JSONObject(content).get("data");
                            placeCount = data.get("placeCount").toString();
                            rankNumberView.setText(placeCount + "人");
                        } else {
                            ToastUtils.show(activity, message);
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
     * 获取分数段信息
     */
    private void loadDistribution() {
        // Sends the user's last score with the paper, number and province; the response's index
        // points into distributionList at the entry used as the user's score in buildChart.
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            requestParams.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestParams.put("number", lastNumber);
            requestParams.put("provinceId", Integer.parseInt(provinceId));
            requestParams.put("scores", lastScores);
            Log.i("LT", "lastPaperGroupId:" + paperGroupId + ",lastNumber:" + lastNumber);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getProvinceDistribution", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request mRequest, IOException mE) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + mRequest + ",e:" + mE);
                }

                @Override
                public void onSuccess(String mContent) {
                    try {
                        JSONObject jsonObject = new JSONObject(mContent);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        Log.i("LT", "content:" + mContent);
                        if ("0".equals(code)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int index = data.getInt("index");
                            int maxCount = data.getInt("maxCount");
                            JSONArray distributionList = data.getJSONArray("distributionList");
                            // Cleared before refilling so repeated refreshes do not stack old
                            // entries onto new ones.
                            distribution.clear();
                            for (int i = 0; i < distributionList.length(); i++) {
                                JSONObject jb = (JSONObject) distributionList.get(i);
                                HashMap<String, String> item = new HashMap<>();
                                item.put("scores", jb.get("scores").toString());
                                item.put("counts", jb.get("counts").toString());
                                distribution.add(item);
                            }

                            // buildChart must finish before renderChart reads chartData.
                            buildChart(index, maxCount);
                            renderChart();
                        } else {
                            ToastUtils.show(activity, message);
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
     * Runs after onCreateView has bound listView; the activity is stored first because initViews
     * and every loader use it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initViews();
        resetPaging();
        loadLastTest();
    }

    /**
     * Reads the token from the stored user and the "provincePer" and "scores" arguments, requests
     * user info, builds the header and adapter, and attaches the refresh and paging listeners.
     */
    private void initViews() {
        userDao = new UserDao(activity);
        token = userDao.getUser().getToken();

        provincePercent = getArguments().get("provincePer").toString();
        userScores = getArguments().get("scores").toString();
        // Turns the fraction into a percentage rounded to two decimals: 0.12345 gives 1234.5,
        // which rounds to 1235, and 1235 / 100 gives 12.35.
        float percent = Math.round(Float.parseFloat(provincePercent) * 10000) / 100f;
        loadUserInfo();

        adapter = new TotalRankAdapter(activity, rankList);
        listView.withLoadMoreView();
        // The header is inflated without a parent; it holds the chart and the user summary views
        // shown above the rank rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_score_rank, null);
        columnChart = (ColumnChartView) headerView.findViewById(R.id.home_column_chart);
        userHeader = (ImageViewPlus) headerView.findViewById(R.id.img_total_rank_user_header);
        userNameView = (TextView) headerView.findViewById(R.id.tv_total_rank_username);
        userScoreView = (TextView) headerView.findViewById(R.id.tv_total_rank_userscore);
        userRankView = (TextView) headerView.findViewById(R.id.tv_total_rank_userrank);
        rankNumberView = (TextView) headerView.findViewById(R.id.tv_total_rank_number);
        userScoreView.setText(com.jalleren.eduapp.utils.ScoreFormatter.format(userScores));
        userRankView.setText(com.jalleren.eduapp.utils.ScoreFormatter.format(percent + "") + "%");

        // The header is added before setAdapter, which older Android ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts the whole cycle from the last-test request, with paging
                // reset.
                resetPaging();
                loadLastTest();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipped while a rank request is pending.
                if (!loading) {
                    loadRankList();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Image loads are paused during a fling and resumed otherwise. A fling also
                    // asks for the next page when no page request is in flight.
                    case SCROLL_STATE_FLING:
                        Picasso.with(activity).pauseTag(activity);
                        if (!loading) {
                            loadRankList();
                        }
                        break;
                    case SCROLL_STATE_IDLE:
                        Picasso.with(activity).resumeTag(activity);
                        // At the bottom this only logs; paging comes from the last-item listener
                        // and the fling case.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            Log.i("Inner", "bottom-------------------");
                        }
                        break;
                    default:
                        Picasso.with(activity).resumeTag(activity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Inflates the layout and binds listView through ButterKnife; the framework calls this before
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_total_points_rank, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Cancels all image requests tagged with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Picasso.with(activity).cancelTag(activity);
    }

    /**
     * Stops tagged image loads while the fragment is not in the foreground; onResume restarts
     * them.
     */
    @Override
    public void onPause() {
        super.onPause();
        Picasso.with(activity).pauseTag(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.with(activity).resumeTag(activity);
    }
}
