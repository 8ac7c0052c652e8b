/*
 * Shows one exam's per-knowledge-point statistics as a three-layer radar chart, and also fetches a
 * list of knowledge points to watch. Values from the arguments bundle (token, province, subject,
 * number, exam session, pager position) feed two HTTP POST requests. onActivityCreated starts the
 * chart request, whose success fills listRadars and then runs initView, which styles the chart and
 * calls setData. onResume starts the warning request, which rebuilds list. Both requests rebuild
 * and reuse the json field as their body, and two click handlers open the mistake list and the
 * course list.
 */
package com.jalleren.eduapp.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.activity.AllCourseActivity;
import com.jalleren.eduapp.activity.MistakeSubjectListActivity;
import com.jalleren.eduapp.activity.MyScoreActivity;
import com.jalleren.eduapp.model.RadarChartEntity;
import com.jalleren.eduapp.model.WarningKnowledge;
import com.jalleren.eduapp.utils.ScoreFormatter;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雷达图界面
 */
public class RadarChartFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView; the two legend lists hold three views each, and
     * indexes 0 to 2 stand for the frequency, own-rate and province-rate layers built in setData.
     */
    @Bind(R.id.chart_radar)
    RadarChart mChart;
    @Bind(R.id.btn_radar_points)
    Button btnRadarPoints;
    @Bind({R.id.img_legend1,R.id.img_legend2,R.id.img_legend3})
    List<ImageView> listImgLegends;
    @Bind({R.id.tv_legend1,R.id.tv_legend2,R.id.tv_legend3})
    List<TextView> listTextLegends;
    /**
     * Shared request body, rebuilt from scratch by each request before it is posted, so it holds
     * whichever body was built last.
     */
    private JSONObject json;
    /**
     * Chart rows in server order; a row's index is also its axis position, which the x-axis
     * formatter uses to look up the label.
     */
    private List<RadarChartEntity> listRadars = new ArrayList<>();
    /**
     * Warning knowledge points, cleared and refilled only when a warning request succeeds.
     */
    List<WarningKnowledge> list = new ArrayList<>();

    private String token;    //用于下接口使用
    private String provinceId;   //省份ID
    private String subjectId;  //科目ID
    private String number;
    private String paperGroupId;  //考试场次

    /**
     * Pager slot of this page in the host activity; it stays 0 when there are no arguments or no
     * "position" key.
     */
    private int position;
    private Activity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject, container, false);
        // Binding must happen before reqRadarInfo or setData touch mChart, btnRadarPoints or the
        // legend lists.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            token = bundle.getString("token");
            provinceId = bundle.getString("provinceId");
            subjectId = bundle.getString("subjectId");
            number = bundle.getString("number");
            paperGroupId = bundle.getString("paperGroupId");
            position = bundle.getInt("position");
        }
        ((MyScoreActivity)getActivity()).getPagerRadarChart().setObjectForPosition(view,position);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached for the request callbacks' toasts; it is set here, before the first request, and
        // onResume runs later, so both requests see it.
        context = getActivity();
        reqRadarInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the warning list is fetched again each time the page returns,
        // while the chart is requested once per activity creation.
        reqWarningKnowledge();
    }

    /**
     *  雷达图布局
     */
    private void initView(){
        mChart.setBackgroundColor(getResources().getColor(R.color.white));
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.LTGRAY);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.LTGRAY);
        mChart.setWebAlpha(100);
        mChart.setDescription("");
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // Rotation is off, so each knowledge point keeps a fixed spoke position.
        mChart.setRotationEnabled(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9.f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Radar x values are spoke indexes. The modulo folds any value back into range:
                // with 5 points, a value of 6 gives index 1.
                int index = (int) value % listRadars.size();
                return listRadars.get(index).getKnowledgePointName();
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis yAxis = mChart.getYAxis();
        // Five steps on the value axis, though its labels are hidden below, so only the web rings
        // show the scale.
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(9f);
        yAxis.setDrawZeroLine(true);
        // Values are plotted on a fixed 0 to 80 scale, whatever the data holds.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);
        // The built-in legend is turned off; setData fills the layout's three image and text views
        // instead.
        Legend l = mChart.getLegend();
        //去除左下角的标题字体
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setWordWrapEnabled(true);
        l.setFormSize(10f);
        l.setFormToTextSpace(1f);
        // Data is set last, after the formatter that reads listRadars is installed.
        setData();
    }

    /**
     * 图表数据接口
     */
    private void reqRadarInfo(){
        // Clearing first keeps a repeated call from appending to old rows; until data arrives the
        // chart shows the loading text and the button stays hidden.
        listRadars.clear();
        mChart.setVisibility(View.VISIBLE);
        mChart.setNoDataTextColor(getResources().getColor(R.color.txt_black));
        mChart.setNoDataText("玩命加载中...");
        btnRadarPoints.setVisibility(View.GONE);
        try {
            json = new JSONObject();
            json.put("token",token);
            // provinceId, subjectId and paperGroupId are sent as integers, so these arguments must
            // be decimal digit strings.
            json.put("provinceId",Integer.parseInt(provinceId));
            json.put("subjectId",Integer.parseInt(subjectId));
            json.put("number",number);
            json.put("paperGroupId",Integer.parseInt(paperGroupId));

            HttpClient.post(context,false, ApiConfig.getBaseUrl() + "api/Homepage/getKpRateAndFrequency", json.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // The response can arrive after the fragment is detached. Returning early
                    // avoids getResources, which throws IllegalStateException on a detached
                    // fragment.
                    if (getActivity() == null) {
                        return;
                    }
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        // Comparing the string form matches both a numeric 0 and a string "0"
                        // code.
                        String state = jsonObject.get("code").toString();
                        String mag = jsonObject.get("message").toString();
                        Log.i("LT","雷达图content:" + response );

                        if("0".equals(state)){
                            JSONObject jsonDate = (JSONObject) jsonObject.get("data");
                            JSONArray jsonArray = jsonDate.getJSONArray("knowledgePointRate");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                                RadarChartEntity radar = new RadarChartEntity();
                                radar.setKnowledgePointName(jsonObj.get("knowledgePointName").toString());
                                // All three numbers stay as strings here and are parsed to float
                                // in setData.
                                radar.setFrequency(jsonObj.get("frequency").toString());
                                radar.setRate(jsonObj.get("rate").toString());
                                radar.setProvinceRate(jsonObj.get("provinceRate").toString());
                                listRadars.add(radar);
                            }
                            initView();
                       }else{
                            // Any non-zero code swaps the chart for the button.
                            btnRadarPoints.setVisibility(View.VISIBLE);
                            mChart.setVisibility(View.GONE);
                       }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                 }

                @Override
                public void onFailure(Request request, IOException e) {
                    // On failure only a toast appears; the chart keeps showing the loading text.
                    ToastUtils.show(context,"服务器异常，请稍等");
                    Log.i("LT","request:" + request + ",e:" + e);
                 }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     *  注意的知识点接口
     */
    private void reqWarningKnowledge(){
        try {
            json = new JSONObject();
            json.put("token",token);
            // Unlike the chart request, this body carries no provinceId.
            json.put("subjectId",Integer.parseInt(subjectId));
            json.put("number",number);
            json.put("paperGroupId",Integer.parseInt(paperGroupId));

            HttpClient.post(context,false,ApiConfig.getBaseUrl() + "api/Homepage/getWarningKnowledgepoints", json.toString(), new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    // Cleared only on a response, so after a network failure the previous list
                    // remains.
                    list.clear();
                    Log.i("LT","预警知识点：" + response);
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        String state = jsonObject.get("code").toString();
                        String mag = jsonObject.get("message").toString();
                        if("0".equals(state)){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                                WarningKnowledge warnknow = new WarningKnowledge();
                                warnknow.setName(jsonObj.get("knowledgePointName").toString());
                                // doPercent is normalised by ScoreFormatter. An item whose
                                // formatted value equals "100" gets state "完成", and every other
                                // item gets "移除".
                                warnknow.setProcess(ScoreFormatter.format(jsonObj.get("doPercent").toString()));
                                warnknow.setId(jsonObj.get("id").toString());
                                warnknow.setKnowledgePoint(jsonObj.get("knowledgePoint").toString());

                                if("100".equals(ScoreFormatter.format(jsonObj.get("doPercent").toString()))){
                                    warnknow.setState("完成");
                                }else{
                                    warnknow.setState("移除");
                                }
                                // Every item starts unchecked.
                                warnknow.setChecked(false);

                                list.add(warnknow);
                            }
                         }
                    }catch (JSONException e){
                        e.printStackTrace();
                     }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show(context,"服务器异常，请稍等");
                    Log.i("LT","request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setData() {
        // Builds three parallel entry lists with one value per knowledge point in each, so the
        // same index in each list lands on the same spoke. For example, a row with frequency "12",
        // rate "60" and provinceRate "55" gives 12, 60 and 55 on one spoke. Float.parseFloat
        // throws on a non-numeric string.
        int itemcount = listRadars.size();
        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        ArrayList<RadarEntry> entries2 = new ArrayList<>();
        ArrayList<RadarEntry> entries3 = new ArrayList<>();
        for (int i = 0; i < itemcount; i++) {
            float freq = Float.parseFloat(listRadars.get(i).getFrequency());
            entries1.add(new RadarEntry(freq));
            float rate = Float.parseFloat(listRadars.get(i).getRate());
            entries2.add(new RadarEntry(rate));
            float pro = Float.parseFloat(listRadars.get(i).getProvinceRate());
            entries3.add(new RadarEntry(pro));
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "考频");
        set1.setColor(getResources().getColor(R.color.bg_status_bar));//外圈圈
        set1.setFillColor(getResources().getColor(R.color.bg_main_header));//雷达图内里颜色
        // Swatch and label 0 repeat set1's line colour and name, standing in for the disabled
        // chart legend.
        listImgLegends.get(0).setBackgroundColor(getResources().getColor(R.color.bg_status_bar));
        listTextLegends.get(0).setText("考频");
        set1.setDrawFilled(true);
        // An alpha of 180 out of 255 lets the overlapping layers show through each other.
        set1.setFillAlpha(180);
        set1.setLineWidth(1f);//外圈圈边的宽度
        set1.setDrawHighlightCircleEnabled(true);
        // A selected point gets a highlight circle but no crosshair lines.
        set1.setDrawHighlightIndicators(false);
        RadarDataSet set2 = new RadarDataSet(entries2, "我的得分率");
        set2.setColor(getResources().getColor(R.color.bg_circle_progress));
        set2.setFillColor(getResources().getColor(R.color.bg_circle_progress_01));
        listImgLegends.get(1).setBackgroundColor(getResources().getColor(R.color.bg_circle_progress));
        listTextLegends.get(1).setText("我的得分率");
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(1f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);

        RadarDataSet set3 = new RadarDataSet(entries3, "平均得分率");
        set3.setColor(getResources().getColor(R.color.txt_light_gray));//外圈圈
        set3.setFillColor(getResources().getColor(R.color.gray3));//雷达图内里颜色
        listImgLegends.get(2).setBackgroundColor(getResources().getColor(R.color.txt_light_gray));
        listTextLegends.get(2).setText("平均得分率");
        set3.setDrawFilled(true);
        set3.setFillAlpha(180);
        set3.setLineWidth(1f);
        set3.setDrawHighlightCircleEnabled(true);
        set3.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        // Sets are drawn in list order, so the frequency layer, added last, is painted over the
        // two rate layers.
        sets.add(set3);
        sets.add(set2);
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // No numbers are drawn at the points; only the filled shapes appear.
        data.setDrawValues(false);
        mChart.setData(data);
        // invalidate redraws the chart with the new data.
        mChart.invalidate();
    }

    /**
     * Wired as a click handler by the generated binder; it opens the mistake subject list.
     */
    @OnClick(R.id.mistake_back)
    public void mistakeBack(){
        MistakeSubjectListActivity.launch(getActivity());
    }

    /**
     * Opens the course list filtered by this page's subjectId.
     */
    @OnClick(R.id.important_course)
    public void impCourse(){
        AllCourseActivity.launch(getActivity(),subjectId);
    }
}
