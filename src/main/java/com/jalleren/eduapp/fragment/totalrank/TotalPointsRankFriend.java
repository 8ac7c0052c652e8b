/*
 * Shows the user's ranking for the most recent test. A list header holds the avatar, name, score,
 * province percentage, participant count and a score-distribution column chart, and below it is a
 * pull-to-refresh ranking list that is paged by offset. onActivityCreated sets up the views and
 * calls loadLastTestInfo, whose success stores the test identifiers that loadRankPage,
 * loadPlaceCount and loadDistribution send, so those three run only after it. The paging fields
 * are shared by the refresh, last-item and fling listeners. Picasso requests tagged with the
 * activity are paused, resumed and cancelled with the fragment lifecycle and during flings.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * 总分排行榜好友信息
 */
public class TotalPointsRankFriend extends Fragment {

    /**
     * Only listView is bound by ButterKnife; the header views below live in a separately inflated
     * list header, so setupViews looks them up by hand.
     */
    @Bind(R.id.lv_total_score)
    PullToRefreshListView listView;
    ColumnChartView columnChart;
    ImageViewPlus userHeaderView;
    TextView userNameView;
    TextView userScoreView;
    TextView userRankView;
    TextView rankCountView;


    private Activity activity;
    private View rootView;
    private TotalRankAdapter rankAdapter;
    /**
     * loading blocks a second page request while one is in flight and is cleared in both page
     * callbacks. loadComplete is set once the server answers a page with a non-zero code, and it
     * stops further page requests until resetPaging.
     */
    private boolean loading, loadComplete;
    /**
     * Zero-based page counter. The request offset is pageIndex * 10, so page 2 asks for begin=20.
     * It advances only after a page returns code "0".
     */
    private int pageIndex = 0;
    /**
     * preStep, preSequence and preScores are the cursor for the next page: step comes from the
     * last page response, and sequence and scores come from that page's last row. They are sent
     * only when pageIndex is above zero.
     */
    private String placeCount, testNumber, paperGroupId, provinceId, cityId, schoolId, testScores, testDivision, preStep, preSequence, preScores;
    private String sex, headerImage, nickName, division, provincePercent, userScores;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<TotalRankEntity> rankEntities = new ArrayList<>();
    /**
     * Each map holds the string values "scores" and "counts" of one distribution entry. It is
     * refilled on each distribution response and read by buildChartData.
     */
    private List<HashMap<String, String>> distributionList = new ArrayList<>();

    /**
     * Built by buildChartData and attached to the chart by showChart, which must run after it.
     */
    private ColumnChartData columnChartData;

    private UserDao userDao;
    private String token;
    /**
     * Shared by every request method and reassigned on each call. Each post serializes it with
     * toString at call time, so a later reassignment does not change a request already sent.
     */
    private JSONObject requestBody;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_total_points_rank, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // 初始化组件和数据
        setupViews();
        // Resetting first makes the rank request that follows loadLastTestInfo send zero cursor
        // values and clear the old rows when it answers.
        resetPaging();
        loadLastTestInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending image loads tagged with the activity, the tag loadUserInfo gives the
        // avatar request.
        Picasso.with(activity).cancelTag(activity);
    }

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

    private void setupViews() {
        userDao = new UserDao(activity);
        // The token read here is reused by every request method, so setupViews must run before any
        // load.
        token = userDao.getUser().getToken();

        // Both the "provincePer" and "scores" arguments are required; a missing key yields null,
        // and toString then throws NullPointerException.
        provincePercent = getArguments().get("provincePer").toString();
        userScores = getArguments().get("scores").toString();
        // Turns a fraction into a percentage with two decimals: 0.12345 × 10000 = 1234.5, which
        // rounds to 1235, and 1235 / 100 gives 12.35, shown with a "%" suffix.
        float proPer = Math.round(Float.parseFloat(provincePercent) * 10000) / 100f;
        loadUserInfo();

        rankAdapter = new TotalRankAdapter(activity, rankEntities);

        listView.withLoadMoreView();

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_score_rank, null);
        columnChart = (ColumnChartView) headerView.findViewById(R.id.home_column_chart);
        userHeaderView = (ImageViewPlus) headerView.findViewById(R.id.img_total_rank_user_header);
        userNameView = (TextView) headerView.findViewById(R.id.tv_total_rank_username);
        userScoreView = (TextView) headerView.findViewById(R.id.tv_total_rank_userscore);
        userRankView = (TextView) headerView.findViewById(R.id.tv_total_rank_userrank);
        rankCountView = (TextView) headerView.findViewById(R.id.tv_total_rank_number);
        userScoreView.setText(ScoreFormatter.format(userScores));
        userRankView.setText(ScoreFormatter.format(proPer + "") + "%");

        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setAdapter(rankAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull restarts at page 0 and fetches the test info again, which in turn reloads
                // the ranking, the count and the distribution.
                resetPaging();
                loadLastTestInfo();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Requests the next page only when none is pending; loadRankPage itself sends
                // nothing once loadComplete is set.
                if (!loading)
                    loadRankPage();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While flinging, image loading is paused and the next page is prefetched; every
                // other scroll state resumes image loading.
                if (scrollState == SCROLL_STATE_FLING) {
                    Picasso.with(activity).pauseTag(activity);

                    if (!loading)
                        loadRankPage();
                } else
                    Picasso.with(activity).resumeTag(activity);
            }
        });
    }

    /**
     * 总分排行的报表样式和界面
     */
    private void buildChartData(int userIndex, int number) {
        int listSize = distributionList.size();
        // Stays -1 when no distribution entry matches the user's score, and then no column is
        // highlighted.
        int columnNum = -1;

        ArrayList<AxisValue> axisXValues = new ArrayList<>();//轴上的值(分数)
        ArrayList<AxisValue> axisYValues = new ArrayList<>();//轴上的人数
        List<Column> columns = new ArrayList<>();//装入柱状图

        List<Integer> number1 = new ArrayList<>();//个数
        // Builds 25 buckets, each 30 points wide, spanning (i-1)*30 exclusive to i*30 inclusive,
        // which covers scores above 0 up to 750. A score of 95 falls in i=4, the range (90,120],
        // so it lands at index 3 with the label "120分". Scores of 0 or less, or above 750, are
        // counted in no bucket.
        for (int i = 1; i <= 25; i++) {

            int n = 0;
            for (int j = 0; j < listSize; j++) {
                if (Float.parseFloat(distributionList.get(j).get("scores")) > (i - 1) * 30 && Float.parseFloat(distributionList.get(j).get("scores")) <= i * 30) {
                    // The count is parsed as a float and added through compound assignment, which
                    // truncates the sum back to int.
                    n += Float.parseFloat(distributionList.get(j).get("counts"));
                    // The user's score is the entry at userIndex, so userIndex must be a valid
                    // index whenever the list is non-empty; the bucket holding an entry with
                    // exactly that score becomes columnNum.
                    float score = Float.parseFloat(distributionList.get(userIndex).get("scores"));
                    if (Float.parseFloat(distributionList.get(j).get("scores")) == score) {
                        columnNum = i - 1;
                    }
                }
            }
            number1.add(n);
            // The x value is the bucket index, and the label shows the bucket's upper bound.
            AxisValue axisValue = new AxisValue(i - 1);
            String value = i * 30 + "分";
            axisValue.setLabel(value);
            axisXValues.add(axisValue);
        }

        for (int i = 0; i < number1.size(); ++i) {
            List<SubcolumnValue> values = new ArrayList<>();
            // The user's bucket gets a distinct colour and the label "我在这里". Because of
            // setHasLabelsOnlyForSelected, that label appears only when the column is selected.
            if (i == columnNum) {
                SubcolumnValue value = new SubcolumnValue();
                value.setValue(Float.parseFloat(number1.get(i) + ""));
                value.setColor(Color.parseColor("#FF6A6A"));
                value.setLabel("我在这里");
                values.add(value);
            } else {
                values.add(new SubcolumnValue(Float.parseFloat(number1.get(i) + ""), Color.parseColor("#0fcbc8")));
            }

            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);

            columns.add(column);
        }

        columnChartData = new ColumnChartData(columns);

        // The Y axis gets one labelled value per whole count from 0 to the largest bucket, so a
        // max of 3 gives 0人, 1人, 2人 and 3人. number1 always has 25 entries, so Collections.max
        // never sees an empty list; with no distribution data every bucket is 0 and the axis shows
        // only 0人.
        int max = Collections.max(number1);
        for (int i = 0; i < max + 1; i++) {
            AxisValue axisValue = new AxisValue(i);
            String value = i + "人";
            axisValue.setValue(i);
            axisValue.setLabel(value);
            axisYValues.add(axisValue);
        }
        Axis axisX = new Axis(axisXValues);
        Axis axisY = new Axis(axisYValues).setHasLines(true);
        axisX.setTextColor(R.color.black);
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);
        axisY.setMaxLabelChars(3);
        columnChartData.setAxisXBottom(axisX);
        columnChartData.setAxisYLeft(axisY);
    }

    /**
     * 重置分页状态
     */
    private void resetPaging() {
        // The rows are not cleared here. The first-page response clears them, so the old rows stay
        // visible until new data arrives.
        pageIndex = 0;
        loadComplete = false;
    }

    private void showChart() {
        // Selection is enabled, but zoom and scroll are off, so all 25 columns stay in view and
        // touching one selects it, which reveals its label.
        columnChart.setColumnChartData(columnChartData);
        columnChart.setValueSelectionEnabled(true);
        columnChart.setZoomEnabled(false);
        columnChart.setScrollEnabled(false);
        columnChart.setOnValueTouchListener(new ValueTouchListener());
    }

    // 报表点击监听事件
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {
        @Override
        public void onValueSelected(int i, int i1, SubcolumnValue pointValue) {

        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Posts the token to getMemberInfo. On code "0" it stores the profile fields, shows the
     * nickname and loads the avatar from the base URL plus "photo/" plus the image name, falling
     * back to a default drawable. Any other code shows a toast, and JSON errors are only logged.
     */
    private void loadUserInfo() {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);

            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Member/getMemberInfo", requestBody.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject jes = json.getJSONObject("data");
                            division = jes.get("division").toString();
                            headerImage = jes.get("img").toString();
                            nickName = jes.get("nickName").toString();
                            sex = jes.get("sex").toString();

                            userNameView.setText(nickName);
                            // The activity tag ties this load to the pause, resume and cancel
                            // calls made in the lifecycle methods and the scroll listener.
                            Picasso.with(activity).load(ApiConfig.getBaseUrl() + "photo/" + headerImage).placeholder(R.drawable.attention_header).
                                    error(R.drawable.attention_header).tag(activity).into(userHeaderView);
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
     * Fetches the latest test's identifiers. On a failure, a non-zero code or bad JSON, it only
     * ends the refresh indicator, so the list keeps its previous rows.
     */
    private void loadLastTestInfo() {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);

            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo", requestBody.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    listView.onRefreshComplete();
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.get("code").toString();
                        String message = json.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) json.get("data");
                            testDivision = data.get("division").toString();
                            testNumber = data.get("number").toString();
                            paperGroupId = data.get("paperGroupId").toString();
                            cityId = data.get("cityId").toString();
                            provinceId = data.get("provinceId").toString();
                            schoolId = data.get("schoolId").toString();
                            testScores = data.get("scores").toString();
                            // 加载排名、排名人数和分数段
                            loadRankPage();
                            loadPlaceCount();
                            loadDistribution();
                        } else {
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
     * 加载总分排行榜
     */
    private void loadRankPage() {
        loading = true;
        // Once loadComplete is set, no request is sent until resetPaging clears it.
        if (!loadComplete) {
            listView.setLoadMoreViewTextLoading();

            requestBody = new JSONObject();
            Log.i("LT", "token:" + token);

            try {
                requestBody.put("token", token);
                requestBody.put("paperGroupId", paperGroupId);
                requestBody.put("number", testNumber);
                // The first page sends a zero cursor. Later pages parse the stored strings, which
                // hold the last row of the previous page.
                if (pageIndex == 0) {
                    requestBody.put("preSequence", 0);
                    requestBody.put("preScores", 0);
                    requestBody.put("preStep", 0);
                } else {
                    requestBody.put("preSequence", Integer.parseInt(preSequence));
                    requestBody.put("preScores", Float.parseFloat(preScores));
                    requestBody.put("preStep", Integer.parseInt(preStep));
                }
                requestBody.put("provinceId", provinceId);
                requestBody.put("flag", 5);
                // The offset advances by 10 per page: 0, 10, 20 and so on.
                requestBody.put("begin", pageIndex * 10);

                HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlace", requestBody.toString(), new ResponseCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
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
                        //加载第一页时移除列表中的旧数据
                        if (pageIndex == 0) {
                            rankEntities.clear();
                            rankAdapter.notifyDataSetChanged();
                        }
                        Log.i("LT", "content:" + content);

                        try {
                            String code = new JSONObject(content).get("code").toString();
                            String message = new JSONObject(content).get("message").toString();
                            if ("0".equals(code)) {
                                JSONObject data = (JSONObject) new JSONObject(content).get("data");
                                preStep = data.get("step").toString();

                                JSONArray jes = data.getJSONArray("placeList");
                                for (int i = 0; i < jes.length(); i++) {
                                    TotalRankEntity entity = new TotalRankEntity();
                                    JSONObject jsStr = (JSONObject) jes.get(i);

                                    String sequence = jsStr.getString("sequence");
                                    String userId = jsStr.getString("userId");
                                    String nickName = jsStr.getString("nickName");
                                    String img = jsStr.getString("img");
                                    String scores = jsStr.getString("scores");
                                    String school = jsStr.getString("school");
                                    String college = jsStr.getString("college");

                                    // These are overwritten for every row, so after the loop they
                                    // hold the last row's values, which become the cursor for the
                                    // next request.
                                    preScores = scores;
                                    preSequence = sequence;

                                    entity.setUserId(Integer.parseInt(userId));
                                    entity.setNum(sequence);
                                    entity.setHeader(img);
                                    entity.setName(nickName);
                                    entity.setScore(ScoreFormatter.format(scores));
                                    entity.setSchool(school);
                                    entity.setTarget(college);
                                    entity.setIsPraise(jsStr.get("likeFlag").toString());
                                    rankEntities.add(entity);
                                }

                                listView.updateLoadMoreViewText(rankEntities, pageIndex);
                                rankAdapter.notifyDataSetChanged();

                                // Advances even when code "0" comes with an empty placeList;
                                // paging stops only on a non-zero code.
                                pageIndex += 1;
                            } else {
                                // A non-zero code ends paging. With no rows yet, the footer and a
                                // toast show an error, and code "5" gets the add-friends prompt
                                // instead of the server message. When rows already exist, only the
                                // footer text is updated.
                                if (rankEntities.size() == 0) {
                                    if ("5".equals(code)) {
                                        listView.setLoadMoreViewTextError("请添加好友");
                                        ToastUtils.show(activity, "请添加好友");
                                    } else {
                                        listView.setLoadMoreViewTextError(message);
                                        ToastUtils.show(activity, message);
                                    }
                                } else {
                                    listView.updateLoadMoreViewText(rankEntities, pageIndex);
                                }

                                loadComplete = true;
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


    /**
     * 加载排名人数
     */
    private void loadPlaceCount() {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);
            requestBody.put("paperGroupId", paperGroupId);
            requestBody.put("provinceId", provinceId);
            requestBody.put("number", testNumber);
            requestBody.put("flag", 5);

            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlaceCount", requestBody.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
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
                            rankCountView.setText(placeCount + "人");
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
     * 加载分数段
     */
    private void loadDistribution() {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);
            // Unlike the other requests, this one sends paperGroupId and provinceId as integers,
            // so both must be numeric strings.
            requestBody.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestBody.put("number", testNumber);
            requestBody.put("provinceId", Integer.parseInt(provinceId));
            requestBody.put("scores", testScores);

            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getFriendDistribution", requestBody.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    // Cleared before parsing, so a non-zero or malformed response leaves the list
                    // empty while the chart keeps its previous data; buildChartData runs only on
                    // code "0".
                    distributionList.clear();

                    try {
                        JSONObject json = new JSONObject(content);
                        String code = json.get("code").toString();
                        String message = json.get("message").toString();
                        Log.i("LT", "content:" + content);

                        if ("0".equals(code)) {
                            JSONObject data = json.getJSONObject("data");
                            int index = data.getInt("index");
                            int maxCount = data.getInt("maxCount");
                            JSONArray jes = data.getJSONArray("distributionList");
                            for (int i = 0; i < jes.length(); i++) {
                                JSONObject jsStr = (JSONObject) jes.get(i);
                                HashMap<String, String> distribution = new HashMap<>();

                                distribution.put("scores", jsStr.get("scores").toString());
                                distribution.put("counts", jsStr.get("counts").toString());
                                distributionList.add(distribution);
                            }

                            // index names the user's entry in distributionList, the entry whose
                            // score marks the highlighted column.
                            buildChartData(index, maxCount);
                            showChart();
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
