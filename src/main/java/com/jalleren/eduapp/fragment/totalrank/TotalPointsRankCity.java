/*
 * Shows a city-level ranking screen: a header with the user's profile, score, percentage and a
 * score-distribution column chart, above a pull-to-refresh list of ranked entries loaded ten at a
 * time. onActivityCreated sets up the views, then loadLastTestInfo fetches the latest test's
 * identifiers into fields. When that succeeds it starts the first page, the total-count request
 * and the distribution request, and all three read those fields. Pull-to-refresh resets paging and
 * repeats that chain, while reaching the last item or flinging requests the next page, guarded by
 * the loading flag. Image loads are tagged with the activity so scrolling and lifecycle callbacks
 * can pause, resume or cancel them.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.http.ApiConfig;
import com.jalleren.eduapp.http.HttpClient;
import com.jalleren.eduapp.http.ResponseCallback;
import com.jalleren.eduapp.adapter.TotalRankAdapter;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.TotalRankEntity;
import com.jalleren.eduapp.utils.ScoreFormatter;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalPointsRankCity extends Fragment{

	//控件声明
	@Bind(R.id.lv_total_score) PullToRefreshListView listView;
	/**
	 * Header widgets, found in the inflated header layout by initViews rather than bound by
	 * ButterKnife, so they stay null until initViews runs.
	 */
	ColumnChartView columnChart;
	ImageViewPlus userHeader;
	TextView userNameText,userScoreText,userRankText,rankCountText;
	
	private View rootView;
	private Activity activity;

	/**
	 * Fraction taken from the cityPer argument and turned into a two-decimal percentage in
	 * initViews.
	 */
	private String cityPercent;
	private String userScore;
	private String token;
	/**
	 * Zero-based page counter; the request offset is pageIndex*10, and the counter only advances
	 * after a page parses with code 0.
	 */
	private int pageIndex = 0;
	/**
	 * Set once a page request returns a non-zero code; resetPaging clears it.
	 */
	private boolean loadFinished;
	/**
	 * True while a page request is in flight; the last-item and fling listeners skip loading while
	 * it is set.
	 */
	private boolean loading = false;
	private UserDao userDao;
	private TotalRankAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is changed in place and followed by
	 * notifyDataSetChanged, so it must not be replaced by a new list.
	 */
	private List<TotalRankEntity> rankEntities = new ArrayList<TotalRankEntity>();
	/**
	 * Shared request body; each loader reassigns it and serializes it in the same call, so a later
	 * loader replacing it does not alter a request already posted.
	 */
	private JSONObject requestParams;
	private String userDivision, userImg, userNickName, userSex, placeCount;
	/**
	 * Score buckets from the distribution response, each map holding string values under "scores"
	 * and "counts"; cleared and refilled on each successful response.
	 */
	private List<HashMap<String,String>> distribution = new ArrayList<>();
	private ColumnChartData  chartData;

	/**
	 * Identifiers of the last test from getLastTestInfo; they stay null until that call succeeds,
	 * and the page, count and distribution requests send them.
	 */
	private String lastDivision;
	private String lastNumber;
	private String paperGroupId;
	private String cityId;
	private String provinceId;
	private String schoolId;
	private String scores;


	/**
	 * Reads the token and the two fragment arguments, starts the profile request, then builds the
	 * header, adapter and listeners; the "cityPer" and "scores" arguments must be present, and
	 * cityPer must parse as a float.
	 */
	private void initViews() {
		
		userDao = new UserDao(activity);
		token = userDao.getUser().getToken();
		cityPercent = getArguments().get("cityPer").toString();
		userScore = getArguments().get("scores").toString();
		// Keeps two decimals of a percent: cityPer 0.12345 gives round(1234.5) = 1235, and
		// 1235/100 = 12.35, shown with a trailing %.
		float pecrent = Math.round(Float.parseFloat(cityPercent) * 10000);
		float rate = pecrent/100;

		// Its callback fills userNameText and userHeader, which are assigned further down in this
		// method.
		loadUserInfo();

		adapter = new TotalRankAdapter(activity, rankEntities);
		listView.withLoadMoreView();
		View view = LayoutInflater.from(getContext()).inflate(R.layout.header_score_rank,null);
		//初始化用户信息
		columnChart = (ColumnChartView) view.findViewById(R.id.home_column_chart);

		userHeader = (ImageViewPlus) view.findViewById(R.id.img_total_rank_user_header);
		userNameText = (TextView) view.findViewById(R.id.tv_total_rank_username);
		userScoreText = (TextView) view.findViewById(R.id.tv_total_rank_userscore);
		userRankText = (TextView) view.findViewById(R.id.tv_total_rank_userrank);
		rankCountText = (TextView) view.findViewById(R.id.tv_total_rank_number);


		userScoreText.setText(ScoreFormatter.format(userScore));
		userRankText.setText(ScoreFormatter.format(rate+"")+"%");


		// The header is added before setAdapter, which ListView on older Android versions requires
		// for header views.
		listView.getRefreshableView().addHeaderView(view);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh starts again from page 0, so the next successful page clears
				// rankEntities before adding rows.
				resetPaging();
				loadLastTestInfo();
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (!loading) {
					loadNextPage();
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A fling both pauses image loading and starts a page request. Like the
				// last-item listener, this path checks the loading flag first.
				if (scrollState == SCROLL_STATE_FLING) {
					Picasso.with(activity).pauseTag(activity);
					if (!loading) {
						loadNextPage();
					}
				} else {
					// Any state other than fling resumes the image requests tagged with the
					// activity.
					Picasso.with(activity).resumeTag(activity);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});


	}

	/**
	 * Groups the distribution into 25 columns and marks the column holding the user's score, found
	 * through the entry at position index. Column j (1 to 25) sums the counts of entries with
	 * (j-1)*30 < score <= j*30, so a score of 0 or below, or above 750, falls in no column.
	 */
	private void buildChartData(int index, int maxCount) {
		int distrubutnCnt = distribution.size();//样本数据个数
		int foucsScorePos = -1;
		float tempScore;
		List<AxisValue> axisXValues =  new ArrayList<AxisValue>();
		List<AxisValue> axisYValues =  new ArrayList<AxisValue>();
		List<Column> lineList = new ArrayList<Column>();
		List<Integer> countList = new ArrayList<>();


		int counts;
		// 25 columns of 30 points each
		for(int j=1; j<=25; j++){
			counts = 0;
			for(int k=0; k<distrubutnCnt; k++){
				// Example: a score of 95 satisfies 90 < 95 <= 120, so its count goes to j = 4,
				// column index 3, labelled 120分.
				if(Float.parseFloat(distribution.get(k).get("scores")) > (j-1)*30 &&
						Float.parseFloat(distribution.get(k).get("scores")) <= j*30){
					counts = (int) (Float.parseFloat(distribution.get(k).get("counts")) + counts);
					// Equal scores always fall in the same bucket, so the focus column is the
					// bucket of distribution[index]; it stays -1 when that score lies outside 0 to
					// 750.
					tempScore = Float.parseFloat(distribution.get(index).get("scores"));
					if(Float.parseFloat(distribution.get(k).get("scores"))==tempScore){
						foucsScorePos = j-1;
					}
				}
			}
			countList.add(counts);
			axisXValues.add(new AxisValue(j - 1).setLabel(j*30+"分"));
		}

		for(int m=0; m<countList.size(); m++){
			List<SubcolumnValue> lineValues = new ArrayList<SubcolumnValue>();
			if(m == foucsScorePos){
				SubcolumnValue v = new SubcolumnValue();
				v.setValue(Float.parseFloat(countList.get(m)+""));
				v.setColor(Color.parseColor("#FF6A6A"));
				v.setLabel("我在这里");
				lineValues.add(v);
			}else{
				SubcolumnValue a = new SubcolumnValue(Float.parseFloat(countList.get(m)+""), Color.parseColor("#0fcbc8"));
				lineValues.add(a);
			}
			Column line = new Column(lineValues);
			// Labels show only for the selected column, so the focus column's 我在这里 label appears
			// when that column is touched.
			line.setHasLabels(false);
			line.setHasLabelsOnlyForSelected(true);
			lineList.add(line);
		}
		chartData = new ColumnChartData(lineList);
		// countList always holds 25 entries, so max never sees an empty list; the Y axis gets one
		// labelled value per integer from 0 to that max, for example max 4 gives 0人 to 4人.
		int yMax = Collections.max(countList);
		for(int n=0; n<yMax+1; n++){
			axisYValues.add(new AxisValue(n).setValue(n).setLabel(n+"人"));
		}
		Axis axisX = new Axis(axisXValues);
		Axis axisY = new Axis(axisYValues).setHasLines(true);
		axisX.setTextColor(R.color.black);
		axisX.setMaxLabelChars(5);
		axisY.setTextColor(R.color.black);
		axisY.setMaxLabelChars(3);
		chartData.setAxisXBottom(axisX);
		chartData.setAxisYLeft(axisY);
	}

	/**
	 * Clears only the counter and the finished flag; rankEntities is cleared later, when page 0
	 * succeeds, so the old rows stay visible until then.
	 */
	private void resetPaging() {
		pageIndex = 0;
		loadFinished = false;
	}

	/**
	 * Must run after buildChartData has set chartData; zoom and scroll are off so the 25 columns
	 * stay fixed, while value selection stays on for the per-column labels.
	 */
	private void showChart(){
		columnChart.setColumnChartData(chartData);
		columnChart.setValueSelectionEnabled(true);
		columnChart.setZoomEnabled(false);
		columnChart.setScrollEnabled(false);
		columnChart.setOnValueTouchListener(new ChartValueTouchListener());
	}

	/**
	 * Fetches the profile with the token. On code 0 it stores division, image, nickname and sex,
	 * shows the nickname and loads the avatar from the base URL + photo/ + img, falling back to
	 * the placeholder drawable.
	 */
	private void loadUserInfo() {

		try {
			requestParams = new JSONObject();
			requestParams.put("token", token);
			HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Member/getMemberInfo",
					requestParams.toString(), new ResponseCallback() {
						@Override
						public void onSuccess(String content) {
							try {
								JSONObject json = new JSONObject(content);
								String code = json.get("code").toString();
								if ("0".equals(code)) {
									JSONObject jsonData = json.getJSONObject("data");
									userDivision = jsonData.get("division").toString();
									userImg = jsonData.get("img").toString();
									userNickName = jsonData.get("nickName").toString();
									userSex = jsonData.get("sex").toString();
									userNameText.setText(userNickName);
									Picasso.with(activity).load(ApiConfig.getBaseUrl()+"photo/"+userImg).placeholder(R.drawable.attention_header)
											.error(R.drawable.attention_header)
											.tag(activity).into(userHeader);
								}else {
									ToastUtils.show(activity,"获取个人信息失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							ToastUtils.show(activity, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}
					}
			);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First step of each load: every response and exception path inside the callback calls
	 * onRefreshComplete so the refresh indicator stops, and only a code 0 response starts the
	 * dependent requests.
	 */
	private void loadLastTestInfo() {

		try {
			requestParams = new JSONObject();
			requestParams.put("token", token);
			HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getLastTestInfo",
					requestParams.toString(), new ResponseCallback() {
						@Override
						public void onSuccess(String content) {
							try {
								JSONObject json = new JSONObject(content);
								String code = json.get("code").toString();
								String message = json.get("message").toString();
								if ("0".equals(code)) {
									JSONObject jsonData = (JSONObject) json.get("data");
									// These fields must be set before the three calls below, which
									// all read them.
									lastDivision = jsonData.get("division").toString();
									lastNumber = jsonData.get("number").toString();
									paperGroupId = jsonData.get("paperGroupId").toString();
									cityId = jsonData.get("cityId").toString();
									provinceId = jsonData.get("provinceId").toString();
									schoolId = jsonData.get("schoolId").toString();
									scores = jsonData.get("scores").toString();

									// The three requests are posted back to back and their
									// responses may arrive in any order, since each one updates
									// different views.
									loadNextPage();
									loadPlaceCount();
									loadCityDistribution();
								} else {
									listView.onRefreshComplete();
								}
							} catch (JSONException e) {
								listView.onRefreshComplete();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							listView.onRefreshComplete();
							ToastUtils.show(activity, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}
					}
			);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests ten ranked entries starting at pageIndex*10 (page 2 sends begin 20) with flag 3. On
	 * code 0 it appends the rows, updates the footer and advances pageIndex; on any other code it
	 * marks loading finished and shows the message only if the list is empty.
	 */
	private void loadNextPage() {
		if (provinceId == null || cityId == null) {
			return;
		}
		loading = true;
		// With loadFinished set, no request is posted, so scrolling past the last page sends
		// nothing further.
		if (!loadFinished) {
			listView.setLoadMoreViewTextLoading();

			requestParams = new JSONObject();
			Log.i("LT", "token:" + (token == null ? "null" : "***"));
			try {
				requestParams.put("token", token);
				requestParams.put("paperGroupId", paperGroupId);
				requestParams.put("number", lastNumber);
				// provinceId and cityId are set by loadLastTestInfo before any page is
				// requested.
				requestParams.put("provinceId", Integer.parseInt(provinceId));
				requestParams.put("cityId", Integer.parseInt(cityId));
				requestParams.put("flag", 3);
				requestParams.put("begin", pageIndex*10);

				HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlace",
						requestParams.toString(), new ResponseCallback() {
							@Override
							public void onSuccess(String content) {
								loading = false;
								listView.onRefreshComplete();
								// Page 0 replaces the list, which is how a refresh swaps the old
								// rows for new ones without clearing them up front.
								if (pageIndex == 0) {
									rankEntities.clear();
									adapter.notifyDataSetChanged();
								}
								Log.i("LT","content:"+content);
								try {
									String code = new JSONObject(content).get("code").toString();
									String message = new JSONObject(content).get("message").toString();

									if ("0".equals(code)) {
										JSONObject jsonData = (JSONObject) new JSONObject(content).get("data");
										JSONArray jsonArray = jsonData.getJSONArray("placeList");
										for (int i = 0; i < jsonArray.length(); i++) {
											TotalRankEntity rankEntity = new TotalRankEntity();
											JSONObject rankData = (JSONObject) jsonArray.get(i);
											String number = rankData.getString("sequence");
											String userId = rankData.getString("userId");
											String nickName = rankData.getString("nickName");
											String header = rankData.getString("img");
											String score = rankData.getString("scores");
											String school = rankData.getString("school");
											String college = rankData.getString("college");
											// The userId value must be an integer string for
											// Integer.parseInt.
											rankEntity.setUserId(Integer.parseInt(userId));
											rankEntity.setNum(number);
											rankEntity.setHeader(header);
											rankEntity.setName(nickName);
											rankEntity.setScore(ScoreFormatter.format(score));
											rankEntity.setSchool(school);
											rankEntity.setTarget(college);
											rankEntity.setIsPraise(rankData.get("likeFlag").toString());
											rankEntities.add(rankEntity);
										}
										listView.updateLoadMoreViewText(rankEntities, pageIndex);
										adapter.notifyDataSetChanged();
										// pageIndex advances only here, so after a network failure
										// the next request asks for the same offset again.
										pageIndex++;
									} else {
										if (rankEntities.size() == 0) {
											listView.setLoadMoreViewTextError(message);
											ToastUtils.show(activity, message);
										} else {
											listView.updateLoadMoreViewText(rankEntities, pageIndex);
										}
										loadFinished = true;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Request request, IOException e) {
								loading = false;
								listView.onRefreshComplete();
								// A network failure leaves loadFinished false, so the next
								// last-item or fling event retries this page.
								listView.setLoadMoreViewTextError();
								ToastUtils.show(activity, "服务器异常，请稍等");
								Log.i("LT", "request:" + request + ",e:" + e);
							}
						}
				);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取排名总人数
	 */
	private void loadPlaceCount() {
		// Uses the same test and city filters as the page request but without begin; on code 0 the
		// result goes to placeCount and is shown as the count followed by 人.
		try {
			requestParams = new JSONObject();
			requestParams.put("token", token);
			requestParams.put("paperGroupId", paperGroupId);
			requestParams.put("number", lastNumber);
			requestParams.put("provinceId", Integer.parseInt(provinceId));
			requestParams.put("cityId", Integer.parseInt(cityId));
			requestParams.put("flag", 3);
			HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getTestTotalPlaceCount",
					requestParams.toString(), new ResponseCallback() {
						@Override
						public void onSuccess(String content) {
							Log.i("LT","content:"+content);
							try {
								String code = new JSONObject(content).get("code").toString();
								String message = new JSONObject(content).get("message").toString();
								if ("0".equals(code)) {
									JSONObject jsonData = (JSONObject) new JSONObject(content).get("data");
									placeCount =  jsonData.get("placeCount").toString();
									rankCountText.setText(placeCount+"人");
								} else {
									ToastUtils.show(activity, message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							ToastUtils.show(activity, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}
					}
			);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadCityDistribution(){

		try {
			// Sends the user's scores with the test and city ids; paperGroupId is parsed to an
			// integer here, while the other requests send it as the string received.
			requestParams = new JSONObject();
			requestParams.put("token", token);
			requestParams.put("paperGroupId", Integer.parseInt(paperGroupId));
			requestParams.put("number", lastNumber);
			requestParams.put("provinceId", Integer.parseInt(provinceId));
			requestParams.put("cityId", Integer.parseInt(cityId));
			requestParams.put("scores", scores);
			Log.i("LT", "lastPaperGroupId:"+paperGroupId+",lastNumber:"+lastNumber);

			HttpClient.post(activity, false, ApiConfig.getBaseUrl() + "api/Homepage/getCityDistribution",
					requestParams.toString(), new ResponseCallback() {
						@Override
						public void onSuccess(String content) {
							try {
								JSONObject json = new JSONObject(content);
								String code = json.get("code").toString();
								String message = json.get("message").toString();
								Log.i("LT","content:"+content);
								if ("0".equals(code)) {
									JSONObject jsonData = json.getJSONObject("data");
									int index = jsonData.getInt("index");
									int maxCount = jsonData.getInt("maxCount");
									JSONArray jsonArray = jsonData.getJSONArray("distributionList");
									// Cleared before refilling so a refresh does not append to the
									// previous buckets.
									distribution.clear();
									for(int i=0; i<jsonArray.length(); i++){
										JSONObject rankData = (JSONObject) jsonArray.get(i);
										HashMap<String,String> tempData = new HashMap<String,String>();
										tempData.put("scores",rankData.get("scores").toString());
										tempData.put("counts",rankData.get("counts").toString());
										distribution.add(tempData);
									}
									// buildChartData must come first, since showChart hands its
									// chartData to the view.
									buildChartData(index, maxCount);
									showChart();

								} else {
									ToastUtils.show(activity, message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							ToastUtils.show(activity, "服务器异常，请稍等");
							Log.i("LT", "request:" + request + ",e:" + e);
						}
					}
			);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * activity must be set before initViews, which uses it for UserDao, the adapter and Picasso;
	 * listView is already bound by onCreateView at this point.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		initViews();
		resetPaging();
		loadLastTestInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ButterKnife.bind fills listView from this layout; the header views are looked up later
		// in initViews.
		rootView = inflater.inflate(R.layout.fragment_total_points_rank, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every image request tagged with the activity.
		Picasso.with(activity).cancelTag(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the activity-tagged image requests while the fragment is not in the foreground;
		// onResume resumes them.
		Picasso.with(activity).pauseTag(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		Picasso.with(activity).resumeTag(activity);
	}

	/**
	 * Column chart value listener; selections are ignored.
	 */
	private class ChartValueTouchListener implements ColumnChartOnValueSelectListener {

		@Override
		public void onValueSelected(int arg0, int arg1, SubcolumnValue o) {

		}

		@Override
		public void onValueDeselected() {

		}


	}


}
