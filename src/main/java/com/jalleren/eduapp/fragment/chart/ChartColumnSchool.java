/*
 * Draws the score distribution the server returns for the user's school as a column chart of 25
 * bands of 30 points, marking the user's own band, with a preview chart whose viewport drives the
 * main chart. Once the activity exists, loadLastTestInfo fetches the latest test info, and on a
 * "0" reply loadSchoolDistribution sends it with the school id, fills distributionList, then
 * buildColumnChart and setupCharts draw it. Each request starts from the previous one's success
 * callback and reuses the shared token and requestJson fields; unlike ChartColumnSame, the chain
 * runs once per activity creation and a non-"0" distribution reply shows the server's message.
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
 * desc: 学校总分分布情况
 */
public class ChartColumnSchool extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and read by setupCharts and the viewport
     * listener.
     */
    @Bind(R.id.home_column_chart)  ColumnChartView chart;

    @Bind(R.id.chart_preview) PreviewColumnChartView previewChart;

    /**
     * One map per server entry with the string values of "scores" and "counts"; the reply's index
     * points into it.
     */
    private List<HashMap<String, String>> distributionList = new ArrayList<>();

    /**
     * chartData carries both axes; baseChartData shares its columns with only the X axis and is
     * the source of previewChartData.
     */
    private ColumnChartData chartData;
    private ColumnChartData baseChartData;

    private ColumnChartData previewChartData;

    /**
     * Request body, replaced before each request.
     */
    private JSONObject requestJson;
    private String token;

    private UserDao userDao;

    /**
     * Latest test info from loadLastTestInfo; paperGroupId, number, provinceId, schoolId and
     * scores are sent on.
     */
    private String division;
    private String number;
    private String paperGroupId;
    private String cityId;
    private String provinceId;
    private String schoolId;
    private String scores;

    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.level_chart_column, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The only start of the chain, so the chart loads once per activity creation and is not
        // refreshed on resume.
        loadLastTestInfo();
    }

    /**
     * Needs buildColumnChart to have run first; the main chart's zoom and scroll are off, so only
     * the preview's viewport moves it.
     */
    private void setupCharts() {
        chart.setColumnChartData(chartData);

        chart.setValueSelectionEnabled(true);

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
        userDao = new UserDao(activity);
        // Read outside the try, so an exception here, for instance when getUser returns null,
        // propagates out of onActivityCreated.
        token = userDao.getUser().getUserToken();
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Homepage/getLastTestInfo", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject lastTestInfo = new JSONObject(content);
                        String lastTestInfoCode = lastTestInfo.get("code").toString();
                        lastTestInfo.get("message").toString();
                        Log.i("LT", "content:"+content);
                        // Any code other than "0" ends the chain silently.
                        if ("0".equals(lastTestInfoCode)) {
                            JSONObject lastTestInfoData = (JSONObject) lastTestInfo.get("data");
                            division = lastTestInfoData.get("division").toString();
                            number = lastTestInfoData.get("number").toString();
                            paperGroupId = lastTestInfoData.get("paperGroupId").toString();
                            cityId = lastTestInfoData.get("cityId").toString();
                            provinceId = lastTestInfoData.get("provinceId").toString();
                            schoolId = lastTestInfoData.get("schoolId").toString();
                            scores = lastTestInfoData.get("scores").toString();
                            // Chained from the callback so it sends the values just stored.
                            loadSchoolDistribution();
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

    private void loadSchoolDistribution() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            // Ids go as integers; a non-numeric id throws NumberFormatException, which the
            // JSONException catch does not handle.
            requestJson.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestJson.put("number", number);
            requestJson.put("provinceId", Integer.parseInt(provinceId));
            requestJson.put("schoolId", Integer.parseInt(schoolId));
            requestJson.put("scores", scores);
            Log.i("LT", "lastPaperGroupId:"+paperGroupId+",lastNumber:"+number);
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl() + "api/Homepage/getSchoolDistribution", requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:"+request+",e:"+e);
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject schoolDetail = new JSONObject(content);
                        String schoolDetailCode = schoolDetail.get("code").toString();
                        String schoolDetailMessage = schoolDetail.get("message").toString();
                        Log.i("LT", "content:"+content);
                        if ("0".equals(schoolDetailCode)) {
                            JSONObject schoolDetailData = schoolDetail.getJSONObject("data");
                            // Position in distributionList of the user's entry, whose score picks
                            // the band to highlight.
                            int index = schoolDetailData.getInt("index");
                            int maxCount = schoolDetailData.getInt("maxCount");
                            JSONArray distributionListJson = schoolDetailData.getJSONArray("distributionList");
                            // The list is cleared first, so a second successful reply replaces
                            // the entries of the first.
                            distributionList.clear();
                            for(int i=0;i<distributionListJson.length();i++){
                                JSONObject schoolsDetailJson = (JSONObject) distributionListJson.get(i);
                                HashMap<String, String> item = new HashMap<String, String>();
                                item.put("scores", schoolsDetailJson.get("scores").toString());
                                item.put("counts", schoolsDetailJson.get("counts").toString());
                                distributionList.add(item);
                            }
                            // Must come before setupCharts, which hands the new data to both
                            // views.
                            buildColumnChart(index, maxCount);
                            setupCharts();
                        } else {
                            // Any non-"0" code shows the server's message and leaves the charts as
                            // they were.
                            ToastUtils.showToast(activity, schoolDetailMessage);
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
     * Same bucketing as ChartColumnSame: 25 buckets of 30 points ((k-1)*30, k*30], and colorPosition
     * holds the 0-based position compared in the loop below.
     */
    private void buildColumnChart(int index, int maxCount) {
        int len = distributionList.size();
        // Stays -1, so no band is highlighted, when the user's score matches no entry inside (0,
        // 750].
        int colorPosition = -1;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<Integer> counts = new ArrayList<>();
        for(int k = 1; k <= 25; k++){
            int sub = 0;
            for(int i=0; i< len; i++) {
                // Example: entries scoring 95 and 110 with counts 3 and 4 both land in band k = 4,
                // (90, 120], giving a total of 7.
                if (Float.parseFloat(distributionList.get(i).get("scores")) > (float) (k - 1) * 30 && Float.parseFloat(distributionList.get(i).get("scores")) <= k * 30) {
                    // Compound assignment narrows the sum back to int, so fractional counts are
                    // truncated after each addition.
                    sub += Float.parseFloat(distributionList.get(i).get("counts"));
                    // Only read for an entry inside a band, so an empty list never reaches it; an
                    // index outside the list throws IndexOutOfBoundsException.
                    float myScore = Float.parseFloat(distributionList.get(index).get("scores"));
                    float scores = Float.parseFloat(distributionList.get(i).get("scores"));
                    if(scores == myScore) {
                        // Equal scores always share a band, so if index points at the 110 entry
                        // above, the position is 3 whichever entry matches.
                        colorPosition = k - 1;
                    }
                }
            }
            counts.add(sub);
            // Axis value k-1 matches the column index; the label is the band's upper bound, e.g.
            // "120分" for k = 4.
            axisValues.add(new AxisValue(k - 1).setLabel(k*30 + "分"));
        }
        // One column per bucket, each holding a single value.
        for (int i = 0; i < counts.size(); ++i) {
            values = new ArrayList<SubcolumnValue>();
            if(i == colorPosition) {
                SubcolumnValue column = new SubcolumnValue();
                column.setValue(Float.parseFloat(counts.get(i) + ""));
                column.setColor(Color.parseColor("#FF6A6A"));
                // Shown only while this column is selected, as labels are enabled just for
                // selected columns.
                column.setLabel("我在这里");
                values.add(column);
            } else {
                values.add(new SubcolumnValue(Float.parseFloat(counts.get(i)+ ""), Color.parseColor("#0fcbc8")));
            }
            Column line = new Column(values);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            columns.add(line);
        }

        chartData = new ColumnChartData(columns);
        baseChartData = new ColumnChartData(columns);

        // counts always holds 25 totals, so max never sees an empty list.
        int maxY = Collections.max(counts);
        // One Y label per whole number up to the largest total, e.g. a largest total of 7 gives 8
        // labels, 0人 to 7人.
        for (int i = 0; i < maxY + 1; i++) {
            yAxisValues.add(new AxisValue(i).setValue(i).setLabel(i + "人"));
        }

        Axis axisX = new Axis(axisValues);
        Axis axisY = new Axis(yAxisValues).setHasLines(true);
        axisX.setTextColor(R.color.black);
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);
        axisY.setMaxLabelChars(3);

        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);

        // Only the X axis goes here, so the preview built from it has no Y axis.
        baseChartData.setAxisXBottom(axisX);

        previewChartData = new ColumnChartData(baseChartData);

        // Preview chart: highlight the user's bucket, give the others the library's preset color
        int countTwo = 0;
        // Highlights the preview value whose running position equals the user's bucket position.
        for (Column column : previewChartData.getColumns()) {
            for (SubcolumnValue columnValue : column.getValues()) {
                // With one value per column, countTwo equals the column index; a colorPosition of
                // -1 leaves every preview column in the preset color.
                if (countTwo == colorPosition) {
                    columnValue.setColor(Color.parseColor("#FF6A6A"));
                } else {
                    columnValue.setColor(ChartUtils.DEFAULT_DARKEN_COLOR);
                }
                countTwo++;
            }
        }
    }

    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        /**
         * Both callbacks are empty, so selecting a value adds nothing to the chart's own selection
         * display.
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
            // Makes the main chart show the range picked on the preview.
            chart.setCurrentViewport(newViewport);
        }
    }
}
