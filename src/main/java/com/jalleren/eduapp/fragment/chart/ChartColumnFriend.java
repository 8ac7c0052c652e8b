/*
 * Shows a column chart of 25 score buckets, 30 points wide each, filled from the friend
 * distribution endpoint for the user's latest test; the bucket holding the entry the server marks
 * by index gets its own colour and label. Two request chains share the token and request-body
 * fields. onActivityCreated fetches the latest test info into the preview fields and then queries
 * the distribution endpoint, acting only on code 2 with a toast. Every onResume fetches the latest
 * test info into the last fields, requests the distribution, fills the distribution list, builds
 * the chart data and hands it to both chart views. The lower preview chart's viewport changes are
 * pushed into the main chart.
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

public class ChartColumnFriend extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView from the view with this id; this main chart receives
     * columnChartData in refreshCharts.
     */
    @Bind(R.id.home_column_chart )
    ColumnChartView chart;

    /**
     * Lower preview chart; it receives previewChartData, and its viewport listener copies each
     * change into chart.
     */
    @Bind(R.id.chart_preview )
    PreviewColumnChartView previewChart;

    /**
     * Captured in onActivityCreated and used as the context for UserDao, HttpUtils and every
     * toast, so the load methods need it set before they run.
     */
    private Activity activity;
    private UserDao userDao;
    /**
     * Reread from the stored user by both test-info loaders and put into every request body.
     */
    private String userToken;
    /**
     * Shared by all four request builders; each one replaces it with a new object and serialises
     * it straight into its post call.
     */
    private JSONObject requestBody;

    /**
     * Filled from a successful getLastTestInfo answer in loadLastTestInfo. paperGroupId, number,
     * provinceId and scores are sent on in the distribution request, while division, city and
     * school are only stored.
     */
    private String lastDivision;
    private String lastNumber;
    private String lastPaperGroupId;
    private String lastCityId;
    private String lastProvinceId;
    private String lastSchoolId;
    private String lastScores;

    /**
     * Same keys as the last fields, filled by the separate chain started from onActivityCreated
     * and read by loadPreviewDistribution.
     */
    private String previewDivision;
    private String previewNumber;
    private String previewPaperGroupId;
    private String previewCityId;
    private String previewProvinceId;
    private String previewSchoolId;
    private String previewScores;

    /**
     * One map per distributionList entry, holding its scores and counts as text; the server's
     * index points into this list, and buildChartData reads it.
     */
    private List<HashMap<String,String>> distribution = new ArrayList<>();

    /**
     * Set by buildChartData. columnChartData carries both axes and goes to the main chart;
     * baseChartData is built from the same columns list but gets only the X axis; previewChartData
     * is made from baseChartData and recoloured.
     */
    private ColumnChartData columnChartData;
    private ColumnChartData previewChartData;
    private ColumnChartData baseChartData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates and binds here; the charts get data later, once a distribution answer has
        // been parsed.
        View root = inflater.inflate(R.layout.level_chart_column,container,false);
        ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = this.getActivity();
        // Starts the preview chain once per activity creation; the chart chain runs from onResume,
        // which comes after this callback, so activity is already set there.
        loadPreviewTestInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the test info and distribution are fetched again and the chart
        // is rebuilt each time the fragment returns to the foreground.
        loadLastTestInfo();
    }

    /**
     * 刷新图表数据
     */
    private void refreshCharts(){

        // Needs buildChartData to have run first; until then both data objects are null.
        chart.setColumnChartData(columnChartData);

        // Touching a column selects it, which shows its label since columns label only selected
        // values; zoom and scroll are off, so the user cannot move this chart directly and its
        // viewport follows the preview listener.
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);
        // Selection events arrive here and are ignored.
        chart.setOnValueTouchListener(new NoOpValueTouchListener());

        previewChart.setColumnChartData(previewChartData);
        previewChart.setViewportChangeListener(new ViewportSyncListener());


    }

    private void loadLastTestInfo(){
        // The token is reread each time; getUser must return a user, because its token is read
        // without a check.
        userDao = new UserDao(activity);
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
                            // A transport failure shows a toast (server error, please wait) and a
                            // log line; the charts keep whatever they showed before.
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject jObj = new JSONObject(result);
                                // code is compared as text, so a numeric 0 and a string "0" both
                                // pass; a missing code or message key throws JSONException, which
                                // is printed and ends the handler.
                                String code = jObj.get("code").toString();
                                String msg = jObj.get("message").toString();

                                Log.i("LT", "content:" + result);
                                // Any other code leaves the fields as they were and starts no
                                // further request, so the chart is not redrawn.
                                if("0".equals(code)){
                                    // The cast requires data to be a JSON object; each get below
                                    // throws JSONException when its key is absent, and a JSON null
                                    // turns into the text "null".
                                    JSONObject data = (JSONObject) jObj.get("data");
                                    lastDivision = data.get("division").toString();
                                    lastNumber = data.get("number").toString();
                                    lastPaperGroupId = data.get("paperGroupId").toString();
                                    lastCityId = data.get("cityId").toString();
                                    lastProvinceId = data.get("provinceId").toString();
                                    lastSchoolId = data.get("schoolId").toString();
                                    lastScores = data.get("scores").toString();
                                    // Called only after all seven fields are set, because the
                                    // request body reads them.
                                    loadFriendDistribution();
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

    private void loadFriendDistribution(){
        try {
            requestBody = new JSONObject();
            requestBody.put("token",userToken);
            // paperGroupId and provinceId go out as numbers and must hold integer text such as
            // "12"; other text raises NumberFormatException, which this JSONException handler does
            // not catch. number and scores go out as strings.
            requestBody.put("paperGroupId", Integer.parseInt(lastPaperGroupId));
            requestBody.put("number", lastNumber);
            requestBody.put("provinceId", Integer.parseInt(lastProvinceId));
            requestBody.put("scores", lastScores);

            // Same endpoint the preview chain calls; only this answer feeds the chart.
            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()+"api/Homepage/getFriendDistribution",
                    requestBody.toString(), new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            ToastUtils.showToast(activity, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Cleared before parsing, so a non-zero code or a parse error leaves
                            // the list empty instead of holding the previous answer.
                            distribution.clear();
                            try {
                                JSONObject jObj = new JSONObject(result);
                                String code = jObj.get("code").toString();
                                String msg = jObj.get("message").toString();

                                Log.i("LT", "content:" + result);
                                if ("0".equals(code)) {
                                    JSONObject data = jObj.getJSONObject("data");
                                    // index picks the distributionList entry whose bucket is
                                    // highlighted in buildChartData.
                                    int index = data.getInt("index");
                                    int maxCount = data.getInt("maxCount");
                                    JSONArray distributionList = data.getJSONArray("distributionList");
                                    HashMap<String, String> map;
                                    // Values are stored as text and parsed as floats in
                                    // buildChartData, so a non-numeric scores or counts value
                                    // fails there.
                                    for(int i=0; i<distributionList.length(); i++){
                                        JSONObject temp = (JSONObject) distributionList.get(i);
                                        map = new HashMap<>();
                                        map.put("scores", temp.get("scores").toString());
                                        map.put("counts", temp.get("counts").toString());
                                        distribution.add(map);
                                    }
                                    // Data is built before refreshCharts runs, and only on code 0,
                                    // so this path never hands null data to the views.
                                    buildChartData(index, maxCount);
                                    refreshCharts();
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

    private void loadPreviewTestInfo(){
        // Same request as loadLastTestInfo, but the answer fills the preview fields and leads to
        // loadPreviewDistribution; it overwrites the shared token and request body.
        userDao = new UserDao(activity);
        userToken = userDao.getUser().getUserToken();

        try {
            requestBody = new JSONObject();
            requestBody.put("token",userToken);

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
                                String code = jObj.get("code").toString();
                                String msg = jObj.get("message").toString();

                                // A non-zero code ends this chain without any message.
                                if("0".equals(code)){
                                    JSONObject data = (JSONObject) jObj.get("data");
                                    previewDivision = data.get("division").toString();
                                    previewNumber = data.get("number").toString();
                                    previewPaperGroupId = data.get("paperGroupId").toString();
                                    previewCityId = data.get("cityId").toString();
                                    previewProvinceId = data.get("provinceId").toString();
                                    previewSchoolId = data.get("schoolId").toString();
                                    previewScores = data.get("scores").toString();
                                    // Runs only after every preview field is filled, since the
                                    // next request body reads them.
                                    loadPreviewDistribution();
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

    private void loadPreviewDistribution(){
        try {
            requestBody = new JSONObject();
            requestBody.put("token",userToken);
            // Body built from the preview fields with the same types as in loadFriendDistribution:
            // both ids parsed to integers, number and scores as text.
            requestBody.put("paperGroupId", Integer.parseInt(previewPaperGroupId));
            requestBody.put("number", previewNumber);
            requestBody.put("provinceId", Integer.parseInt(previewProvinceId));
            requestBody.put("scores", previewScores);

            HttpUtils.postJsonString(activity, false, ApiUrls.getApiUrl()+"api/Homepage/getFriendDistribution",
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
                                // Only code 2 is acted on, with a toast asking the user to add
                                // friends; other codes do nothing here, and distribution and the
                                // charts are left to the onResume chain.
                                if ("2".equals(code)) {
                                    ToastUtils.showToast(activity, "请添加好友");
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
        // xValue and yValue are per-bucket scratch values reset after each pass; highlight stays
        // -1 unless a bucket contains the indexed entry's score, then holds that bucket's number.
        int xValue = 0;
        int yValue = 0;
        int count = distribution.size();
        int highlight=-1;
        ArrayList<lecho.lib.hellocharts.model.AxisValue> axisValuesX = new ArrayList<>();
        ArrayList<lecho.lib.hellocharts.model.AxisValue> axisValuesY = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        // Bucket x covers scores in ((x-1)*30, x*30], so scores of 0 or less, or above 750, land
        // in no bucket. Example: a score of 95 falls in x = 4 because 90 < 95 <= 120, drawn at
        // axis position 3 with label 120分.
        for(int x=1;x<26;x++) {
            // xValue is always 0 at this point because of the reset below, so it simply equals x.
            if(xValue==0){
                xValue = x;
            }
            // The whole list is scanned once per bucket, 25 passes in total.
            for (int i=0;i<count;i++) {
                if(Float.parseFloat(distribution.get(i).get("scores")) > (x-1)*30 && Float.parseFloat(distribution.get(i).get("scores")) <= x*30){
                    // Compound assignment casts the float sum back to int, so fractions are cut
                    // off; counts 2 and 3 in one bucket give 5.
                    yValue += Float.parseFloat(distribution.get(i).get("counts"));
                    // index must be a valid position in distribution, or get throws. A bucket is
                    // highlighted when one of its entries has exactly the indexed entry's score,
                    // which is that entry's own bucket; if the score falls outside every bucket,
                    // highlight stays -1 and no column is marked.
                    float score = Float.parseFloat(distribution.get(index).get("scores"));
                    float currentScore = Float.parseFloat(distribution.get(i).get("scores"));
                    if(currentScore==score){
                        highlight = x;
                    }
                }
            }
            // Empty buckets still add 0, so values and the X labels always hold exactly 25
            // entries, one per column.
            values.add(yValue);
            // Axis position x-1 puts bucket 1 at 0; the label shows the bucket's upper bound, e.g.
            // 30分 for bucket 1 and 750分 for bucket 25.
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
                // The int sum becomes a float by way of its decimal text.
                point.setValue(Float.parseFloat(""+values.get(i)));
                point.setColor(Color.parseColor("#FF6A6A"));
                point.setLabel("我在这里");
                points.add(point);
            }else{
                // Every other bucket gets a single point in the regular column colour with no
                // label of its own.
                points.add(new SubcolumnValue(Float.parseFloat(""+values.get(i)), Color. parseColor("#0fcbc8")));
            }
            Column column = new Column(points);
            column.setHasLabels(false);
            // Labels show only for a selected column, which works with value selection being
            // enabled in refreshCharts.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        columnChartData = new ColumnChartData(columns);
        // Built from the same columns list as columnChartData; only columnChartData receives the Y
        // axis below.
        baseChartData = new ColumnChartData(columns);
        //Y轴参数
        int maxY = Collections.max(values) + 1;
        // One Y tick per person from 0 up to the largest bucket sum: a largest sum of 3 gives 0人,
        // 1人, 2人 and 3人. values always has 25 entries, so Collections.max never sees an empty
        // list.
        for (int i = 0; i < maxY; ++i) {
            axisValuesY.add(new lecho.lib.hellocharts.model.AxisValue(i).setValue(i).setLabel(i+"人"));
        }

        lecho.lib.hellocharts.model.Axis columnAxisX = new lecho.lib.hellocharts.model.Axis(axisValuesX);
        lecho.lib.hellocharts.model.Axis columnAxisY = new lecho.lib.hellocharts.model.Axis(axisValuesY).setHasLines(true);
        columnAxisX.setTextColor(R.color.black);
        // Label width allows five characters, enough for 750分; the Y axis below allows three, e.g.
        // 12人.
        columnAxisX.setMaxLabelChars(5);
        columnAxisY.setTextColor(R.color.black);
        columnAxisY.setMaxLabelChars(3);
        columnChartData.setAxisXBottom(columnAxisX);
        columnChartData.setAxisYLeft(columnAxisY);
        // The preview base gets only the shared X axis, no Y axis.
        baseChartData.setAxisXBottom(columnAxisX);

        // Made from baseChartData; its points are then recoloured for the preview.
        previewChartData = new ColumnChartData(baseChartData);

        int i=0;
        // Here i counts points across all columns, one per bucket, so it runs 0 to 24 and is
        // compared with the 0-based highlighted bucket.
        for (Column mColumn : previewChartData.getColumns()) {
            for (SubcolumnValue point : mColumn.getValues()) {
                if(i==highlight-1){
                    // In the preview only the highlighted bucket keeps the highlight colour; every
                    // other point takes the library's darker default.
                    point.setColor(Color.parseColor("#FF6A6A"));
                }else {
                    point.setColor(ChartUtils.DEFAULT_DARKEN_COLOR);
                }
                i++;
            }
        }

    }

    /**
     * Receives value selections on the main chart and does nothing with them; selecting still
     * makes the chosen column show its label.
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
