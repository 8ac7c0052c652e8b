/*
 * Draws the target score distribution from the server as a column chart of 25 bands of 30 points
 * each, marking the user's own band, with a preview chart whose viewport drives the main chart. On
 * each resume, loadLastTestInfo fetches the latest test info, then loadTargetDistribution fetches
 * the distribution into distributionList, and buildColumnChart and setupCharts draw it. When the
 * activity is created, reloadLastTestInfo runs a second chain into the same* fields that only
 * shows a prompt when the distribution reply code is "2". Each request starts from the previous
 * one's success callback, and both chains share token and requestJson.
 */
package com.jalleren.eduapp.fragment.chart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PreviewColumnChartView;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 同志愿分数分布柱状图
 */
public class ChartColumnSame extends Fragment {


    /**
     * Filled by ButterKnife.bind in onCreateView; setupCharts and the viewport listener use them,
     * so they are only valid once the view exists.
     */
    @Bind(R.id.home_column_chart) ColumnChartView chart;
    @Bind(R.id.chart_preview) PreviewColumnChartView previewChart;
    /**
     * Column data for the main chart, with both axes, rebuilt by buildColumnChart and handed to
     * the chart by setupCharts.
     */
    private ColumnChartData chartData;
    private ColumnChartData previewChartData;
    /**
     * Built from the same columns as chartData but given only the X axis; previewChartData is made
     * from it, so the preview shows no Y axis.
     */
    private ColumnChartData baseChartData;

    /**
     * Request body, replaced before every request of either chain.
     */
    private JSONObject requestJson;
    private String token;

    private UserDao userDao;

    /**
     * Latest test info stored by loadLastTestInfo; paperGroupId, number, provinceId and scores go
     * into the distribution request.
     */
    private String division;
    private String number;
    private String paperGroupId;
    private String cityId;
    private String provinceId;
    private String schoolId;
    private String scores;
    /**
     * The same values stored by reloadLastTestInfo for the prompt request, kept apart from the
     * fields above.
     */
    private String sameDivision;
    private String sameNumber;
    private String samePaperGroupId;
    private String sameCityId;
    private String sameProvinceId;
    private String sameSchoolId;
    private String sameScores;

    private Activity activity;

    /**
     * One map per server entry, holding the string values of "scores" and "counts";
     * buildColumnChart reads it and finds the user's entry by position.
     */
    private List<HashMap<String, String>> distributionList = new ArrayList<HashMap<String, String>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.level_chart_column, container, false);
        // Sets chart and previewChart; without it setupCharts would call methods on null views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the request callbacks, which pass it to HttpUtils and ToastUtils.
        activity = getActivity();
        // Runs once per activity creation, so the prompt for a missing target appears then, while
        // the chart itself is loaded from onResume.
        reloadLastTestInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads the chart on every resume; any exception thrown while the request is being
            // started is caught and ignored, leaving the previous chart, or none, on screen.
            loadLastTestInfo();
        } catch (Exception E) {

        }
    }

    /**
     * 图表配置
     */
    private void setupCharts() {
        // Needs buildColumnChart to have filled chartData and previewChartData first.
        chart.setColumnChartData(chartData);

        chart.setValueSelectionEnabled(true);

        // With zoom and scroll off, the main chart's visible range changes only through the
        // preview's viewport listener.
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);

        chart.setOnValueTouchListener(new ValueTouchListener());

        previewChart.setColumnChartData(previewChartData);
        previewChart.setViewportChangeListener(new ViewportChangeListener());
    }

    /**
     * 加载最近考试信息
     */
    private void loadLastTestInfo() {
        // Unlike reloadLastTestInfo, this does not check for a stored user; if getUser returns
        // null, the resulting exception reaches the catch in onResume.
        userDao = new UserDao(activity);
        try {
            token = userDao.getUser().getUserToken();
            requestJson = new JSONObject();
            requestJson.put("token", token);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Homepage/getLastTestInfo", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Network failures only toast and log; the chain stops here.
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject lastTestInfo = new JSONObject(content);
                        String lastTestInfoCode = lastTestInfo.get("code").toString();
                        lastTestInfo.get("message").toString();
                        // Only code "0" continues the chain; any other code ends it without a
                        // message.
                        if ("0".equals(lastTestInfoCode)) {
                            JSONObject lastTestInfoData = (JSONObject) lastTestInfo.get("data");
                            division = lastTestInfoData.get("division").toString();
                            number = lastTestInfoData.get("number").toString();
                            paperGroupId = lastTestInfoData.get("paperGroupId").toString();
                            cityId = lastTestInfoData.get("cityId").toString();
                            provinceId = lastTestInfoData.get("provinceId").toString();
                            schoolId = lastTestInfoData.get("schoolId").toString();
                            scores = lastTestInfoData.get("scores").toString();
                            // Started from inside the callback so it sends the values just stored.
                            loadTargetDistribution();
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
     * 加载目标分数分布情况
     */
    private void loadTargetDistribution() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            // The ids are sent as integers; a non-numeric id throws NumberFormatException, which
            // the JSONException catch does not handle.
            requestJson.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestJson.put("number", number);
            requestJson.put("provinceId", Integer.parseInt(provinceId));
            requestJson.put("scores", scores);
            Log.i("LT", "lastPaperGroupId:"+paperGroupId+",lastNumber:"+number);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Homepage/getTargetDistribution", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    // Cleared before parsing, so a reply with another code or bad JSON leaves the
                    // list empty rather than holding the previous entries.
                    distributionList.clear();
                    try {
                        JSONObject distribution = new JSONObject(content);
                        String distributionCode = distribution.get("code").toString();
                        distribution.get("message").toString();
                        Log.i("LT", "同志愿柱状图:"+content);
                        if ("0".equals(distributionCode)) {
                            JSONObject distributionData = distribution.getJSONObject("data");
                            // Position in distributionList of the user's own entry, whose score
                            // picks the band to highlight.
                            int index = distributionData.getInt("index");
                            int maxCount = distributionData.getInt("maxCount");
                            JSONArray distributionListJson = distributionData.getJSONArray("distributionList");
                            for (int i = 0; i < distributionListJson.length(); i++) {
                                JSONObject schoolsDetailJson = (JSONObject) distributionListJson.get(i);
                                HashMap<String, String> item = new HashMap<String, String>();
                                item.put("scores", schoolsDetailJson.get("scores").toString());
                                item.put("counts", schoolsDetailJson.get("counts").toString());
                                distributionList.add(item);
                            }
                            // Must come before setupCharts, which hands the freshly built chart
                            // data to both views.
                            buildColumnChart(index, maxCount);
                            setupCharts();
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
     * 加载最近考试信息，用于检查是否已添加目标院校
     */
    private void reloadLastTestInfo() {
        userDao = new UserDao(activity);
        // No stored user means no request and no prompt.
        if (userDao.getUser() == null) {
            return;
        }
        try {
            token = userDao.getUser().getUserToken();
            requestJson = new JSONObject();
            requestJson.put("token", token);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Homepage/getLastTestInfo", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject lastTestInfo = new JSONObject(content);
                        String lastTestInfoCode = lastTestInfo.get("code").toString();
                        lastTestInfo.get("message").toString();
                        if ("0".equals(lastTestInfoCode)) {
                            JSONObject lastTestInfoData = (JSONObject) lastTestInfo.get("data");
                            sameDivision = lastTestInfoData.get("division").toString();
                            sameNumber = lastTestInfoData.get("number").toString();
                            samePaperGroupId = lastTestInfoData.get("paperGroupId").toString();
                            sameCityId = lastTestInfoData.get("cityId").toString();
                            sameProvinceId = lastTestInfoData.get("provinceId").toString();
                            sameSchoolId = lastTestInfoData.get("schoolId").toString();
                            sameScores = lastTestInfoData.get("scores").toString();
                            // Chained from the callback so the prompt request uses the same*
                            // values just stored.
                            loadTargetDistributionPrompt();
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
     * 返回 code 为 2 时提示用户添加目标院校
     */
    private void loadTargetDistributionPrompt() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            requestJson.put("paperGroupId", Integer.parseInt(samePaperGroupId));
            requestJson.put("number", sameNumber);
            requestJson.put("provinceId", Integer.parseInt(sameProvinceId));
            requestJson.put("scores", sameScores);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Homepage/getTargetDistribution", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject distribution = new JSONObject(content);
                        String distributionCode = distribution.get("code").toString();
                        Log.i("LT", "同志愿柱状图:" + content);
                        // Only code "2" has an effect, a toast asking the user to add a target
                        // school; this chain never touches the chart.
                        if ("2".equals(distributionCode)) {
                            ToastUtils.showToast(activity, "请添加目标院校");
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
     * 设置数据源
     * @param index
     * @param maxCount
     */
    private void buildColumnChart(int index, int maxCount) {
        // Stays -1 when the user's score matches no entry inside the 25 bands, and then no column
        // is highlighted.
        int colorPosition = -1;
        /**
         * X轴每一列的一些信息
         */
        int numColumns = 25;

        int len = distributionList.size();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<Integer> counts = new ArrayList<>();
        // Band k covers scores in ((k-1)*30, k*30], so bands run from above 0 up to 750; a score
        // of 0 or less, or above 750, is counted nowhere. For example a score of 95 lies in band k
        // = 4, (90, 120].
        for (int k = 1; k <= numColumns; k++) {
            int sub = 0;
            for (int i = 0; i < len; i++) {
                if (Float.parseFloat(distributionList.get(i).get("scores")) > (float) (k - 1) * 30 && Float.parseFloat(distributionList.get(i).get("scores")) <= k * 30) {
                    // Compound assignment narrows back to int, so a fractional sum is truncated
                    // after each addition; e.g. 2 + 1.5 gives 3.
                    sub += Float.parseFloat(distributionList.get(i).get("counts"));
                    // The user's entry is read only when some entry falls in a band, so an empty
                    // list never reaches it; an index outside the list throws
                    // IndexOutOfBoundsException.
                    float myScore = Float.parseFloat(distributionList.get(index).get("scores"));
                    float scores = Float.parseFloat(distributionList.get(i).get("scores"));
                    // Exact float match: every entry whose score equals the user's sets the
                    // position to its band, e.g. a score of 95 gives 3.
                    if (scores == myScore) {
                        // colorPosition is the 0-based list position of the user's bucket, as
                        // compared by the highlight loop below.
                        colorPosition = k - 1;
                    }
                }
            }
            counts.add(sub);
            // Axis value k-1 matches the column index, and its label is the band's upper bound,
            // e.g. k = 4 gives "120分".
            axisValues.add(new AxisValue(k - 1).setLabel(k * 30 + "分"));
        }
        // One column per bucket, each holding a single value.
        for (int i = 0; i < counts.size(); i++) {
            values = new ArrayList<SubcolumnValue>();
            if (i == colorPosition) {
                SubcolumnValue column = new SubcolumnValue();
                // Only this column gets the "我在这里" label, and the settings below show it only
                // while the column is selected.
                column.setValue(Float.parseFloat(counts.get(i) + ""));
                column.setColor(Color.parseColor("#FF6A6A"));
                column.setLabel("我在这里");
                values.add(column);
            } else {
                values.add(new SubcolumnValue(Float.parseFloat(counts.get(i)+ ""), Color.parseColor("#0fcbc8")));
            }
            Column line = new Column(values);
            // Labels are hidden unless the column is selected, so the marker label appears only
            // after the user's column is selected on the chart.
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            columns.add(line);
        }

        // Both data objects are built from one columns list; only chartData gets the Y axis below.
        chartData = new ColumnChartData(columns);
        baseChartData = new ColumnChartData(columns);

        // counts always has 25 entries, so max never sees an empty list.
        int maxY = Collections.max(counts);
        // One Y label per whole number from 0 to the largest band total, e.g. a maximum of 12
        // gives 13 labels, 0人 to 12人.
        for (int i = 0; i < maxY + 1; i++) {
            yAxisValues.add(new AxisValue(i).setValue(i).setLabel(i + "人"));
        }

        Axis axisX = new Axis(axisValues);
        Axis axisY = new Axis(yAxisValues).setHasLines(true);
        axisX.setTextColor(R.color.black);
        // Five characters fit the widest X label, "750分".
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);
        axisY.setMaxLabelChars(3);

        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);

        baseChartData.setAxisXBottom(axisX);

        // The preview takes its columns and X axis from baseChartData; its colors are then set in
        // the loop below.
        previewChartData = new ColumnChartData(baseChartData);

        // Preview chart: highlight the user's bucket, give the others the library's preset color
        int count = 0;
        // With one value per column, count equals the column index, so a colorPosition of -1
        // leaves every preview column in the preset color.
        for (Column column : previewChartData.getColumns()) {
            for (SubcolumnValue columnValue : column.getValues()) {
                // count runs over the values of all columns in order, one per bucket, so it is
                // compared with the user's bucket position.
                if (count == colorPosition) {
                    columnValue.setColor(Color.parseColor("#FF6A6A"));
                } else {
                    columnValue.setColor(ChartUtils.DEFAULT_DARKEN_COLOR);
                }
                count++;
            }
        }
    }

    /**
     * 点击事件监听
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        /**
         * Both callbacks are empty, so selecting a value changes nothing beyond the chart's own
         * selection display.
         */
        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
        }

        @Override
        public void onValueDeselected() {
        }

    }

    /**
     * 预览效果监听
     */
    private class ViewportChangeListener implements lecho.lib.hellocharts.listener.ViewportChangeListener {

        @Override
        public void onViewportChanged(Viewport newViewport) {
            // Makes the main chart show the range chosen on the preview.
            chart.setCurrentViewport(newViewport);
        }
    }
}
