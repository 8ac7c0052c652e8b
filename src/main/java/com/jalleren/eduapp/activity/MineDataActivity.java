/*
 * Shows the signed-in user's profile and sends each edit to the server. onCreate shows the cached
 * avatar, asks the member-info endpoint for the profile to fill the text views, and builds one
 * option picker per editable field. A confirmed choice posts the token plus that one field to the
 * update endpoint, and the matching text view shows the choice only when the reply's code is "0";
 * it is cleared on any other outcome. Tapping the avatar row checks storage permission, opens the
 * gallery, crops the chosen image into a temp file, uploads that file, and shows the decoded
 * bitmap on success. token, regionId and requestParams are fields shared by all of these request
 * paths.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineDataActivity extends BaseActivity {
	/**
	 * Log tag used by every Log.i call in this class.
	 */
	private static final String TAG = MineDataActivity.class.getSimpleName();

	/**
	 * These view fields are filled by the matching view binder and stay null until binding has
	 * run.
	 */
	@Bind(R.id.img_mine_data_header)
	ImageViewPlus headImage;

	@Bind(R.id.tv_mine_data_username)
	TextView tvMineUserName;
	@Bind(R.id.tv_mine_data_gender)
	TextView tvMineGender;
	@Bind(R.id.tv_mine_data_location)
	TextView tvMineLocation;
	@Bind(R.id.tv_mine_data_school)
	TextView tvMineSchool;
	@Bind(R.id.tv_mine_data_type)
	TextView tvMineType;
	@Bind(R.id.tv_mine_data_star)
	TextView tvMineStar;
	@Bind(R.id.tv_mine_data_blood)
	TextView tvMineBlood;

	/**
	 * Pixel size passed to the crop as outputX and outputY; with the 1:1 aspect the cropped avatar
	 * comes back as 180 by 180.
	 */
	private static int outputWidth = 180;
	private static int outputHeight = 180;
	/**
	 * headerFile is where the camera writes its photo; tempHeaderFile receives the crop output and
	 * is the file that gets uploaded. initHeaderFiles sets all four fields.
	 */
	private File headerFile;
	private Uri headerUri;
	private File tempHeaderFile;
	private Uri tempHeaderUri;

	/**
	 * Closes the screen.
	 */
	@OnClick(R.id.btn_back)
	public void btnBack() { this.finish(); }
	@OnClick(R.id.ll_mine_username)
	public void llUserName() { UpdateNickNameActivity.launch(this, tvMineUserName.getText().toString(), 3); }

	/**
	 * The intent carries no extras, because this screen reads the user from the local store and
	 * the server.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MineDataActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar is tinted before the layout is set.
		setStatusBarTintResource(R.color.black);
		setContentView(R.layout.activity_mine_data);
		// loadUserHeader must come first: it creates userDao, which loadUserInfo reads for the
		// token.
		loadUserHeader();
		loadUserInfo();
		// Every picker, including the empty school picker, must exist here, because onKeyDown
		// calls isShowing on each of them.
		initPickers();
		// Sets the avatar file paths up front; pickImageFromGallery sets them again before each
		// pick.
		initHeaderFiles();
	}

	/**
	 * When the cached label is the empty string the default avatar is shown directly; otherwise
	 * Picasso loads the label as an image source, shows the same default while loading and on
	 * error, and tags the request with this activity.
	 */
	private void loadUserHeader() {
		if ("".equals(SessionConfig.getInstance(this).getCachedLabel())) {
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_user_header));
		} else {
			Picasso.with(this).load(SessionConfig.getInstance(this).getCachedLabel()).placeholder(R.drawable.total_rank_user_header)
					.error(R.drawable.total_rank_user_header).tag(this).into(headImage);
		}
		btnBack.setVisibility(View.VISIBLE);
		// userDao is created here rather than in onCreate, so any caller of loadUserInfo depends
		// on this method having run.
		userDao = new UserDao(this);
	}

	/**
	 * Declared down here but bound like the fields above it.
	 */
	@Bind(R.id.text_head_title)
	TextView tvTitle;
	@Bind(R.id.btn_back)
	RelativeLayout btnBack;

	/**
	 * The school picker is only created here; its options and listener are set later by
	 * initSchoolPicker, once a school list has arrived.
	 */
	private void initPickers() {
		tvTitle.setText("个人资料");
		initGenderPicker();
		initLocationPicker();
		initDivisionPicker();
		initStarPicker();
		initBloodPicker();
		schoolPicker = new OptionsPickerView<>(this);
	}

	/**
	 * A single field rebuilt by every request builder and serialized right away, so each request
	 * sends only the keys put in just before it.
	 */
	private JSONObject requestParams;
	private UserDao userDao;
	/**
	 * Read once in loadUserInfo and reused by every later request, including the upload.
	 */
	private String token;
	/**
	 * Filled from the member info and replaced when a city is chosen; loadSchools parses it as an
	 * int.
	 */
	private String regionId;
	/**
	 * Posts only the token to the member-info endpoint. A JSONException while building the request
	 * only prints a stack trace, so no request is sent.
	 */
	private void loadUserInfo() {
		token = userDao.getUser().getUserToken();
		try {
			requestParams = new JSONObject();
			requestParams.put("token", token);
			HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Member/getMemberInfo", requestParams.toString(), new HttpResponseHandler() {
				@Override
				public void onFailure(Request request, IOException e) {
					ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
					Log.i(TAG, "request:" + request + ",e:" + e);
				}

				@Override
				public void onSuccess(String content) {
					try {
						JSONObject Object = new JSONObject(content);
						// The code is compared as text, so both a numeric 0 and the string "0" in
						// the reply turn into "0" and count as success.
						String code = Object.get("code").toString();
						Log.i(TAG, "content:" + content);
						if ("0".equals(code)) {
							JSONObject dataObject = Object.getJSONObject("data");
							// get throws for a missing key, and the catch below then skips every
							// view that follows; an org.json null arrives here as the string
							// "null", which is not "" and takes the non-empty branches.
							String division = dataObject.get("division").toString();
							String img = dataObject.get("img").toString();
							String constellation = dataObject.get("constellation").toString();
							String cityName = dataObject.get("cityName").toString();
							String nickName = dataObject.get("nickName").toString();
							String sex = dataObject.get("sex").toString();
							String schoolName = dataObject.get("schoolName").toString();
							String bloodType = dataObject.get("bloodType").toString();
							regionId = dataObject.get("regionId").toString();
							// Division codes: "1" shows 文科, "2" shows 理科, and anything else shows
							// blank. These are the same codes the division picker sends.
							if ("".equals(division)) {
								Log.i(TAG, "division为null");
								tvMineType.setText("");
							} else if ("1".equals(division)) {
								tvMineType.setText("文科");
							} else if ("2".equals(division)) {
								tvMineType.setText("理科");
							} else {
								tvMineType.setText("");
							}

							if ("".equals(img)) {
								headImage.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_user_header));
							} else {
								// The server image replaces the cached avatar that loadUserHeader
								// showed, with the same default as placeholder and on error.
								Picasso.with(MineDataActivity.this).load(ImageUrlUtils.toImageUrl(img)).placeholder(R.drawable.total_rank_user_header)
										.error(R.drawable.total_rank_user_header).tag(MineDataActivity.this).into(headImage);
							}
							if ("".equals(constellation)) {
								tvMineStar.setText("");
							} else {
								tvMineStar.setText(constellation);
							}
							if ("".equals(cityName)) {
								tvMineLocation.setText("");
							} else {
								tvMineLocation.setText(cityName);
							}
							if ("".equals(nickName)) {
								tvMineUserName.setText("");
							} else {
								tvMineUserName.setText(nickName);
							}
							// Sex codes: "0" shows 女 and "1" shows 男, the values the gender picker
							// sends; any other non-empty value matches no branch and leaves the
							// view unchanged.
							if ("".equals(sex)) {
								tvMineGender.setText("");
							} else if ("0".equals(sex)) {
								tvMineGender.setText("女");
							} else if ("1".equals(sex)) {
								tvMineGender.setText("男");
							}
							if ("".equals(schoolName)) {
								tvMineSchool.setText("");
							} else {
								tvMineSchool.setText(schoolName);
							}
							if ("".equals(bloodType)) {
								tvMineBlood.setText("");
							} else {
								tvMineBlood.setText(bloodType);
							}
						} else {
							// On a non-zero code no view is touched, so the fields keep what the
							// layout or loadUserHeader put there.
							ToastUtils.showToast(MineDataActivity.this, "获取失败");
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
	 * Gender picker; genderList holds its two labels, and an index chosen in the picker is an
	 * index into this list.
	 */
	OptionsPickerView genderPicker;
	private ArrayList<String> genderList = new ArrayList<>();

	@OnClick(R.id.ll_mine_gender)
	public void llMineGender() {
		genderPicker.show();
	}

	/**
	 * Builds the gender picker; a choice is turned into a sex code and posted. Worked case: index
	 * 0 is "男", which is not 女, so sex stays 1 and "1" is sent.
	 */
	private void initGenderPicker() {
		genderPicker = new OptionsPickerView<>(this);
		genderList.add("男");
		genderList.add("女");
		genderPicker.setPicker(genderList);
		genderPicker.setTitle("选择性别");
		genderPicker.setCancelable(true);
		genderPicker.setCyclic(false);
		genderPicker.setSelectOptions(0);
		genderPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				final String tx = genderList.get(options1).toString();
				int i = 1;
				if ("女".equals(tx)) {
					i = 0;
				}
				int sex = i;
				try {
					requestParams = new JSONObject();
					requestParams.put("token", token);
					// The code is sent as a string, since "" + 1 gives "1".
					requestParams.put("sex", "" + sex);
					HttpUtils.postJsonString(MineDataActivity.this, true, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestParams.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							// A network failure clears the view instead of restoring the earlier
							// value.
							tvMineGender.setText("");
							ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
							Log.i(TAG, "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							Log.i(TAG, content);
							try {
								JSONObject Object = new JSONObject(content);
								String code = Object.get("code").toString();
								String msg = Object.get("message").toString();
								if ("0".equals(code)) {
									// tx is final so the reply handler can show the chosen label.
									tvMineGender.setText(tx);
								} else {
									tvMineGender.setText("");
									ToastUtils.showToast(MineDataActivity.this, msg);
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
		});
	}

	/**
	 * The three lists run in parallel: cityProvinceList.get(i) is a province, and
	 * cityNameList.get(i) and cityIdList.get(i) are its cities' names and ids, in the same order.
	 */
	OptionsPickerView cityPicker;
	private ArrayList<String> cityProvinceList = new ArrayList<>();
	private ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
	private ArrayList<ArrayList<String>> cityIdList = new ArrayList<>();
	private JSONObject cityJson;

	@OnClick(R.id.ll_mine_location)
	public void llMineLocation() {
		ToastUtils.showToast(this, "功能正在完善，敬请期待。");
	}

	/**
	 * Builds a two-column province and city picker from the bundled JSON. A choice posts the new
	 * regionId; if that succeeds, a second update posts a fixed schoolId, and then loadSchools
	 * runs for the new region whichever code that second reply carries.
	 */
	private void initLocationPicker() {
		cityPicker = new OptionsPickerView<>(this);
		// loadCityData must run before parseCityData, which reads the cityJson it sets.
		loadCityData();
		parseCityData();
		cityPicker.setPicker(cityProvinceList, cityNameList, true);
		cityPicker.setCancelable(true);
		cityPicker.setTitle("选择生源地");
		cityPicker.setCyclic(false);
		// Both columns start at their first entry.
		cityPicker.setSelectOptions(0, 0);
		cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// options1 picks the province and option2 the city inside it; for example (2, 0)
				// gives the first city of the third listed province, from both the name list and
				// the id list.
				final String tx = cityNameList.get(options1).get(option2).toString();
				// regionId is replaced before the server replies, and loadSchools later reads this
				// value.
				regionId = cityIdList.get(options1).get(option2).toString();
				try {
					requestParams = new JSONObject();
					requestParams.put("token", token);
					requestParams.put("regionId", regionId);
					HttpUtils.postJsonString(MineDataActivity.this, false, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestParams.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							tvMineLocation.setText("");
							ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
							Log.i(TAG, "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							Log.i(TAG, content);
							try {
								JSONObject Object = new JSONObject(content);
								String code = Object.get("code").toString();
								String msg = Object.get("message").toString();
								if ("0".equals(code)) {
									tvMineLocation.setText(tx);
									try {
										requestParams = new JSONObject();
										requestParams.put("token", token);
										requestParams.put("schoolId", 1);
										HttpUtils.postJsonString(MineDataActivity.this, false, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestParams.toString(), new HttpResponseHandler() {
											@Override
											public void onFailure(Request request, IOException e) {
												ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
												Log.i(TAG, "request:" + request + ",e:" + e);
											}

											@Override
											public void onSuccess(String content) {
												Log.i(TAG, content);
												try {
													JSONObject Object = new JSONObject(content);
													String code = Object.get("code").toString();
													String msg = Object.get("message").toString();
													if ("0".equals(code)) {
														// Both branches blank the school text and reload
														// schools for the new region; only the failure
														// branch also shows the server message.
														tvMineSchool.setText("");
														loadSchools();
													} else {
														tvMineSchool.setText("");
														loadSchools();
														ToastUtils.showToast(MineDataActivity.this, msg);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										});
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									tvMineLocation.setText("");
									ToastUtils.showToast(MineDataActivity.this, msg);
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
		});
	}

	/**
	 * Reads assets/city.json as a class-loader resource into one string and parses it. On an IO or
	 * parse error the stack trace is printed and cityJson is not set.
	 */
	private void loadCityData() {
		try {
			StringBuffer stringBuffer = new StringBuffer();
			InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/city.json");
			InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
			char[] buffer = new char[1024];
			int len = -1;
			while ((len = reader.read(buffer)) != -1) {
				// One reader decodes the whole stream, so a multi-byte UTF-8 character that spans
				// a chunk boundary is decoded whole.
				stringBuffer.append(buffer, 0, len);
			}
			// Closing the underlying stream ends the read; the reader is not closed separately.
			inputStream.close();
			String cityDataStr = stringBuffer.toString();
			cityJson = new JSONObject(cityDataStr);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects {"citylist":[{"p":province,"c":[{"n":city,"i":id},...]},...]}; for each province it
	 * appends the name and two parallel lists of city names and ids.
	 */
	private void parseCityData() {
		try {
			// 获取所有省
			JSONArray province = cityJson.getJSONArray("citylist");
			for (int i = 0; i < province.length(); i++) {
				// 获取省的名称
				JSONObject provinceJson = province.getJSONObject(i);
				String provinceName = provinceJson.getString("p");
				JSONArray cityList;
				try {
					// A province without "c" is skipped before it is added to cityProvinceList,
					// so every province stays aligned with its city lists.
					cityList = provinceJson.getJSONArray("c");
				} catch (Exception e) {
					// 没有市，跳过
					continue;
				}
				// 添加省
				cityProvinceList.add(provinceName);
				ArrayList<String> item_name_list = new ArrayList<>();
				ArrayList<String> item_id_list = new ArrayList<>();
				// 获取省下面的所有市
				for (int j = 0; j < cityList.length(); j++) {
					// This local shadows the cityJson field inside the inner loop.
					JSONObject cityJson = cityList.getJSONObject(j);
					String cityName = cityJson.getString("n");
					String cityId = cityJson.getString("i");
					item_name_list.add(cityName);
					item_id_list.add(cityId);
				}
				cityNameList.add(item_name_list);
				cityIdList.add(item_id_list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed tree is dropped once the lists are built, since nothing reads it afterwards.
		cityJson = null;
	}

	/**
	 * School names and ids are parallel by index; loadSchools clears and refills both.
	 */
	OptionsPickerView schoolPicker;
	private ArrayList<String> schoolNameList = new ArrayList<>();
	private ArrayList<String> schoolIdList = new ArrayList<>();

	@OnClick(R.id.ll_mine_school)
	public void llMineSchool() {
		ToastUtils.showToast(this, "功能正在完善，敬请期待。");
	}

	/**
	 * Clears both lists, then posts the token and regionId as an int to the school-list endpoint.
	 * On code "0" it fills the lists from data.schoolList, re-applies them to the picker and shows
	 * it; on any other code it shows the server message and leaves the lists empty.
	 */
	private void loadSchools() {
		schoolNameList.clear();
		schoolIdList.clear();
		try {
			requestParams = new JSONObject();
			requestParams.put("token", token);
			requestParams.put("regionId", Integer.parseInt(regionId));
			Log.i(TAG, "strLocId:" + regionId);
			HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Member/getSchoolList", requestParams.toString(), new HttpResponseHandler() {
				@Override
				public void onFailure(Request request, IOException e) {
					ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
					Log.i(TAG, "request:" + request + ",e:" + e);
				}

				@Override
				public void onSuccess(String content) {
					Log.i(TAG, content);
					try {
						JSONObject object = new JSONObject(content);
						String code = object.get("code").toString();
						String msg = object.get("message").toString();
						if ("0".equals(code)) {
							JSONArray schoolArr = object.getJSONObject("data").getJSONArray("schoolList");
							for (int i = 0; i < schoolArr.length(); i++) {
								// Each element of schoolList is read as an object with "id" and
								// "name".
								JSONObject schoolObj = (JSONObject) schoolArr.get(i);
								String id = schoolObj.get("id").toString();
								String name = schoolObj.get("name").toString();
								schoolNameList.add(name);
								schoolIdList.add(id);
								Log.i(TAG, "schoolId:" + id + ",schoolName:" + name);
							}
							Log.i(TAG, "listSchool:" + schoolNameList);
							// The picker is re-initialized after the lists are full, so it shows
							// this response's schools.
							initSchoolPicker();
							schoolPicker.show();
						} else {
							ToastUtils.showToast(MineDataActivity.this, msg);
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
	 * Applies the current school list to the picker and replaces its listener. A choice posts the
	 * school id, parsed to an int, and shows the school name only on code "0".
	 */
	private void initSchoolPicker() {
		schoolPicker.setPicker(schoolNameList);
		schoolPicker.setTitle("选择学校");
		schoolPicker.setCancelable(true);
		schoolPicker.setCyclic(false);
		schoolPicker.setSelectOptions(0);
		schoolPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				final String tx = schoolNameList.get(options1).toString();
				final String tId = schoolIdList.get(options1).toString();
				Log.i(TAG, "tx:" + tx + ",tId:" + tId);
				try {
					requestParams = new JSONObject();
					requestParams.put("token", token);
					// The id is kept as text in schoolIdList and turned into a number only for
					// this request.
					requestParams.put("schoolId", Integer.parseInt(tId));
					HttpUtils.postJsonString(MineDataActivity.this, true, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestParams.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							tvMineSchool.setText("");
							ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
							Log.i(TAG, "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							Log.i(TAG, content);
							try {
								JSONObject Object = new JSONObject(content);
								String code = Object.get("code").toString();
								String msg = Object.get("message").toString();
								if ("0".equals(code)) {
									tvMineSchool.setText(tx);
								} else {
									tvMineSchool.setText("");
									ToastUtils.showToast(MineDataActivity.this, msg);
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
		});
	}

	/**
	 * Division picker; divisionList holds its two labels, and the chosen index is an index into
	 * this list.
	 */
	OptionsPickerView divisionPicker;
	private ArrayList<String> divisionList = new ArrayList<>();

	@OnClick(R.id.ll_mine_type)
	public void llMineType() {
		ToastUtils.showToast(this, "功能正在完善，敬请期待。");
	}

	/**
	 * A choice of 文科 sends "1" and anything else sends "2", the same codes loadUserInfo turns back
	 * into labels.
	 */
	private void initDivisionPicker() {
		divisionPicker = new OptionsPickerView<>(this);
		divisionList.add("文科");
		divisionList.add("理科");
		divisionPicker.setPicker(divisionList);
		divisionPicker.setTitle("选择文理科");
		divisionPicker.setCancelable(true);
		divisionPicker.setCyclic(false);
		divisionPicker.setSelectOptions(0);
		divisionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				final String tx = divisionList.get(options1).toString();
				int value = 2;
				if ("文科".equals(tx)) {
					value = 1;
				}
				int division = value;
				try {
					requestParams = new JSONObject();
					requestParams.put("token", token);
					requestParams.put("division", "" + division);
					HttpUtils.postJsonString(MineDataActivity.this, true, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestParams.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							tvMineType.setText("");
							ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
							Log.i(TAG, "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							Log.i(TAG, content);
							try {
								JSONObject Object = new JSONObject(content);
								String code = Object.get("code").toString();
								String msg = Object.get("message").toString();
								if ("0".equals(code)) {
									tvMineType.setText(tx);
								} else {
									tvMineType.setText("");
									ToastUtils.showToast(MineDataActivity.this, msg);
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
		});
	}

	/**
	 * Star-sign picker with twelve labels.
	 */
	OptionsPickerView starPicker;
	private ArrayList<String> starList = new ArrayList<>();

	@OnClick(R.id.ll_mine_star)
	public void llMineStar() {
		starPicker.show();
	}

	/**
	 * The chosen label text itself is posted as constellation, and loadUserInfo shows the server's
	 * text as it is, so no code mapping is needed.
	 */
	private void initStarPicker() {
		starPicker = new OptionsPickerView<>(this);
		starList.add("白羊座");
		starList.add("金牛座");
		starList.add("双子座");
		starList.add("巨蟹座");
		starList.add("狮子座");
		starList.add("处女座");
		starList.add("天秤座");
		starList.add("天蝎座");
		starList.add("射手座");
		starList.add("摩羯座");
		starList.add("水瓶座");
		starList.add("双鱼座");
		starPicker.setPicker(starList);
		starPicker.setTitle("选择星座");
		starPicker.setCancelable(true);
		starPicker.setCyclic(false);
		starPicker.setSelectOptions(0);
		starPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				final String tx = starList.get(options1).toString();
				try {
					requestParams = new JSONObject();
					requestParams.put("token", token);
					requestParams.put("constellation", tx);
					HttpUtils.postJsonString(MineDataActivity.this, true, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestParams.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							tvMineStar.setText("");
							ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
							Log.i(TAG, "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							Log.i(TAG, content);
							try {
								JSONObject Object = new JSONObject(content);
								String code = Object.get("code").toString();
								String msg = Object.get("message").toString();
								if ("0".equals(code)) {
									tvMineStar.setText(tx);
								} else {
									tvMineStar.setText("");
									ToastUtils.showToast(MineDataActivity.this, msg);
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
		});
	}

	/**
	 * Blood-type picker with four labels.
	 */
	OptionsPickerView bloodPicker;
	private ArrayList<String> bloodTypeList = new ArrayList<>();

	@OnClick(R.id.ll_mine_blood)
	public void llMineBlood() {
		bloodPicker.show();
	}

	/**
	 * As with the star picker, the label text itself is posted, for example "AB型".
	 */
	private void initBloodPicker() {
		bloodPicker = new OptionsPickerView<>(this);
		bloodTypeList.add("A型");
		bloodTypeList.add("B型");
		bloodTypeList.add("AB型");
		bloodTypeList.add("O型");
		bloodPicker.setPicker(bloodTypeList);
		bloodPicker.setTitle("选择血型");
		bloodPicker.setCancelable(true);
		bloodPicker.setCyclic(false);
		bloodPicker.setSelectOptions(0);
		bloodPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				final String tx = bloodTypeList.get(options1).toString();
				try {
					requestParams = new JSONObject();
					requestParams.put("token", token);
					requestParams.put("bloodType", tx);
					HttpUtils.postJsonString(MineDataActivity.this, true, ApiUrls.getApiUrl() + "api/Member/updMemberInfo", requestParams.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							tvMineBlood.setText("");
							ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
							Log.i(TAG, "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							Log.i(TAG, content);
							try {
								JSONObject Object = new JSONObject(content);
								String code = Object.get("code").toString();
								String msg = Object.get("message").toString();
								if ("0".equals(code)) {
									tvMineBlood.setText(tx);
								} else {
									tvMineBlood.setText("");
									ToastUtils.showToast(MineDataActivity.this, msg);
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
		});
	}

	/**
	 * Back closes the first picker that is showing, in the order listed, and consumes the key;
	 * with none showing, the usual back handling runs. Each picker must be non-null here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (genderPicker.isShowing()) {
				genderPicker.dismiss();
				return true;
			}
			if (cityPicker.isShowing()) {
				cityPicker.dismiss();
				return true;
			}
			if (schoolPicker.isShowing()) {
				schoolPicker.dismiss();
				return true;
			}
			if (divisionPicker.isShowing()) {
				divisionPicker.dismiss();
				return true;
			}
			if (starPicker.isShowing()) {
				starPicker.dismiss();
				return true;
			}
			if (bloodPicker.isShowing()) {
				bloodPicker.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Above API 21 the write permission is checked first; if it is missing, both storage
	 * permissions are requested with code 4, and onRequestPermissionsResult resumes the pick. At
	 * API 21 or lower the gallery opens directly.
	 */
	@OnClick(R.id.ll_mine_header)
	public void mineHeader() {
			// Check if we have write permission
		if (Build.VERSION.SDK_INT > 21) {
			int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (writePermission != PackageManager.PERMISSION_GRANTED) {
				// We do not have permission, so need to request it
				ActivityCompat.requestPermissions(this, storagePermissions, 4);
			} else {
				pickImageFromGallery();
			}
		} else {
			pickImageFromGallery();
		}
	}

	/**
	 * Makes sure the public eduapp/UserHeader directory exists and points the header and temp
	 * fields at two files in it; no file is written here.
	 */
	private void initHeaderFiles() {
		File headerDir = Environment.getExternalStoragePublicDirectory("eduapp/UserHeader");
		if (!headerDir.exists()) {
			headerDir.mkdirs();
		} else {
			headerDir.delete();
			headerDir.mkdirs();
		}
		headerFile = new File(headerDir, "headerImage.jpg");
		headerUri = Uri.fromFile(headerFile);

		tempHeaderFile = new File(headerDir, "headerImage_temp.jpg");
		tempHeaderUri = Uri.fromFile(tempHeaderFile);
	}

	/**
	 * Refreshes the file paths, then opens the image picker with request code 0; onActivityResult
	 * passes the picked uri to cropImage.
	 */
	private void pickImageFromGallery() {
		initHeaderFiles();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 0);
	}

	/**
	 * Starts the camera with request code 1. The photo is directed to headerUri only when external
	 * storage is mounted, and case 1 later crops that same uri.
	 */
	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (isSdCardMounted()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, headerUri);
		}
		startActivityForResult(intent, 1);
	}

	/**
	 * Dispatches on request code: 0 is the gallery pick and goes to crop, 1 is the camera and goes
	 * to crop, 2 is the crop and goes to upload, 3 is the nickname editor. A canceled result skips
	 * all of them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				// camera capture
				case 1:
					switch (resultCode) {
						case Activity.RESULT_OK:
							// get the captured image and do crop
							if (isSdCardMounted()) {
								cropImage(headerUri);
							} else {
								Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
							}
							break;
						default:
							break;
					}
					break;
				// crop
				case 2:
					// The crop writes its result to tempHeaderUri, but the handler is only called
					// when an intent came back.
					if (data != null) {
						handleCropResult(data);
					}
					break;
				// pick from gallery
				case 0:
					Uri uri = data.getData();
					cropImage(uri);
					break;
				// nickname edit
				case 3:
					if (data != null) {
						String nickName = data.getStringExtra("nick_name").toString();
						tvMineUserName.setText(nickName);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Asks the system crop activity for a square 180 by 180 JPEG written to tempHeaderUri; with
	 * return-data false the image comes back through that file instead of the intent's extras, and
	 * the result arrives with code 2.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // aspect x and y indicate the ratio of width to height
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);
		intent.putExtra("circleCrop", "true");
		intent.putExtra("output", tempHeaderUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 2);
	}

	/**
	 * Decodes the cropped temp file; if the file can't be opened or decoding returns null, nothing
	 * is uploaded. On code "0" the upload reply shows the locally decoded bitmap rather than
	 * reloading the image from the server.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		Bitmap headBitmap = null;

		try {
			headBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(tempHeaderUri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (headBitmap != null) {
			// A final copy lets the anonymous reply handler use the bitmap.
			final Bitmap headerBitmap = headBitmap;
			// The upload sends the file the crop wrote.
			File file = tempHeaderFile;
			Log.i(TAG,"file:" + file);
			HttpUtils.uploadImageFile(this, true,
					ApiUrls.getApiUrl() + "api/Member/updMemberPic",
					token, file,
					new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							ToastUtils.showToast(MineDataActivity.this, "服务器异常，请稍等");
							Log.i(TAG, "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							Log.i(TAG, content);
							try {
								JSONObject Object = new JSONObject(content);
								String code = Object.get("code").toString();
								String msg = Object.get("message").toString();
								if ("0".equals(code)) {
									headImage.setImageBitmap(headerBitmap);
								} else {
									ToastUtils.showToast(MineDataActivity.this, msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * True only for MEDIA_MOUNTED; storage mounted read-only reports a different state, so it
	 * counts as not mounted.
	 */
	public static boolean isSdCardMounted() {
		String currentStorageState = Environment.getExternalStorageState();
		return currentStorageState.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Request code for the camera permission path; code 4 is used for the storage path. Because it
	 * is a final int set from a constant, it can serve as a switch case label.
	 */
	private final int cameraPermissionRequestCode = 123;

	/**
	 * The order matters: grantResults[0] in the code 4 branch is the result for
	 * READ_EXTERNAL_STORAGE.
	 */
	private static String storagePermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * For code 123 both the write and camera permissions are checked again instead of reading
	 * grantResults, and the camera opens only when both are granted. For code 4 only the first
	 * grant result decides. Other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case cameraPermissionRequestCode:
				int writePermission = ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
				int cameraPermission = ContextCompat.checkSelfPermission(this,
						Manifest.permission.CAMERA);
				if (writePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
					captureImage();
				} else {
					Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					pickImageFromGallery();
				} else {
					Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Only the superclass cleanup runs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
