/*
 * Shows how scores on the user's last test are spread across the user's province and city, as a
 * column chart plus a preview chart. After the activity is created, loadLastTestInfo posts the
 * stored token. On response code "0" it keeps the test's ids and score and calls
 * loadCityDistribution. That request fills distributionList, buildChartData turns it into 25
 * columns of 30 points each with the user's bucket highlighted, and setupCharts hands the data to
 * the two views. Each step runs only inside the previous request's success callback, so nothing is
 * drawn unless both requests succeed.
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

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PreviewColumnChartView;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartColumnCity extends Fragment {

    /**
     * Bound in onCreateView, before onActivityCreated starts the requests whose success path ends
     * in setupCharts.
     */
    @Bind(R.id.home_column_chart)
    ColumnChartView chart;
    @Bind(R.id.chart_preview)
    PreviewColumnChartView previewChart;

    private Activity activity;
    private UserDao userDao;
    /**
     * Read once from UserDao in loadLastTestInfo and sent as "token" in both requests.
     */
    private String userToken;
    /**
     * These fields hold the last-test response as strings; loadCityDistribution parses the three
     * ids to integers and sends number and scores as received.
     */
    private String division;
    private String number;
    private String paperGroupId;
    private String cityId;
    private String provinceId;
    private String schoolId;
    private String scores;

    /**
     * Replaced by a new object in each load method, so it only holds the body of the request most
     * recently sent.
     */
    private JSONObject requestJson;
    /**
     * Set by buildChartData; this carries both axes for the main chart, while previewChartData
     * feeds the preview chart.
     */
    private ColumnChartData columnChartData;
    private ColumnChartData previewChartData;
    /**
     * Built from the same columns list as columnChartData and used only as the source of
     * previewChartData.
     */
    private ColumnChartData chartDataCopy;
    /**
     * Cleared before each successful distribution response is stored, so its entries replace any
     * earlier ones.
     */
    private List<HashMap<String, String>> distributionList =new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.level_chart_column, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before loadLastTestInfo, which passes it to UserDao, HttpUtils and
        // ToastUtils.
        activity = getActivity();

        loadLastTestInfo();
    }

    private void setupCharts() {
        /** Chart **/
        chart.setColumnChartData(columnChartData);
        // Must run after buildChartData, since both data fields are null until then; selection
        // stays on because columns only show the label of a selected value.
        chart.setValueSelectionEnabled(true);
        // Zoom and scroll are off on the main chart; its viewport is moved only through the
        // preview chart's listener.
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);

        // Both callbacks of this listener are empty, so a touch triggers nothing beyond the
        // chart's own selection display.
        chart.setOnValueTouchListener(new EmptyValueSelectListener());

        /** Preview Chart **/
        previewChart.setColumnChartData(previewChartData);
        // Every viewport change on the preview chart is copied onto the main chart.
        previewChart.setViewportChangeListener(new PreviewViewportListener());
    }

    /**
     * 获取上次模考信息
     */
    private void loadLastTestInfo() {

        // getUser() must return a stored user here, as its token is read at once.
        userDao = new UserDao(activity);
        userToken = userDao.getUser().getUserToken();

        try {
            requestJson = new JSONObject();
            requestJson.put("token", userToken);

            final String lastTestUrl = ApiUrls.getApiUrl()+"api/Homepage/getLastTestInfo";
            HttpUtils.postJsonString(activity, false, lastTestUrl, requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    // A transport failure only shows a toast and logs; the charts stay empty.
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(final String body) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        final String code = jsonObject.get("code").toString();
                        jsonObject.get("message").toString();
                        Log.i("LT", "content:" + body);
                        // Any other code is dropped silently; only "0" leads on to the
                        // distribution request.
                        if ("0".equals(code)) {
                            // Each key read below must exist, or get throws JSONException, which
                            // is caught and stops the flow before loadCityDistribution.
                            JSONObject dataObject = (JSONObject) jsonObject.get("data");
                            division = dataObject.get("division").toString();
                            number = dataObject.get("number").toString();
                            paperGroupId = dataObject.get("paperGroupId").toString();
                            cityId = dataObject.get("cityId").toString();
                            provinceId = dataObject.get("provinceId").toString();
                            schoolId = dataObject.get("schoolId").toString();
                            scores = dataObject.get("scores").toString();
                            loadCityDistribution();
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分布信息
     */
    private void loadCityDistribution() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", userToken);
            // paperGroupId, provinceId and cityId must hold integer strings here, as they are sent
            // as numbers.
            requestJson.put("paperGroupId", Integer.parseInt(paperGroupId));
            requestJson.put("number", number);
            requestJson.put("provinceId", Integer.parseInt(provinceId));
            requestJson.put("cityId", Integer.parseInt(cityId));
            requestJson.put("scores", scores);
            Log.i("LT", "lastPaperGroupId:" + paperGroupId + ",lastNumber:" + number);

            final String lastTestUrl = ApiUrls.getApiUrl()+"api/Homepage/getCityDistribution";
            HttpUtils.postJsonString(activity, false, lastTestUrl, requestJson.toString(), new HttpResponseHandler() {
                @Override
                public void onFailure(final Request request, final IOException e) {
                    ToastUtils.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onSuccess(final String body) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        final String code = jsonObject.get("code").toString();
                        final String message = jsonObject.get("message").toString();
                        Log.i("LT", "content:" + body);
                        // On a non-zero code the server's message is shown as a toast instead of a
                        // chart.
                        if ("0".equals(code)) {
                            JSONObject dataObject =  jsonObject.getJSONObject("data");
                            // index is the position in distributionList of the entry holding the
                            // user's score; buildChartData reads that entry.
                            final int index = dataObject.getInt("index");
                            final int maxCount = dataObject.getInt("maxCount");
                            JSONArray subjectsSituationsArray = dataObject.getJSONArray("distributionList");
                            distributionList.clear();
                            for (int i= 0;i < subjectsSituationsArray.length();i++) {
                                JSONObject subSituationObject = (JSONObject) subjectsSituationsArray.get(i);
                                HashMap<String, String> subSituationMap = new HashMap<String, String>();
                                // Values stay strings here and are parsed to float in
                                // buildChartData.
                                subSituationMap.put("scores", subSituationObject.get("scores").toString());
                                subSituationMap.put("counts", subSituationObject.get("counts").toString());
                                distributionList.add(subSituationMap);
                            }
                            // Building must come before setupCharts, which hands the new data
                            // objects to the views.
                            buildChartData(index,maxCount);
                            setupCharts();

                        }else{
                            ToastUtils.showToast(activity, message);
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * indexCount must be a valid position in distributionList whenever any entry falls in a
     * bucket, because that entry is read inside the inner loop.
     */
    private void buildChartData(int indexCount,int maxCount) {

        int needNums = distributionList.size();
        // Stays -1 when the user's score lands in no bucket, and then no column or preview bar is
        // highlighted.
        int indexScore_flag = -1; //标识当前分数的位置，用于改变当前柱状图颜色

        ArrayList<AxisValue> xValues = new ArrayList<AxisValue>();
        ArrayList<AxisValue> yValues = new ArrayList<>();
        List<Column> columns = new ArrayList<Column>();
        List<Integer> dataY = new ArrayList<Integer>();

        //按每30分一个区间统计人数，并找出当前分数所在的区间，循环组装dataY
        for (int i =1;i<=25;i++){
            // Bucket i takes scores above (i-1)*30 up to i*30; e.g. a score of 45 lies in 30 < s
            // <= 60, so it counts in bucket 2, labelled "60分" at position 1. Scores of 0 or less,
            // or above 750, land in no bucket.
            int tempNums = 0;
            for (int j =0;j<needNums;j++){
                if (Float.parseFloat(distributionList.get(j).get("scores")) > (i-1)*30 &&  Float.parseFloat(distributionList.get(j).get("scores")) <= i*30) {
                    // Counts are parsed as float and the sum is cast to int after each addition,
                    // e.g. 2.0 then 3.0 gives 5; any fraction is dropped at each step.
                    tempNums = (int) (Float.parseFloat(distributionList.get(j).get("counts")) + tempNums);
                    float index_scores = Float.parseFloat(distributionList.get(indexCount).get("scores"));
                    // The entry at indexCount always equals itself, so the bucket holding it gets
                    // marked; another entry with the same score falls in the same bucket.
                    if ((Float.parseFloat(distributionList.get(j).get("scores")) == index_scores)){
                        // indexScore_flag is the 0-based position of the bucket holding the score,
                        // matching the colouring loop below.
                        indexScore_flag = i - 1;
                    }
                }
            }
            dataY.add(tempNums);
            // Positions are 0-based while the label shows the bucket's upper bound, e.g. position
            // 0 is labelled "30分".
            xValues.add(new AxisValue(i - 1).setLabel(i*30+"分"));
        }

        // One column per bucket, each holding a single subcolumn.
        for (int i = 0; i < dataY.size(); i++) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // The user's bucket gets the highlight colour and the label "我在这里", shown only when
            // that column is selected; every other bucket gets the plain colour and no label.
            if (i == indexScore_flag){
                SubcolumnValue highlightValue = new SubcolumnValue();
                // Turns the integer count into a float via its string, e.g. 5 becomes 5.0.
                highlightValue.setValue(Float.parseFloat(""+dataY.get(i)));
                highlightValue.setColor(Color.parseColor("#FF6A6A"));
                highlightValue.setLabel("我在这里");
                values.add(highlightValue);
            }else {
                values.add(new SubcolumnValue(Float.parseFloat(""+dataY.get(i)), Color.parseColor("#0fcbc8")));

            }
            Column column = new Column(values);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        columnChartData = new ColumnChartData(columns);
        chartDataCopy = new ColumnChartData(columns);

        // dataY always holds 25 entries, so Collections.max never sees an empty list; when all
        // counts are 0 the y axis gets one label.
        int max = Collections.max(dataY);
        for (int i = 0; i < max+1; i++) {
            // One y label per whole person from 0 to max, e.g. max 3 gives 0人, 1人, 2人 and 3人.
            yValues.add(new AxisValue(i).setValue(i).setLabel(i + "人"));
        }

        Axis axisX = new Axis(xValues);
        Axis axisY = new Axis(yValues).setHasLines(true);

        axisX.setTextColor(R.color.black);
        // Five characters fit the widest x label, "750分".
        axisX.setMaxLabelChars(5);
        axisY.setTextColor(R.color.black);
        axisY.setMaxLabelChars(3);

        columnChartData.setAxisXBottom(axisX);
        columnChartData.setAxisYLeft(axisY);
        chartDataCopy.setAxisXBottom(axisX);


        /** Preview data is a copy of the chart data that only carries the x axis. */
        previewChartData = new ColumnChartData(chartDataCopy);

        /** Highlight the value at the given index in the preview chart, the others get a default color. */
        int k = 0;
        // k runs over all subcolumns in order, so it is matched against the bucket position that
        // holds the user's score.
        for (Column column1 : previewChartData.getColumns()) {
            for (SubcolumnValue value : column1.getValues()) {
                // Each column holds exactly one subcolumn, so k equals the column position and
                // lines up with indexScore_flag.
                if (k == indexScore_flag) {
                    value.setColor(Color.parseColor("#FF6A6A"));
                } else {
                    value.setColor(lecho.lib.hellocharts.util.ChartUtils.DEFAULT_DARKEN_COLOR);
                }
                k = k + 1;
            }
        }
    }

    /**
     * Keeps the main chart's visible range in step with the range chosen on the preview chart.
     */
    private class PreviewViewportListener implements ViewportChangeListener {

        @Override
        public void onViewportChanged(final Viewport newViewport) {
            chart.setCurrentViewport(newViewport);
        }
    }

    /**
     * Gives the main chart a touch listener that reacts to neither selection nor deselection.
     */
    private class EmptyValueSelectListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(final int arg0, final int arg1, final SubcolumnValue arg2) {

        }

        @Override
        public void onValueDeselected() {

        }

    }

}
