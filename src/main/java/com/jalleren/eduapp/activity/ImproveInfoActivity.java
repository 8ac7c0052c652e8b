/*
 * Collects a user's nickname, sex, estimated score, division and home region after login, then
 * sends them to the server. A start overload puts login data as JSON in the "login_data" extra,
 * and onCreate parses it and seeds regionId. onCreate then fetches the city list; its success
 * handler fills the province/city picker and starts a one-shot AMap location fix that can
 * preselect the region. Radio-group listeners and the picker set sex, division and regionId.
 * submitInfo checks those values, stores the id and token locally and calls updateMemberInfo; on
 * success it opens HomeActivity and finishes the activities held by ActivityStack.
 */
package com.jalleren.eduapp.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.GsonHolder;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.manager.ActivityStack;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.model.response.CitiesResponse;
import com.jalleren.eduapp.model.response.ProvinceOfCities;
import com.jalleren.eduapp.model.response.vo.LoginData;
import com.jalleren.eduapp.model.response.vo.TestReviewSubject;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

/**
 * 完善个人信息页面
 */
public class ImproveInfoActivity extends BaseActivity {

    private static final String TAG = ImproveInfoActivity.class.getSimpleName();

    @Bind(R.id.tv_name)
    EditText et_name;

    @Bind(R.id.tv_estimated_score)
    EditText tvEstimatedScore;

    @Bind(R.id.improve_info_submit)
    Button submit;

    @Bind(R.id.rg_sex)
    RadioGroup sexRadioGroup;

    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.rg_division)
    RadioGroup divisionRadioGroup;

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    /**
     * Parsed from the intent in onCreate. Its id and token are written to the user table by
     * saveLoginData, and the whole object goes to SessionConfig after a successful update.
     */
    private LoginData loginData;
    private UserDao userDao;

    OptionsPickerView pickerView;
    /**
     * These are parallel lists: provinces.get(i) is a province name, cities.get(i).get(j) is a
     * city in it, and cityIds.get(i).get(j) is that city's id as a string. All three stay null
     * until the city fetch succeeds.
     */
    ArrayList<String> provinces = null;
    private ArrayList<ArrayList<String>> cities = null;
    private ArrayList<ArrayList<String>> cityIds = null;

    /**高德地图定位*/
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AMapLocationListener locationListener;
    /**
     * Starts as the region in loginData and is overwritten by a picker choice or a location match.
     * submitInfo refuses to send while it is empty.
     */
    private String regionId;
    private String province;
    private String city;

    /**
     * Null until a sex button is checked, and a null sex blocks submission. division has no such
     * check, so it can go to the server as null.
     */
    private Integer sex;
    private Integer division;

    /**
     * The whole LoginData is serialized, so onCreate gets back every field that Gson writes.
     */
    public static void start(Context context, LoginData data) {
        Intent intent = new Intent(context, ImproveInfoActivity.class);
        String dataJson = GsonHolder.gson.toJson(data);
        intent.putExtra("login_data", dataJson);
        context.startActivity(intent);
    }

    /**
     * Passes null for both region and nickname, so the submit button starts disabled and the
     * region must come from the picker or from location.
     */
    public static void start(Context context) {
        start(context, null, null);
    }

    /**
     * Region and nickname alone, sent under "login_data" in LoginData's JSON form.
     */
    public static void start(Context context, String regionId, String nickName) {
        // A plain map is serialized, so the extra holds only these two entries.
        Map<String, String> data = new HashMap<>();
        data.put("regionId", regionId);
        data.put("nickName", nickName);
        Intent intent = new Intent(context, ImproveInfoActivity.class);
        intent.putExtra("login_data", GsonHolder.gson.toJson(data));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_improve_info);
        String loginDataJson = getIntent().getStringExtra("login_data");
        try {
            loginData = GsonHolder.gson.fromJson(loginDataJson, LoginData.class);
        } catch (Exception e) {
        }
        // Seeding regionId lets a user who already has a region submit without opening the picker.
        regionId = loginData.getRegionId();
        // initViews must run before any submit because it creates userDao, which saveLoginData
        // uses.
        initViews();
        setupSexGroup();
        // Location starts once the city list has arrived, because the location callback reads
        // provinces, cities and cityIds.
        loadCities();
        setupDivisionGroup();
    }

    private void initViews() {
        userDao = new UserDao(this);
        tvHeadTitle.setText("完善信息");
        // The starting state of the button follows the nickname in loginData even though et_name
        // is not filled from it. After the first edit, the watcher below controls the button.
        if (TextUtils.isEmpty(loginData.getNickName())) {
            submit.setBackgroundColor(getResources().getColor(R.color.txt_hint));
            submit.setClickable(false);
        } else {
            submit.setBackgroundColor(getResources().getColor(R.color.btn_login));
            submit.setClickable(true);
        }

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before the check, so "  " disables the button and " a"
                // enables it.
                if(et_name.getText().toString().trim().length() > 0){
                    submit.setBackgroundColor(getResources().getColor(R.color.btn_login));
                    submit.setClickable(true);
                }else{
                    submit.setBackgroundColor(getResources().getColor(R.color.txt_hint));
                    submit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    /**
     * Checks run in order and only the first failing one shows a toast. For example, with an empty
     * nickname, only "请填写昵称" appears even when sex is also missing.
     */
    private void submitInfo() {
        String nameStr = et_name.getText().toString().trim();
        String scoreStr = tvEstimatedScore.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            showToast("请填写昵称");
        } else if (! CommonUtils.isValidUsername(nameStr)) {
            showToast("请输入10个以内的汉字，或者20个以内的字母、数字。");
        } else if (sex == null) {
            showToast("请选择性别");
        } else if (scoreStr.length() > 3) {
            showToast("请输入正确的预估分数");
        } else if (TextUtils.isEmpty(regionId)) {
            showToast("请选择生源地");
        } else {
            // The id and token are stored before the request is sent. If the request fails,
            // onFailed clears the user table again.
            saveLoginData(loginData);
            // By this point sex is non-null and regionId is non-empty; division and scoreStr are
            // sent as they are.
            EduApiManager.getInstance().updateMemberInfo(
                    this,
                    regionId,
                    nameStr,
                    sex,
                    scoreStr,
                    division,
                    new ResponseListener() {
                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((BaseResponse)response);
                        }

                        // The body of the response is not inspected, so any success callback leads
                        // to the home screen.
                        public void handleResponse(BaseResponse response) {
                            showToast("信息补充成功");
                            HomeActivity.start(ImproveInfoActivity.this);
                            SessionConfig.getInstance(ImproveInfoActivity.this).setLoginData(loginData);
                            ActivityStack.getInstance().finishAll();
                        }

                        @Override
                        public void onFailed(Request request, String error, String detail) {
                            ToastUtils.showToast(ImproveInfoActivity.this, detail);
                            UserDao userDao = new UserDao(ImproveInfoActivity.this);
                            userDao.clearAll();
                        }
                    });
        }
    }

    /**
     * rb_male maps to 1 and rb_female to 0. Any other checked id leaves sex unchanged.
     */
    private void setupSexGroup() {
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male:
                        sex = 1;
                        break;
                    case R.id.rb_female:
                        sex = 0;
                        break;
                }
            }
        });
    }

    /**
     * pickerView is created at the start of loadCities, so it exists even if the fetch failed, but
     * then it has no options. The soft keyboard is hidden so it does not cover the picker.
     */
    @OnClick(R.id.layoutLocation)
    public void llLocation() {
        pickerView.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
    }

    /**
     * The loading indicator is hidden on both outcomes. On failure the lists stay null and
     * startLocation is not called.
     */
    private void loadCities() {
        pickerView= new OptionsPickerView(this);
        showLoading(null);
        EduApiManager.getInstance().fetchCities(this, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                CitiesResponse citiesResponse = (CitiesResponse) response;
                handleCities(citiesResponse);
            }

            public void handleCities(CitiesResponse citiesResponse) {
                hideLoading();
                provinces = new ArrayList<>();
                cities = new ArrayList<>();
                cityIds = new ArrayList<>();
                // When the response has no cities, the lists stay empty, the picker is not
                // configured, and location still starts; its matching loop then finds nothing.
                if (citiesResponse.cities != null) {
                    for (ProvinceOfCities provinceOfCities : citiesResponse.cities) {
                        provinces.add(provinceOfCities.provinceName);
                        ArrayList<String> ar1 = new ArrayList<>();
                        ArrayList<String> ar2 = new ArrayList<>();
                        for (TestReviewSubject subject : provinceOfCities.cities) {
                            ar1.add(subject.name);
                            // The numeric id becomes its decimal string, for example 110100
                            // becomes "110100", which is the form regionId is sent in.
                            ar2.add(subject.id + "");
                        }
                        cities.add(ar1);
                        cityIds.add(ar2);
                    }
                    // Passing true links the second wheel to the first, so the city column shows
                    // the cities of the selected province.
                    pickerView.setPicker(provinces, cities, true);
                    pickerView.setCancelable(true);
                    pickerView.setTitle("选择生源地");
                    pickerView.setCyclic(false);
                    pickerView.setSelectOptions(0, 0);
                    pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 is the province index and option2 is the city index. The
                            // third index is ignored because the picker has only two levels.
                            String text = cities.get(options1).get(option2).toString();
                            String id = cityIds.get(options1).get(option2).toString();
                            regionId = id;
                            tvLocation.setText(text);
                            Log.i(TAG, "id:" + id);
                        }
                    });
                }
                startLocation();
            }

            @Override
            public void onFailed(Request request, String error, String detail) {
                hideLoading();
                showToast(detail);
            }
        });
    }

    /**
     * 经纬定位
     */
    private void startLocation() {
        // getSha1 writes the app's signing certificate digest to the debug log under the tag
        // "sha1".
        getSha1(getApplicationContext());
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    // An error code of 0 means the fix succeeded. Province and city are filled
                    // only because setNeedAddress(true) is set below.
                    if (aMapLocation.getErrorCode() == 0) {
                        province = aMapLocation.getProvince();
                        city = aMapLocation.getCity();
                        // Matching is by substring, so a province name such as "Hebei Province"
                        // matches an entry "Hebei". Only the first matching province is searched,
                        // and the last matching city in it wins.
                        for (int i = 0; i < provinces.size(); i++) {
                            if (aMapLocation.getProvince().contains(provinces.get(i))) {
                                for (int j = 0; j < cities.get(i).size(); j++) {
                                    if (aMapLocation.getCity().contains(cities.get(i).get(j))) {
                                        regionId = cityIds.get(i).get(j);
                                        tvLocation.setText(cities.get(i).get(j));
                                    }
                                }
                                // The loop stops at the first matching province even if none of
                                // its cities matched, and regionId then keeps its earlier value.
                                break;
                            }
                        }
                    } else{
                        //显示错误信息，ErrCode是错误码，errInfo是错误信息
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        locationClient.setLocationListener(locationListener);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A once-only request delivers a single fix and then stops, so the listener runs at most
        // once per start.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        if (null != locationClient) {
            // Stopping first ends any request still running before a new one begins.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /** 获取签名信息**/
    public static String getSha1(Context context) {
        try {
            // 包管理器可以通过包名获取到签名信息
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            byte[] signatureBytes = signature.toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digestBytes = md.digest(signatureBytes);

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, which gives "ff" and
                // then "FF". Locale.US keeps the uppercasing the same in every device locale.
                String hex = Integer.toHexString(0xFF & digestBytes[i]).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
                hexString.append(":");
            }
            String result = hexString.toString();
            Log.d("sha1", result);

            // Removes the colon added after the last byte.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the stored user with a single row holding the id and token. If queryAll returns
     * null, the table is not cleared before the insert.
     */
    public void saveLoginData(LoginData loginData) {
        String userId = loginData.getId();
        String userToken = loginData.getToken();
        Cursor cursor = userDao.queryAll();
        if (cursor != null) {
            userDao.clearAll();
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("userToken", userToken);
        userDao.insert(values);
    }


    /**
     * rb_arts maps to 1 and rb_science to 2. Any other checked id leaves division unchanged.
     */
    private void setupDivisionGroup() {
        divisionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_arts:
                        division = 1;
                        break;
                    case R.id.rb_science:
                        division = 2;
                        break;
                }
            }
        });
    }

    /**
     * The null check is needed because locationClient exists only after the city fetch has
     * succeeded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes an open picker first and is consumed, so the screen stays.
            // pickerView is never null here because onCreate calls loadCities.
            if (pickerView.isShowing()) {
                pickerView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
