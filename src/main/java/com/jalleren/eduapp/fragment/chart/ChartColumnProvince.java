/*
 * Shows a column chart of 25 score buckets, 30 points wide each, filled from the province
 * distribution endpoint for the user's latest test; the bucket holding the entry the server marks
 * by index gets its own colour and label. Once per onActivityCreated it fetches the latest test
 * info, posts those values to the distribution endpoint, refills the distribution list, builds the
 * chart data and hands it to the main and preview charts. Non-zero codes on the distribution
 * answer are shown as the server's message. The lower preview chart's viewport changes are pushed
 * into the main chart.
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

import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Viewport;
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

public class ChartColumnProvince extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView; this main chart receives columnChartData, and
     * previewChart below receives previewChartData.
     */
    @Bind(R.id.home_column_chart )
    ColumnChartView chart;

    @Bind(R.id.chart_preview )
    PreviewColumnChartView previewChart;

    /**
     * Captured in onActivityCreated before loadLastTestInfo runs, and used as the context for
     * UserDao, HttpUtils and toasts.
     */
    private Activity activity;
    private UserDao userDao;
    private String userToken;
    /**
     * Rebuilt by each request method and serialised straight into its post call.
     */
    private JSONObject requestBody;

    /**
     * Filled from a successful getLastTestInfo answer; paperGroupId, number, provinceId and scores
     * feed the distribution request, the rest are only stored.
     */
    private String lastDivision;
    private String lastNumber;
    private String lastPaperGroupId;
    private String lastCityId;
    private String lastProvinceId;
    private String lastSchoolId;
    private String lastScores;

    /**
     * One map per distributionList entry, with scores and counts kept as text; the server's index
     * points into this list.
     */
    private List<HashMap<String,String>> distribution = new ArrayList<>();

    /**
     * columnChartData carries both axes for the main chart; baseChartData shares its columns with
     * only the X axis; previewChartData is made from baseChartData and recoloured.
     */
    private ColumnChartData columnChartData;
    private ColumnChartData previewChartData;
    private ColumnChartData baseChartData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates and binds; the charts receive data once the distribution answer has been
        // parsed.
        View root = inflater.inflate(R.layout.level_chart_column,container,false);
        ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = this.getActivity();
        // The only place the chain starts, so the chart is loaded once each time the activity is
        // created, not on every resume.
        loadLastTestInfo();
    }

    /**
     * 刷新图表数据
     */
    private void refreshCharts(){

        // Needs buildChartData to have run first; until then both data objects are null.
        chart.setColumnChartData(columnChartData);

        // Selection shows a column's label; zoom and scroll are off, so the main chart moves only
        // through the preview listener.
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);
        chart.setOnValueTouchListener(new NoOpValueTouchListener());

        previewChart.setColumnChartData(previewChartData);
        previewChart.setViewportChangeListener(new ViewportSyncListener());


    }

    private void loadLastTestInfo(){
        userDao = new UserDao(activity);
        // getUser must return a user, because its token is read without a check.
        userToken = userDao.getUser().getUserToken();

        try {
            requestBody = new JSONObject();
            requestBody.put("token",userToken);

            // The distribution request starts only from this handler's success branch, so it
            // always follows a successful test-info answer.
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()+"api/Homepage/getLastTestInfo",
                    requestBody.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject jObj = new JSONObject(result);
                                // code is compared as text, so numeric and string 0 both pass; a
                                // missing code or message key throws JSONException, which is
                                // printed and ends the handler.
                                String code = jObj.get("code").toString();
                                String msg = jObj.get("message").toString();

                                Log.i("LT", "content:" + result);
                                // Any other code stops here silently, leaving the fields and
                                // charts unchanged.
                                if("0".equals(code)){
                                    JSONObject data = (JSONObject) jObj.get("data");
                                    lastDivision = data.get("division").toString();
                                    lastNumber = data.get("number").toString();
                                    lastPaperGroupId = data.get("paperGroupId").toString();
                                    lastCityId = data.get("cityId").toString();
                                    lastProvinceId = data.get("provinceId").toString();
                                    lastSchoolId = data.get("schoolId").toString();
                                    lastScores = data.get("scores").toString();
                                    // Called only after all seven fields are set, since the
                                    // request body reads them.
                                    loadProvinceDistribution();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

            );
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void loadProvinceDistribution(){
        try {
            requestBody = new JSONObject();
            requestBody.put("token",userToken);
            // Both ids must hold integer text such as "12"; other text raises
            // NumberFormatException, which this JSONException handler does not catch.
            requestBody.put("paperGroupId", Integer.parseInt(lastPaperGroupId));
            requestBody.put("number", lastNumber);
            requestBody.put("provinceId", Integer.parseInt(lastProvinceId));
            requestBody.put("scores", lastScores);

            Log.i("LT", "lastPaperGroupId:"+lastPaperGroupId+",lastNumber:"+lastNumber);

            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()+"api/Homepage/getProvinceDistribution",
                    requestBody.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject jObj = new JSONObject(result);
                                String code = jObj.get("code").toString();
                                String msg = jObj.get("message").toString();

                                Log.i("LT", "content:" + result);
                                if ("0".equals(code)) {
                                    JSONObject data = jObj.getJSONObject("data");
                                    int index = data.getInt("index");
                                    int maxCount = data.getInt("maxCount");
                                    JSONArray distributionList = data.getJSONArray("distributionList");
                                    HashMap<String, String> map;
                                    // Cleared only on code 0, so a non-zero code or a parse error
                                    // leaves the previous distribution and charts in place.
                                    distribution.clear();
                                    for(int i=0; i<distributionList.length(); i++){
                                        JSONObject temp = (JSONObject) distributionList.get(i);
                                        map = new HashMap<>();
                                        map.put("scores", temp.get("scores").toString());
                                        map.put("counts", temp.get("counts").toString());
                                        // The list is cleared before this loop, so a later load
                                        // replaces the earlier entries.
                                        distribution.add(map);
                                    }
                                    buildChartData(index, maxCount);
                                    refreshCharts();
                                }else {
                                    // Any non-zero code shows the server's message text as a
                                    // toast.
                                    ToastUtils.showToast(activity, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化图表数据
     */
    private void buildChartData(int index, int maxCount) {
        // highlight stays -1 unless a bucket holds the indexed entry's score, then keeps that
        // bucket's number, 1 to 25.
        int xValue = 0;
        int yValue = 0;
        int count = distribution.size();
        int highlight=-1;
        ArrayList<lecho.lib.hellocharts.model.AxisValue> axisValuesX = new ArrayList<>();
        ArrayList<lecho.lib.hellocharts.model.AxisValue> axisValuesY = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // Bucket x covers scores in ((x-1)*30, x*30]; for example 95 falls in x = 4 because 90 <
        // 95 <= 120, shown at position 3 as 120分. Scores of 0 or less, or above 750, are counted
        // nowhere.
        for(int x=1;x<26;x++) {
            if(xValue==0){
                xValue = x;
            }
            for (int i=0;i<count;i++) {
                if(Float.parseFloat(distribution.get(i).get("scores")) > (x-1)*30 && Float.parseFloat(distribution.get(i).get("scores")) <= x*30){
                    // The float count is added through compound assignment, so each sum is cast
                    // back to int and fractions are dropped.
                    yValue += Float.parseFloat(distribution.get(i).get("counts"));
                    // index must be a valid position in distribution, or get throws; if the
                    // indexed score lies outside every bucket, no column is marked.
                    float score = Float.parseFloat(distribution.get(index).get("scores"));
                    float currentScore = Float.parseFloat(distribution.get(i).get("scores"));
                    if(currentScore==score){
                        highlight = x;
                    }
                }
            }
            // Empty buckets add 0, so there are always 25 values, labels and columns.
            values.add(yValue);
            axisValuesX.add(new lecho.lib.hellocharts.model.AxisValue(xValue - 1).setLabel(xValue*30+"分"));
            xValue = 0;
            yValue = 0;
        }

        // One column per bucket, each holding a single point.
        for(int i=0; i< values.size(); i++){
            List<SubcolumnValue> points = new ArrayList<>();
            // highlight holds the 1-based bucket number, the list is 0-based
            if(i==highlight-1){
                SubcolumnValue point = new SubcolumnValue();
                point.setValue(Float.parseFloat(""+values.get(i)));
                point.setColor(Color.parseColor("#FF6A6A"));
                point.setLabel("我在这里");
                points.add(point);
            }else{
                points.add(new SubcolumnValue(Float.parseFloat(""+values.get(i)), Color. parseColor("#0fcbc8")));
            }
            Column column = new Column(points);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        columnChartData = new ColumnChartData(columns);
        // Built from the same columns list; only columnChartData receives the Y axis below.
        baseChartData = new ColumnChartData(columns);
        //Y轴参数
        int maxY = Collections.max(values) + 1;
        // Ticks run from 0 to the largest bucket sum, one per person: a largest sum of 2 gives 0人,
        // 1人 and 2人.
        for (int i = 0; i < maxY; ++i) {
            axisValuesY.add(new lecho.lib.hellocharts.model.AxisValue(i).setValue(i).setLabel(i+"人"));
        }

        lecho.lib.hellocharts.model.Axis columnAxisX = new lecho.lib.hellocharts.model.Axis(axisValuesX);
        lecho.lib.hellocharts.model.Axis columnAxisY = new lecho.lib.hellocharts.model.Axis(axisValuesY).setHasLines(true);
        columnAxisX.setTextColor(R.color.black);
        columnAxisX.setMaxLabelChars(5);
        columnAxisY.setTextColor(R.color.black);
        columnAxisY.setMaxLabelChars(3);
        columnChartData.setAxisXBottom(columnAxisX);
        columnChartData.setAxisYLeft(columnAxisY);
        // The preview base gets only the X axis.
        baseChartData.setAxisXBottom(columnAxisX);

        // Made from baseChartData, then every point is recoloured below.
        previewChartData = new ColumnChartData(baseChartData);

        int i=0;
        // i counts points over all columns (0 to 24), so it is compared with the 0-based highlighted bucket.
        for (Column mColumn : previewChartData.getColumns()) {
            for (SubcolumnValue point : mColumn.getValues()) {
                if(i==highlight-1){
                    point.setColor(Color.parseColor("#FF6A6A"));
                }else {
                    // Points outside the highlighted bucket take the library's darker default
                    // colour in the preview.
                    point.setColor(ChartUtils.DEFAULT_DARKEN_COLOR);
                }
                i++;
            }
        }

    }

    /**
     * Takes value selections on the main chart and ignores them; the selected column still shows
     * its label.
     */
    private class NoOpValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int i, int i1, SubcolumnValue value) {

        }

        @Override
        public void onValueDeselected() {

        }

    }

    /**
     * Viewport listener for the preview chart (lower one); moves the main chart's
     * viewport to the one selected in the preview.
     */
    private class ViewportSyncListener implements ViewportChangeListener {

        @Override
        public void onViewportChanged(Viewport newViewport) {
            chart.setCurrentViewport(newViewport);
        }

    }
}
