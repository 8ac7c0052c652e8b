/*
 * Shows a hot list of colleges and majors for the user's province and chosen score band. onCreate
 * fills the band text from the launching intent, then three posts run in a chain. The province
 * list fills areaList; the member info sets division, localProvinceId and the title; and the
 * hotspot query fills showList for the adapter. Any later change to the band text reruns only that
 * last query, using the stored province and division. When the screen is swiped away, the current
 * band text goes back to the caller as the "score" extra.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.AimShowAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.model.AimShowEntity;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.popupwindow.AimPopWindow;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's state lives in fields that the async response handlers read and write, so the order
 * of the requests matters.
 */
public class AddAimSchoolShow extends SwipeBackActivity {

    @Bind(R.id.tv_socreSegment)
    TextView tv_socreSegment;
    @Bind(R.id.tv_aim_school_time)
    TextView tv_aim_school_time;
    @Bind(R.id.tv_province_name)
    TextView tv_province_name;
    @Bind(R.id.lv_aim_show)
    MyListView lv_aim_show;
    /**
     * Set in initView before any request, so the response handlers can use it for toasts.
     */
    private Activity context;

    private UserDao userDao;

    /**
     * Token of the stored user, read once in initView and put into the body of each of the three
     * requests.
     */
    private String token;

    /**
     * Request body, rebuilt from scratch by each request method before it posts.
     */
    private JSONObject json;


    /**
     * Provinces from the server, minus the "--" entry. getInfo searches this list to turn the
     * member's numeric province id into a name.
     */
    private List<AimSelectEntity> areaList = new ArrayList<AimSelectEntity>();
    /**
     * These act as defaults for the hotspot query until getInfo replaces localProvinceId and
     * division. socreSegment keeps its last value whenever the band text matches no entry in
     * scoreList.
     */
    private String                localProvinceId = "4";
    private String                division = "1";
    private String                socreSegment = "4";

    /**
     * Both btnBack overloads are bound to the same button, and a click calls one after the other.
     */
    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }
    /**
     * On swipe-back, hands the current band text back under "score" with result code 0, so the
     * caller sees any band picked here.
     */
    @Override
    public void scrollToFinishActivity() {
        super.scrollToFinishActivity();
        Intent data = new Intent();
        data.putExtra("score", tv_socreSegment.getText().toString());
        setResult(0, data);
    }

    @OnClick(R.id.btnBack) public void btnBack(RelativeLayout btn) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);// 通知栏所需颜色
        setContentView(R.layout.activity_add_aim_school_show);
        // Binding must come before initView, which reads and writes tv_socreSegment.
        ButterKnife.bind(this);

        initView();

        initData();

    }

    /**
     * Sets the band text from the intent before the watcher is attached, so this first setText
     * does not fire a query. The query for the initial band runs at the end of the getArea to
     * getInfo chain instead.
     */
    private void initView() {
        Intent intent = getIntent();
        // If the extra is missing, the text becomes empty. It then matches no band, and the
        // default socreSegment "4" is sent.
        String score = intent.getStringExtra("score");
        tv_socreSegment.setText(score);

        context = this;
        userDao = new UserDao(context);
        token = userDao.getUser().getUserToken();

        // Starts the async chain. popScoreWindow then fills scoreList, which getSocreSegment reads
        // when the chain reaches it.
        getArea();
        popScoreWindow();

        tv_socreSegment.addTextChangedListener(scoreWatcher);
    }

    private void initData() {

        // showList is handed to the adapter and is later refilled in place, never replaced, before
        // each notifyDataSetChanged.
        showAdapter = new AimShowAdapter(this, showList, 1);
        lv_aim_show.setAdapter(showAdapter);


    }

    /**
     * First link of the chain. On code "0" it appends each province except "--" to areaList and
     * then calls getInfo. Code "1" is ignored silently, other codes toast the server message, and
     * a JSON error toasts a network error; in each of these cases the chain stops.
     */
    private void getArea() {
        json = new JSONObject();
        try {
            json.put("token", token);
            HttpClient.post(context, false, "http://app.eduservice.example/api/Member/getProvinceList", json.toString(),
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(context, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        Log.i("LT", "content:" + content);
                        try {
                            // The body is parsed separately for code and message. A missing key
                            // throws JSONException, which is caught below.
                            String code = new JSONObject(content).get("code").toString();
                            String message = new JSONObject(content).get("message").toString();
                            if ("0".equals(code)) {
                                JSONObject dataObject = new JSONObject(content).getJSONObject("data");
                                JSONArray dataJson = dataObject.getJSONArray("provinceList");
                                if (dataJson != null && dataJson.length() > 0) {
                                    for (int i = 0; i < dataJson.length(); i++) {
                                        AimSelectEntity areaEntity = new AimSelectEntity();
                                        JSONObject obj = (JSONObject) dataJson.get(i);
                                        // A province without a provinceName, or with a non-integer
                                        // provinceId, throws partway through. That leaves areaList
                                        // partly filled and skips getInfo.
                                        if (!obj.getString("provinceName").equals("--")) {
                                            areaEntity.setCtx(obj.getString("provinceName"));
                                            areaEntity.setId(obj.getInt("provinceId"));
                                            areaList.add(areaEntity);
                                        }
                                    }
                                }

                                // getInfo is called only after the list is complete, because it
                                // looks up the member's province name in areaList.
                                getInfo();


                            } else if ("1".equals(code)) {
                            } else {
                                UIHelper.ToastMessage(context, message);
                            }

                        } catch (JSONException e) {
                            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                        }
                    }
                }
            );
        } catch (JSONException e) {
            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
        }
    }

    /**
     * Second link. It stores the member's division and province id, titles the screen with the
     * province name, then starts the hotspot query with those values. A non-zero code or a parse
     * error ends the chain here.
     */
    private void getInfo(){
        try {
            json = new JSONObject();
            json.put("token", token);
            HttpClient.post(context, true, "http://app.eduservice.example/api/Member/getMemberInfo", json.toString(),
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(context, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);

                    }

                    @Override
                    public void onSuccess(String content) {
                        try {

                            JSONObject jsonObject = new JSONObject(content);
                            String code = jsonObject.get("code").toString();
                            String message = jsonObject.get("message").toString();
                            if ("0".equals(code)) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // Both values are kept as strings whatever their JSON type; for
                                // example, a provinceId of 11 becomes "11".
                                division = dataObject.get("division").toString();
                                localProvinceId = dataObject.get("provinceId").toString();

                                String local = "";
                                // Matches by turning each entity's int id into text, so id 11
                                // gives "11" and equals localProvinceId "11". With no match, local
                                // stays empty and the title is just the suffix.
                                for(AimSelectEntity entity: areaList) {
                                    String id = ""+entity.getId();
                                    if(id.equals(localProvinceId)){
                                        local = entity.getCtx();
                                        break;
                                    }
                                }
                                // These four names get the city suffix 市; every other name gets
                                // the province suffix 省.
                                if(local.equals("北京")||local.equals("上海")||local.equals("重庆")||local.equals("天津")){
                                    tv_province_name.setText(local + "市热点关注图");
                                }else{
                                    tv_province_name.setText(local + "省热点关注图");
                                }
                                getSocreSegment();

                            } else if ("1".equals(code)) {

                            } else {
                                UIHelper.ToastMessage(context, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            );

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Rows shown by the adapter. getSocreSegment clears and refills this same list on each
     * response.
     */
    private List<AimShowEntity> showList = new ArrayList<AimShowEntity>();

    /**
     * Third link, and it also reruns on each band text change. It maps the band text to its id,
     * posts that id with the stored province and division, and refills showList from
     * majorCountList. For example, "551-600" matches the third entry and sends socreSegment "3".
     */
    private void getSocreSegment(){
        String socre = tv_socreSegment.getText().toString();
        // If no entry matches, socreSegment is unchanged, so the last band sent is reused, or "4"
        // before any match.
        for (AimSelectEntity entity:scoreList
                ) {
            if(socre.equals(entity.getCtx())){
                socreSegment = entity.getId()+"";
                break;
            }
        }

        json = new JSONObject();
        try {
            json.put("token", token);
            json.put("localProvinceId", localProvinceId);
            json.put("division", division);
            json.put("socreSegment", socreSegment);

            HttpClient.post(context, true, "http://app.eduservice.example/api/College/getHotspotCollegeList", json.toString(),
                new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        UIHelper.ToastMessage(context, "服务器异常，请稍等");
                        Log.i("LT", "request:" + request + ",e:" + e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        Log.i("LT", "content:" + content);
                        try {

                            // The list is cleared before the code is checked, so for codes other
                            // than "0" the adapter is notified with an empty list.
                            showList.clear();
                            String code = new JSONObject(content).get("code").toString();
                            String message = new JSONObject(content).get("message").toString();
                            if ("0".equals(code)) {
                                JSONObject dataObject = new JSONObject(content).getJSONObject("data");
                                JSONArray dataJson = dataObject.getJSONArray("majorCountList");
                                // If hotspotCloseTime is missing, getString throws before the rows
                                // are added and before the adapter is notified.
                                tv_aim_school_time.setText("截止时间："+dataObject.getString("hotspotCloseTime"));
                                if (dataJson != null && dataJson.length() > 0) {
                                    for (int i = 0; i < dataJson.length(); i++) {
                                        AimShowEntity showEntity = new AimShowEntity();
                                        JSONObject obj = (JSONObject) dataJson.get(i);
                                        showEntity.setArea(obj.getString("provinceName"));
                                        showEntity.setSchool(obj.getString("collegeName"));
                                        showEntity.setMajor(obj.getString("majorName"));
                                        showList.add(showEntity);
                                    }
                                }

                                showAdapter.notifyDataSetChanged();
                            } else if ("1".equals(code)) {

                                // Code "1" still carries data with the deadline. It is shown
                                // alongside the now empty list, with no toast.
                                JSONObject dataObject = new JSONObject(content).getJSONObject("data");

                                tv_aim_school_time.setText("截止时间:"+dataObject.getString("hotspotCloseTime"));

                                showAdapter.notifyDataSetChanged();
                            } else {
                                // Any other code also reads the deadline from data before toasting
                                // the server message. If data is absent, the catch shows the
                                // network error toast instead.
                                JSONObject dataObject = new JSONObject(content).getJSONObject("data");
                                tv_aim_school_time.setText("截止时间:"+dataObject.getString("hotspotCloseTime"));

                                showAdapter.notifyDataSetChanged();
                                UIHelper.ToastMessage(context, message);
                            }

                        } catch (JSONException e) {
                            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
                        }
                    }
                }
            );
        } catch (JSONException e) {
            UIHelper.ToastMessage(context, "网络错误，请稍后重试");
        }


    }

    /**
     * Created in initData. The hotspot handler notifies it after each refill of showList.
     */
    private AimShowAdapter showAdapter;
    /**
     * Score bands offered by the popup, filled once by popScoreWindow. getSocreSegment maps the
     * band text to an id through this list.
     */
    private List<AimSelectEntity> scoreList = new ArrayList<AimSelectEntity>();



    /**
     * Builds eight bands, from 651-750 with id 1 down to 201-300 with id 8, then makes a tap on
     * the band text open an AimPopWindow over them.
     */
    private void popScoreWindow(){

        AimSelectEntity aimSelectEntity1 = new AimSelectEntity();
        aimSelectEntity1.setCtx("651-750");
        aimSelectEntity1.setId(1);
        scoreList.add(aimSelectEntity1);
        AimSelectEntity aimSelectEntity2 = new AimSelectEntity();
        aimSelectEntity2.setCtx("601-650");
        aimSelectEntity2.setId(2);
        scoreList.add(aimSelectEntity2);
        AimSelectEntity aimSelectEntity3 = new AimSelectEntity();
        aimSelectEntity3.setCtx("551-600");
        aimSelectEntity3.setId(3);
        scoreList.add(aimSelectEntity3);
        AimSelectEntity aimSelectEntity4 = new AimSelectEntity();
        aimSelectEntity4.setCtx("501-550");
        aimSelectEntity4.setId(4);
        scoreList.add(aimSelectEntity4);
        AimSelectEntity aimSelectEntity5 = new AimSelectEntity();
        aimSelectEntity5.setCtx("451-500");
        aimSelectEntity5.setId(5);
        scoreList.add(aimSelectEntity5);
        AimSelectEntity aimSelectEntity6 = new AimSelectEntity();
        aimSelectEntity6.setCtx("401-450");
        aimSelectEntity6.setId(6);
        scoreList.add(aimSelectEntity6);
        AimSelectEntity aimSelectEntity7 = new AimSelectEntity();
        aimSelectEntity7.setCtx("301-400");
        aimSelectEntity7.setId(7);
        scoreList.add(aimSelectEntity7);
        AimSelectEntity aimSelectEntity8 = new AimSelectEntity();
        aimSelectEntity8.setCtx("201-300");
        aimSelectEntity8.setId(8);
        scoreList.add(aimSelectEntity8);

        tv_socreSegment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the current text, the text view it is shown at, this activity and
                // the band list. The text is recolored to rgb(15, 203, 200) each time the popup
                // opens.
                AimPopWindow aimPopWindow = new AimPopWindow(tv_socreSegment.getText().toString(),tv_socreSegment, AddAimSchoolShow.this,scoreList);
                aimPopWindow.showPopupWindow(tv_socreSegment);
                tv_socreSegment.setTextColor(Color.rgb(15, 203, 200));
            }
        });

    }


    /**
     * Only afterTextChanged acts: every edit to the band text, including one to the same value,
     * posts a new hotspot query.
     */
    private TextWatcher scoreWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            getSocreSegment();
        }
    };
}
