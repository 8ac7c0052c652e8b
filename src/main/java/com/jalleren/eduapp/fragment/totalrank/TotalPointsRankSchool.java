/*
 * Shows a school-wide score ranking: a list header with the user's avatar, name, score,
 * percentile, total count and a score-distribution column chart, above a paged pull-to-refresh
 * list. Startup reads the token and the schoolPer and scores arguments, then loadLastTestInfo
 * fetches the last test's paper, number and school and province ids into fields. Only its success
 * handler starts loadRankPage, loadRankCount and loadDistribution, which all read those fields.
 * The paging state in pageIndex, loadFinished and isLoading is shared by the pull-down, last-item
 * and fling triggers, and a pull-down resets paging and reruns the whole chain. Images tagged with
 * the activity are paused, resumed or cancelled by scroll state and lifecycle.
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

/**
 * 全校排名
 */
public class TotalPointsRankSchool extends Fragment {

    private View rootView;

    /**
     * Host activity captured in onActivityCreated, used as the context for requests and toasts and
     * as the Picasso tag.
     */
    private Activity activity;

    /**
     * Reused by every request method: each one replaces it and serializes it with toString() at
     * the moment it posts, so a later reassignment does not alter a request already sent.
     */
    private JSONObject requestParams;
    private UserDao userDao;
    /**
     * schoolId, paperGroupId, paperNumber, provinceId and lastScores stay null until
     * loadLastTestInfo succeeds; the later requests parse some of these ids with Integer.parseInt.
     */
    private String token,userDivision,userImg,userNickName,userSex,schoolPer,scores,lastDivision,paperNumber,paperGroupId,cityId,provinceId,schoolId,lastScores,placeCount;

    private TotalRankAdapter adapter;
    /**
     * Distribution entries from the last response, each map holding "scores" and "counts" as
     * strings; cleared and refilled on every successful distribution load.
     */
    private List<HashMap<String, String>> distributionList = new ArrayList<>();

    /**
     * Bound by ButterKnife in onCreateView; the view fields below are instead looked up by hand
     * from the list header inflated in initViews.
     */
    @Bind(R.id.lv_total_score)
    PullToRefreshListView listView;//成绩列表
    ColumnChartView columnChart;//图表显示控件
    ImageViewPlus userHeader;
    TextView userNameView,userScoreView,userRankView,rankCountView;

    /**
     * Zero-based index of the next page to request; the offset sent to the server is pageIndex *
     * 10.
     */
    private int pageIndex = 0;
    /**
     * Set when the server answers a page request with a non-zero code; further loadRankPage calls
     * then stop before sending until resetPaging clears it.
     */
    private boolean loadFinished;
    /**
     * Backing list shared with the adapter; page results are appended here and the adapter is
     * notified.
     */
    private List<TotalRankEntity> rankEntities = new ArrayList<>();
    /**
     * Built by buildChartData and handed to the chart view in bindChart, so it must be built
     * before bindChart runs.
     */
    private ColumnChartData chartData;//图表数据类
    /**
     * Set once loadRankPage passes its schoolId check and cleared in either page callback; the
     * fling and last-item triggers skip loading while it is true.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_total_points_rank, container, false);

        // Binding here assigns listView before initViews, called from onActivityCreated, uses it.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // initViews must run first: it reads the token and arguments and installs the adapter and
        // listeners that the loaders' callbacks rely on.
        initViews();

        resetPaging();

        // Starts the request chain; the rank list, count and chart are loaded only from this
        // call's success handler.
        loadLastTestInfo();

    }

    /**
     * 初始化给定的界面元素
     */
    private void initViews() {
        userDao = new UserDao(activity);
        // Requires a stored user; the token read here is sent with every request.
        token = userDao.getUser().getToken();

        // Both keys must be present in the arguments Bundle; a missing key yields null and the
        // toString call throws.
        schoolPer = getArguments().get("schoolPer").toString();
        scores = getArguments().get("scores").toString();
        float fltSchoolPer = Float.parseFloat(schoolPer);
        // Turns a fraction into a percentage with two decimals: schoolPer 0.875 becomes 8750 after
        // rounding and 87.5 after the division below, shown as 87.5 followed by %.
        fltSchoolPer = Math.round(fltSchoolPer * 10000);
        fltSchoolPer = fltSchoolPer / 100;

        // Fires the profile request; its success handler fills the name view and avatar in the
        // header.
        loadUserInfo();

        adapter = new TotalRankAdapter(activity, rankEntities);

        // Enables the load-more footer whose text loadRankPage later switches to loading, error or
        // page state.
        listView.withLoadMoreView();
        // The header with the chart and the user's summary is inflated without a parent and added
        // to the inner ListView before setAdapter is called.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_score_rank, null);
        columnChart = (ColumnChartView) view.findViewById(R.id.home_column_chart);
        userHeader = (ImageViewPlus) view.findViewById(R.id.img_total_rank_user_header);
        userNameView = (TextView) view.findViewById(R.id.tv_total_rank_username);
        userScoreView = (TextView) view.findViewById(R.id.tv_total_rank_userscore);
        userRankView = (TextView) view.findViewById(R.id.tv_total_rank_userrank);
        rankCountView = (TextView) view.findViewById(R.id.tv_total_rank_number);
        userScoreView.setText(ScoreFormatter.format(scores));
        userRankView.setText(ScoreFormatter.format(fltSchoolPer+"")+"%");
        listView.getRefreshableView().addHeaderView(view);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {			//下拉刷新事件
                // A pull-down restarts from page 0 and reruns the whole chain; the old rows stay
                // until the page-0 response clears them.
                resetPaging();

                loadLastTestInfo();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {							//上拉加载事件
                // isLoading keeps this trigger from starting a page request while one is already
                // pending.
                if(!isLoading) loadRankPage();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling pauses image loads tagged with the activity; any other scroll state
                // resumes them.
                if (scrollState == SCROLL_STATE_FLING) {				//滑动刷新
                    Picasso.with(activity).pauseTag(activity);
                    // A fling also requests the next page, with the same isLoading check used for
                    // the last-item trigger.
                    if(!isLoading) loadRankPage();
                }else {
                    Picasso.with(activity).resumeTag(activity);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 装载柱状图
     * @param i 自己的分数在分布列表中的位置
     * @param maxCount 最大人数
     */
    private void buildChartData(int i,int maxCount) {
        //按每30分一段统计人数，并找出自己所在的分数段
        int numColumns = distributionList.size();
        // Index of the bucket holding the user's score; stays -1 if no entry matches, and then no
        // column is highlighted.
        int indin = -1;
        List<AxisValue> xValues = new ArrayList<>();
        List<AxisValue> yValues = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        List<Integer> arrCounts = new ArrayList<>();
        // Builds 25 buckets of 30 points, bucket j covering scores above 30(j-1) up to 30j: a
        // score of 45 falls in j = 2, labelled 60分 at x index 1. Scores of 0 or less, or above
        // 750, land in no bucket.
        for (int j = 1; j <= 25; ++j) {
            int counts = 0;
            for (int k = 0; k < numColumns; ++k) {
                if (Float.parseFloat(distributionList.get(k).get("scores")) > (j - 1) * 30 && Float.parseFloat(distributionList.get(k).get("scores")) <= j * 30) {
                    // The float count is added through the compound assignment's implicit cast to
                    // int, so any fractional part is dropped.
                    counts += Float.parseFloat(distributionList.get(k).get("counts"));
                    // Parameter i must be a valid index into distributionList whenever any entry
                    // reaches this line, because get(i) is evaluated here.
                    float iMyCount = Float.parseFloat(distributionList.get(i).get("scores"));
                    if (Float.parseFloat(distributionList.get(k).get("scores")) == iMyCount) {
                        indin = j - 1;
                    }
                }
            }
            arrCounts.add(counts);
            AxisValue xValue = new AxisValue(j - 1);
            xValue.setLabel(j * 30+"分");
            xValues.add(xValue);
        }
        for (int l = 0; l < arrCounts.size(); ++l) {
            List<SubcolumnValue> values = new ArrayList<>();
            // Only the user's bucket gets the highlight color and the 我在这里 label; every other
            // column uses one shared color.
            if (l == indin) {
                SubcolumnValue myValue = new SubcolumnValue();
                myValue.setValue(Float.parseFloat(arrCounts.get(l)+""));
                myValue.setColor(Color.parseColor("#FF6A6A"));
                myValue.setLabel("我在这里");
                values.add(myValue);
            } else {
                SubcolumnValue myValue = new SubcolumnValue(Float.parseFloat(arrCounts.get(l)+""), Color.parseColor("#0fcbc8"));
                values.add(myValue);
            }
            Column column = new Column(values);
            column.setHasLabels(false);
            // Column labels stay hidden until that column is selected, so the marker label appears
            // only on selection.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        chartData = new ColumnChartData(columns);

        // The list always has 25 counts, so max never sees it empty; the Y axis gets one labelled
        // tick per whole number from 0 to that max, e.g. max 3 gives 0人 through 3人.
        int maxInt = Collections.max(arrCounts);
        for (int i2 = 0; i2 < maxInt + 1; i2++) {
            AxisValue yValue = new AxisValue(i2);
            yValue.setValue(i2);
            yValue.setLabel(i2+"人");
            yValues.add(yValue);
        }


        Axis axisX = new Axis(xValues); //添加长条的名字
        Axis axisY = new Axis(yValues)
                .setHasLines(true);

        axisX.setTextColor(R.color.black);
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);
        axisY.setMaxLabelChars(3);
        chartData.setAxisXBottom(axisX);		//设置X轴名字
        chartData.setAxisYLeft(axisY);		//设置Y轴名字
    }

    //重置分页数据
    private void resetPaging()
    {
        // Does not clear rankEntities; loadRankPage clears them when the page-0 response arrives.
        pageIndex = 0;
        loadFinished = false;
    }

    private void bindChart() {
        // Called right after buildChartData in loadDistribution, so chartData holds the freshly
        // built columns.
        columnChart.setColumnChartData(chartData);
        // Selecting a column is what reveals its label, given the columns'
        // labels-only-for-selected setting.
        columnChart.setValueSelectionEnabled(true);
        columnChart.setZoomEnabled(false);
        columnChart.setScrollEnabled(false);
        columnChart.setOnValueTouchListener(new ChartValueTouchListener()); //设置触屏监听器
    }

    /**
     * 加载用户信息，包含{用户昵称，性别，身份，头像}
     * 字段：{nickName，division，img，sex}
     */
    private void loadUserInfo() {
        try {
            requestParams = new JSONObject();
            requestParams.put("token",token);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Member/getMemberInfo", requestParams.toString(), new ResponseCallback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsObj = new JSONObject(content);
                        // code is compared as a string, so a numeric 0 and the text "0" both count
                        // as success.
                        String code = jsObj.get("code").toString();
                        if ("0".equals(code)) {
                            JSONObject data = jsObj.getJSONObject("data");
                            userDivision = data.get("division").toString();
                            userImg = data.get("img").toString();
                            userNickName = data.get("nickName").toString();
                            userSex = data.get("sex").toString();
                            userNameView.setText(userNickName);
                            // The avatar URL is the base URL plus photo/ and the returned file
                            // name; tagging with the activity lets scrolling and the lifecycle
                            // methods pause, resume or cancel the load.
                            Picasso.with(activity)
                                    .load(ApiConfig.getBaseUrl() + "photo/" + userImg)
                                    .placeholder(R.drawable.attention_header)   //加载期间显示的图片
                                    .error(R.drawable.attention_header)         //加载失败显示的图片
                                    .tag(activity)                           //绑定销毁事件
                                    .into(userHeader);
                        } else {
                            ToastUtils.show(activity,"获取个人信息失败");
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载上次考试信息，包含：groupId,number,division,省市,学校,成绩
     */
    private void loadLastTestInfo(){
        try {
            requestParams = new JSONObject();
            requestParams.put("token",token);
            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo", requestParams.toString(), new ResponseCallback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    // This failure path, the non-zero branch and the parse-error branch end the
                    // refresh here, because loadRankPage, whose callbacks otherwise end it, is
                    // never reached.
                    listView.onRefreshComplete();
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsObj = new JSONObject(content);
                        String code = jsObj.get("code").toString(),mess = jsObj.get("message").toString();
                        if ("0".equals(code)) {
                            // These fields must be filled before the three loaders below, which
                            // read them when building their requests.
                            JSONObject data = (JSONObject) jsObj.get("data");
                            lastDivision = data.get("division").toString();
                            paperNumber = data.get("number").toString();
                            paperGroupId = data.get("paperGroupId").toString();
                            cityId = data.get("cityId").toString();
                            provinceId = data.get("provinceId").toString();
                            schoolId = data.get("schoolId").toString();
                            lastScores = data.get("scores").toString();
                            // The three loaders are independent: each fills its own part of the
                            // screen from its own response.
                            loadRankPage();
                            loadRankCount();
                            loadDistribution();
                        } else {
                            listView.onRefreshComplete();
                        }
                    } catch (JSONException e){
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
     * 加载排名数据
     */
    private void loadRankPage()
    {
        // A null schoolId means loadLastTestInfo has not succeeded yet, so scroll triggers before
        // then send nothing.
        if(schoolId == null)return;
        isLoading = true;
        // Once the server has reported no more pages, calls return here without a request.
        if(loadFinished)return;
        listView.setLoadMoreViewTextLoading();
        requestParams = new JSONObject();
        try {
            requestParams.put("token",token);
            requestParams.put("paperGroupId",paperGroupId);
            requestParams.put("number",paperNumber);
            // schoolId must be numeric; a non-numeric value makes parseInt throw
            // NumberFormatException, which the JSONException catch below does not handle.
            requestParams.put("schoolId",Integer.parseInt(schoolId));
            requestParams.put("flag",4);
            // Offset paging with a page size of 10: pageIndex 2 sends begin 20.
            requestParams.put("begin",pageIndex * 10);
            requestParams.put("showAll",true);

            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlace", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    isLoading = false;
                    listView.onRefreshComplete();
                    listView.setLoadMoreViewTextError();
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    isLoading = false;
                    listView.onRefreshComplete();
                    //如果是第一页，则清空旧列表数据
                    if(pageIndex==0){
                        rankEntities.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Log.i("LT", "content:" + content);
                    try {
                        // A missing code, message or data key throws JSONException, which is
                        // caught below with only a stack trace and no message to the user.
                        String code = new JSONObject(content).get("code").toString();
                        String message  = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)){
                            JSONObject object = (JSONObject)new JSONObject(content).get("data");

                            JSONArray totalRankArray = object.getJSONArray("placeList");
                            for (int i = 0; i < totalRankArray.length(); i++) {
                                //解析核心代码
                                TotalRankEntity totalRankEntity = new TotalRankEntity();
                                JSONObject singleObject = (JSONObject) totalRankArray.get(i);

                                String num = singleObject.getString("sequence");
                                String userID = singleObject.getString("userId");
                                String name = singleObject.getString("nickName");
                                String header = singleObject.getString("img");
                                String score = singleObject.getString("scores");
                                String school = singleObject.getString("school");
                                String target = singleObject.getString("college");

                                // An empty userId skips setUserId; a non-numeric one throws
                                // NumberFormatException.
                                if(!TextUtils.isEmpty(userID))
                                    totalRankEntity.setUserId(Integer.parseInt(userID));
                                totalRankEntity.setNum(num);
                                totalRankEntity.setHeader(header);
                                totalRankEntity.setName(name);
                                totalRankEntity.setScore(ScoreFormatter.format(score));
                                totalRankEntity.setSchool(school);
                                totalRankEntity.setTarget(target);
                                totalRankEntity.setIsPraise(singleObject.get("likeFlag").toString());
                                rankEntities.add(totalRankEntity);
                            }
                            // pageIndex advances only after a page with code 0, so a failed
                            // request retries the same offset on the next trigger.
                            listView.updateLoadMoreViewText(rankEntities,pageIndex);
                            adapter.notifyDataSetChanged();
                            pageIndex ++;
                        } else {
                            // A non-zero code ends paging: with nothing loaded the server message
                            // is shown as an error, otherwise the footer is updated as after a
                            // normal page.
                            if(rankEntities.size()==0) {
                                listView.setLoadMoreViewTextError(message);
                                ToastUtils.show(activity, message);
                            } else {
                                listView.updateLoadMoreViewText(rankEntities,pageIndex);
                            }
                            loadFinished = true;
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
     * 加载排名总人数
     */
    private void loadRankCount(){
        try {
            requestParams = new JSONObject();
            requestParams.put("token",token);
            requestParams.put("paperGroupId",paperGroupId);
            requestParams.put("number",paperNumber);
            requestParams.put("schoolId",Integer.parseInt(schoolId));
            requestParams.put("flag",4);

            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlaceCount", requestParams.toString(), new ResponseCallback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    Log.i("LT","content:"+content);
                    try {
                        String code = new JSONObject(content).get("code").toString();
                        String mess  = new JSONObject(content).get("message").toString();
                        if ("0".equals(code)) {
                            JSONObject data = (JSONObject)new JSONObject(content).get("data");
                            // The total is shown in the header with 人 appended; a non-zero code
                            // only toasts the server message and leaves the header as it was.
                            placeCount = data.get("placeCount").toString();
                            rankCountView.setText(placeCount+"人");
                        } else {
                            ToastUtils.show(activity,mess);
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本校分数分布并绘制柱状图
     */
    private void loadDistribution() {
        try {
            requestParams = new JSONObject();
            requestParams.put("token",token);
            // Unlike the rank requests, this one also parses paperGroupId and provinceId as
            // integers, so both must be numeric.
            requestParams.put("paperGroupId",Integer.parseInt(paperGroupId));
            requestParams.put("number",paperNumber);
            requestParams.put("provinceId",Integer.parseInt(provinceId));
            requestParams.put("schoolId",Integer.parseInt(schoolId));
            requestParams.put("scores",lastScores);
            Log.i("LT","lastPaperGroupId:"+paperGroupId+",lastNumber:"+paperNumber);

            HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getSchoolDistribution", requestParams.toString(), new ResponseCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsObj = new JSONObject(content);
                        String code = jsObj.get("code").toString();
                        String mess = jsObj.get("message").toString();
                        Log.i("LT","content:"+content);
                        if ("0".equals(code)) {
                            JSONObject data = jsObj.getJSONObject("data");
                            // index points at the user's own entry in distributionList, which
                            // buildChartData uses to find the bucket to highlight.
                            int indIndex = data.getInt("index");//我自己在哪个位置
                            int indMaxCount = data.getInt("maxCount");//最大人数
                            JSONArray distributionListObject = data.getJSONArray("distributionList");//分数段每段人数
                            // Clearing before refilling keeps a refresh from appending a second
                            // copy of the entries.
                            distributionList.clear();
                            for (int i = 0; i < distributionListObject.length(); i++) {
                                JSONObject object = (JSONObject) distributionListObject.get(i);
                                HashMap<String, String> item = new HashMap<>();
                                item.put("scores", object.get("scores").toString());
                                item.put("counts", object.get("counts").toString());
                                distributionList.add(item);
                            }
                            // Chart data is built before binding because bindChart only hands the
                            // existing chartData to the view.
                            buildChartData(indIndex, indMaxCount);
                            bindChart();
                        } else {
                            ToastUtils.show(activity,mess);
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses image loads tagged with the activity while the fragment is not in the foreground.
        Picasso.with(activity).pauseTag(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the tagged image loads paused in onPause or by a fling.
        Picasso.with(activity).resumeTag(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels image loads still tagged with the activity when the fragment is destroyed.
        Picasso.with(activity).cancelTag(activity);
    }

    /**
     * Selecting or deselecting a column triggers no extra action here; showing the label comes
     * from the columns' own settings.
     */
    private class ChartValueTouchListener implements ColumnChartOnValueSelectListener {	//图标数据项监听类

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

        }

        @Override
        public void onValueDeselected() {

        }
    }
}
