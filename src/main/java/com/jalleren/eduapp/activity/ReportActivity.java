/*
 * Shows a student's score report: the overall score, a per-knowledge-point summary list, one bar
 * column per subject and, for the selected subject, a radar chart, a score-improvement list and
 * recommended course cards. onCreate styles the header, attaches the two list adapters and sets
 * the summary section's visibility, then getData requests the report; its success callback fills
 * the totals, stores the subject list and builds the subject columns. subjectSelect(i) is the
 * shared refresh path: it redraws the radar through setRadarData, swaps the improvement list and
 * course cards, and highlights column i. subjectScoreReports, subjectRates and the index tag on
 * each column share one order, which selection and click logging both rely on.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.newAdapter.ReportKnowledgeImproveAdapter;
import com.jalleren.eduapp.adapter.newAdapter.ReportKnowledgePointSummaryAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.ExamInfoManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.response.ScoreReportResponse;
import com.jalleren.eduapp.model.response.vo.CourseRaiseList;
import com.jalleren.eduapp.model.response.vo.KnowledgePointRaise;
import com.jalleren.eduapp.model.response.vo.KnowledgePointScoreRate;
import com.jalleren.eduapp.model.response.vo.SubjectScoreReport;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ScrollInternalListView;
import com.jalleren.eduapp.view.XCRoundRectImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

/**
 * 成绩报告
 */
public class ReportActivity extends BaseActivity {

    @Bind(R.id.btn_image)
    ImageView btnImage;

    @Bind(R.id.layout_header)
    View headerView;

    @Bind(R.id.text_head_title)
    TextView headerTitle;

    @Bind(R.id.report_total_score)
    TextView totalScoreView;

    @Bind(R.id.report_score)
    TextView lastScoreView;

    @Bind(R.id.report_improve_score)
    TextView improveScoreView;

    @Bind(R.id.report_knowledge_summary_container)
    LinearLayout knowledgeSummaryContainer;

    @Bind(R.id.report_knowledge_list)
    ScrollInternalListView knowledgeSummaryListView;

    /**
     * Toggles the summary box between a fixed height and its full content height, keeping the
     * expanded state as a Boolean tag on knowledgeSummaryContainer.
     */
    @OnClick(R.id.report_knowledge_open_btn)
    public void knowledgeSummarySwitch(View view) {
        //展开与收起知识点汇总
        boolean v;
        // Before the first tap the tag is null; unboxing it throws, and the catch treats that as
        // collapsed, so the first tap expands the box.
        try {
            v = (boolean) knowledgeSummaryContainer.getTag();
        } catch (Exception e) {
            v = false;
        }
        // The cast requires knowledgeSummaryContainer to sit inside a RelativeLayout; the same
        // params object is edited and then set back below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) knowledgeSummaryContainer.getLayoutParams();
        if (v) {
            // Collapsing: the height returns to the report_summary_height dimension and the button
            // label offers to expand again.
            params.height = getResources().getDimensionPixelOffset(R.dimen.report_summary_height);
            knowledgeSummaryContainer.setTag(false);
            ((TextView) view).setText("展开");
        } else {
            // Expanding: WRAP_CONTENT lets the box grow to show every summary row, and the button
            // label now offers to fold it.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            knowledgeSummaryContainer.setTag(true);
            ((TextView) view).setText("合并");
        }

        // Setting the params again makes the view lay itself out anew; editing height on the
        // existing object alone would not trigger that.
        knowledgeSummaryContainer.setLayoutParams(params);
    }

    /**
     * Bound to the same view whose click runs knowledgeSummarySwitch.
     */
    @Bind(R.id.report_knowledge_open_btn)
    TextView knowledgeOpenBtn;

    @Bind(R.id.course_list)
    LinearLayout courseList;

    @Bind(R.id.ll_course)
    View courseLayout;

    @Bind(R.id.report_knowledge_summary_layout)
    LinearLayout notShowInUltimateTestView;

    @Bind(R.id.report_radar)
    RadarView mRadarView;

    @Bind(R.id.report_knowledge_improve_title)
    TextView reportKnowledgeImproveTitle;
    @Bind(R.id.report_knowledge_improve_content)
    LinearLayout reportKnowledgeImproveContent;

    @Bind(R.id.report_subject_rate_container)
    LinearLayout subjectRateViewContainer;

    @Bind(R.id.report_knowledge_improve_list)
    ScrollInternalListView knowledgeImproveListView;

    /**
     * Shown or hidden in the report callback depending on whether an intelligent study plan
     * already exists.
     */
    @Bind(R.id.report_custom_plan)
    Button studyPlanCustom;

    /**
     * Records an analytics event and posts StudyPlanCreateEvent on the app's event bus; the
     * activity does nothing more itself and leaves the rest to whoever receives the event.
     */
    @OnClick(R.id.report_custom_plan)
    public void customPlan() {
        MobclickAgent.onEvent(this, "MyReport_AddXueAn");
        EventManager.getInstance().post(new BaseEvent.StudyPlanCreateEvent());
    }

    private ReportKnowledgePointSummaryAdapter knowledgePointSummaryAdapter;

    private ReportKnowledgeImproveAdapter knowledgeImproveAdapter;

    /**
     * Launches the report without extras; everything shown comes from the request started in
     * onCreate.
     */
    public static void Start(Context context) {
        Intent intent = new Intent(context, ReportActivity.class);
        context.startActivity(intent);
    }

    /**
     * Knowledge points of the currently selected subject; subjectSelect assigns it just before
     * setRadarData reads it.
     */
    private List<KnowledgePointScoreRate> knowledgePointRadarData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar and header both use color_c14, and the back icon and title switch to white so
        // they stay visible on it.
        setStatusBarTintResource(R.color.color_c14);
        setContentView(R.layout.activity_score_report);

        initTitle("成绩报告");
        initBackBtn();
        // These bound views are used right after setContentView, so they must already be bound at
        // this point.
        btnImage.setImageResource(R.drawable.white_back);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_c14));
        headerTitle.setTextColor(Color.WHITE);

        // The adapters are attached before getData so the success callback can add rows straight
        // into knowledgePointSummaryAdapter.
        knowledgePointSummaryAdapter = new ReportKnowledgePointSummaryAdapter(this);
        knowledgeImproveAdapter = new ReportKnowledgeImproveAdapter(this);
        knowledgeSummaryListView.setAdapter(knowledgePointSummaryAdapter);
        knowledgeImproveListView.setAdapter(knowledgeImproveAdapter);

        // The summary section is hidden for the test group with id "30" and shown for every
        // other group.
        if (!TextUtils.isEmpty(ExamInfoManager.getInstance(this).examInfo.paperGroupId) && "30".equals(ExamInfoManager.getInstance(this).examInfo.paperGroupId)) {
            notShowInUltimateTestView.setVisibility(View.GONE);
        } else {
            notShowInUltimateTestView.setVisibility(View.VISIBLE);
        }

        getData();
        // initRadarView sets only styling; the chart's data comes from setRadarData during subject
        // selection.
        initRadarView();
    }

    private void getData() {
        // The listener's callbacks fill the screen on success or only show a toast on failure.
        EduApiManager.getInstance().fetchScoreReport(this, new ResponseListener<ScoreReportResponse>() {
            @Override
            public void onSuccess(ScoreReportResponse data) {
                // Must be stored before initSubjectView, because initSubjectView calls
                // subjectSelect, which reads subjectScoreReports.
                subjectScoreReports = data.subjectScoreReportList;
                assignmentView(data);
                initSubjectView(data.subjectScoreReportList);

                // The custom plan button is offered only while the report says no intelligent
                // study plan exists.
                if (data.hasIntelligenceStudyPlan) {
                    studyPlanCustom.setVisibility(View.GONE);
                } else {
                    studyPlanCustom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                // On failure nothing else changes, so the views keep their layout defaults and no
                // subject is selected.
                showToast(errorMessage);
            }
        });
    }

    /**
     * Fills the score header and summary list. lastScoreView gets totalScore and totalScoreView
     * gets the full mark, so with totalScore "85" and fullMarks 100 the screen reads "85" followed
     * by "/100分".
     */
    private void assignmentView(ScoreReportResponse data) {
        lastScoreView.setText(data.totalScore);
        totalScoreView.setText("/" + data.fullMarks + "分");
        improveScoreView.setText(data.totalRaise);
        // addAll appends without clearing; the summary list is filled only here.
        knowledgePointSummaryAdapter.addAll(data.subjectScoreReportList);
    }

    private List<SubjectScoreReport> subjectScoreReports;

    //科目对比情况
    private void initSubjectView(List<SubjectScoreReport> subjects) {

        // Builds one column per subject in list order, so column i, its holder in subjectRates and
        // subjectScoreReports.get(i) all describe the same subject.
        for (int i = 0; i < subjects.size(); i++) {
            final SubjectScoreReport data = subjects.get(i);
            SubjectRateViewHolder h = new SubjectRateViewHolder();
            // Inflated without a parent, so its layout params are set by hand on the next lines.
            View subjectRateView = LayoutInflater.from(this).inflate(R.layout.item_report_subject_rate, null);

            // Each column is one sixth of the screen width, e.g. 180 px on a 1080 px wide screen,
            // whatever the number of subjects.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) / 6, ViewGroup.LayoutParams.MATCH_PARENT);
            subjectRateView.setLayoutParams(params);
            h.scoreView = (TextView) subjectRateView.findViewById(R.id.item_report_subject_score);
            h.rateTextView = (TextView) subjectRateView.findViewById(R.id.item_report_subject_rate);

            h.waveView = (ImageView) subjectRateView.findViewById(R.id.item_report_subject_wave);
            h.rateView = subjectRateView.findViewById(R.id.item_report_subject_rate_view);

            h.subjectNameView = (TextView) subjectRateView.findViewById(R.id.item_report_title);
            h.subjectIndicator = (ImageView) subjectRateView.findViewById(R.id.item_report_title_triangle);

            h.barContainer = subjectRateView.findViewById(R.id.ll1);
            h.labelContainer = subjectRateView.findViewById(R.id.ll2);

            // subjectListener reads this index tag to know which subject was tapped.
            subjectRateView.setTag(i);

            h.scoreView.setText(data.studentScore + "分");
            h.rateTextView.setText(data.scoreRate + "%");

            h.subjectNameView.setText(data.subjectName);

            subjectRates.add(h);

            // Heights are measured up front because the column is not yet added to the container
            // or laid out; they size the filled bar below.
            int waveHeight = DisplayUtils.measureViewHeight(h.waveView);
            int barContainerHeight = DisplayUtils.measureViewHeight(h.barContainer);

            // scoreRate is a percent string, so "45" becomes 0.45; parseDouble throws
            // NumberFormatException if the text is not numeric.
            double realRate = Double.parseDouble(data.scoreRate) / 100.0;
            // At exactly 0% and 100% the wave and fill views are hidden instead of being sized.
            if (realRate == 0) {
                h.waveView.setVisibility(View.GONE);
                h.rateView.setVisibility(View.GONE);
            } else if (realRate == 1) {
                h.waveView.setVisibility(View.GONE);
                h.rateView.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams rateParams = (RelativeLayout.LayoutParams) h.rateView.getLayoutParams();
                // Fill height is bar height times rate, minus the wave image drawn above it: with
                // a 200 px bar, a rate of 0.45 and a 20 px wave, the fill is 90 - 20 = 70 px.
                rateParams.height = (int) (barContainerHeight * realRate - waveHeight);
                h.rateView.setLayoutParams(rateParams);
            }
            subjectRateViewContainer.addView(subjectRateView);

            subjectRateView.setOnClickListener(subjectListener);
            // Runs once per added column; each pass recolors only the holders added so far, and
            // after the last pass subject 0 is the selected one.
            subjectSelect(0);
        }
    }

    /**
     * Requires subjectScoreReports to be set and i to be a valid index into it; i must also match
     * the holder order in subjectRates for the highlight to land on the tapped column.
     */
    public void subjectSelect(final int i) {

        //雷达图
        knowledgePointRadarData = subjectScoreReports.get(i).knowledgePointScoreRateList;
        // setRadarData reads knowledgePointRadarData, so it has to be assigned first.
        setRadarData();


        //提分空间
        if (subjectScoreReports.get(i).knowledgePointRaiseList != null
                && subjectScoreReports.get(i).knowledgePointRaiseList.size() != 0) {
            // Title and list are shown or hidden together; a null or empty raise list hides both
            // instead of showing an empty list.
            reportKnowledgeImproveTitle.setVisibility(View.VISIBLE);
            reportKnowledgeImproveContent.setVisibility(View.VISIBLE);
            setKnowledgePointImprove(subjectScoreReports.get(i).knowledgePointRaiseList);
        } else {
            reportKnowledgeImproveTitle.setVisibility(View.GONE);
            reportKnowledgeImproveContent.setVisibility(View.GONE);
        }

        //推荐课程
        setCourseData(subjectScoreReports.get(i).courseRaiseList);


        // Repaints every column: the selected one gets the highlight fill, the high wave image,
        // the indicator and a color_c1 name, and all others get the normal colors and a white
        // name.
        for (int j = 0; j < subjectRates.size(); j++) {
            SubjectRateViewHolder holder = subjectRates.get(j);
            if (i == j) {
                holder.rateView.setBackgroundColor(getResources().getColor(R.color.report_rate_color));
                holder.waveView.setImageResource(R.drawable.report_subject_rate_wave_high);
                holder.subjectIndicator.setVisibility(View.VISIBLE);
                holder.subjectNameView.setTextColor(getResources().getColor(R.color.color_c1));
            } else {
                holder.rateView.setBackgroundColor(getResources().getColor(R.color.report_rate_normal_color));
                holder.waveView.setImageResource(R.drawable.report_subject_wave_normal);
                holder.subjectIndicator.setVisibility(View.GONE);
                holder.subjectNameView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Applies chart styling once; setRadarData later replaces the data series but keeps these
     * settings.
     */
    private void initRadarView() {
        //初始化雷达图

        //1.设置空数据时的提示语
        mRadarView.setEmptyHint("无数据");
        //2.设置颜色
        List<Integer> layerColor = new ArrayList<>();
        // Six layer colors, all color_c4.
        Collections.addAll(layerColor, new Integer[]{getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4)
        });

        mRadarView.setLayerColor(layerColor);
        mRadarView.setWebMode(2);
        mRadarView.setRotationEnable(false);
    }

    /**
     * Rebuilds the chart from knowledgePointRadarData: it clears the old series, then adds three
     * series with one value per knowledge point.
     */
    private void setRadarData() {

        //3.重置数据
        mRadarView.clearRadarData();

        // With an empty list only the clear runs, so the chart is left without data; a null list
        // throws here.
        int valueCount = knowledgePointRadarData.size();
        // Series are added in the order average (color_c9), frequency (color_c1), student
        // (color_c2); the first two use transparency 70 and the student one 0, all with a 1 dp
        // line.
        if (valueCount > 0) {

            List<String> title = new ArrayList<>();
            List<Float> datas = new ArrayList<>();
            List<Float> frequency = new ArrayList<>();
            List<Float> student = new ArrayList<>();

            // All four lists are filled from the same index, so value i in each series belongs to
            // vertex title i; each rate string goes through parseFloat, which throws on
            // non-numeric text.
            for (int i = 0; i < valueCount; i++) {
                datas.add(Float.parseFloat(knowledgePointRadarData.get(i).averageScoreRate));
                frequency.add(Float.parseFloat(knowledgePointRadarData.get(i).frequency));
                student.add(Float.parseFloat(knowledgePointRadarData.get(i).studentScoreRate));
                title.add(knowledgePointRadarData.get(i).knowledgePointName);
            }

            //4.设置雷打图上的文字
            mRadarView.setVertexText(title);
            //5.设置文字大小
            mRadarView.setVertexTextSize(dp2px(10));
            //6.设置文字颜色
            mRadarView.setVertexTextColor(getResources().getColor(R.color.color_c6));

            //7.设置数据
            RadarData mRadarData;

            //先设置平均的
            mRadarData = new RadarData(datas);
            //8.设置路径宽度
            mRadarData.setLineWidth(dp2px(1));
            //9.设置路径颜色
            mRadarData.setColor(getResources().getColor(R.color.color_c9));
            //10.设置透明度
            mRadarData.setTransparency(70);
            //11.加入显示
            mRadarView.addData(mRadarData);

            //再设置频率的
            mRadarData = new RadarData(frequency);
            //8.设置路径宽度
            mRadarData.setLineWidth(dp2px(1));
            //9.设置路径颜色
            mRadarData.setColor(getResources().getColor(R.color.color_c1));
            //10.设置透明度
            mRadarData.setTransparency(70);
            //11.加入显示
            mRadarView.addData(mRadarData);

            //再设置学生的
            mRadarData = new RadarData(student);
            //8.设置路径宽度
            mRadarData.setLineWidth(dp2px(1));
            //9.设置路径颜色
            mRadarData.setColor(getResources().getColor(R.color.color_c2));
            //10.设置透明度
            mRadarData.setTransparency(0);
            //11.加入显示
            mRadarView.addData(mRadarData);

        }
    }

    /**
     * Replaces instead of appending: clear runs first so switching subjects does not mix their
     * lists.
     */
    public void setKnowledgePointImprove(List<KnowledgePointRaise> knowledgePointImproveList) {

        knowledgeImproveAdapter.clear();
        knowledgeImproveAdapter.addAll(knowledgePointImproveList);
    }

    //设置课程内容列表
    private void setCourseData(List<CourseRaiseList> courseRaiseLists) {

        // Old course cards are removed first, so each selection shows only its own subject's
        // courses.
        courseList.removeAllViews();
        // courseRaiseLists must not be null; an empty list hides the whole course section.
        if (courseRaiseLists.size() != 0) {
            courseLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < courseRaiseLists.size(); i++) {
                final CourseRaiseList data = courseRaiseLists.get(i);
                // Inflating against courseList with attach set to false gives the card
                // LinearLayout params, which the cast after addView relies on.
                View view = LayoutInflater.from(this).inflate(R.layout.course_item, courseList, false);
                XCRoundRectImageView img = (XCRoundRectImageView) view.findViewById(R.id.course_image);

                TextView title = (TextView) view.findViewById(R.id.course_title);
                TextView price = (TextView) view.findViewById(R.id.course_price);
                TextView del = (TextView) view.findViewById(R.id.course_study_count);

                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logged position is 1-based: tapping the third card records "3".
                        mapCourseUM.put("顺序", finalI + 1 + "");
                        MobclickAgent.onEvent(ReportActivity.this, "MyReport_TJKC", mapCourseUM);
                        CourseDetailActivity.startCourseWithImage(ReportActivity.this, data.subjectId + "", data.id + "", data.img);
                    }
                });

                courseList.addView(view);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // These margins are raw pixel values, not dp.
                layoutParams.setMargins(8, 5, 8, 5);
                view.setLayoutParams(layoutParams);

                // With no image path the load is skipped and the card keeps what its layout shows.
                if (!TextUtils.isEmpty(data.img)) {
                    // The relative path is made absolute first, and each request is tagged with
                    // this activity.
                    Picasso.with(ReportActivity.this).load(ImageUrlUtils.toAbsoluteUrl(data.img))
                            .tag(this)
                            .into(img);
                }

                title.setText(data.name);
                price.setText("¥" + data.price);
                del.setText(data.studyCount + "人学过");
            }
        } else {
            courseLayout.setVisibility(View.GONE);
        }
    }

    //dp转px
    private float dp2px(float dp) {
        // Scales by screen density and adds 0.5 without truncating; at density 2.0, 10 dp gives
        // 20.5.
        return getResources().getDisplayMetrics().density * dp + 0.5f;
    }

    /**
     * Analytics parameter maps reused across clicks; their single "顺序" key is overwritten on each
     * click.
     */
    HashMap<String, String> mapSubjectUM = new HashMap<>();
    HashMap<String, String> mapCourseUM = new HashMap<>();

    /**
     * One holder per subject column, in the same order as subjectScoreReports.
     */
    private List<SubjectRateViewHolder> subjectRates = new ArrayList<>();
    private View.OnClickListener subjectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in initSubjectView; the selection is refreshed before the
            // analytics event records the 1-based position.
            final int i = (int) v.getTag();
            subjectSelect(i);

            mapSubjectUM.put("顺序", (i + 1) + "");
            MobclickAgent.onEvent(ReportActivity.this, "MyReport_KeMu", mapSubjectUM);
        }
    };

    /**
     * Holds one subject column's child views so subjectSelect can recolor them without looking
     * them up again.
     */
    class SubjectRateViewHolder {
        TextView scoreView;
        TextView rateTextView;
        ImageView waveView;
        View rateView;
        TextView subjectNameView;
        ImageView subjectIndicator;
        View barContainer;
        View labelContainer;
    }
}
