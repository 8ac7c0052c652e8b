/*
 * Lets a signed-in user link exam data to their account by choosing a home region, then a school,
 * then entering a student number and a verification code. Region names and ids come from a bundled
 * city JSON parsed once in onCreate into parallel lists for a two-level picker. Picking a city
 * stores its id in regionId and posts it with the user's token to fetch that region's schools;
 * their names and ids fill a second picker that sets schoolId. The code button checks the inputs
 * and requests a code, then starts a countdown; the bind button checks all three inputs and
 * submits them.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.BaseResponse;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindExamDataBySchoolNumberActivity extends BaseActivity {

	@Bind(R.id.et_bind_pwd) EditText etBindPwd;//验证码
	@Bind(R.id.et_bind_number) EditText etBindNum;//学号
	@Bind(R.id.text_head_title) TextView tvTitle;//头部
	@Bind(R.id.exam_number_btn) TextView examNumberBtn;//准考证号绑定
	@Bind(R.id.tv_mine_data_location) TextView tvMineLocation;//生源地
	@Bind(R.id.tv_mine_data_school) TextView tvMineSchool;//所在学校
	@Bind(R.id.btnGetCode) Button btnGetCode;//获取验证码

	com.bigkoo.pickerview.OptionsPickerView locationPicker;//地址选择
	com.bigkoo.pickerview.OptionsPickerView schoolPicker;//学校选择
	/**
	 * Rebuilt on each school-list request; holds the token and region id posted to the server.
	 */
	private JSONObject requestParams;
	private String userToken;
	private String schoolNumber;//学号
	private String verifyCode;//验证码
	private UserDao userDao;
	/**
	 * Set only by the location picker; parsed as an int when schools are requested.
	 */
	private String regionId;//生源地ID
	/**
	 * Set only by the school picker; parsed as an int by submitBind.
	 */
	private String schoolId;//学校id
	/**
	 * Holds the parsed city JSON only between loadCityJson and parseCityList, which sets it back
	 * to null.
	 */
	private JSONObject cityData;

	/**
	 * 倒计时
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(6 * 10 * 1000, 1000) {
		// The timer fires every 1000 ms for 6 * 10 * 1000 = 60000 ms, so the label counts down in
		// whole seconds from about 60 while the button is grey and cannot be clicked.
		public void onTick(long millisUntilFinished) {
			btnGetCode.setBackgroundColor(Color.GRAY);
			btnGetCode.setClickable(false);
			btnGetCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
		}
		// Restores the button's colour, clickability and text so another code can be requested.
		public void onFinish() {
			btnGetCode.setBackgroundColor(getResources().getColor(R.color.btn_login));
			btnGetCode.setClickable(true);
			btnGetCode.setText("发送验证码");
		}
	};

	/**
	 * Entry point for the bind button; validation and submission happen in checkInput.
	 */
	@OnClick(R.id.btn_bind_number) public void bind() {
		checkInput();
	}

	@OnClick(R.id.btn_back) public void btnBack() {
		finish();
	}

	//城市选择
	private ArrayList<String> provinces = new ArrayList<>();
	/**
	 * cityNames and cityIds are parallel: index [p][c] of both refers to the same city of the p-th
	 * entry in provinces, which the location picker relies on.
	 */
	private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
	private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();
	//学校选择
	private ArrayList<String> schoolNames = new ArrayList<>();
	/**
	 * schoolNames and schoolIds are parallel by index and are refilled on each school-list
	 * request.
	 */
	private ArrayList<String> schoolIds = new ArrayList<>();

	public static void launch(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, BindExamDataBySchoolNumberActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.black);
		setContentView(R.layout.activity_bind_by_school_number);
		// userDao must exist before the token is read, and setContentView must bind the views
		// before initViews runs; the city file is parsed here, while the school picker starts
		// empty until a school list arrives.
		userDao = new UserDao(this);
		userToken = userDao.getUser().getUserToken();
		initViews();
		initLocationPicker();
		schoolPicker = new com.bigkoo.pickerview.OptionsPickerView(BindExamDataBySchoolNumberActivity.this);
	}

	private void initViews(){
		tvTitle.setText("绑定考试数据");
		// The code button is wired here rather than by annotation; it checks the school first,
		// then the student number, and requests a code only when both are present.
		btnGetCode.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				schoolNumber = etBindNum.getText().toString();
				if("".equals(tvMineSchool.getText().toString())){
					ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "请选择学校");
				}else if("".equals(schoolNumber)){
					ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "请输入学号");
				}else{
					sendVerifyCode();
				}
			}
		});
		// Switches to binding by exam number and closes this screen, so pressing back does not
		// return here.
		examNumberBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				BindExamDataByExamNumberActivity.start(BindExamDataBySchoolNumberActivity.this);
				finish();
			}
		});
	}

	private void sendVerifyCode(){
		// On success the countdown starts, blocking new requests for 60 seconds; on failure the
		// server message is shown and the button stays usable.
		EduApiManager.getInstance().fetchIdentifyingCode(BindExamDataBySchoolNumberActivity.this, new ResponseListener() {
			@Override public void onSuccess(Object o) {
				handleSuccess((BaseResponse) o);
			}
			public void handleSuccess(BaseResponse response) {
				countDownTimer.start();
			}
			@Override public void onFailed(Request request, String code, String message) {
				showToast(message);
			}
		});
	}

	/**
	 * Checks the school, then the student number, then the verification code, and shows a toast
	 * only for the first empty one; submission runs only when all three are filled.
	 */
	private void checkInput(){
		schoolNumber = etBindNum.getText().toString();
		verifyCode = etBindPwd.getText().toString();
		if("".equals(tvMineSchool.getText().toString())){
			ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "请选择学校");
		}else if("".equals(schoolNumber)){
			ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "请输入学号");
		}else if("".equals(verifyCode)){
			ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "请输入验证码");
		}else{
			submitBind();
		}
	}

	/**
	 * 绑定学号
	 */
	private void submitBind(){
		// The code must be a whole number: "0423" parses to 423, while "12a4" shows a toast and
		// nothing is sent.
		final int identifying;
		try {
			identifying = Integer.parseInt(verifyCode);
		} catch (NumberFormatException e) {
			ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "请输入正确的验证码");
			return;
		}
		// Sends the selected school's id, the student number and the numeric code. Success shows a
		// toast, opens the exam-number activity and finishes this one; failure shows the server
		// message.
		EduApiManager.getInstance().bindSchoolNumber(BindExamDataBySchoolNumberActivity.this,
				Integer.parseInt(schoolId), schoolNumber, identifying, new ResponseListener() {
					@Override public void onSuccess(Object o) {
						handleSuccess((BaseResponse) o);
					}
					public void handleSuccess(BaseResponse response) {
						showToast("绑定成功");
						BindExamDataByExamNumberActivity.start(BindExamDataBySchoolNumberActivity.this);
						finish();
					}
					@Override public void onFailed(Request request, String code, String message) {
						showToast(message);
					}
				});
	}


	@OnClick(R.id.ll_mine_location) public void llMineLocation() {
		locationPicker.show();
	}

	/**
	 * 选择生源地
	 */
	private void initLocationPicker(){
		// Built once: loadCityJson must run before parseCityList, which must fill the lists before
		// setPicker links each province to its city list.
		locationPicker = new com.bigkoo.pickerview.OptionsPickerView<String>(BindExamDataBySchoolNumberActivity.this);
		//解析地址库
		loadCityJson();
		parseCityList();
		locationPicker.setPicker(provinces, cityNames, true);
		locationPicker.setCancelable(true);
		locationPicker.setTitle("选择生源地");
		locationPicker.setCyclic(false);
		locationPicker.setSelectOptions(0, 0);
		locationPicker.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
			// options1 indexes a province and options2 a city within it. The school label is
			// cleared so a school from the previous region cannot stay selected, then that
			// region's schools are fetched.
			@Override public void onOptionsSelect(int options1, int options2, int options3) {
				String location = cityNames.get(options1).get(options2).toString();
				regionId = cityIds.get(options1).get(options2).toString();
				tvMineLocation.setText(location);
				tvMineSchool.setText("");
				requestSchoolList();
			}
		});
	}

	private void loadCityJson(){
		try {
			StringBuffer stringBuffer = new StringBuffer();
			String asset = "assets/city.json";
			// Read from the classpath through the class loader, so the path includes the assets/
			// folder.
			InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(asset);
			InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
			char[] buffer = new char[1024];
			int len = -1;
			// The stream is decoded as UTF-8 by one reader and each chunk of characters appended.
			while ((len = reader.read(buffer)) != -1) {
				stringBuffer.append(buffer, 0, len);
			}
			inputStream.close();
			cityData = new JSONObject(stringBuffer.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parseCityList(){
		try {
			// Expects {"citylist":[{"p":name,"c":[{"n":name,"i":id},...]},...]}; a JSONException
			// from any other missing key is only logged.
			JSONArray jsonArray = cityData.getJSONArray("citylist");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String p = jsonObject.getString("p");
				JSONArray jsonArray1;
				// A province whose entry has no "c" array is skipped here, before its name is
				// added to provinces.
				try {
					jsonArray1 = jsonObject.getJSONArray("c");
				}catch (Exception e){
					continue;
				}
				provinces.add(p);
				ArrayList<String> names = new ArrayList<>();//城市名称
				ArrayList<String> ids = new ArrayList<>();//城市id
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
					String name = jsonObject1.getString("n");
					String id = jsonObject1.getString("i");
					names.add(name);
					ids.add(id);
				}
				cityNames.add(names);
				cityIds.add(ids);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cleared after parsing; from here on only the lists are read.
		cityData = null;
	}

	@OnClick(R.id.ll_mine_school) public void llMineSchool() {
		if("".equals(tvMineLocation.getText())){
			ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "请先选择生源地");
		}else{
			// Each tap fetches the list from the server again rather than reusing the last result.
			requestSchoolList();
		}
	}

	/**
	 * 学校选择
	 */
	private void requestSchoolList(){
		// Cleared before the request so the new region's results replace the previous ones instead
		// of adding to them.
		schoolNames.clear();
		schoolIds.clear();
		try {
			requestParams = new JSONObject();
			requestParams.put("token", userToken);
			// regionId holds a city id taken from city.json and must be numeric, since parseInt
			// throws otherwise.
			requestParams.put("regionId", Integer.parseInt(regionId));
			HttpUtils.postJsonString(BindExamDataBySchoolNumberActivity.this,
					false, ApiUrls.getApiUrl() + "api/Member/getSchoolList", requestParams.toString(), new HttpResponseHandler() {
				//返回错误
				@Override public void onFailure(Request request, IOException e) {
					ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, "服务器异常，请稍等");
				}
				//返回成功
				@Override public void onSuccess(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String code = jsonObject.get("code").toString();
						String message = jsonObject.get("message").toString();
						// A code of "0" means success; any other code shows the server's message
						// and leaves the school lists empty.
						if ("0".equals(code)) {
							JSONObject jsonObject1 = jsonObject.getJSONObject("data");
							JSONArray jsonArray = jsonObject1.getJSONArray("schoolList");
							for(int i=0; i < jsonArray.length(); i++){
								JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
								String id = jsonObject2.get("id").toString();
								String name = jsonObject2.get("name").toString();
								schoolNames.add(name);
								schoolIds.add(id);
							}
							// The picker is reconfigured with the freshly filled lists before it
							// is shown.
							showSchoolPicker();
							schoolPicker.show();
						}else {
							ToastUtils.showToast(BindExamDataBySchoolNumberActivity.this, message);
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

	private void showSchoolPicker(){
		// Resets the selection to the first school on every call; picking a school copies its name
		// to the label and the id at the same index to schoolId.
		schoolPicker.setPicker(schoolNames);
		schoolPicker.setTitle("选择学校");
		schoolPicker.setCancelable(true);
		schoolPicker.setCyclic(false);
		schoolPicker.setSelectOptions(0);
		schoolPicker.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
			@Override public void onOptionsSelect(int options1, int options2, int options3) {
				String school = schoolNames.get(options1).toString();
				String id = schoolIds.get(options1).toString();
				tvMineSchool.setText(school);
				schoolId = id;
			}
		});
	}
}
