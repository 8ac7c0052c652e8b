/*
 * Shows the statistics of one study plan. The plan id, plan type and running flag come in as
 * intent extras set by launch. onCreate reads the extras and shows or hides the ongoing, finished
 * and raise sections. It then starts two independent requests: one fills the text summaries and
 * counters, the other fills the subject tabs and the radar chart. The subjects list and
 * selectedSubjectIndex are shared by the tab builder and the radar refresher, so both may run only
 * after subjects is loaded. The status button either ends a running plan after confirmation or
 * reopens the plan's detail screen, and the delete sheet removes the plan.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EventManager;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.events.BaseEvent;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.StudyplanKprateResponse;
import com.jalleren.eduapp.model.response.StudyplanStatResponse;
import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;
import com.jalleren.eduapp.utils.DialogUtils;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.sheetdialog.SheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

/**
 * Relies on BaseActivity for setStatusBarTintResource, hideLoading and showToast.
 */
public class StudyPlanStatActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    private Context context;
    UserDao userDao;
    String userToken;
    private DialogUtils dialogUtils;
    /**
     * Read from the PLAN_ID extra, 0 when absent; every request on this screen is keyed by it.
     */
    private int planId;
    /**
     * Read from the STUDY_PLAN_TYPE extra, 0 when absent; only the value 1 shows the ongoing and
     * raise sections.
     */
    private int studyPlanType;
    /**
     * Read from the ON_GOING extra, false when absent; it picks which layout shows and what the
     * status button does.
     */
    private boolean onGoing;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.stat_study_minute)
    TextView stat_study_minute;
    @Bind(R.id.stat_real_raise_score)
    TextView stat_real_raise_score;
    @Bind(R.id.stat_aim_raise_score)
    TextView stat_aim_raise_score;
    @Bind(R.id.stat_real_raise_rank)
    TextView stat_real_raise_rank;
    @Bind(R.id.stat_original_raise_rank)
    TextView stat_original_raise_rank;
    @Bind(R.id.stat_count)
    TextView stat_count;
    @Bind(R.id.study_plan_delete)
    View study_plan_delete;
    @Bind(R.id.studyplan_days)
    TextView studyplanDaysView;
    @Bind(R.id.question_stat)
    TextView questionStatView;
    @Bind(R.id.course_stat)
    TextView courseStatView;
    @Bind(R.id.mistake_stat)
    TextView mistakeStatView;
    @Bind(R.id.raise)
    View raiseView;
    /**
     * Its clicks reach onChangeStatusButtonClick through the listener attached when the views are
     * bound.
     */
    @Bind(R.id.change_status_button)
    TextView changeStatusButton;
    @Bind(R.id.on_going_layout)
    View onGoingLayout;
    @Bind(R.id.finish_layout)
    View finishLayout;
    @Bind(R.id.finish_rank)
    TextView finishRank;
    @Bind(R.id.radar_layout)
    View radarLayout;
    @Bind(R.id.bg_radar)
    ImageView bgRadar;
    /**
     * The three legend images and the three legend texts below are held in layout order, legend1
     * to legend3.
     */
    @Bind({R.id.img_legend1, R.id.img_legend2, R.id.img_legend3})
    List<ImageView> listImgLegends;
    @Bind({R.id.tv_legend1, R.id.tv_legend2, R.id.tv_legend3})
    List<TextView> listTextLegends;

    @Bind(R.id.stat_subject_calendar)
    LinearLayout subjectNameCalendar;
    @Bind(R.id.chart_radar)
    RadarView mRadarView;
    @Bind(R.id.chart_radar_view)
    LinearLayout chartRadarLayout;
    @Bind(R.id.btn_radar_points)
    Button btnRadarPoints;

    /**
     * One map reused for analytics; each subject-tab click overwrites its single subject entry
     * before sending, so the map never grows past that key.
     */
    HashMap<String,String> eventParams = new HashMap<>();

    /**
     * Copied from the statistics response; it stays null until loadStatistics succeeds, and the
     * continue path passes it to the detail screen.
     */
    private String beginDate;

    /**
     * Puts the three values under the keys that onCreate reads back. The key strings must match on
     * both sides, or onCreate falls back to 0, 0 and false.
     */
    public static void launch(Context ctx, int planId, int studyPlanType, boolean onGoing) {
        Intent intent = new Intent(ctx, StudyPlanStatActivity.class);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("STUDY_PLAN_TYPE", studyPlanType);
        intent.putExtra("ON_GOING", onGoing);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_stat);
        setStatusBarTintResource(R.color.black);

        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("考案统计");

        // context must be set before userDao and the listeners below, because they all use it.
        context = this;
        userDao = new UserDao(context);
        userToken = userDao.getUser().getUserToken();
        dialogUtils = new DialogUtils(this);
        planId = getIntent().getIntExtra("PLAN_ID", 0);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        studyPlanType = getIntent().getIntExtra("STUDY_PLAN_TYPE", 0);
        onGoing = getIntent().getBooleanExtra("ON_GOING", false);

        // The tap only opens a bottom sheet; the plan is deleted only when its single item is
        // chosen.
        study_plan_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "KaoStatistics_shanchu");
                SheetDialog sheetDialog = new SheetDialog(context).builder();
                sheetDialog.setTitle("考案删除后将无法查看使用！");
                sheetDialog.addSheetItem("确定删除", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.SheetItemListener() {
                            @Override
                            public void onClick(int which) {
                                deleteStudyPlan();
                            }
                        }).show();
            }
        });

        // Three outcomes. A running plan of type 1 shows the ongoing layout. A running plan of any
        // other type, for example 2, hides both layouts. A plan that is not running shows only the
        // finished layout. The button label follows the running flag.
        if (onGoing) {
            finishLayout.setVisibility(View.GONE);
            if (studyPlanType != 1) {
                onGoingLayout.setVisibility(View.GONE);
            } else {
                onGoingLayout.setVisibility(View.VISIBLE);
            }

            changeStatusButton.setText("提前结束");
        } else {
            onGoingLayout.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);

            changeStatusButton.setText("继续学习");
        }

        // Independent of the running flag: the raise section shows only for type 1.
        if (studyPlanType != 1) {
            raiseView.setVisibility(View.GONE);
        }

        // Styles the empty chart before either request can deliver data to it.
        initRadarView();

        // The two callbacks may arrive in either order; each one writes only its own views, so
        // neither waits for the other.
        loadStatistics();
        loadKnowledgeRates();
    }

    /**
     * Reads the running flag fixed in onCreate. A running plan goes through the confirm-and-end
     * flow. Otherwise the detail screen opens and this screen closes.
     */
    @OnClick(R.id.change_status_button)
    public void onChangeStatusButtonClick() {
        if (onGoing) {
            endStudyPlan();
        } else {
            // beginDate is null if the statistics have not arrived yet.
            StudyPlanDetailActivity.start(context, planId, beginDate);
            finish();
        }
    }

    /**
     * The end request is sent only from the dialog's confirm listener, so dismissing the dialog
     * leaves the plan unchanged.
     */
    private void endStudyPlan() {
        dialogUtils.showConfirmFinishStudyplan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EduApiManager.getInstance().finishStudyPlan(context, planId, new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        onFinishSuccess((BaseResponse) result);
                    }

                    public void onFinishSuccess(BaseResponse response) {
                        // currentActivity is a static field on the detail screen. It is closed
                        // when present, so ending a plan closes both screens.
                        if (StudyPlanDetailActivity.currentActivity != null) {
                            StudyPlanDetailActivity.currentActivity.finish();
                        }

                        StudyPlanStatActivity.this.finish();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMessage) {
                        ToastUtils.showToast(context, errorMessage);
                    }
                });
            }
        });
        // The listener is registered before show, so the confirm action is in place when the
        // dialog appears.
        dialogUtils.show();
    }

    /**
     * Fills every text and counter from one response; a null response leaves the layout as
     * inflated.
     */
    private void loadStatistics() {
        EduApiManager.getInstance().fetchStudyPlanStat(this, planId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                showStatistics((StudyplanStatResponse)result);
            }

            public void showStatistics(StudyplanStatResponse response) {
                if (response != null) {
                    // Html.fromHtml strips the markup, and concatenating with the leading spaces
                    // gives an indented plain string.
                    tv1.setText("        " + Html.fromHtml(response.subjectNote));
                    tv2.setText("        " + Html.fromHtml(response.knowledgepointNote));
                    tv3.setText("        " + Html.fromHtml(response.planNote));
                    tv4.setText("        " + Html.fromHtml(response.raiseNote));

                    stat_study_minute.setText(response.studyMinute + "分钟");
                    stat_real_raise_score.setText("" + response.realRaiseScore + "分");
                    stat_aim_raise_score.setText(response.aimRaiseScore + "");
                    stat_real_raise_rank.setText("" + response.realRaiseRank + "名");
                    stat_original_raise_rank.setText(response.originalRank + "");
                    stat_count.setText(response.totalCount + "个");

                    // A zero total hides the whole sentence instead of showing a 0 count; the
                    // course and mistake lines below use the same rule.
                    if (response.questionTotalCount !=0){
                        questionStatView.setText("共有练习题" + response.questionTotalCount + "道，你完成了" + response.questionStudyCount + "道，正确率" + response.questionRightRate + "%");
                    }else {
                        questionStatView.setVisibility(View.GONE);
                    }

                    if (response.courseTotalCount != 0){
                        courseStatView.setText("共有视频课程" + response.courseTotalCount + "节，你观看了" + response.courseStudyCount + "节，总观看时长" + response.courseStudyMinute + "分钟");
                    }else {
                        courseStatView.setVisibility(View.GONE);
                    }

                    if (response.mistakeTotalCount != 0){
                        mistakeStatView.setText("共有错题" + response.mistakeTotalCount + "道，你回顾了" + response.mistakeStudyCount + "道，错题掌握了" + response.mistakeRightRate + "%");
                    }else {
                        mistakeStatView.setVisibility(View.GONE);
                    }

                    studyplanDaysView.setText("考案周期： " + response.beginDate + "~" + response.endDate);
                    // Completion share as a percentage: studyCount 3 of totalCount 12 gives 0.25 *
                    // 100 = 25.0, which CommonUtils.formatMoney formats before "%" is appended.
                    finishRank.setText(CommonUtils.formatMoney((response.studyCount / (double)response.totalCount) * 100) + "%");
                    beginDate = response.beginDate;
                }
            }

            // Failures are not reported; the views keep their inflated content.
            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Called only from the delete sheet's item. Success and failure both call hideLoading before
     * doing anything else.
     */
    private void deleteStudyPlan() {
        EduApiManager.getInstance().removeStudyPlan(context, planId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                onDeleteSuccess((BaseResponse) result);
            }

            public void onDeleteSuccess(BaseResponse response) {
                StudyPlanStatActivity.this.hideLoading();
                // Posting StudyPlanRemoveEvent before finishing lets subscribers to EventManager
                // react to the removal.
                EventManager.getInstance().post(new BaseEvent.StudyPlanRemoveEvent());
                StudyPlanStatActivity.this.finish();
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                StudyPlanStatActivity.this.hideLoading();
                ToastUtils.showToast(context, errorMessage);
            }
        });
    }

    /**
     * Rebuilds every tab from subjects on each call, so the highlight always matches
     * selectedSubjectIndex. It needs subjects to be non-null.
     */
    private void refreshSubjectTabs() {
        subjectNameCalendar.removeAllViews();
        for (int i = 0; i < subjects.size(); i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_subject_name, null);
            // Each tab takes a sixth of the screen width: a 1080-pixel-wide screen gives 180-pixel
            // tabs.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(context) / 6, ViewGroup.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(params);
            TextView tvName = (TextView) v.findViewById(R.id.subject_name);
            tvName.setText(subjects.get(i).subjectName);
            // Only the selected tab gets the button background with white text; the rest get a
            // white background with black text.
            if (selectedSubjectIndex == i) {
                tvName.setBackgroundResource(R.drawable.bg_button);
                tvName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvName.setBackgroundResource(R.color.white);
                tvName.setTextColor(context.getResources().getColor(R.color.txt_black));
            }

            // The loop index is copied into a final local so each listener captures its own tab
            // position.
            final int fi = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击科目事件统计
                    eventParams.put("科目", subjects.get(fi).subjectName);
                    MobclickAgent.onEvent(context, "KaoStatistics_leidatu", eventParams);

                    // The index must be stored before both refreshes, because each of them reads
                    // it.
                    selectedSubjectIndex = fi;
                    refreshSubjectTabs();
                    refreshRadarData();
                }
            });

            subjectNameCalendar.addView(v);
        }
    }

    /**
     * Null until the knowledge-rate request returns a non-empty list; the tab and radar code read
     * it only after that.
     */
    public List<SubjectsAndKpRate> subjects;
    /**
     * Starts at the first subject and is changed only by tab clicks.
     */
    private int selectedSubjectIndex = 0;
    /**
     * Sets the chart's look once: a white background, an empty-state hint, the layer colours, web
     * mode 2 and rotation turned off.
     */
    private void initRadarView() {
        mRadarView.setBackgroundColor(getResources().getColor(R.color.white));
        mRadarView.setEmptyHint("没有收集到本科目的学习数据");
        List<Integer> layerColors = new ArrayList<>();
        // Six entries, all the same colour, so every layer of the web looks the same.
        Collections.addAll(layerColors,
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4),
                getResources().getColor(R.color.color_c4));
        mRadarView.setLayerColor(layerColors);

        mRadarView.setWebMode(2);
        mRadarView.setRotationEnable(false);
    }

    /**
     * Redraws the chart for the selected subject. It clears the old series first so series from
     * the previous subject do not pile up.
     */
    private void refreshRadarData() {
        mRadarView.clearRadarData();

        int count = subjects.get(selectedSubjectIndex).knowledgePointRate.size();
        // A subject with no knowledge points returns after clearing, so the chart shows its empty
        // hint.
        if (count == 0)
        {
            return;
        }
        List<Float> curDatas = new ArrayList<>();
        List<Float> nowDatas = new ArrayList<>();
        List<String> vertextText = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A null rate is plotted as 0, and intValue drops any fraction, so a rate of 72.8 is
            // plotted as 72. All three lists grow together, so vertex i and both values i refer to
            // the same knowledge point.
            curDatas.add(subjects.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRateAverage != null ? (float) subjects.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRateAverage.intValue() : 0);
            nowDatas.add(subjects.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRate != null ? (float) subjects.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRate.intValue() : 0);
            vertextText.add(subjects.get(selectedSubjectIndex).knowledgePointRate.get(i).knowledgePointName);
        }

        //设置顶点文字
        mRadarView.setVertexText(vertextText);
        mRadarView.setVertexTextSize(dpToPx(10));
        mRadarView.setVertexTextColor(getResources().getColor(R.color.color_c6));

        // The average series is drawn with transparency 70 and the student's own series with
        // transparency 0, so both can be told apart on one web.
        RadarData radarData1 = new RadarData(curDatas);
        radarData1.setLineWidth(dpToPx(1));
        radarData1.setColor(getResources().getColor(R.color.color_c9));
        radarData1.setTransparency(70);

        mRadarView.addData(radarData1);

        RadarData radarData2 = new RadarData(nowDatas);
        radarData2.setLineWidth(dpToPx(1));
        radarData2.setColor(getResources().getColor(R.color.color_c2));
        radarData2.setTransparency(0);
        mRadarView.addData(radarData2);
    }

    /**
     * Scales by screen density and adds 0.5: 10 dp at density 2.0 gives 10 * 2.0 + 0.5 = 20.5.
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Only a non-empty subject list replaces the radar placeholder; an empty or null list leaves
     * btnRadarPoints showing and the chart hidden.
     */
    private void loadKnowledgeRates() {
        EduApiManager.getInstance().fetchStudyPlanKpRate(context, planId, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                showKnowledgeRates((StudyplanKprateResponse)result);
            }

            public void showKnowledgeRates(StudyplanKprateResponse response) {
                if (response != null && response.subjects != null && response.subjects.size() != 0) {
                    subjects = response.subjects;

                    // The placeholder is hidden and the chart shown before drawing, so the first
                    // subject's tabs and radar appear together.
                    btnRadarPoints.setVisibility(View.GONE);
                    chartRadarLayout.setVisibility(View.VISIBLE);
                    refreshSubjectTabs();
                    refreshRadarData();
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                // Unlike the statistics request, a failure here is shown to the user as a toast.
                showToast(errorMessage);
            }
        });
    }
}
