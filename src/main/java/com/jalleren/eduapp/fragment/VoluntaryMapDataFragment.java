/*
 * Shows where students with a chosen score segment are looking for schools: a WebView map of hot
 * regions, a column chart of provinces, and labels for score, province and update time.
 * onActivityCreated sets up the views, loads a local chart page, then fetches data for the default
 * segment (-1). Each response runs through showMapData, which stores regionList and reloads the
 * page. onPageFinished then pushes that list into the page through a JavaScript call. Changing
 * mapScore's text re-fetches for the matching segment, and the first response sets that text with
 * the watcher detached so it does not trigger a second fetch.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.HotSchoolsActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.model.Column;
import com.jalleren.eduapp.model.ScoreSegment;
import com.jalleren.eduapp.model.response.CollegeHotpotMapResponse;
import com.jalleren.eduapp.model.response.vo.HotRegion;
import com.jalleren.eduapp.view.HotProvinceColumnView;
import com.jalleren.eduapp.view.ui.aim.AimSelectPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoluntaryMapDataFragment extends BaseFragment {
    @Bind(R.id.home_map_score) TextView mapScore;
    @Bind(R.id.home_map_province) TextView mapProvince;
    @Bind(R.id.home_map_time) TextView mapTime;
    @Bind(R.id.view_loading) View webViewLoading;
    @Bind(R.id.unlogin_hint) View unloginHintView;
    @Bind(R.id.home_map_score_and_province) View scoreAndProvinceView;
    @Bind(R.id.no_data) View noDataView;
    @Bind(R.id.home_map_hot_province_column) HotProvinceColumnView columnView;

    private Activity activity;
    private WebView webView;
    /**
     * Replaced on every response and read by sendDataToWebView when a page load finishes. Its
     * counts are rewritten in place to percentages there.
     */
    private List<HotRegion> regionList = new ArrayList<>();
    private List<AimSelectEntity> aimSelectEntities = new ArrayList<>();

    /**
     * Only afterTextChanged does work: any edit to mapScore's text, however it is made, starts a
     * new fetch for that segment.
     */
    private TextWatcher scoreWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            requestMapDataByScore();
        }
    };

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_voluntary_map, container, false);
        ButterKnife.bind(this, contentView);

        webView = (WebView) contentView.findViewById(R.id.map_id);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // Order matters: the views must be set up before the fetch, because its callback writes to
        // mapScore and columnView.
        setupViews();
        setupWebView();
        requestMapData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViews() {
        // A logged-out user sees a hint that opens login and finishes the host activity. Logged-in
        // users never see it.
        if (!SessionConfig.getInstance(activity).isLoggedIn()) {
            unloginHintView.setVisibility(View.VISIBLE);
            unloginHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginAndRegisterActivity.start(activity);
                    getActivity().finish();
                }
            });
        } else {
            unloginHintView.setVisibility(View.GONE);
        }

        mapScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler reads aimSelectEntities when it fires, so it sees the
                // ScoreSegment.data list assigned below, not the empty initial list.
                new AimSelectPopWindow(mapScore.getText().toString(), mapScore, getActivity(), aimSelectEntities,
                        Color.rgb(255, 255, 255)).toggleDropDown(mapScore);
            }
        });

        aimSelectEntities = ScoreSegment.data;
    }

    @OnClick(R.id.home_map_hot_province_layout)
    public void hotSchoolDetail() {
        MobclickAgent.onEvent(activity, "Ambition_XiangQing");

        // Logged-out users are sent to login with the host finished. Otherwise the current score
        // text is passed to the hot schools screen.
        if (!SessionConfig.getInstance(getContext()).isLoggedIn()) {
            LoginAndRegisterActivity.start(getActivity());
            getActivity().finish();
        } else {
            HotSchoolsActivity.start(getActivity(), mapScore.getText().toString());
        }
    }

    private void setupWebView() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/echart/myechart.html");
        webView.setClickable(false);
        // Returning true consumes every touch, so the user can look at the map but cannot pan or
        // tap it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        webView.setWebViewClient(new MapWebViewClient());
    }

    private class MapWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // This runs after the initial load and again after every reload from showMapData. The
            // first load may finish before any response arrives and push an empty list; the reload
            // then pushes the fetched regions. Data goes in before the loading overlay is hidden.
            sendDataToWebView();
            webViewLoading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            webViewLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void requestMapData() {
        EduApiManager.getInstance().fetchCollegeHotspotMap(activity, -1, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleMapResponse((CollegeHotpotMapResponse) response);
            }

            public void handleMapResponse(CollegeHotpotMapResponse collegeHotpotMapResponse) {
                if (null != collegeHotpotMapResponse) {
                    // The server's userScore is mapped to a segment entry whose text is shown. The
                    // watcher is removed around setText so this assignment does not start
                    // requestMapDataByScore.
                    AimSelectEntity entity = ScoreSegment.getAimSelectEntity(collegeHotpotMapResponse.userScore);
                    mapScore.removeTextChangedListener(scoreWatcher);
                    mapScore.setText(entity.getCtx());
                    mapScore.addTextChangedListener(scoreWatcher);

                    showMapData(collegeHotpotMapResponse);
                }
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                // On failure the labels, map and chart keep whatever they showed before.
                showToast(message);
            }
        });
    }

    private void requestMapDataByScore() {
        // Finds the segment whose text equals the label. If none matches, id stays -1, the same
        // value the initial request uses.
        String ctx = mapScore.getText().toString();
        int id = -1;
        for (AimSelectEntity entity : aimSelectEntities) {
            if (ctx.equals(entity.getCtx())) {
                id = entity.getId();
                break;
            }
        }
        EduApiManager.getInstance().fetchCollegeHotspotMap(activity, id, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                handleMapResponse((CollegeHotpotMapResponse) response);
            }

            // This callback leaves mapScore alone, so a score-driven fetch never re-triggers the
            // watcher.
            public void handleMapResponse(CollegeHotpotMapResponse collegeHotpotMapResponse) {
                if (null != collegeHotpotMapResponse) {
                    showMapData(collegeHotpotMapResponse);
                }
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                showToast(message);
            }
        });
    }

    private void showMapData(CollegeHotpotMapResponse response) {
        String province = response.regionName;
        mapTime.setText("统计截止日期: " + response.updateTime);
        // A null or empty region list becomes a fresh empty list and shows the no-data view, so
        // sendDataToWebView always has a non-null list.
        if (response.regionList != null && response.regionList.size() > 0) {
            regionList = response.regionList;
            noDataView.setVisibility(View.GONE);
        } else {
            regionList = new ArrayList<>();
            noDataView.setVisibility(View.VISIBLE);
        }
        // Reloading the page, rather than calling JavaScript directly, lets onPageFinished deliver
        // the new regionList once the chart page is ready again.
        webView.reload();

        // The suffix after the region name depends on its kind: Beijing, Shanghai, Chongqing and
        // Tianjin get the city suffix, Hong Kong and Macau get none, and any other name gets the
        // province suffix. An empty name falls back to a fixed Jiangsu text.
        if (TextUtils.isEmpty(province)) {
            mapProvince.setText("分的江苏省考生最关注的学校分布");
        } else {
            if (province.equals("北京") || province.equals("上海") || province.equals("重庆") || province.equals("天津")) {
                mapProvince.setText("分的" + province + "市考生最关注的学校分布图");
            } else if (province.equals("香港") || province.equals("澳门")) {
                mapProvince.setText("分的" + province + "考生最关注的学校分布");
            } else {
                mapProvince.setText("分的" + province + "省考生最关注的学校分布");
            }
        }

        List<Column> columns = new ArrayList<>();
        float maxValue = 0.0f;

        if (response.provinceList != null && response.provinceList.size() > 0) {
            for (int i = 0; i < response.provinceList.size(); ++i) {
                // Titles are the first two characters of provinceName, so each name needs at least
                // two characters. The one case where two are ambiguous, 黑龙, is widened to 黑龙江.
                String title = response.provinceList.get(i).provinceName.substring(0, 2);
                if ("黑龙".equals(title)) {
                    title = "黑龙江";
                }

                Column column = new Column();
                column.setTitle(title);
                column.setTotalValue(response.provinceList.get(i).ratio);
                column.setRateValue(response.provinceList.get(i).ratio + "%");

                columns.add(column);

                // maxValue starts at 0, so it ends as the highest positive ratio. For ratios 12.5,
                // 30 and 8 the chart gets a maximum of 30.
                if (response.provinceList.get(i).ratio > maxValue) {
                    maxValue = response.provinceList.get(i).ratio;
                }
            }

            // With no provinces the maximum is left as before, and an empty column list clears the
            // chart.
            columnView.setMaxColumnValue(maxValue);
        }

        columnView.setColumnData(columns);
    }

    private void sendDataToWebView() {
        // 按最大值把数量换算为百分比
        int max = 0;
        for (HotRegion region : regionList) {
            max = region.count > max ? region.count : max;
        }
        for (HotRegion region : regionList) {
            // Counts are changed in place, so a second run over the same list (a later page
            // reload) divides by 100 and mostly keeps the values, apart from truncation.
            region.count = (int) ((double) region.count / (double) max * 100.0);
        }

        String data = toJsonArray(regionList).toString();
        // The JSON array is spliced in as a JavaScript literal argument to showInfoFromJava, which
        // the loaded chart page has to define.
        webView.loadUrl("javascript:showInfoFromJava(" + data + ")");
    }

    private JSONArray toJsonArray(List<HotRegion> regionList) {
        JSONArray jsonArray = new JSONArray();
        for (HotRegion region : regionList) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Every field except cityName is turned into a string before being put.
                jsonObject.put("regionId", region.regionId + "");
                jsonObject.put("cityName", region.cityName);
                jsonObject.put("count", region.count + "");
                jsonObject.put("longitude", region.longitude + "");
                jsonObject.put("latitude", region.latitude + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        return jsonArray;
    }
}
