/*
 * Plots the count for each score section as a line chart and marks the user's score, rank and
 * target colleges on it; users who are not logged in are sent to login. onCreateView binds the
 * views, onActivityCreated styles the chart and axes once, and every onResume fetches the score
 * section data. The reply fills the headline, the score/rank block, the target list and, through
 * drawChart, the chart. drawChart uses the axis fields that initChart sets, so it has to run after
 * initChart. The guide methods show two highlight overlays in turn through the shared guide field,
 * then hand off to the parent fragment's guide.
 */
package com.jalleren.eduapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.ExtensionInputDialogActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.response.ScoreSection;
import com.jalleren.eduapp.model.response.TotalScoreSectionResponse;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.guideview.GuideBuilder;
import com.jalleren.eduapp.view.ui.guideview.Guide;
import com.jalleren.eduapp.view.ui.guideview.OnGuideClickListener;
import com.jalleren.eduapp.view.ui.guideview.component.VoluntaryGuideComponent;
import com.jalleren.eduapp.view.ui.guideview.component.TargetGuideComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

public class VoluntaryScoreChartFragment extends Fragment {

    /**
     * The binder class assigns these fields directly by name, so they must stay non-private.
     */
    @Bind(R.id.score_chart)
    LineChart lineChart;
    @Bind(R.id.input_score)
    View inputScoreView;
    @Bind(R.id.user_score_layout)
    View userScoreLayout;
    @Bind(R.id.user_score)
    TextView userScoreView;
    @Bind(R.id.user_rank)
    TextView userRankView;
    @Bind(R.id.setting_target)
    View settingTargetLayout;
    @Bind(R.id.target)
    View targetLayout;
    @Bind(R.id.target_container)
    LinearLayout targetContainer;
    @Bind(R.id.year_and_province)
    TextView yearAndProvinceView;
    @Bind(R.id.view_no_data)
    View noDataView;
    @Bind(R.id.parent)
    View parentView;
    @Bind(R.id.no_data_hint)
    TextView noDataHintView;
    @Bind(R.id.circle_shape)
    View circleShapeView;

    /**
     * Holds whichever guide is currently shown. The second step replaces it, and each step's click
     * listener dismisses the overlay through this field.
     */
    private Guide guide;

    /**
     * Filled from the latest score reply and passed to the score input dialog. provinceId keeps
     * its previous value when a reply carries none.
     */
    public String userDivision;
    public String provinceId;
    public String provinceName;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;

    /**
     * Stays -1 until a reply includes a score. Both score click handlers pass this value to the
     * input dialog.
     */
    private Integer userScore = -1;

    /**
     * A logged-out user is sent to login and the host activity is finished, so it is gone from the
     * back stack. Otherwise the score input dialog opens with the values cached from the last
     * reply.
     */
    @OnClick(R.id.input_score)
    public void inputScore() {

        if (SessionConfig.getInstance(getContext()).isLoggedIn() == false) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            ExtensionInputDialogActivity.startFromScoreChart((Context) getActivity(), userDivision, provinceId, provinceName, userScore, true);
        }

    }

    /**
     * Behaves the same as inputScore. It is wired to the score/rank block, which replaces the
     * input button once a score exists.
     */
    @OnClick(R.id.user_score_layout)
    public void editScore() {

        if (SessionConfig.getInstance(getContext()).isLoggedIn() == false) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            ExtensionInputDialogActivity.startFromScoreChart((Context) getActivity(), userDivision, provinceId, provinceName, userScore, true);
        }

    }

    /**
     * Uses the same login gate, then opens the screen for adding a target college.
     */
    @OnClick(R.id.setting_target)
    public void settingTarget() {

        if (SessionConfig.getInstance(getContext()).isLoggedIn() == false) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            AddAimSchoolActivity.start(getActivity());
        }

    }

    /**
     * Acts only for logged-out users. When the user is logged in, a click on the no-data overlay
     * does nothing.
     */
    @OnClick(R.id.view_no_data)
    public void noData() {

        if (SessionConfig.getInstance(getContext()).isLoggedIn() == false) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voluntary_score_chart, container, false);
        // Binding here makes every bound field non-null before onActivityCreated calls initChart.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after binding, so the chart and overlay views already exist. It also sets xAxis,
        // which drawChart needs.
        initChart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the screen each time it becomes visible again. That
        // includes returning from the login, score input or target activities.
        loadScoreData();
    }

    /**
     * The result is applied straight to bound views, and is dropped once the fragment is no longer
     * attached. A reply that arrives after the views are unbound would reach null fields.
     */
    private void loadScoreData() {
        EduApiManager.getInstance().fetchTotalScoreSection(getActivity(), new ResponseListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onSuccess(Object data) {
                TotalScoreSectionResponse response = (TotalScoreSectionResponse) data;
                renderScoreSection(response);

            }

            @SuppressLint("ResourceAsColor")
            public void renderScoreSection(TotalScoreSectionResponse response) {

                if (response == null || getActivity() == null) {
                    return;
                }

                // An empty section list shows the overlay with a hint and darkens the background.
                // The chart is then not redrawn and keeps what it last showed, while the headline,
                // score and targets below still update.
                if (response.scoreSection.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    parentView.setBackgroundResource(R.color.translucent_black_60);
                    noDataHintView.setText("十分抱歉，本地区数据正在完善中\n敬请期待");

                } else {
                    noDataView.setVisibility(View.GONE);
                    parentView.setBackgroundResource(R.color.color_c14);
                    int lineColor = Color.parseColor("#2FE7DC");
                    // The empty title never appears, because styleDataSet replaces the label with
                    // fixed text.
                    drawChart(response, "", lineColor);
                }

                // The headline combines the reply's year and province name with a fixed caption.
                yearAndProvinceView.setText(response.year + "年" + response.provinceName + "高考成绩一分一段");
                userDivision = response.userDivision + "";
                provinceName = response.provinceName;
                if (response.provinceId != null) {
                    provinceId = response.provinceId + "";
                }

                // A score swaps the input button for the score/rank block; without a score the
                // input button comes back. Either branch leaves exactly one of the two visible.
                if (response.userScore != null) {
                    userScore=response.userScore;
                    inputScoreView.setVisibility(View.GONE);
                    userScoreLayout.setVisibility(View.VISIBLE);
                    userScoreView.setText(response.userScore + "分");
                    // A missing ranking shows a masked placeholder in place of the number.
                    if (response.userRanking != null) {
                        userRankView.setText(response.userRanking + "名");
                    } else {
                        userRankView.setText("**名");
                    }

                } else {
                    inputScoreView.setVisibility(View.VISIBLE);
                    userScoreLayout.setVisibility(View.GONE);
                }

                // When there are targets, the list replaces the button for setting a target. With
                // none, the button returns and the list is hidden.
                if (response.targetColleges.size() != 0) {
                    settingTargetLayout.setVisibility(View.GONE);
                    targetLayout.setVisibility(View.VISIBLE);
                    // Clearing first keeps repeated loads on each resume from appending duplicate
                    // rows.
                    targetContainer.removeAllViews();

                    for (int i = 0; i < response.targetColleges.size(); i++) {
                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_target, targetContainer, false);
                        TextView collegeNameView = (TextView) item.findViewById(R.id.college_name);
                        TextView scoreLineView = (TextView) item.findViewById(R.id.score_line);
                        TextView enrollNameView = (TextView) item.findViewById(R.id.enroll_name);
                        View circleView = item.findViewById(R.id.circle_shape);

                        // The first three rows get fixed marker colours, the same ones drawChart
                        // uses for the matching limit lines, so a row and its line share a colour.
                        // Later rows keep the layout's colour. mutate() gives each row its own
                        // drawable state, so colouring one row does not recolour others built from
                        // the same resource.
                        switch (i){
                            case 0:
                                ((GradientDrawable) circleView.getBackground().mutate()).setColor(Color.parseColor("#F66175"));
                                break;
                            case 1:
                                ((GradientDrawable) circleView.getBackground().mutate()).setColor(Color.parseColor("#8579F9"));
                                break;
                            case 2:
                                ((GradientDrawable) circleView.getBackground().mutate()).setColor(Color.parseColor("#FFC107"));
                                break;
                            default:
                                break;
                        }
                        collegeNameView.setText(response.targetColleges.get(i).name);
                        enrollNameView.setText(response.targetColleges.get(i).enrollName);

                        // A target without a rank shows a no-data text instead.
                        if (response.targetColleges.get(i).rank != null) {
                            scoreLineView.setText(response.targetColleges.get(i).rank + "名");
                        } else {
                            scoreLineView.setText("暂无数据");
                        }


                        targetContainer.addView(item);
                    }

                    ((GradientDrawable) circleShapeView.getBackground()).setColor(Color.WHITE);

                } else {
                    settingTargetLayout.setVisibility(View.VISIBLE);
                    targetLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Request request, String errorMsg, String code) {
                // The toast shows the error code, not errorMsg.
                ToastUtils.showToast(getActivity(), code);
            }
        });
    }

    public void showInputScoreGuide() {

        // Posting delays the build until the view has been laid out, so the guide can find where
        // its target sits on screen.
        inputScoreView.post(new Runnable() {
            @Override
            public void run() {
                buildInputScoreGuide();
            }
        });

    }


    private void buildInputScoreGuide() {

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(inputScoreView)
                .setAlpha(200)
                .setOverlayTarget(false)
                .setHighTargetPadding(0);

        VoluntaryGuideComponent component = new VoluntaryGuideComponent();
        builder.addComponent(component);
        this.guide = builder.createGuide();
        this.guide.setTag("_voluntary");
        component.setOnGuideClickListener(new OnGuideClickListener() {
            @Override
            public void onGuideClick(int i, View view) {
                // The dismiss must come before buildSettingTargetGuide. That call overwrites the
                // guide field, and after that the first overlay can no longer be reached through
                // it.
                guide.dismiss();

                // chain to the next guide step
                buildSettingTargetGuide();
            }
        });

        this.guide.show(getActivity());

    }

    private void buildSettingTargetGuide() {

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(settingTargetLayout)
                .setAlpha(200)
                .setOverlayTarget(false)
                .setHighTargetPadding(0);

        TargetGuideComponent component = new TargetGuideComponent();
        builder.addComponent(component);
        // Replaces the first step's guide in the shared field, which the listener below dismisses.
        guide = builder.createGuide();
        guide.setTag("_voluntary");
        component.setOnGuideClickListener(new OnGuideClickListener() {
            @Override
            public void onGuideClick(int i, View view) {
                // The parent fragment must be a MainVoluntaryFragment; any other parent makes the
                // cast below fail when this step is clicked.
                VoluntaryScoreChartFragment.this.guide.dismiss();

                ((MainVoluntaryFragment) VoluntaryScoreChartFragment.this.getParentFragment()).showGuide();
            }
        });
        this.guide.show(getActivity());

    }

    private void initChart() {

        // Logged-out users see the overlay with a hint that includes the current year. The chart
        // is still configured below, so it is ready once data arrives.
        if (SessionConfig.getInstance(getContext()).isLoggedIn() == false) {
            noDataView.setVisibility(View.VISIBLE);
            parentView.setBackgroundResource(R.color.translucent_black_60);
            noDataHintView.setText("登录查看本省" + Calendar.getInstance().get(Calendar.YEAR) + "年一分一段图");
        }

        lineChart.setNoDataText("");
        lineChart.setDrawGridBackground(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(false);
        // Touch and drag are both off, so the chart only displays data and takes no gestures.
        lineChart.setTouchEnabled(false);

        lineChart.setDescription("分数");
        lineChart.setDescriptionColor(Color.WHITE);

        // The right axis is hidden, yet its minimum and label drawing are still set below.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        lineChart.getLegend().setTextColor(Color.WHITE);
        lineChart.getLegend().setTextSize(9);
        lineChart.getLegend().setFormSize(8);
        lineChart.getLegend().setFormToTextSpace(5);
        lineChart.getLegend().setForm(Legend.LegendForm.LINE);

        lineChart.animateY(2500);
        lineChart.animateX(1500);

        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0);
        // Granularity 1 keeps axis steps whole, so each label maps to one position in the score
        // section list.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.WHITE);
        // Forcing 16 evenly spaced labels can put some between whole positions. The formatter in
        // drawChart truncates those values.
        xAxis.setLabelCount(16, true);

        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        leftAxis.setAxisMinimum(0);
        rightAxis.setAxisMinimum(0);
        rightAxis.setDrawLabels(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setLabelCount(5);

    }

    public void drawChart(TotalScoreSectionResponse response, String title, int lineColor) {

        // The formatter below keeps this list, so axis labels read this reply's sections until the
        // next drawChart call.
        final List<ScoreSection> scoreSections = response.scoreSection;

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The x value is a position in scoreSections. The cast happens before the modulo,
                // so with 10 sections the value 12.7 becomes 12 and wraps to index 2. An empty
                // list would make the modulo divide by zero; renderScoreSection calls drawChart
                // only when the list has items.
                return "" + (scoreSections.get((int) value % scoreSections.size())).score;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // Old limit lines are cleared so each reload draws only the current targets and the user's
        // score.
        xAxis.removeAllLimitLines();
        // A target's index is an x position on the chart. A target without one gets no line but
        // still takes up its position i, so the colours stay matched to list order and to the rows
        // built in renderScoreSection.
        for (int i = 0; i < response.targetColleges.size(); i++) {
            if (response.targetColleges.get(i).index != null) {
                LimitLine ll = new LimitLine(response.targetColleges.get(i).index, "");
                ll.setLineWidth(2f);

                switch (i) {
                    case 0:
                        ll.setLineColor(Color.parseColor("#F66175"));
                        break;
                    case 1:
                        ll.setLineColor(Color.parseColor("#8579F9"));
                        break;
                    case 2:
                        ll.setLineColor(Color.parseColor("#FFC107"));
                        break;
                    default:
                        break;
                }
                xAxis.addLimitLine(ll);
            }
        }

        // The user's line is labelled with their score. The label sits right of the line when the
        // score is above 80 and left of it otherwise: 81 goes right, 80 goes left.
        if (response.index != null) {
            LimitLine line = new LimitLine(response.index, response.userScore + "");
            line.setLineWidth(2f);
            line.setLineColor(Color.WHITE);
            line.setTextColor(Color.WHITE);
            line.setTextSize(9f);
            if (response.userScore - 80 > 0) {
                line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            } else {
                line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            }
            xAxis.addLimitLine(line);

        }
        List<Entry> yScoreSection1 = new ArrayList<>();
        for (int i = 0; i < scoreSections.size(); i++) {
            ScoreSection stat = scoreSections.get(i);
            // x is the section's position and y is its count; the formatter above turns x back
            // into the section's score.
            yScoreSection1.add(new Entry(i, stat.count));
        }

        LineDataSet dataSet = new LineDataSet(yScoreSection1, title);
        // Passing null selects the default cubic Bézier mode in styleDataSet.
        styleDataSet(dataSet, lineColor, null);
        LineData data = new LineData(dataSet);
        lineChart.setData(data);
        lineChart.invalidate();

    }

    private void styleDataSet(LineDataSet dataSet, int color, LineDataSet.Mode mode) {
        dataSet.setColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        // A null mode gives a smooth curve; any other mode is applied as given.
        if (mode == null) {
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSet.setMode(mode);
        }
        // The legend label is always this fixed text, overriding the title given to the data set's
        // constructor.
        dataSet.setLabel("人数");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
