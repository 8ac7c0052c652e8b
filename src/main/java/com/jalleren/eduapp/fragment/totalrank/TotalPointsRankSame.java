/*
 * Shows the user's standing in their latest exam: a header with name, avatar, score, percentile,
 * student count and a score-distribution column chart, above a paged, pull-to-refresh list of
 * ranked students. After onCreateView binds the list, onActivityCreated calls initView, resets
 * paging and calls loadLastTestInfo. That request stores the latest exam's identifiers in fields,
 * then starts three requests that read them: the first rank page, the student count and the
 * distribution chart. Pulling down repeats that chain from page zero, while reaching the last item
 * or flinging asks for the next page, guarded by the loading flag. Picasso requests are tagged
 * with the activity so lifecycle and scroll state can pause, resume or cancel them.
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

/*
 * 作用：同志愿总分排名
 */
public class TotalPointsRankSame extends Fragment {

    /**
     * Injected by ButterKnife.bind in onCreateView, so it is null until then and initView has to
     * run after that call.
     */
    @Bind(R.id.lv_total_score)
    PullToRefreshListView listView;

    // 我的头像
    ImageViewPlus headerImage;
    // 我的姓名
    TextView nameText;
    // 我的分数
    TextView scoreText;
    // 我的排名
    TextView rankText;
    //学生数
    TextView placeCountText;
    //柱形图表
    ColumnChartView chartView;
    /**
     * Built by buildChart and handed to the chart view by bindChart, so bindChart has to follow
     * buildChart to show the current distribution.
     */
    private ColumnChartData chartData;

    /**
     * Shared by every loader: each one replaces it and serializes it with toString before posting,
     * so a later loader rebuilding it does not alter a request already sent.
     */
    private JSONObject requestParams;
    /**
     * One map per distribution entry, with string values under "scores" and "counts"; cleared and
     * refilled on each distribution response and read only by buildChart.
     */
    private List<HashMap<String, String>> distributionList = new ArrayList<>();

    private Activity activity;
    private View rootView;

    /**
     * Wraps rankEntities itself, so rows added to or cleared from that list appear after
     * notifyDataSetChanged.
     */
    private TotalRankAdapter adapter; // 适配器

    /**
     * A fraction taken from the fragment arguments; initView turns it into a percentage with two
     * decimals for the header.
     */
    private String provincePer; // 排名百分比

    private String scores; // 当前分数

    private String token;
    private UserDao userDao;

    //获取用户个人信息所需Data
    private String division;
    private String img;
    private String nickName;
    private String sex;

    //获取最近考试具体信息所需Data
    private String lastDivision;
    /**
     * Copied from the latest-exam response; the rank, count and distribution requests all send
     * these, so they stay null until loadLastTestInfo succeeds.
     */
    private String number;
    private String paperGroupId;
    private String cityId;
    private String provinceId;
    private String schoolId;
    private String lastScores;

    //获取列表所需Data
    private int pageIndex = 0;
    /**
     * Cursor for the next page: preSequence and preScores come from the last row of the previous
     * page, and preStep from that page's step field.
     */
    private String preSequence;
    private String preScores;
    private String preStep;
    private List<TotalRankEntity> rankEntities = new ArrayList<TotalRankEntity>();
    /**
     * Set once the rank request answers with a non-zero code; while it is set, loadRankPage sends
     * nothing until resetPaging clears it.
     */
    private boolean noMoreData;
    /**
     * Set at the start of loadRankPage and cleared when its response or failure arrives; the
     * last-item and fling listeners skip loading while it is true.
     */
    private boolean loading = false;
    private String placeCount;

    /**
     * Needs the stored user's token and the arguments provincePer and scores; it builds the
     * header, attaches the adapter and listeners, and starts the user-info request.
     */
    private void initView() {

        //1.获取token
        userDao = new UserDao(activity);
        token = userDao.getUser().getToken();

        //2.获取分数百分比和分数
        provincePer = getArguments().get("provincePer").toString();
        scores = getArguments().get("scores").toString();

        // 百分比保留两位小数
        float percent = Math.round(Float.parseFloat(provincePer) * 10000) / 100.0F;

        //3.加载用户个人信息
        loadUserInfo();

        //4.得到更新数据的Adapter
        adapter = new TotalRankAdapter(activity, rankEntities);
        listView.withLoadMoreView();
        // 布局头部的View
        View cusInfo = LayoutInflater.from(getContext()).inflate(
                R.layout.header_score_rank, null);
        // 柱状图
        chartView = (ColumnChartView) cusInfo.findViewById(R.id.home_column_chart);

        // 用户头像
        headerImage = (ImageViewPlus) cusInfo.findViewById(R.id.img_total_rank_user_header);
        // 用户姓名
        nameText = (TextView) cusInfo.findViewById(R.id.tv_total_rank_username);
        // 用户成绩
        scoreText = (TextView) cusInfo.findViewById(R.id.tv_total_rank_userscore);
        // 用户排名(百分比)
        rankText = (TextView) cusInfo.findViewById(R.id.tv_total_rank_userrank);
        // 学生数
        placeCountText = (TextView) cusInfo.findViewById(R.id.tv_total_rank_number);

        //5.根据获取到的数据设置值
        scoreText.setText(ScoreFormatter.format(scores));
        // The percentage goes through the same ScoreFormatter as the score before the percent sign
        // is appended.
        rankText.setText(ScoreFormatter.format(percent + "") + "%");

        // 将滑动头部添加到ListView上面
        ListView plvLastPoints = listView.getRefreshableView();
        // The header is added to the inner ListView before setAdapter below, so the chart and user
        // block scroll together with the rows.
        plvLastPoints.addHeaderView(cusInfo);
        // 打开到这步就可以展示具体的成绩排名
        listView.setAdapter(adapter);

        //6.下拉监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pulling down starts over from page zero and refetches the exam info, which in
                // turn reloads the list, the student count and the chart.
                resetPaging();
                loadLastTestInfo();
            }
        });

        //7.上拉监听
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!loading) {
                    loadRankPage();
                }
            }
        });

        //8.滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 通过监听ScrollState来判断当前ScrollView的状态，并控制Picasso
                if (scrollState == SCROLL_STATE_FLING) {
                    // Image loads tagged with the activity pause during a fling and resume in any
                    // other scroll state; a fling also asks for the next page.
                    Picasso.with(activity).pauseTag(activity);
                    // The loading flag keeps a fling during a pending request from sending a
                    // second request for the same page.
                    if (!loading) {
                        loadRankPage();
                    }
                } else {
                    Picasso.with(activity).resumeTag(activity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 封装分布图表所需数据
     *
     * @param index 当前登录用户在分布数据中的位置
     * @param max   当前分布图表最大值
     */
    private void buildChart(int index, int max) {
        // Sorts every distribution entry into 25 buckets of 30 points covering scores above 0 up
        // to 750: an entry with score s lands in bucket i when (i-1)*30 < s <= i*30, so 455 goes
        // to i = 16 (450 < 455 <= 480), column 15, labelled 480分. Scores at or below 0, or above
        // 750, fall into no bucket.
        int indexCount = distributionList.size();

        ArrayList<AxisValue> bottomValues = new ArrayList<>();
        List<Column> columns = new ArrayList<Column>();
        List<Integer> lablels = new ArrayList<Integer>();
        // Stays -1 when no bucketed entry shares the user's score, and then no column gets the
        // highlight colour.
        int myIndex = -1;

        // 分成25段，每段30分，统计每段的人数
        for (int i = 1; i <= 25; i++) {
            // 该分数段的人数
            int placeNum = 0;
            // 每段的坐标差为30分
            for (int j = 0; j < indexCount; j++) {
                if (Float.parseFloat(distributionList.get(j).get("scores")) > (i - 1) * 30 && Float.parseFloat(distributionList.get(j).get("scores")) <= i * 30) {
                    // The compound assignment casts the float sum back to int, truncating it: a
                    // running total of 2 plus a count of 3.7 becomes 5.
                    placeNum += Float.parseFloat(distributionList.get(j).get("counts"));
                    // Marks the bucket that holds any entry whose score equals the score of the
                    // entry at index, which the server reports as the user's own position.
                    if (Float.parseFloat(distributionList.get(j).get("scores")) == Float.parseFloat(distributionList.get(index).get("scores"))) {
                        myIndex = i - 1;
                    }
                }
            }

            lablels.add(placeNum);

            AxisValue v = new AxisValue(i - 1);
            // Each label is the bucket's upper bound, so column 0 reads 30分 and column 24 reads
            // 750分.
            String nowLaybel = i * 30 + "分";
            v.setLabel(nowLaybel);
            bottomValues.add(v);
        }

        for (int i = 0; i < lablels.size(); i++) {

            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();

            // Only the user's bucket gets the red colour and the 我在这里 label; every other column
            // uses the teal colour with no label.
            if (i == myIndex) {// 标识自己所在的分数段
                SubcolumnValue vH = new SubcolumnValue();
                vH.setValue(Float.parseFloat(lablels.get(i) + ""));
                vH.setColor(Color.parseColor("#FF6A6A"));
                vH.setLabel("我在这里");
                values.add(vH);
            } else {
                values.add(new SubcolumnValue(Float.parseFloat(lablels.get(i) + ""), Color
                        .parseColor("#0fcbc8")));
            }

            // 柱状图标签设置
            Column column = new Column(values);
            column.setHasLabels(false);
            // Labels stay hidden until a column is selected, which bindChart enables with
            // setValueSelectionEnabled.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        chartData = new ColumnChartData(columns);

        Axis axisX;
        Axis axisY;

        // The list is never empty here, since the loop above adds exactly 25 counts.
        int maxPlaceNum = Collections.max(lablels);
        List<AxisValue> yValues = new ArrayList<AxisValue>();
        // Y刻度
        for (int j = 0; j < maxPlaceNum + 1; j++) {
            AxisValue nv = new AxisValue(j);
            nv.setValue(j).setLabel(j + "人");
            yValues.add(nv);
        }

        axisX = new Axis(
                bottomValues);

        axisY = new Axis(yValues).setHasLines(true);

        // 设置字体颜色
        axisX.setTextColor(R.color.black);
        // text size
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);// 设置字体颜色
        axisY.setMaxLabelChars(3); // text size

        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
    }

    private class ChartValueListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueDeselected() {
        }

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
        }

    }

    /**
     * 重置页码
     */
    private void resetPaging() {
        // Only rewinds the cursor; rankEntities is cleared later, when the first page's response
        // arrives.
        pageIndex = 0;
        noMoreData = false;
    }

    /**
     * 绑定分布图表数据
     */
    private void bindChart() {
        // Expects chartData from buildChart; selection is on so the selected-only labels can show,
        // while zoom and scroll are off so the 25 columns stay fixed in place.
        chartView.setColumnChartData(chartData);
        //为图表添加点击事件
        chartView.setValueSelectionEnabled(true);
        //为图表设置缩放的禁用
        chartView.setZoomEnabled(false);
        chartView.setScrollEnabled(false);

        // 数据监听的变化
        ColumnChartOnValueSelectListener valueTouchListener = new ChartValueListener();
        chartView.setOnValueTouchListener(valueTouchListener);

    }

    /**
     * 加载当前用户信息
     */
    private void loadUserInfo() {
        // Posts the token to getMemberInfo; on code "0" it shows the nickname and loads the avatar
        // from the photo path, tagged with the activity so the fragment's pause, resume and cancel
        // calls reach it. Any other code leaves the header unchanged.
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            String url = ApiConfig.getBaseUrl() + "api/Member/getMemberInfo";
            HttpClient.post(activity, false, url, requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        String code = jsonObj.get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject data = jsonObj.getJSONObject("data");
                            division = data.get("division").toString();
                            img = data.get("img").toString();
                            nickName = data.get("nickName").toString();
                            sex = data.get("sex").toString();

                            //2.设置获取到的个人信息
                            //2.1设置名字
                            nameText.setText(nickName);

                            //2.2加载头像
                            Picasso.with(activity)
                                    .load(ApiConfig.getBaseUrl() + "photo/" + img)
                                    .placeholder(R.drawable.attention_header)
                                    .error(R.drawable.attention_header)
                                    .tag(activity)
                                    .into(headerImage);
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
     * 加载最近一次考试信息
     */
    private void loadLastTestInfo() {
        // Stores the latest exam's identifiers first and only then starts the three dependent
        // requests, because each of them reads these fields.
        try {
            requestParams = new JSONObject();
            requestParams.put("token", token);
            String url = ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo";
            HttpClient.post(activity, false, url, requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // The failure, non-zero-code and parse-error paths each end the
                    // pull-to-refresh indicator themselves, because without a call to loadRankPage
                    // nothing else would end it.
                    listView.onRefreshComplete();
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        String code = jsonObj.get("code").toString();
                        // The message value is not kept, but get throws JSONException when the key
                        // is absent, which lands in the catch below and ends the refresh.
                        jsonObj.get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) jsonObj.get("data");

                            lastDivision = data.get("division").toString();
                            number = data.get("number").toString();
                            paperGroupId = data.get("paperGroupId").toString();
                            cityId = data.get("cityId").toString();
                            provinceId = data.get("provinceId").toString();
                            schoolId = data.get("schoolId").toString();
                            lastScores = data.get("scores").toString();

                            //2.加载记录列表
                            loadRankPage();
                            //3.获取全省考试人数
                            loadPlaceCount();
                            //4.获取目标院校分布
                            loadTargetDistribution();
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
     * 加载记录列表
     */
    private void loadRankPage() {
        // The flag is set before the noMoreData check, so once noMoreData is true the call sends
        // nothing and returns with loading still true.
        loading = true;

        if (!noMoreData) {
            // 加载ProgressBar
            listView.setLoadMoreViewTextLoading();

            requestParams = new JSONObject();

            try {
                requestParams.put("token", token);

                requestParams.put("paperGroupId", paperGroupId);
                requestParams.put("number", number);

                // The first page sends zeros as the cursor; later pages send the last row's
                // sequence and score and the previous step, parsed from their stored strings.
                if (pageIndex == 0) {//第一页无需填写
                    requestParams.put("preSequence", 0);
                    requestParams.put("preScores", 0);
                    requestParams.put("preStep", 0);
                } else {
                    requestParams.put("preSequence", Integer.parseInt(preSequence));
                    requestParams.put("preScores", Float.parseFloat(preScores));
                    requestParams.put("preStep", Integer.parseInt(preStep));
                }

                //默认查看同省
                requestParams.put("provinceId", provinceId);
                requestParams.put("flag", 1);

                // Rows are requested ten per page, so pageIndex 2 asks to begin at row 20.
                requestParams.put("begin", pageIndex * 10);
                requestParams.put("showAll", true);

                String url = ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlace";
                HttpClient.post(activity, false, url, requestParams.toString(), new ResponseCallback() {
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
                        // 第一页时清空原有数据
                        if (pageIndex == 0) {
                            // Clearing on the response rather than at pull-down keeps the old rows
                            // on screen until the first page arrives.
                            rankEntities.clear();
                            adapter.notifyDataSetChanged();
                        }

                        Log.i("LT", "content:" + content);

                        try {
                            String code = new JSONObject(content).get("code").toString();
                            String message = new JSONObject(content).get("message").toString();
                            if ("0".equals(code)) {
                                JSONObject data = (JSONObject) new JSONObject(content).get("data");
                                // The step in this response becomes preStep for the following
                                // request.
                                preStep = data.get("step").toString();

                                JSONArray placeList = data.getJSONArray("placeList");
                                int length = placeList.length();
                                for (int i = 0; i < length; i++) {
                                    TotalRankEntity rankEntity = new TotalRankEntity();
                                    JSONObject placeInfo = (JSONObject) placeList.get(i);

                                    String sequence = placeInfo.getString("sequence");
                                    String userId = placeInfo.getString("userId");
                                    String nickName = placeInfo.getString("nickName");
                                    String img = placeInfo.getString("img");
                                    String scores = placeInfo.getString("scores");
                                    String school = placeInfo.getString("school");
                                    String college = placeInfo.getString("college");

                                    // Overwritten for every row, so after the loop they hold the
                                    // last row's values, which form the cursor for the next page.
                                    preSequence = sequence;
                                    preScores = scores;

                                    // Rows with an empty userId keep the entity's default id
                                    // instead of failing in parseInt.
                                    if (!TextUtils.isEmpty(userId)) {
                                        rankEntity.setUserId(Integer.parseInt(userId));
                                    }
                                    rankEntity.setNum(sequence);
                                    rankEntity.setHeader(img);
                                    rankEntity.setName(nickName);
                                    rankEntity.setScore(ScoreFormatter.format(scores));
                                    rankEntity.setSchool(school);
                                    rankEntity.setTarget(college);
                                    rankEntity.setIsPraise(placeInfo.get("likeFlag").toString());

                                    rankEntities.add(rankEntity);
                                }

                                listView.updateLoadMoreViewText(rankEntities, pageIndex);
                                adapter.notifyDataSetChanged();
                                // Only a successful response advances the page, so a failed
                                // request retries the same page next time.
                                pageIndex++;
                            } else {
                                //如果数据加载为空
                                if (rankEntities.size() == 0) {
                                    // With an empty list, code 2 gets its own prompt to add a
                                    // target college; other codes show the server's message.
                                    if ("2".equals(code)) {
                                        listView.setLoadMoreViewTextError("请添加目标院校");
                                        ToastUtils.show(activity, "请添加目标院校");
                                    } else {
                                        listView.setLoadMoreViewTextError(message);
                                        ToastUtils.show(activity, message);
                                    }
                                } else {
                                    listView.updateLoadMoreViewText(rankEntities, pageIndex);
                                }

                                // Any non-zero code ends paging until the next pull-down calls
                                // resetPaging.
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
    }

    /**
     * 获取参考学生数
     */
    private void loadPlaceCount() {
        // Asks for the number of ranked students, using the same exam and province keys as the
        // list request, and shows it in the header followed by 人.
        try {
            requestParams = new JSONObject();

            requestParams.put("token", token);
            requestParams.put("paperGroupId", paperGroupId);
            requestParams.put("provinceId", provinceId);
            requestParams.put("number", number);
            requestParams.put("flag", 1);

            String url = ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlaceCount";
            HttpClient.post(activity, false, url, requestParams.toString(), new ResponseCallback() {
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
                        new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject) new JSONObject(content).get("data");

                            placeCount = data.get("placeCount").toString();

                            //设置数据
                            placeCountText.setText(placeCount + "人");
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
     * 获当前用户的分数分布
     */
    private void loadTargetDistribution() {

        try {
            requestParams = new JSONObject();

            requestParams.put("token", token);
            //用户最近一次考试信息所获取到的试卷组等信息
            requestParams.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestParams.put("number", number);
            requestParams.put("provinceId", Integer.parseInt(provinceId));
            requestParams.put("scores", lastScores);

            Log.i("LT", "lastPaperGroupId:" + paperGroupId + ",lastNumber:" + number);
            String url = ApiConfig.getBaseUrl() + "api/Homepage/getTargetDistribution";
            HttpClient.post(activity, false, url, requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    // The old distribution is dropped before parsing, so a response that fails to
                    // parse leaves the list empty or partial and leaves the chart as it was.
                    distributionList.clear();

                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        String code = jsonObj.get("code").toString();
                        jsonObj.get("message").toString();

                        Log.i("LT", "同志愿柱状图:" + content);
                        if ("0".equals(code)) {
                            JSONObject data = jsonObj.getJSONObject("data");

                            // index points at the user's own entry in distributionList; buildChart
                            // uses it to pick the highlighted column.
                            int index = data.getInt("index");
                            int max = data.getInt("maxCount");
                            JSONArray distributionData = data.getJSONArray("distributionList");
                            for (int j = 0; j < distributionData.length(); j++) {
                                JSONObject distributionObj = (JSONObject) distributionData.get(j);
                                HashMap<String, String> distributionMap = new HashMap<String, String>();
                                distributionMap.put("scores", distributionObj.get("scores").toString());
                                distributionMap.put("counts", distributionObj.get("counts").toString());
                                distributionList.add(distributionMap);

                            }

                            //数据封装，绑定
                            buildChart(index, max);
                            // Binding follows building so the chart view receives the chartData
                            // just built from this response.
                            bindChart();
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


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // activity is set before initView because UserDao, the adapter and every Picasso call use
        // it.
        this.activity = getActivity();

        //初始化试图的各种元素
        initView();
        //重置分页
        resetPaging();
        //加载最近一次考试
        loadLastTestInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_total_points_rank,
                container, false);
        // Fills the @Bind listView field from the inflated layout, which initView needs.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消该页面的图片请求
        Picasso.with(activity).cancelTag(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused image loads resume in onResume, since both use the same activity tag.
        Picasso.with(activity).pauseTag(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        Picasso.with(activity).resumeTag(activity);
    }

}
