/*
 * Shows a study-plan product, either the custom plan (type 9) or a template plan (any other type,
 * launched with 10), and lets the user pay for it or start it once it is bought. onCreate reads
 * the type and template id from the intent and wires the pay and begin buttons. For templates it
 * also requests template stats and knowledge point rates. Product info is requested in onCreate
 * and again on every onResume, and each request renders into the bound views from its own
 * callback. The rates response fills subjectRates, which refreshSubjectTabs and refreshRadarChart
 * read through selectedSubjectIndex; tab clicks change that index and redraw both.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.StudyPlanProductInfoResponse;
import com.jalleren.eduapp.model.response.StudyPlanTemplateKprateResponse;
import com.jalleren.eduapp.model.response.TemplateStudyplanStatResponse;
import com.jalleren.eduapp.model.response.vo.StudyPlanKpStat;
import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;
import com.jalleren.eduapp.utils.DateUtils2;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

public class StudyPlanProductActivity extends BaseActivity{

    /**
     * Opens the custom-plan variant. No TEMPLATE_ID is passed, so templateId reads as -1 in
     * onCreate.
     */
    public static void launchStudyPlan(Context context) {
        Intent i = new Intent(context, StudyPlanProductActivity.class);
        i.putExtra("TYPE_ID", 9);
        context.startActivity(i);
    }

    /**
     * Opens the template variant, and the templateId is forwarded to every fetch this screen
     * makes.
     */
    public static void launchStudyPlanTemplate(Context context, int templateId) {
        Intent i = new Intent(context, StudyPlanProductActivity.class);
        i.putExtra("TYPE_ID", 10);
        i.putExtra("TEMPLATE_ID", templateId);
        context.startActivity(i);
    }


    /**
     * typeId 9 selects the custom layout in onCreate. Any other value, including the -1 default,
     * takes the template path.
     */
    private int typeId;
    private int templateId;

    @Bind(R.id.product_cust_studyplan)
    View custStudyPlanView;
    @Bind(R.id.product_hot_studyplan)
    View hotStudyPlanView;

    @Bind(R.id.suggest_period_text)
    TextView suggetPeriodText;
    @Bind(R.id.subject_text)
    TextView subjectText;
    @Bind(R.id.knowledge_point_text)
    TextView knowledgePointText;
    @Bind(R.id.task_text)
    TextView taskText;
    @Bind(R.id.practice_text)
    TextView practiceText;
    @Bind(R.id.video_text)
    TextView videoText;
    @Bind(R.id.average_score_rate_text)
    TextView averageScoreRateText;
    @Bind(R.id.practice_person_text)
    TextView practicePersonText;


    @Bind(R.id.chart_radar)
    RadarView mRadarView;
    @Bind(R.id.stat_subject_calendar)
    LinearLayout subjectNameCalendar;
    @Bind(R.id.knowledge_point_stats)
    LinearLayout statsView;

    /**
     * Filled by renderKpRates. refreshSubjectTabs and refreshRadarChart run only after it holds at
     * least one subject.
     */
    public List<SubjectsAndKpRate> subjectRates;
    /**
     * Index into subjectRates of the highlighted tab and of the subject drawn on the radar chart;
     * it starts at the first subject.
     */
    private int selectedSubjectIndex = 0;





    // 支付处理
    @Bind(R.id.product_detail_pay_view)
    View payView;
    @Bind(R.id.product_orig_price_view)
    View productOrigPriceView;
    @Bind(R.id.product_orig_price_text)
    TextView productOrigPriceText;
    @Bind(R.id.product_price_text)
    TextView productPriceText;
    @Bind(R.id.product_detail_pay)
    TextView pay;
    @Bind(R.id.studyplan_begin_view)
    View beginView;
    /**
     * These purchase fields are set by renderProductInfo only when the product is not bought, and
     * they are null until then.
     */
    private Integer productId;
    private String productName;
    private Float price;   // 原价
    private Float discountPrice;   // 优惠价
    /**
     * Holds -1 until a bought response supplies the real plan id.
     */
    private Integer planId = -1;

    /**
     * Reused for every tab-click analytics event, and its single key is overwritten with the
     * clicked subject each time.
     */
    HashMap<String,String> eventParams=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_product);
        // Both extras default to -1 when absent.
        typeId = getIntent().getIntExtra("TYPE_ID", -1);
        templateId = getIntent().getIntExtra("TEMPLATE_ID", -1);
        initBackBtn();


        // Paying requires login. A guest is sent to login and this screen closes; a logged-in user
        // goes to BalanceActivity with the discount price and the product id.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionConfig config = SessionConfig.getInstance(StudyPlanProductActivity.this);
                if (!config.isLoggedIn()) {
                    LoginAndRegisterActivity.start(StudyPlanProductActivity.this);
                    finish();
                } else {
                    BalanceActivity.startWithDelivery(StudyPlanProductActivity.this, discountPrice, String.valueOf(productId), false);
                }
            }
        });

        // Applies the same login check. A logged-in user opens the bought plan starting from
        // today's formatted date, and this screen closes.
        beginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionConfig config = SessionConfig.getInstance(StudyPlanProductActivity.this);
                if (!config.isLoggedIn()) {
                    LoginAndRegisterActivity.start(StudyPlanProductActivity.this);
                    finish();
                } else {
                    StudyPlanDetailActivity.start(StudyPlanProductActivity.this, planId, DateUtils2.formatDate(new Date()));
                    finish();
                }
            }
        });

        // Only the template variant loads stats and rates, while both variants load product info.
        if (typeId == 9) {
            initTitle("量分定制个性化考案");
            custStudyPlanView.setVisibility(View.VISIBLE);
            hotStudyPlanView.setVisibility(View.GONE);
        } else {
            custStudyPlanView.setVisibility(View.GONE);
            hotStudyPlanView.setVisibility(View.VISIBLE);
            loadTemplateStats();
            loadKpRates();
        }
        loadProductInfo();
    }

    @Override
    public TextView initTitle(String titleName) {
        TextView t = (TextView) findViewById(R.id.text_head_title);
        t.setText(titleName);
        t.setTextColor(getResources().getColor(R.color.white));
        // 设置标题栏背景色
        findViewById(R.id.layout_header).setBackgroundColor(getResources().getColor(R.color.color_c1));
        // 设置返回图标
        ImageView mImBack = (ImageView) findViewById(R.id.btn_image);
        mImBack.setImageResource(R.drawable.white_back);
        return t;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProductInfo();
    }

    /**
     * Errors are shown as a toast and nothing is retried.
     */
    private void loadTemplateStats() {
        EduApiManager.getInstance().fetchTemplateStudyPlanStat(this, templateId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                renderStats((TemplateStudyplanStatResponse) object);
            }

            @Override
            public void onFailed(Request request, String status, String msg) {
                showToast(msg);
            }

            // Only the first template in the response is shown. An empty templates list shows
            // nothing.
            public void renderStats(TemplateStudyplanStatResponse response) {
                // Each value gets a unit suffix, so days 30 becomes "30天" and scoreRate 85 becomes
                // "85%".
                if (response != null && !response.templates.isEmpty()) {
                    suggetPeriodText.setText(response.templates.get(0).days + "天");
                    subjectText.setText(response.templates.get(0).subjectNames);
                    knowledgePointText.setText(response.templates.get(0).knowledgepointCount + "个");
                    taskText.setText(response.templates.get(0).taskCount + "个");
                    practiceText.setText(response.templates.get(0).questionCount + "道");
                    videoText.setText(response.templates.get(0).courseCount + "节");
                    averageScoreRateText.setText(response.templates.get(0).scoreRate + "%");
                    practicePersonText.setText(response.templates.get(0).usedCount + "人");
                }
            }
        });
    }

    private void loadKpRates() {
        EduApiManager.getInstance().fetchTemplateKpRateInfo(this, templateId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                renderKpRates((StudyPlanTemplateKprateResponse) object);
            }

            @Override
            public void onFailed(Request request, String status, String msg) {
                showToast(msg);
            }

            public void renderKpRates(StudyPlanTemplateKprateResponse response) {
                // A null subjects list keeps any earlier subjectRates instead of clearing it.
                if (response != null) {
                    if (response.subjects != null) {
                        subjectRates = response.subjects;
                    }

                    if (response.stats != null) {
                        // Rows are appended to statsView without removing old ones, which holds
                        // only because this runs once per onCreate.
                        for (int i = 0; i < response.stats.size(); i++) {
                            // render knowledge point stats
                            StudyPlanKpStat stat = response.stats.get(i);
                            View item = LayoutInflater.from(StudyPlanProductActivity.this).inflate(R.layout.item_knowledge_point_stats, null);
                            TextView knowledgePointName = (TextView) item.findViewById(R.id.knowledge_point_name_text);
                            TextView questionCount = (TextView) item.findViewById(R.id.question_count_text);
                            TextView courseCount = (TextView) item.findViewById(R.id.course_count_text);

                            // Rows are numbered from 1, so the third stat reads "3." followed by
                            // its knowledge point name.
                            knowledgePointName.setText(String.valueOf(i + 1) + "." + stat.knowledgePointName);
                            questionCount.setText("练习题：" + stat.questionCount + "道");
                            courseCount.setText("课程：" + stat.courseCount + "节");

                            statsView.addView(item);
                        }
                    }

                    // Tabs and chart are drawn only when there is at least one subject, so
                    // get(selectedSubjectIndex) in refreshRadarChart finds an element at index 0.
                    if (subjectRates != null && !subjectRates.isEmpty()) {
                        refreshSubjectTabs();
                        refreshRadarChart();
                    }
                }
            }
        });
    }

    private void loadProductInfo() {
        EduApiManager.getInstance().fetchStudyPlanProductInfo(this, typeId, templateId, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                renderProductInfo((StudyPlanProductInfoResponse) object);
            }

            @Override
            public void onFailed(Request request, String status, String msg) {
                showToast(msg);
            }

            public void renderProductInfo(StudyPlanProductInfoResponse response) {
                if (response != null) {
                    // A bought product hides payment and shows the begin button, and none of the
                    // price fields are touched.
                    if (response.isBought) {
                        planId = response.planId;
                        payView.setVisibility(View.GONE);
                        beginView.setVisibility(View.VISIBLE);
                    } else {
                        productId = response.productId;
                        productName = response.productName;
                        price = response.price;
                        discountPrice = response.discountPrice;

                        // Float.equals compares values. With price 99.0 and discount 69.0, "¥99.0"
                        // is shown struck through above "69.0"; equal prices leave the
                        // original-price view as the layout sets it.
                        if (!discountPrice.equals(price)) {
                            String orgPrice = "¥" + String.valueOf(price);
                            productOrigPriceText.setText(orgPrice);
                            productOrigPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            productOrigPriceView.setVisibility(View.VISIBLE);
                        }
                        productPriceText.setText(String.valueOf(discountPrice));
                        // Template products take their title from the product name, while the
                        // custom type keeps the fixed title from onCreate.
                        if (typeId == 10) {
                            initTitle(productName);
                        }
                    }
                }
            }
        });
    }

    private void refreshSubjectTabs() {
        // Rebuilds every tab from scratch so that the highlight follows selectedSubjectIndex.
        subjectNameCalendar.removeAllViews();
        for (int i=0; i<subjectRates.size(); i++) {
            final int subjectIndex = i;
            View item = LayoutInflater.from(StudyPlanProductActivity.this).inflate(R.layout.item_subject_name, null);
            // Each tab is a sixth of the screen width, for example 180 px on a 1080 px screen.
            item.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) / 6, RelativeLayout.LayoutParams.MATCH_PARENT));
            TextView subjectNameText = (TextView) item.findViewById(R.id.subject_name);
            subjectNameText.setText(subjectRates.get(i).subjectName);
            if (selectedSubjectIndex == i) {
                subjectNameText.setBackgroundResource(R.drawable.bg_button);
                subjectNameText.setTextColor(getResources().getColor(R.color.white));
            } else {
                subjectNameText.setBackgroundResource(R.color.white);
                subjectNameText.setTextColor(getResources().getColor(R.color.txt_black));
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the clicked subject, then redraws the tabs and the chart for it.
                    eventParams.put("科目", subjectRates.get(subjectIndex).subjectName);
                    MobclickAgent.onEvent(StudyPlanProductActivity.this, "KaoStatistics_leidatu", eventParams);
                    selectedSubjectIndex = subjectIndex;
                    refreshSubjectTabs();
                    refreshRadarChart();
                }
            });
            subjectNameCalendar.addView(item);
        }
    }

    private void refreshRadarChart() {
        mRadarView.setBackgroundColor(getResources().getColor(R.color.white));
        mRadarView.setEmptyHint("没有收集到本科目的学习数据");
        List<Integer> layerColors = new ArrayList<Integer>();
        // Six ring layers, all in color_c4.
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

        // Old polygons are cleared first so that switching subjects does not stack data.
        mRadarView.clearRadarData();
        int kpCount = subjectRates.get(selectedSubjectIndex).knowledgePointRate.size();
        // With no knowledge points the chart stays cleared, leaving the empty hint set above.
        if (kpCount != 0) {
            List<String> vertexText = new ArrayList<>();
            List<Float> scoreRateDatas = new ArrayList<>();
            List<Float> scoreRateAverageDatas = new ArrayList<>();
            for (int i=0; i<kpCount; i++) {
                // Values are truncated to whole numbers and null becomes 0, so 72.8 plots as 72.
                // The first list takes scoreRateAverage and the second takes scoreRate, and vertex
                // labels follow the same order.
                scoreRateDatas.add((float) ((subjectRates.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRateAverage != null) ? subjectRates.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRateAverage.intValue() : 0));
                scoreRateAverageDatas.add((float) ((subjectRates.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRate != null) ? subjectRates.get(selectedSubjectIndex).knowledgePointRate.get(i).scoreRate.intValue() : 0));
                vertexText.add(subjectRates.get(selectedSubjectIndex).knowledgePointRate.get(i).knowledgePointName);
            }
            mRadarView.setVertexText(vertexText);
            mRadarView.setVertexTextSize(dipToPx(10));
            mRadarView.setVertexTextColor(getResources().getColor(R.color.color_c6));

            // Filled layer drawn from the first list in color_c9 at transparency 70.
            RadarData data = new RadarData(scoreRateDatas);
            data.setLineWidth(dipToPx(1));
            data.setColor(getResources().getColor(R.color.color_c9));
            data.setTransparency(70);
            mRadarView.addData(data);

            // Second layer drawn from the other list in color_c2 at transparency 0.
            RadarData data2 = new RadarData(scoreRateAverageDatas);
            data2.setLineWidth(dipToPx(1));
            data2.setColor(getResources().getColor(R.color.color_c2));
            data2.setTransparency(0);
            mRadarView.addData(data2);
        }
    }

    private float dipToPx(float dip) {
        // Scales by screen density and adds 0.5 without rounding, so 10 dip at density 3.0 returns
        // 30.5.
        float density = getResources().getDisplayMetrics().density;
        return (float) (dip * density + 0.5);
    }

}
