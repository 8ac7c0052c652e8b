/*
 * Shows a screen for choosing target colleges: a filterable, paged college list and a hot-spot
 * panel with a chart drawn in a WebView. On create it fetches the major catalog and the province
 * list. The province reply starts the member-info request, which sets the user's province and
 * division and then requests hot-spot data; that reply reloads the chart page, which receives the
 * hot province names once loaded. College requests read the current text of the area, type and
 * major checkboxes, map it to ids through the loaded lists, and page with begin, which pulls and
 * text watchers reset or advance.
 */
package com.jalleren.eduapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.aimSchool.AimAttentionAdapter;
import com.jalleren.eduapp.adapter.aimSchool.AimShowAdapter;
import com.jalleren.eduapp.common.AppContext;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.events.MsgCountEvent;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.model.AimAttentionEntity;
import com.jalleren.eduapp.model.AimSelectEntity;
import com.jalleren.eduapp.model.AimShowEntity;
import com.jalleren.eduapp.ui.UIHelper;
import com.jalleren.eduapp.ui.popupwindow.AimPopWindow;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshScrollView;
import com.jalleren.eduapp.ui.swipebacklayout.SwipeBackActivity;
import com.jalleren.eduapp.utils.PreferencesUtils;
import com.jalleren.eduapp.utils.Utils;
import com.jalleren.eduapp.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAimSchool extends SwipeBackActivity implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	@Bind(R.id.lv_aim_show)
	MyListView lv_aim_show;
	@Bind(R.id.lr_show_school2)
	LinearLayout lr_show_school;
	@Bind(R.id.lr_show_school1)
	LinearLayout lr_show_school_no;
	@Bind(R.id.lv_aim_attention)
	MyListView lv_attention;
	@Bind(R.id.cb_aim_area)
	CheckBox cb_aim_area;
	@Bind(R.id.cb_aim_type)
	CheckBox cb_aim_type;
	@Bind(R.id.cb_aim_major)
	CheckBox cb_aim_major;
	@Bind(R.id.pullScroll)
	PullToRefreshScrollView pullScroll;
	@Bind(R.id.tv_socreSegment)
	TextView tv_socreSegment;
	@Bind(R.id.no_data)
	TextView no_data;
	@Bind(R.id.tv_province_name)
	TextView tv_province_name;
	@Bind(R.id.tv_aim_school_time)
	TextView tv_aim_school_time;
	@Bind(R.id.iv_total_score_message_red)
    ImageView mMsgRedIndicate;

	/**
	 * Holds this activity itself and is used as the context for requests, toasts and preferences.
	 */
	private Activity context;
	private UserDao userDao;
	/**
	 * Hot-spot rows for lv_aim_show, refilled from each successful hot-spot reply and capped at
	 * six entries.
	 */
	private List<AimShowEntity> showList = new ArrayList<AimShowEntity>();
	/**
	 * Provinces from getArea, minus entries named "--". getCollege maps area text to a province id
	 * through it, and getInfo maps the user's province id back to a name.
	 */
	private List<AimSelectEntity> areaList = new ArrayList<AimSelectEntity>();
	/**
	 * The eight fixed score bands from popScoreWindow. getSocreSegment maps the band text to its
	 * id through this list.
	 */
	private List<AimSelectEntity> scoreList = new ArrayList<AimSelectEntity>();
	/**
	 * Leaf majors with their ids. getCollege uses it to turn cb_aim_major text into the majorId it
	 * sends.
	 */
	private List<AimSelectEntity> majorList = new ArrayList<AimSelectEntity>();
	/**
	 * Catalog names without ids, handed to the major popup.
	 */
	private List<AimSelectEntity> majorCatalogList = new ArrayList<AimSelectEntity>();
	/**
	 * Colleges shown in lv_attention. Page 0 replaces its contents and later pages append to it,
	 * so its size grows by up to one page per pull-up.
	 */
	private List<AimAttentionEntity> Attlist = new ArrayList<AimAttentionEntity>();

	private AimAttentionAdapter attentionAdapter;
	private AimShowAdapter showAdapter;
	/**
	 * Request body shared by all request methods; each one assigns a fresh object before filling
	 * and posting it.
	 */
	private JSONObject json;
	private String token;
	private WebView chartshowWb;

	private int isCollegeAdd = 0;
	private int isBack = 0;
	/**
	 * Keeps its last value when the area text matches no entry in areaList, so the initial 4 is
	 * sent until a province matches.
	 */
	private int provinceId = 4; // 查找院校的省份id
	/**
	 * Page index for college requests. The request sends begin * 10 as the offset, e.g. begin 2
	 * sends "20".
	 */
	private int begin = 0; // 刷新参数
	private int lenCollegeBefor = 0; // 加载前院校数量
	private int lenCollegeAfter = 0; // 加载后院校数量
	private String localProvinceId = "0"; // 用户所在省份
	private String division = "0"; // 用户文理科科别
	/**
	 * Overwritten only when the band text matches an entry. initView sets the text to "451-500",
	 * which maps to id 5.
	 */
	private String socreSegment = "4"; // 对应成绩段的id
	/**
	 * These three flags are always reset by getType before getCollege sends them, so the initial
	 * values are never sent.
	 */
	private String is985 = "0";
	private String is211 = "1";
	private String isMoeDirectly = "0";
	/**
	 * Names are joined with "','" so that, inside showInfoFromJava('...'), they become separate
	 * quoted arguments. For example, A and B give A','B, and the call becomes
	 * showInfoFromJava('A','B').
	 */
	private String hotString = ""; // 输入echart的热点关注
	/**
	 * Passed to every area, type and major popup; it stays empty until getMajorList gets a reply.
	 */
	private String majorContent = ""; // 专业列表原始数据，供弹出框使用
	private static final int REQUEST_CODE = 0;

	@OnClick(R.id.lr_show_school2)
	public void btnShow(LinearLayout btn) {
		// Passes the current score band text under "score", the same extra the hot-spot row click
		// sends.
		Intent intent = new Intent(this, AddAimSchoolShow.class);
		Bundle bundle = new Bundle();
		bundle.putString("score", tv_socreSegment.getText().toString());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@OnClick(R.id.frame_total_score_message)
	public void toMsg() {
		MessageActivity.start(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind must come after setContentView and before initView, because initView
		// reads the bound views.
		setStatusBarTintResource(R.color.black);
		setContentView(R.layout.activity_add_aim_school);
		ButterKnife.bind(this);
		this.context = this;
		EventBus.getDefault().register(this);
		// Resets add_flag so that a value left over from earlier does not change a row in the
		// first onResume.
		PreferencesUtils.putInt(context.getApplicationContext(), "add_flag", 0);
		initView();
		// initData runs after initView, which set token, so the attention adapter gets the user's
		// token. The adapters also exist before any college reply calls notifyDataSetChanged on
		// them.
		initData();
		Utils.reqMessageCount(mContext, "0");
		// This first college request can run before the province and major lists arrive. In that
		// case no name matches, provinceId keeps its default and no majorId is sent.
		getCollege();
	}

	private void showHideMsgRedIndicate() {
		if(AppContext.getInstance().hasUnreadMsg()) {
			mMsgRedIndicate.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, not GONE, so the indicator keeps its space and the layout does not shift
			// when it toggles.
			mMsgRedIndicate.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * MAIN thread mode delivers the event on the UI thread, so the indicator view can be changed
	 * directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MsgCountEvent event) {
		showHideMsgRedIndicate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// add_flag 1 marks the college at the stored position as added and 2 marks it as not
		// added; any other value leaves the list alone. The position comes from the lv_attention
		// click.
		if (PreferencesUtils.getInt(getApplicationContext(), "add_flag") == 1) {
			int position = PreferencesUtils.getInt(getApplicationContext(),
					"position");
			Attlist.get(position).setIsAdded(1);
			attentionAdapter.notifyDataSetChanged();
			// Clearing the flag makes each stored change apply only once, not on every later
			// resume.
			PreferencesUtils.putInt(getApplicationContext(), "add_flag", 0);
		} else if (PreferencesUtils.getInt(getApplicationContext(), "add_flag") == 2) {
			int position = PreferencesUtils.getInt(getApplicationContext(),
					"position");
			Attlist.get(position).setIsAdded(0);
			attentionAdapter.notifyDataSetChanged();
			PreferencesUtils.putInt(getApplicationContext(), "add_flag", 0);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化视图和视图监听器
	 */
	private void initView() {
		PreferencesUtils.putInt(getApplicationContext(), "major_position", 0);
		// The text is set before the text watchers are attached, so this default does not trigger
		// a hot-spot request.
		tv_socreSegment.setText("451-500");
		// BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
		// page.
		pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
		pullScroll.setOnRefreshListener(this);

		userDao = new UserDao(context);
		// The token is read once here and put into every request body, so the requests below must
		// come after this line.
		token = userDao.getUser().getUserToken();
		// 添加监听器
		cb_aim_type.addTextChangedListener(typeWatcher);
		cb_aim_area.addTextChangedListener(areaWatcher);
		cb_aim_major.addTextChangedListener(majorWatcher);
		tv_socreSegment.addTextChangedListener(scoreWatcher);
		// Both calls return before their replies arrive. popScoreWindow fills scoreList at once.
		getMajorList();
		getArea();
		popScoreWindow();
	}

	/**
	 * 初始echart视图
	 */
	private void initWebView() {
		// Runs after every parsed hot-spot reply, so each time it reloads the chart page from
		// assets.
		chartshowWb = (WebView) findViewById(R.id.chartshowWb);
		chartshowWb.getSettings().setAllowFileAccess(true);
		chartshowWb.getSettings().setJavaScriptEnabled(true);
		chartshowWb.loadUrl("file:///android_asset/echart/myechart.html");
		chartshowWb.setClickable(false);
		// Returning true consumes every touch, so the chart ignores gestures and does not take
		// scroll events from the page.
		chartshowWb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The custom client pushes hotString to the page once it has finished loading.
		chartshowWb.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 面向JS传递热点关注参数
	 */
	public void sendInfoToJs() {
		// hotString goes between single quotes. Each name in it was already passed through
		// escapeJs when the string was built.
		chartshowWb.loadUrl("javascript:showInfoFromJava('" + hotString + "')");
	}

	/**
	 * 转义放入JS单引号字符串中的文本
	 */
	private static String escapeJs(String value) {
		// Backslashes are doubled first, so the backslash added before a quote is not doubled
		// again. For example, a'b becomes a\'b and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * 初始化数据绑定
	 */
	private void initData() {
		// The lists are handed to the adapters once. Later code changes Attlist and showList in
		// place and calls notifyDataSetChanged instead of passing new lists.
		attentionAdapter = new AimAttentionAdapter(this, Attlist, token);
		lv_attention.setAdapter(attentionAdapter);
		showAdapter = new AimShowAdapter(this, showList, 0);
		lv_aim_show.setAdapter(showAdapter);
		lv_aim_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every hot-spot row opens the same screen with the current band; the clicked
				// position is not used.
				Intent intent = new Intent(AddAimSchool.this,
						AddAimSchoolShow.class);
				Bundle bundle = new Bundle();
				bundle.putString("score", tv_socreSegment.getText().toString());
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		// 院校列表点击进入院校详情
		lv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent toMajor = new Intent(AddAimSchool.this,
						CollegeActivity.class);
				Bundle bundle = new Bundle();
				// The college id comes from the row at the clicked position in Attlist.
				bundle.putInt("collegeId", Attlist.get(position).getId());
				toMajor.putExtras(bundle);
				startActivity(toMajor);
				// Stores the clicked position so that onResume can find the same entry when
				// add_flag comes back as 1 or 2.
				PreferencesUtils.putInt(context.getApplicationContext(),
						"position", position);
			}
		});
	}

	/**
	 * 地区筛选PopWindow
	 * 
	 * @param areaList1
	 */
	private void popWindow(final List<AimSelectEntity> areaList1) {

		/** 地区弹出框 */
		cb_aim_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new popup from the current text and areaList1, which is the
				// areaList reference passed in by getArea.
				AimPopWindow popWindow = new AimPopWindow(cb_aim_area
						.getText().toString(), cb_aim_area, AddAimSchool.this,
						areaList1, 0, majorContent);
				popWindow.showPopupWindow(cb_aim_area);
				cb_aim_area.setTextColor(Color.rgb(15, 203, 200));
			}
		});
		// These labels must match the strings in getType. The first entry falls through to
		// getType's else branch, which sets no flag.
		final List<AimSelectEntity> typeList = new ArrayList<AimSelectEntity>();
		AimSelectEntity entity00 = new AimSelectEntity();
		entity00.setCtx("所有类型");
		typeList.add(entity00);
		AimSelectEntity entity01 = new AimSelectEntity();
		entity01.setCtx("211");
		typeList.add(entity01);
		AimSelectEntity entity02 = new AimSelectEntity();
		entity02.setCtx("985");
		typeList.add(entity02);
		AimSelectEntity entity03 = new AimSelectEntity();
		entity03.setCtx("教育部直属");
		typeList.add(entity03);

		/** 类型弹出框 */
		cb_aim_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AimPopWindow popWindow = new AimPopWindow(cb_aim_type
						.getText().toString(), cb_aim_type, AddAimSchool.this,
						typeList, 0, majorContent);
				popWindow.showPopupWindow(cb_aim_type);
				cb_aim_type.setTextColor(Color.rgb(15, 203, 200));
			}
		});
	}

	/**
	 * Set up only after a successful major reply, so cb_aim_major has no click handler before
	 * that. It passes mode 1 where the area and type popups pass 0.
	 */
	private void popWindow2(final List<AimSelectEntity> majorList1) {
		/** 专业弹出框 */
		cb_aim_major.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AimPopWindow popWindow = new AimPopWindow(cb_aim_major
						.getText().toString(), cb_aim_major, AddAimSchool.this,
						majorList1, 1, majorContent);
				popWindow.showPopupWindow(cb_aim_major);
				cb_aim_major.setTextColor(Color.rgb(15, 203, 200));
			}
		});
	}

	// 显示成绩段
	private void popScoreWindow() {
		// Bands are listed from highest to lowest with ids 1 to 8. The method appends without
		// clearing, so a second call would list each band twice.
		AimSelectEntity entity1 = new AimSelectEntity();
		entity1.setCtx("651-750");
		entity1.setId(1);
		scoreList.add(entity1);
		AimSelectEntity entity2 = new AimSelectEntity();
		entity2.setCtx("601-650");
		entity2.setId(2);
		scoreList.add(entity2);
		AimSelectEntity entity3 = new AimSelectEntity();
		entity3.setCtx("551-600");
		entity3.setId(3);
		scoreList.add(entity3);
		AimSelectEntity entity4 = new AimSelectEntity();
		entity4.setCtx("501-550");
		entity4.setId(4);
		scoreList.add(entity4);
		AimSelectEntity entity5 = new AimSelectEntity();
		entity5.setCtx("451-500");
		entity5.setId(5);
		scoreList.add(entity5);
		AimSelectEntity entity6 = new AimSelectEntity();
		entity6.setCtx("401-450");
		entity6.setId(6);
		scoreList.add(entity6);
		AimSelectEntity entity7 = new AimSelectEntity();
		entity7.setCtx("301-400");
		entity7.setId(7);
		scoreList.add(entity7);
		AimSelectEntity entity8 = new AimSelectEntity();
		entity8.setCtx("201-300");
		entity8.setId(8);
		scoreList.add(entity8);
		/** 成绩段弹出框 */
		tv_socreSegment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the four-argument constructor, without the mode and major data that the
				// other popups pass.
				AimPopWindow popWindow = new AimPopWindow(tv_socreSegment
						.getText().toString(), tv_socreSegment,
						AddAimSchool.this, scoreList);
				popWindow.showPopupWindow(tv_socreSegment);
				tv_socreSegment.setTextColor(Color.rgb(15, 203, 200));
			}
		});
	}

	/**
	 * 获取所有专业大类和小类
	 */
	private void getMajorList() {
		// Flattens the reply in one pass. Each catalog name is added to majorCatalogList without
		// an id, and each major under it is added to majorList with its id.
		json = new JSONObject();
		try {
			json.put("token", token);
			Log.e("json", json.toString());
			HttpClient.post(context, false, "http://app.eduservice.example/api/College/getAllMajorList",
					json.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							UIHelper.ToastMessage(context, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {

							Log.i("LT", "content:" + content);
							try {
								// The raw body is stored before the code check, so the popups
								// receive it even when the code is not "0".
								majorContent = content;
								String message = new JSONObject(content)
										.get("message").toString();
								String code = new JSONObject(content)
										.get("code").toString();
								// Code "0" fills the lists; "1" is ignored without a message; any
								// other code shows the server's message.
								if ("0".equals(code)) {
									JSONArray arrayData = new JSONObject(
											content).getJSONArray("data");
									if (arrayData != null
											&& arrayData.length() > 0) {
										for (int i = 0; i < arrayData.length(); i++) {

											AimSelectEntity entityLog = new AimSelectEntity();
											JSONObject obj = (JSONObject) arrayData
													.get(i);
											entityLog.setCtx(obj
													.getString("majorCatalog"));
											majorCatalogList.add(entityLog);

											JSONArray array = obj
													.getJSONArray("majorInfoList");
											if (array != null
													&& array.length() > 0) {
												for (int j = 0; j < array
														.length(); j++) {
													AimSelectEntity entity = new AimSelectEntity();
													JSONObject objMajor = (JSONObject) array
															.get(j);
													entity.setCtx(objMajor.getString("majorName"));
													entity.setId(objMajor
															.getInt("id"));
													majorList.add(entity);
												}
											}
										}
									}
									popWindow2(majorCatalogList);
									RefreshCompleted();
								} else if ("1".equals(code)) {

								} else {
									UIHelper.ToastMessage(context, message);
								}
							} catch (JSONException e) {
								UIHelper.ToastMessage(context, "网络错误，请稍后重试");
							}
						}
					});
		} catch (JSONException e) {
			UIHelper.ToastMessage(context, "网络错误，请稍后重试");
		}
	}

	/**
	 * 获取省份地区列表
	 */
	private void getArea() {
		// Province names equal to "--" are skipped, so they can never be picked as an area.
		json = new JSONObject();
		try {
			json.put("token", token);
			Log.e("json", json.toString());
			HttpClient.post(context, false, "http://app.eduservice.example/api/Member/getProvinceList",
					json.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							UIHelper.ToastMessage(context, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {

							Log.i("LT", "content:" + content);
							try {
								String message = new JSONObject(content)
										.get("message").toString();
								String code = new JSONObject(content)
										.get("code").toString();
								if ("0".equals(code)) {
									JSONArray array = new JSONObject(content)
											.getJSONObject("data")
											.getJSONArray("provinceList");
									if (array != null && array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											AimSelectEntity entity = new AimSelectEntity();
											JSONObject obj = (JSONObject) array
													.get(i);
											if (!obj.getString("provinceName")
													.equals("--")) {
												entity.setCtx(obj
														.getString("provinceName"));
												entity.setId(obj
														.getInt("provinceId"));
												areaList.add(entity);
											}
										}
									}
									// getInfo is called only after areaList is filled, because it
									// turns the user's province id into a name through that list.
									getInfo();
									popWindow(areaList);
									RefreshCompleted();
								} else if ("1".equals(code)) {

								} else {
									UIHelper.ToastMessage(context, message);
								}
							} catch (JSONException e) {
								UIHelper.ToastMessage(context, "网络错误，请稍后重试");
							}
						}
					});
		} catch (JSONException e) {
			UIHelper.ToastMessage(context, "网络错误，请稍后重试");
		}
	}

	/**
	 * 根据地区建立ListView请求
	 */
	private void getCollege() {
		// 设置省
		String area = cb_aim_area.getText().toString();
		// Plain text match. With an empty areaList or an unmatched label, provinceId stays as it
		// was.
		for (AimSelectEntity entity : areaList) {
			if (area.equals(entity.getCtx())) {
				provinceId = entity.getId();
				break;
			}
		}
		// 0 means no major filter, and the majorId key is then left out of the request.
		int majorId = 0;
		String MajorName = cb_aim_major.getText().toString();
		for (AimSelectEntity entity : majorList) {
			if (MajorName.equals(entity.getCtx())) {
				majorId = entity.getId();
				break;
			}
		}
		// Sets the three type flags from the current cb_aim_type text before they go into the
		// body.
		getType();
		json = new JSONObject();
		try {
			json.put("token", token);
			json.put("provinceId", provinceId + "");
			json.put("is985", is985);
			json.put("is211", is211);
			json.put("isMoeDirectly", isMoeDirectly);
			if (majorId != 0) {
				json.put("majorId", "" + majorId);
			}
			json.put("begin", begin * 10 + "");
			Log.e("json", json.toString());
			HttpClient.post(context, false, "http://app.eduservice.example/api/College/getConditionCollegeList",
					json.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							// Undoes the increment made by a pull-up, so the next pull-up asks for
							// the same page again; begin never drops below 0.
							if (begin == 0) {
								begin = 0;
							} else {
								begin--;
							}
							RefreshCompleted();
							UIHelper.ToastMessage(context, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {

							Log.i("LT", "content:" + content);
							try {
								String message = new JSONObject(content)
										.get("message").toString();
								String code = new JSONObject(content)
										.get("code").toString();
								if ("0".equals(code)) {
									Log.e("begin", "" + begin);
									// Page 0 replaces the list and later pages append.
									// lenCollegeBefor and lenCollegeAfter record the size around
									// that append.
									if (begin == 0) {
										Attlist.clear();
									}
									lenCollegeBefor = Attlist.size();
									// 填充数据
									JSONArray array = new JSONObject(content)
											.getJSONArray("data");
									if (array != null && array.length() > 0) {
										for (int i = 0; i < array.length(); i++) {
											JSONObject obj = (JSONObject) array
													.get(i);
											AimAttentionEntity entity = new AimAttentionEntity();
											entity.setName(obj
													.getString("collegeName"));
											// The flags and ids arrive as strings and are parsed
											// to ints for the entity setters.
											entity.setI211(Integer.parseInt(obj
													.getString("is211")));
											entity.setI985(Integer.parseInt(obj
													.getString("is985")));
											entity.setIedu(Integer
													.parseInt(obj
															.getString("isMoeDirectly")));
											entity.setId(Integer.parseInt(obj
													.getString("collegeId")));
											entity.setIsAdded(Integer
													.parseInt(obj
															.getString("isTarget")));
											Attlist.add(entity);
										}
										lenCollegeAfter = Attlist.size();
										attentionAdapter.notifyDataSetChanged();
										RefreshCompleted();
									}
								} else if ("1".equals(code)) {
									// Code "1" on page 0 empties the list. On a later page it only
									// shows the no-more toast, and only when colleges are already
									// listed.
									if (begin == 0) {
										Attlist.clear();
									} else {
										if (Attlist.size() != 0) {
											UIHelper.ToastMessage(context,
													"没有更多院校啦~");
										}
									}
									attentionAdapter.notifyDataSetChanged();
									RefreshCompleted();
								} else {
									UIHelper.ToastMessage(context, message);
									if (begin == 0) {
										Attlist.clear();
									}
									attentionAdapter.notifyDataSetChanged();
									RefreshCompleted();
								}
								// no_data follows the list size after every parsed reply, whatever
								// the code was.
								if (Attlist.size() > 0) {
									no_data.setVisibility(View.GONE);
								} else {
									no_data.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								UIHelper.ToastMessage(context, "网络错误，请稍后重试");
							}
						}
					});
		} catch (JSONException e) {
			UIHelper.ToastMessage(context, "网络错误，请稍后重试");
		}
	}

	/**
	 * 获取参数 局部作用于数据准备
	 */
	private void getInfo() {
		// Posts with true where the other requests pass false. Code "0" sets division and
		// localProvinceId and then starts getSocreSegment, so the hot-spot request uses the user's
		// own province.
		try {
			json = new JSONObject();
			json.put("token", token);
			HttpClient.post(context, true,
					"http://app.eduservice.example/api/Member/getMemberInfo", json.toString(), new HttpResponseHandler() {

						@Override
						public void onFailure(Request request, IOException e) {
							UIHelper.ToastMessage(context, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {
							try {
								JSONObject object = new JSONObject(content);
								String message = object.get("message")
										.toString();
								String code = object.get("code").toString();
								if ("0".equals(code)) {
									JSONObject data = object
											.getJSONObject("data");
									division = data.get("division").toString();
									localProvinceId = data.get("provinceId")
											.toString();
									// If the user's province id matches no entry, name stays empty
									// and the title is only the suffix.
									String name = "";
									for (AimSelectEntity entity : areaList) {
										if (("" + entity.getId())
												.equals(localProvinceId)) {
											name = entity.getCtx();
											break;
										}
									}
									// These four names get the city suffix; every other name gets
									// the province suffix.
									if (name.equals("北京")
											|| name.equals("上海")
											|| name.equals("重庆")
											|| name.equals("天津")) {
										tv_province_name.setText(name + "市热点关注图");
									} else {
										tv_province_name.setText(name + "省热点关注图");
									}
									getSocreSegment();
								} else if ("1".equals(code)) {

								} else {
									UIHelper.ToastMessage(context, message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								UIHelper.ToastMessage(context, "网络错误，请稍后重试");
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			UIHelper.ToastMessage(context, "网络错误，请稍后重试");
		}
	}

	/**
	 * 获取热点院校ListView的数据
	 */
	private void getSocreSegment() {
		// Maps the band text to its id. Unmatched text keeps the previous socreSegment.
		String tv = tv_socreSegment.getText().toString();
		for (AimSelectEntity entity : scoreList) {
			if (tv.equals(entity.getCtx())) {
				socreSegment = String.valueOf(entity.getId());
				break;
			}
		}
		json = new JSONObject();
		try {
			json.put("token", token);
			json.put("localProvinceId", localProvinceId);
			json.put("division", division);
			json.put("socreSegment", socreSegment);

			Log.e("json", json.toString());

			HttpClient.post(context, false, "http://app.eduservice.example/api/College/getHotspotCollegeList",
					json.toString(), new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							UIHelper.ToastMessage(context, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String content) {

							Log.i("LT", "content:" + content);
							try {
								// The chart string and the row panel are reset before parsing. The
								// rows become visible again only when majorCountList has entries,
								// and the chart shows nothing new when provinceCountList is empty.
								hotString = "";
								lr_show_school.setVisibility(View.GONE);
								lr_show_school_no.setVisibility(View.VISIBLE);

								String code = new JSONObject(content)
										.get("code").toString();
								String message = new JSONObject(content).get(
										"message").toString();
								if ("0".equals(code)) {
									showList.clear();
									JSONObject dataObj = new JSONObject(content)
											.getJSONObject("data");
									JSONArray array = dataObj
											.getJSONArray("majorCountList");
									JSONArray focus = dataObj
											.getJSONArray("provinceCountList");
									tv_aim_school_time.setText("截止时间:"+ dataObj.getString("hotspotCloseTime"));
									int len = array.length();
									if (array != null && len > 0) {
										lr_show_school.setVisibility(View.VISIBLE);
										lr_show_school_no.setVisibility(View.GONE);
										// Caps the rows at six, e.g. nine entries in
										// majorCountList yield six rows.
										if (len > 6) {
											len = 6;
										}
										for (int i = 0; i < len; i++) {
											AimShowEntity showEntity = new AimShowEntity();
											JSONObject obj = (JSONObject) array
													.get(i);
											showEntity.setArea(obj.getString("provinceName"));
											showEntity.setSchool(obj.getString("collegeName"));
											showEntity.setMajor(obj.getString("majorName"));
											showList.add(showEntity);
										}
									}
									if (focus != null && focus.length() > 0) {
										for (int i = 0; i < focus.length(); i++) {
											JSONObject obj = (JSONObject) focus
													.get(i);
											// A separator goes after every name except the last,
											// giving the quoted-argument form described at
											// hotString.
											if (i != focus.length() - 1) {
												hotString += escapeJs(obj.getString(
														"provinceName"))
														+ "','";
											} else {
												hotString += escapeJs(obj
														.getString("provinceName"));
											}
										}
									}
									showAdapter.notifyDataSetChanged();
									RefreshCompleted();
								} else if ("1".equals(code)) {
									// For codes other than "0", showList is not cleared, so its
									// previous rows stay in the adapter while the panel stays
									// hidden.
									JSONObject dataObj = new JSONObject(content)
											.getJSONObject("data");
									tv_aim_school_time.setText("截止时间:"+ dataObj.getString("hotspotCloseTime"));
									showAdapter.notifyDataSetChanged();
								} else {
									JSONObject dataObj = new JSONObject(content)
											.getJSONObject("data");
									tv_aim_school_time.setText("截止时间:"+ dataObj.getString("hotspotCloseTime"));
									showAdapter.notifyDataSetChanged();
									UIHelper.ToastMessage(context, message);
								}
								// Reloads the chart after any parsed reply. When the page finishes
								// loading, it picks up the hotString built above.
								initWebView();
							} catch (JSONException e) {
								UIHelper.ToastMessage(context, "网络错误，请稍后重试");
							}
						}
					});
		} catch (JSONException e) {
			UIHelper.ToastMessage(context, "网络错误，请稍后重试");
		}
	}

	/**
	 * 刷新操作，记录刷新的时间段
	 */
	private void RefreshCompleted() {
		// Also runs after replies that no pull started; it stops the refresh indicator and stamps
		// the last-updated label with the current time.
		pullScroll.onRefreshComplete();
		pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel(
				"最近更新:" + Utils.getCurrentTimeStr(context));
	}

	/**
	 * is985和is211的获取方式
	 */
	private void getType() {
		// At most one flag is "1". The "所有类型" label, or any other text, clears all three.
		String type = cb_aim_type.getText().toString();
		if (type.equals("211")) {
			is211 = "1";
			is985 = "0";
			isMoeDirectly = "0";
		} else if (type.equals("985")) {
			is211 = "0";
			is985 = "1";
			isMoeDirectly = "0";
		} else if (type.equals("教育部直属")) {
			is211 = "0";
			is985 = "0";
			isMoeDirectly = "1";
		} else {
			is211 = "0";
			is985 = "0";
			isMoeDirectly = "0";
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// A pull-down refetches both the hot-spot data and page 0 of the colleges.
		begin = 0;
		getSocreSegment();
		getCollege();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// The request sends the offset begin * 10; onFailure undoes this increment.
		begin++;
		getCollege();
	}

	private TextWatcher scoreWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A band change refetches only the hot-spot data; the college list is not affected by
			// the band.
			getSocreSegment();
		}
	};

	// 地区筛选
	private TextWatcher areaWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Clears the list and refreshes the view before the request, so old colleges disappear
			// while the new page 0 loads.
			begin = 0;
			Attlist.clear();
			attentionAdapter.notifyDataSetChanged();
			getCollege();
		}
	};

	// 专业筛选
	private TextWatcher majorWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same reset as the area filter: back to page 0 with the list emptied before the
			// request.
			begin = 0;
			Attlist.clear();
			attentionAdapter.notifyDataSetChanged();
			getCollege();
		}
	};

	// 类型筛选
	private TextWatcher typeWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same reset as the area and major filters, so a type change always reloads from page
			// 0.
			begin = 0;
			Attlist.clear();
			attentionAdapter.notifyDataSetChanged();
			getCollege();
		}
	};

	/**
	 * 返回上个页面
	 */
	@OnClick(R.id.btnBack)
	public void btnBack() {
		// Closes only this screen; the activity is not started again.
		finish();
	}

	/**
	 * echart自定义的webviewclient
	 */
	private class MyWebViewClient extends WebViewClient {
		/**
		 * Only onPageFinished adds behavior; the other overrides pass straight through to
		 * WebViewClient.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs on every load finish, so showInfoFromJava must already be defined by the page
			// at that point.
			sendInfoToJs();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

}
