/*
 * Shows a student's exam ranking screen: a header with scope tabs, a score distribution column
 * chart, the student's own place and banners, above a paged list of ranked students. Choosing a
 * scope fills three request objects and a distribution API path, then loadDistribution,
 * loadTotalPlace and reloadList fetch the chart, the own place line and the first page. Paging
 * state lives in begin and hasMore, and loadRankList turns begin into a row offset of begin*10 and
 * records cursor values from the last row received. For paper group "30" only the class tab is
 * shown, and the data is loaded once by loadInitialData in class mode.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.RankListAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.UserSession;
import com.jalleren.eduapp.model.request.ScoreRankRequest;
import com.jalleren.eduapp.model.response.ChoicenessBannerResponse;
import com.jalleren.eduapp.model.response.RankDistributionResponse;
import com.jalleren.eduapp.model.response.ScoreRankResponse;
import com.jalleren.eduapp.model.response.ScoreRankTotalCountResponse;
import com.jalleren.eduapp.model.response.vo.RankDistribution;
import com.jalleren.eduapp.model.response.vo.ScoreRankModel;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Request;

/**
 * Relies on inherited helpers (showLoading, hideLoading, showToast, setStatusBarTintResource);
 * only the list view is bound by the ViewBinder, and every other view is looked up by hand from
 * the inflated header in initHeaderView.
 */
public class ScoreRankActivity extends BaseActivity {
    private static final String TAG = ScoreRankActivity.class.getSimpleName();

    private Context context;

    /**
     * Set by the ViewBinder's bind; initHeaderView needs it already set, because it adds the
     * header and the adapter to this view.
     */
    @Bind(R.id.score_rank_list)
    PullToRefreshListView scoreRankListView;
    ImageButton backButton;
    RadioGroup headerRadioGroup;
    ImageView searchButton;
    ColumnChartView chart; // 统计图
    TextView rankLabel;  //统计图中我所在分数段的人数
    TextView rankNumberText;
    ImageView rankNumberImage;
    RankListAdapter adapter;
    ImageViewPlus myHeader;  //头像
    TextView myName;
    TextView myScores;
    TextView myContent;
    LinearLayout myPositionFrame;  //我的位置
    TextView bannerTitle;  //banner标题
    View choicenessView;
    LinearLayout bannerContainer;
    
    /**
     * These six exam values are copied from ExamInfoManager or the saved bundle in onCreate, saved
     * again in onSaveInstanceState, and copied into the request objects by each scope mode.
     */
    String paperGroupId;  //考试批次,例 在线模考：”30”
    String number;        // 学号
    String provinceId;    // 省ID
    String schoolId;      //学校ID
    String scores;
    String classId;
    
    /**
     * Paging cursor kept as strings: loadRankList stores the response step and the sequence and
     * scores of the last row of each page, and the same-intention request parses them back to
     * numbers.
     */
    private String preStep;        // 上次位移，第一次为0
    private String preScores;      //上次分数，第一次为0
    private String preSequence ;   //上次序号，第一次为0

    /**
     * Fraction string taken from rank info for the chosen scope; percentText is built from it, and
     * the value "1" also tells loadTotalPlace to leave out the "exceeded" part.
     */
    private String percent;//用于计算超过的百分比
    private String percentText;
    /**
     * Distribution endpoint for the current scope, written by each mode and read only by
     * loadDistribution.
     */
    private String apiPath;
    /**
     * Own place from the last total count response, used by the "my position" row to jump to the
     * page holding it.
     */
    private int myPlace;
    /**
     * The three requests are filled together by the scope modes and cleared together on every tab
     * change.
     */
    private ScoreRankRequest rankRequest = new ScoreRankRequest();//排名数据 请求参数
    private ScoreRankRequest totalCountRequest = new ScoreRankRequest();//总数 和 我的名次 请求参数
    private ScoreRankRequest distributionRequest = new ScoreRankRequest();//成绩分布情况 请求参数

    /**
     * Page index, not a row offset: loadRankList multiplies it by 10 before sending.
     */
    private int begin = 0;  // 分次加载
    /**
     * True while the last page came back full, so loadMore may ask for the next one.
     */
    private boolean hasMore = false;//是否可以加载更多数据
    private List<RankDistribution> distributionList = new ArrayList<>();//成绩分布情况
    private ColumnChartData chartData;
    /**
     * Index of the column holding the student's own score; stays null until the first distribution
     * arrives, and updateChart then selects that column.
     */
    private Integer selectedIndex;//选中的柱子
    /**
     * One map reused for every banner click; its single key is overwritten with the clicked
     * banner's position each time.
     */
    HashMap<String, String> analyticsParams = new HashMap<>(); // umeng 统计用

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScoreRankActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_score_rank);
        context = this;
        // On a new instance paperGroupId is still null here, so the first test passes and every
        // exam field is copied from ExamInfoManager.
        if (TextUtils.isEmpty(paperGroupId) ||
                (TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.paperGroupId) && !paperGroupId.equals(ExamInfoManager.getInstance(this).examInfo.paperGroupId))) {
            // Missing exam values become empty strings, so the requests and the "30" checks below
            // get "" rather than null.
            paperGroupId = TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.paperGroupId) ? "" : ExamInfoManager.getInstance(this).examInfo.paperGroupId;
            number = TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.number) ? "" : ExamInfoManager.getInstance(this).examInfo.number;
            provinceId = TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.provinceId) ? "" : ExamInfoManager.getInstance(this).examInfo.provinceId;
            schoolId = TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.schoolId) ? "" : ExamInfoManager.getInstance(this).examInfo.schoolId;
            classId = TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.classId) ? "" : ExamInfoManager.getInstance(this).examInfo.classId;
            scores = TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.scores) ? "" : ExamInfoManager.getInstance(this).examInfo.scores;
        }

        // The saved bundle is used only when ExamInfoManager supplied no paperGroupId.
        if (TextUtils.isEmpty(paperGroupId) && savedInstanceState != null) {
            paperGroupId = savedInstanceState.getString("paperGroupId");
            number = savedInstanceState.getString("number");
            provinceId = savedInstanceState.getString("provinceId");
            schoolId = savedInstanceState.getString("schoolId");
            classId = savedInstanceState.getString("classId");
            scores = savedInstanceState.getString("scores");
        }

        // The header must be built first, because the callbacks of the loads below write into its
        // views and into the adapter it creates.
        initHeaderView();
        loadInitialData();
        loadBanners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones read back in onCreate; the paging cursor and the current tab are not
        // saved.
        outState.putString("paperGroupId", paperGroupId);
        outState.putString("number", number);
        outState.putString("provinceId", provinceId);
        outState.putString("schoolId", schoolId);
        outState.putString("classId", classId);
        outState.putString("scores", scores);
    }

    private void initHeaderView() {
        // The adapter gets the logged-in user's id so it can tell the own row apart from the
        // others.
        adapter = new RankListAdapter(this); // 排名数据显示数据
        adapter.setMyUserId(SessionConfig.getInstance(this).getLoginData().getId()); //用来判断Id是否一样
        View header = LayoutInflater.from(this).inflate(R.layout.header_score_rank, null);
        backButton = (ImageButton) header.findViewById(R.id.score_rank_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoreRankActivity.this.finish();
            }
        });
        bannerTitle = (TextView) header.findViewById(R.id.banner_tiltle);
        choicenessView = header.findViewById(R.id.choiceness_view);
        bannerContainer = (LinearLayout) header.findViewById(R.id.select_calendar);
        headerRadioGroup = (RadioGroup) header.findViewById(R.id.score_rank_header_group);
        RadioButton provinceButton = (RadioButton) headerRadioGroup.findViewById(R.id.score_rank_header_province);   // 联考排名
        RadioButton schoolButton = (RadioButton) headerRadioGroup.findViewById(R.id.score_rank_header_school);   // 校排名
        RadioButton classButton = (RadioButton) headerRadioGroup.findViewById(R.id.score_rank_header_class);    // 班排名 在线模考 排名
        RadioButton sameIntentionButton = (RadioButton) headerRadioGroup.findViewById(R.id.score_rank_header_same_intention);//同志愿排名
        // Registered before the "30" block further down, so the clearCheck and setChecked calls
        // there already run this listener.
        headerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
                // Clearing first keeps ids from the previous scope out of the new requests, e.g. a
                // schoolId left set after switching from the school tab to the class tab.
                rankRequest.clearData();  //清空请求参数
                totalCountRequest.clearData();
                distributionRequest.clearData();
                // Each scope starts from its first page; the mode code below copies this 0 into
                // rankRequest.begin.
                begin = 0;
                switch (viewId) {
                    case R.id.score_rank_header_province:
                        MobclickAgent.onEvent(ScoreRankActivity.this, "Rank_LianKao");
                        setProvinceMode();
                        break;
                    case R.id.score_rank_header_school:
                        MobclickAgent.onEvent(ScoreRankActivity.this, "Rank_Xiao");
                        // School scope: school id and flag "4" for the list and count requests,
                        // while the distribution request also carries the province id.
                        percent = ExamInfoManager.getInstance(ScoreRankActivity.this).rankInfo.schoolPer; //百分比
                        rankRequest.paperGroupId = paperGroupId;
                        rankRequest.number = number;
                        rankRequest.schoolId = schoolId;
                        rankRequest.begin = begin;
                        // Each scope sends its own flag value ("2", "4", "6" or "1") in the list
                        // and count requests.
                        rankRequest.flag = "4";
                        totalCountRequest.paperGroupId = paperGroupId;
                        totalCountRequest.number = number;
                        totalCountRequest.schoolId = schoolId;
                        totalCountRequest.flag = "4";
                        distributionRequest.paperGroupId = paperGroupId;
                        distributionRequest.number = number;
                        distributionRequest.provinceId = provinceId;
                        distributionRequest.schoolId = schoolId;
                        distributionRequest.scores = scores;
                        apiPath = "api/Homepage/getSchoolDistribution";  //按照各个不同的id 传入不同的参数 和不同的 apipath路径
                        break;
                    case R.id.score_rank_header_class:
                        MobclickAgent.onEvent(ScoreRankActivity.this, "Rank_Ban");
                        // Same request setup as setClassMode, with the flag value "6".
                        percent = ExamInfoManager.getInstance(ScoreRankActivity.this).rankInfo.classPer;
                        rankRequest.paperGroupId = paperGroupId;
                        rankRequest.number = number;
                        rankRequest.classId = classId;
                        rankRequest.begin = begin;
                        rankRequest.flag = "6";
                        totalCountRequest.paperGroupId = paperGroupId;
                        totalCountRequest.number = number;
                        totalCountRequest.classId = classId;
                        totalCountRequest.flag = "6";
                        distributionRequest.paperGroupId = paperGroupId;
                        distributionRequest.number = number;
                        distributionRequest.classId = classId;
                        distributionRequest.scores = scores;
                        apiPath = "api/Homepage/getClassDistribution";
                        break;
                    case R.id.score_rank_header_same_intention:
                        MobclickAgent.onEvent(ScoreRankActivity.this, "Rank_TongZhiYuan");
                        // "1" is never a rank info fraction here; loadTotalPlace checks for this
                        // value to show only the place and the total.
                        percent = "1";  //为 同志愿排名填的1
                        rankRequest.paperGroupId = paperGroupId;
                        rankRequest.number = number;
                        rankRequest.provinceId = provinceId;
                        rankRequest.begin = begin;
                        // The cursor values are filled in loadRankList from the last row of each
                        // loaded page.
                        if(begin == 0){
                            rankRequest.preStep = 0;        // 上次位移，第一次为0
                            rankRequest.preScores = 0;      //上次分数，第一次为0
                            rankRequest.preSequence = 0 ;   //上次序号，第一次为0
                        }else {
                            rankRequest.preStep = Integer.parseInt(preStep);        // 上次位移，第一次为0
                            rankRequest.preScores = Float.parseFloat(preScores);      //上次分数，第一次为0
                            rankRequest.preSequence = Integer.parseInt(preSequence) ;   //上次序号，第一次为0
                        }
                        rankRequest.flag = "1";
                        totalCountRequest.paperGroupId = paperGroupId;
                        totalCountRequest.number = number;
                        totalCountRequest.provinceId = provinceId;
                        totalCountRequest.flag = "1";
                        distributionRequest.paperGroupId = paperGroupId;
                        distributionRequest.number = number;
                        distributionRequest.provinceId = provinceId;
                        distributionRequest.scores = scores;
                        apiPath = "api/Homepage/getTargetDistribution";
                        break;
                }
                // RadioGroup reports -1 when clearCheck is called; nothing is loaded then, and
                // percent is not parsed.
                if (viewId == -1) {
                    return;
                }
                // The shown percentage is the complement of the fraction, with two decimals:
                // percent "0.25" gives (1 - 0.25) * 100 = "75.00". For the same-intention tab, "1"
                // gives "0.00", which loadTotalPlace does not display.
                percentText = String.format("%.2f", (1 - Float.parseFloat(percent)) * 100); //求的超过的百分比
                // For paper group "30" the listener only prepares the requests; loading is left to
                // loadInitialData, which runs after the header is built.
                if(!("30").equals(paperGroupId)){   //在线模考排名里 只有 班排名 和个人的  超过百分比没有联考等排名 都没用
                    loadDistribution();//成绩分布情况
                    loadTotalPlace(); //总数 和 个人名次
                    reloadList();
                }
            }
        });
        searchButton = (ImageView) header.findViewById(R.id.score_rank_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search button is hidden for paper group "30", so this screen is only
                // reachable from the other paper groups.
                SearchRankUserActivity.launch(ScoreRankActivity.this);
            }
        });
        // clearCheck fires the listener with -1, which returns early; setChecked(true) then fires
        // the class case, which only fills the requests because paperGroupId is "30".
        if (("30").equals(paperGroupId)) { //在线模考只保留班排名按钮
            headerRadioGroup.clearCheck();
            provinceButton.setVisibility(View.GONE);
            schoolButton.setVisibility(View.GONE);
            sameIntentionButton.setVisibility(View.GONE);
            classButton.setVisibility(View.VISIBLE);
            classButton.setText("在线模考排名");
            classButton.setChecked(true);
            searchButton.setVisibility(View.GONE);  //搜索框也去掉
        }
        chart = (ColumnChartView) header.findViewById(R.id.score_rank_chart);
        // An empty ColumnChartData keeps the chart blank until bindChartData supplies real data.
        chart.setColumnChartData(new ColumnChartData());
        rankLabel = (TextView) header.findViewById(R.id.score_rank_label); //renshu
        rankNumberText = (TextView) header.findViewById(R.id.score_rank_number_text);//名次 数字
        rankNumberImage = (ImageView) header.findViewById(R.id.score_rank_number_image);//第一第二第三
        myHeader = (ImageViewPlus) header.findViewById(R.id.score_rank_my_header);
        myName = (TextView) header.findViewById(R.id.score_rank_name);
        myScores = (TextView) header.findViewById(R.id.score_rank_scores);
        myContent = (TextView) header.findViewById(R.id.score_rank_content);
        myPositionFrame = (LinearLayout) header.findViewById(R.id.score_rank_position_frame);
        myPositionFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(ScoreRankActivity.this, "Rank_MyWeiZhi");
                adapter.clear();
                // Jumps to the page holding the own place: myPlace 37 gives (37 - 1) / 10 = 3, so
                // loadRankList asks for offset 30, rows 31 to 40. The adapter is cleared first, so
                // only that page and later ones are shown.
                begin = (myPlace - 1) / 10;
                loadRankList();//我的位置
            }
        });
        // The header is added before setAdapter below, which older ListView versions require.
        scoreRankListView.getRefreshableView().addHeaderView(header);
        ImageHelper.getInstance().loadRawImage(this, UserSession.getInstance().getEmail(), R.drawable.attention_header, myHeader);
        myName.setText(UserSession.getInstance().getToken());
        myScores.setText(ExamInfoManager.getInstance(this).rankInfo.scores + "分");
        // setAdapter, the item click listener and the two refresh listeners below are all set on
        // scoreRankListView.
        scoreRankListView.setAdapter(adapter);
        scoreRankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Subtracting 2 maps the list row back to an adapter index, because header rows
                // (including the one added above) come before the adapter's items in the list
                // positions.
                ScoreRankModel scoreRankModel = adapter.getItem(position - 2);
                String userId = SessionConfig.getInstance(ScoreRankActivity.this).getLoginData().getId();
                // A user id of "0" or "" marks a student with no app account, so a toast is shown
                // instead of opening a profile.
                if (("0").equals(scoreRankModel.userId) || "".equals(scoreRankModel.userId)) {
                    ToastUtils.showToast(ScoreRankActivity.this, "您要查看的同学未在穿杨app注册");
                } else {
                    // Tapping one's own row does nothing.
                    if (!userId.equals(scoreRankModel.userId)) {
                        String nickName = scoreRankModel.nickName;
                        String memberId = scoreRankModel.userId;
                        FriendHomeActivity.start(ScoreRankActivity.this, nickName, memberId);
                    }
                }
            }
        });
        scoreRankListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pulling down reloads the current scope from page 0; the spinner is stopped in
                // loadRankList's callbacks.
                reloadList(); //下拉刷新
            }
        });

        scoreRankListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Log.d("refresh", "viewEnd");
                // Fires when the last row becomes visible; loadMore decides whether a request is
                // actually sent.
                loadMore();
            }
        });
        Log.d(TAG, scoreRankListView.getRefreshableView().getHeaderViewsCount() + "");
    }

    // 设置统计图数据
    private void updateChart() {
        // chartData is the object built by the latest bindChartData call.
        chart.setColumnChartData(chartData);  //统计图数据
        // Value selection must stay enabled for the programmatic selection below and for the
        // label, which is shown only on the selected column.
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);
        // Selecting the own column makes its label show, since bindChartData turns labels on only
        // for the selected column.
        if (selectedIndex != null) {
            chart.getChartRenderer().selectValue(new SelectedValue(selectedIndex, 0, SelectedValue.SelectedValueType.COLUMN));
        }
    }

    /**
     * Default mode outside paper group "30": the province id and flag "2" for the list and count
     * requests, and the province distribution path.
     */
    private void setProvinceMode() {
        percent = ExamInfoManager.getInstance(this).rankInfo.provincePer; //参数传入 联考
        rankRequest.paperGroupId = paperGroupId;
        rankRequest.number = number;
        rankRequest.provinceId = provinceId;
        rankRequest.begin = begin;
        rankRequest.flag = "2";
        totalCountRequest.paperGroupId = paperGroupId;
        totalCountRequest.number = number;
        totalCountRequest.provinceId = provinceId;
        totalCountRequest.flag = "2";
        distributionRequest.paperGroupId = paperGroupId;
        distributionRequest.number = number;
        distributionRequest.provinceId = provinceId;
        distributionRequest.scores = scores;
        apiPath = "api/Homepage/getProvinceDistribution";
    }

    /**
     * Fills the same fields as the class tab case in the listener; used by loadInitialData for
     * paper group "30".
     */
    private void setClassMode() {
        percent = ExamInfoManager.getInstance(this).rankInfo.classPer;
        rankRequest.paperGroupId = paperGroupId;
        rankRequest.number = number;
        rankRequest.classId = classId;
        rankRequest.begin = begin;
        rankRequest.flag = "6";
        totalCountRequest.paperGroupId = paperGroupId;
        totalCountRequest.number = number;
        totalCountRequest.classId = classId;
        totalCountRequest.flag = "6";
        distributionRequest.paperGroupId = paperGroupId;
        distributionRequest.number = number;
        distributionRequest.classId = classId;
        distributionRequest.scores = scores;
        apiPath = "api/Homepage/getClassDistribution";
    }

    //功能：加载初始时候的成绩分布情况和个人总名次 以及列表信息
    private void loadInitialData() {
        // Picks the starting scope without a tab change event, so the request setup is done here
        // directly.
        if (("30").equals(paperGroupId)) {  //在线模考默认加载班排名，否则加载联考排名
            setClassMode();
        } else {
            setProvinceMode();
        }
        // Same formula as in the tab listener: percent "0.40" gives "60.00".
        percentText = String.format("%.2f", (1 - Float.parseFloat(percent)) * 100);  //求的超过的百分比
        // The three requests run independently; their callbacks update separate views and may
        // finish in any order.
        loadDistribution(); //成绩分布情况
        loadTotalPlace();  //个人总名次
        reloadList();
    }

    private void loadDistribution() { //成绩分布情况
        // Cleared before the request, so repeated loads replace the old columns instead of
        // appending to them.
        distributionList.clear();
        showLoading(null);
        // apiPath and distributionRequest must already be set by a scope mode, otherwise the
        // request goes out with stale or empty values.
        EduApiManager.getInstance().fetchRankDistribution(this, apiPath, distributionRequest,
                new ResponseListener<RankDistributionResponse>() {
                    @Override
                    public void onSuccess(RankDistributionResponse response) {//涵义 成绩分布情况
                        hideLoading();
                        // index and maxCount arrive as strings and are parsed to ints; the chart
                        // is rebuilt only on a non-null response.
                        if (response != null) {
                            distributionList.addAll(response.data.distributionList);
                            int selectedIndex = Integer.parseInt(response.data.index);  //index是我的成绩所在的柱子
                            int maxCount = Integer.parseInt(response.data.maxCount);  //maxcount 是分布最多的人数
                            bindChartData(selectedIndex, maxCount);
                            updateChart();
                        }
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMsg) {
                        hideLoading();
                        showToast(errorMsg);
                    }
                });
    }

    // 功能:总名次和个人名次
    public void loadTotalPlace() {
        // Paper group "30" uses its own count endpoint; all other groups share one.
        String url = ("30").equals(paperGroupId) ? "api/Homepage/getUltimateTestPlaceCount" : "api/Homepage/getTestTotalPlaceCount";
        EduApiManager.getInstance().fetchScoreRankTotalCount(this, url, totalCountRequest,
                new ResponseListener<ScoreRankTotalCountResponse>() {
                    @Override
                    public void onSuccess(ScoreRankTotalCountResponse response) {
                        StringBuffer sb = new StringBuffer();
                        // Example text for a non-same-intention scope: place 12 of 300 with
                        // percentText "75.00" reads "第12名/共300人 | 已超过75.00%的人".
                        if (("1").equals(percent)) {
                            sb.append("第").append(response.data.myPlace).append("名/共").append(response.data.placeCount).append("人");
                        } else {
                            sb.append("第").append(response.data.myPlace).append("名/共").append(response.data.placeCount).append("人").
                                    append(" | 已超过").append(percentText+"%").append("的人");
                        }
                        myContent.setText(sb.toString());
                        // myPlace is text for display and is parsed to an int for the "my
                        // position" jump; a non-numeric value throws here.
                        rankNumberText.setText(response.data.myPlace);
                        myPlace = Integer.parseInt(response.data.myPlace);
                        // Places 1 to 3 swap the number text for a medal image. Other places show
                        // the number text.
                        rankNumberText.setVisibility(View.VISIBLE);
                        // Both views are reset to the number state first, so a place that was in
                        // the top 3 and no longer is goes back to showing the number.
                        rankNumberImage.setVisibility(View.GONE);
                        if(("1").equals(response.data.myPlace)){//等于一等于2 等于3的显示
                            rankNumberText.setVisibility(View.GONE);
                            rankNumberImage.setVisibility(View.VISIBLE);
                            rankNumberImage.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_first));
                        }
                        if(("2").equals(response.data.myPlace)){
                            rankNumberText.setVisibility(View.GONE);
                            rankNumberImage.setVisibility(View.VISIBLE);
                            rankNumberImage.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_second));
                        }
                        if(("3").equals(response.data.myPlace)){
                            rankNumberText.setVisibility(View.GONE);
                            rankNumberImage.setVisibility(View.VISIBLE);
                            rankNumberImage.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_third));
                        }
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }

    public void reloadList() { //重新加载
        // Clearing only when not empty avoids an adapter change when there is nothing to remove.
        if (adapter != null && !adapter.isEmpty()) {
            adapter.clear();
        }
        begin = 0;
        // hasMore is assumed true until the first page shows otherwise.
        hasMore = true;
        loadRankList();
    }

    public void loadMore() {
        // The page index is advanced before the hasMore check, so it also rises when no request is
        // sent.
        begin++;
        if (hasMore)
            loadRankList();  //加载更多
    }

    public void loadRankList() {//加载排名列表
        // Paper group "30" uses its own list endpoint; all other groups share one.
        String url = ("30").equals(paperGroupId) ? "api/Homepage/getUltimateTestPlace" : "api/Homepage/getTestTotalPlace";
        // Converts the page index to a row offset: begin 2 sends 20.
        rankRequest.begin = begin*10;
        // showAll is set on every list request, whatever the scope.
        rankRequest.showAll = true;
        EduApiManager.getInstance().fetchScoreRank(this, url, rankRequest, new ResponseListener<ScoreRankResponse>() {
            @Override
            public void onSuccess(ScoreRankResponse response) {
                // Stops the pull-to-refresh spinner whether the pull or paging started the load.
                scoreRankListView.onRefreshComplete();
                // The step comes from the response itself; sequence and scores come from the last
                // row added below, giving the cursor for the next same-intention page.
                preStep = response.step;   //上次位移，第一次为0
                if (response.data != null) {
                    // Rows are appended, so a page adds to what reloadList or the position jump
                    // left in the adapter.
                    for (ScoreRankModel scoreRankModel : response.data.placeList) {
                        adapter.add(scoreRankModel);
                        preSequence = scoreRankModel.sequence;   //上次序号，第一次为0
                        preScores = scoreRankModel.scores;       //上次分数，第一次为0
                    }
                    // A page shorter than 10 rows ends paging: 7 rows sets hasMore false, and
                    // later loadMore calls send nothing. A full page of 10 keeps it true. A null
                    // data field leaves hasMore unchanged.
                    if (response.data.placeList.size() < 10)
                        hasMore = false;//判断次页数据大小
                    else
                        hasMore = true;
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                // The spinner is stopped on failure too, so the pull gesture does not stay in its
                // refreshing state.
                scoreRankListView.onRefreshComplete();
                showToast(errorMsg);
            }
        });
    }

    // 设置成绩统计图数据
    private void bindChartData(int selectedIndex, int maxCount) {
        // Stored for updateChart, which selects this column after the data is set.
        this.selectedIndex = selectedIndex;
        // One column per distribution entry; if selectedIndex falls outside 0..numColumns-1, no
        // column is highlighted and rankLabel keeps its old text.
        int numColumns = distributionList.size();
        // 每列只有一个子列
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        List<AxisValue> axisYValues = new ArrayList<AxisValue>();

        List<Column> columns = new ArrayList<Column>();
        for (int i = 0; i < numColumns; ++i) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // The own column is drawn in the highlight color, and its "score分 count人" text is also
            // copied to rankLabel; the other columns get the base color.
            if(i == selectedIndex){
                SubcolumnValue subColumnValue = new SubcolumnValue();
                subColumnValue.setValue(Float.parseFloat(distributionList.get(i).counts));
                subColumnValue.setColor(Color.parseColor("#fff634"));
                subColumnValue.setLabel(distributionList.get(i).scores + "分 " + distributionList.get(i).counts + "人");
                values.add(subColumnValue);
                rankLabel.setText(distributionList.get(i).scores + "分 " + distributionList.get(i).counts + "人");
            }else {
                SubcolumnValue subColumnValue = new SubcolumnValue();
                subColumnValue.setValue(Float.parseFloat(distributionList.get(i).counts));
                subColumnValue.setColor(Color.parseColor("#0fcbc8"));
                subColumnValue.setLabel(distributionList.get(i).scores + "分 " + distributionList.get(i).counts + "人");
                values.add(subColumnValue);
            }
            // The x label for column i is the entry's score passed through
            // CommonUtils.trimTrailingZeros, with "分" appended.
            axisXValues.add(new AxisValue(i).setLabel(CommonUtils.trimTrailingZeros(distributionList.get(i).scores) + "分"));
            Column column = new Column(values);
            column.setHasLabels(true);
            // Labels appear only on the selected column, so just the own column's text is shown
            // after updateChart selects it.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }
        // The chart data is replaced each time, so any earlier selection is dropped until
        // updateChart selects the column again.
        chartData = new ColumnChartData(columns);

        // One y label per count from 0 to maxCount inclusive: maxCount 4 gives five labels, "0人"
        // to "4人".
        for (int j = 0; j < maxCount +1; j++) {
            axisYValues.add(new AxisValue(j).setValue(j).setLabel(j + "人"));
        }

        Axis axisX = new Axis(axisXValues);
        Axis axisY = new Axis(axisYValues);
        axisX.setTextColor(getResources().getColor(R.color.color_c18));
        // Axis labels are limited to 5 characters on x and 3 on y.
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(getResources().getColor(R.color.color_c18));
        axisY.setMaxLabelChars(3);
        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
    }

    // 功能：加载banner
    private void loadBanners() {
        final JsonParams jsonParams = new JsonParams();
        // Asks the banner list for location id 3 with at most 6 banners.
        jsonParams.put("locationId", 3);  //banner位置 id 默认为3
        jsonParams.put("maxCount", 6);
        showLoading(null);
        // The response is parsed into ChoicenessBannerResponse by HttpUtils, the class being
        // passed as the last argument.
        HttpUtils.postJsonModelCallback(context, false, ApiUrls.getApiUrl() + "api/banner/list", jsonParams,
                new BaseCallback<ChoicenessBannerResponse>() {
                    @Override
                    public void onSuccess(final ChoicenessBannerResponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            bannerTitle.setText(response.locationTiltle);
                            // An empty banner list hides the whole banner section; a non-empty one
                            // shows it and adds one inflated item per banner.
                            if(response.bannerList.size() != 0) {
                                choicenessView.setVisibility(View.VISIBLE);
                                for (int i = 0; i < response.bannerList.size(); i++) {
                                    View view = LayoutInflater.from(context).inflate(R.layout.item_rank_banner,null);
                                    ImageView imageView = (ImageView) view.findViewById(R.id.choiceness_img);
                                    Picasso.with(ScoreRankActivity.this).load(ImageUrlUtils.toImageUrl(response.bannerList.get(i).pictureUrl)).into(imageView);
                                    // getChildAt(i) below is the view just added only while the
                                    // container started empty; loadBanners is called once, from
                                    // onCreate.
                                    bannerContainer.addView(view);
                                    // A final copy of i is needed for the click listener, which
                                    // reads the banner fields at click time.
                                    final int index = i;
                                    bannerContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The analytics position is 1-based: the first banner
                                            // reports "1".
                                            analyticsParams.put("顺序", index + 1+"");
                                            MobclickAgent.onEvent(context, "Rank_Banner", analyticsParams);
                                            // The banner's typeCode picks the screen: LINK opens a
                                            // web page, ARTICLE, TOPIC and PRODUCT open detail
                                            // screens by id, and APPPAGE chooses a list screen by
                                            // appPageCode; an unmatched code does nothing.
                                            if ("LINK".equals(response.bannerList.get(index).typeCode)) {
                                                BannerWebActivity.start((Activity) context, response.bannerList.get(index).linkUrl, response.bannerList.get(index).title, response.bannerList.get(index).introduction, response.bannerList.get(index).pictureUrl, response.bannerList.get(index).shareUrl);
                                            } else if (response.bannerList.get(index).typeCode.equals("ARTICLE")) {
                                                ArticleDetailActivity.start(context, response.bannerList.get(index).articleId + "");
                                            } else if ("TOPIC".equals(response.bannerList.get(index).typeCode)) {
                                                TopicDetailActivity.start(context, response.bannerList.get(index).topicId);
                                            } else if ("PRODUCT".equals(response.bannerList.get(index).typeCode)) {
                                                ProductDetailActivity.start(context, response.bannerList.get(index).productId);
                                            } else if ("APPPAGE".equals(response.bannerList.get(index).typeCode)){
                                                if ("TOPIC_LIST".equals(response.bannerList.get(index).appPageCode)) {
                                                    MobclickAgent.onEvent(context, "JXNR_HotTopic");
                                                    TopicListActivity.start(context);
                                                } else if ("ARTICLE_LIST".equals(response.bannerList.get(index).appPageCode)) {
                                                    MobclickAgent.onEvent(context, "News_HotArticle");
                                                    SelectArticleListActivity.launch(context);
                                                } else if ("STUDENT_ANSWER_LIST".equals(response.bannerList.get(index).appPageCode)) {
                                                    MySeniorAnswerListActivity.startWithType(context,"all");
                                                    MobclickAgent.onEvent(context, "Discover_Click_MoreAnswer");
                                                } else if ("CUSTOMIZED_STUDY_PLAN".equals(response.bannerList.get(index).appPageCode)) {
                                                    CustomizedStudyPlanProductActivity.start(context);
                                                } else if ("ALL_EMPLOYMENT_PRODUCT".equals(response.bannerList.get(index).appPageCode)) {
                                                    AllEmploymentProductActivity.start(context, true);
                                                }
                                            }
                                        }
                                    });

                                }
                            }else {
                                choicenessView.setVisibility(View.GONE);

                            }
                        }
                        // The loading indicator is hidden whether or not a response body was
                        // parsed.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Request request, String errorCode,
                                          String errorMessage) {
                        super.onFailure(request, errorCode, errorMessage);
                        // Any error code other than "-2" shows the message and hides the loading
                        // indicator.
                        if (!"-2".equals(errorCode)) {
                            ToastUtils.showToast(context, errorMessage);
                            hideLoading();
                        }
                    }

                }, ChoicenessBannerResponse.class);
    }

}
