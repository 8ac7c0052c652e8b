/*
 * Shows a student's total-score history as a line chart and per-subject scores and ranks as a
 * list. onCreate creates the two backing lists, initView attaches the list adapter and hides the
 * chart, and loadLastTestInfo posts the user token to fetch the last test's identifiers. A reply
 * with code "0" triggers loadTotalScoreDetail, whose reply fills scoreHistory and subjectRanks,
 * refreshes and resizes the list, and draws the chart through buildChartData and then
 * resetViewport. The message indicator is refreshed on each resume and on each MsgCountEvent.
 */
package com.jalleren.eduapp.activity;

import android.content.Intent;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.SingleScoreAdapter;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpResponseHandler;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.SingleScoreRank;
import com.jalleren.eduapp.model.events.MsgCountEvent;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总分详情
 */
public class TotalPointsActivity extends BaseActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, TotalPointsActivity.class));
	}


	@Bind(R.id.tv_chart_load)
	TextView tvChartLoad;
	@Bind(R.id.line_chart_view)
	LineChartView lineChartView;
	@Bind(R.id.lv_total_score)
	ListView listView;
	@Bind(R.id.iv_total_score_message_red)
	ImageView mMsgRedIndicate;
	
	// 图表属性
	private LineChartData chartData;
	
	// request参数
	private JSONObject requestParams;
	
	// 用户token
	private String userToken;
	
	private UserDao userDao;

	// 学生所属市
	private String cityId;
	// 学生所属省
	private String provinceId;
	// 学生所属学校
	private String schoolId;
	
	// 上次考试的paperGroupId、number、division
	private String paperGroupId;
	/**
	 * Set from the last-test reply; number and paperGroupId are sent as parameters of the
	 * total-score request.
	 */
	private String number;
	private String division;
	
	// 折线条数
	private int seriesCount = 1;
	/**
	 * Holds one map per exam, with "scores" and "testDate" strings as returned; an entry's list
	 * index is its x position on the chart and the axis.
	 */
	private List<HashMap<String, String>> scoreHistory;
	
	private SingleScoreAdapter scoreAdapter;
	/**
	 * Handed to SingleScoreAdapter in initView; rows are added here and then notifyDataSetChanged
	 * is called to show them.
	 */
	private List<SingleScoreRank> subjectRanks;

	@OnClick(R.id.btn_back)
	public void btnBack() {
		finish();
	}

	@OnClick(R.id.frame_total_score_message)
	public void toMsg() {
		MessageActivity.start(this);
	}

	/**************************************************************************
	 * 生命周期
	 ******************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.bg_status_bar);
		setContentView(R.layout.activity_total_points);
		// Both lists must exist before initView, which hands subjectRanks to the adapter, and
		// before any reply appends to them.
		scoreHistory = new ArrayList<HashMap<String, String>>();
		subjectRanks = new ArrayList<SingleScoreRank>();
		initView();
		// Runs after initView because the request reads userToken and shows tvChartLoad, both of
		// which are set up there.
		loadLastTestInfo();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateMsgIndicator();
		CommonUtils.requestMessageCount(TotalPointsActivity.this, "0");
	}

	private void initView() {
		userDao = new UserDao(this);
		// Assumes a stored user exists; a null from getUser would throw here, before any request
		// is made.
		userToken = userDao.getUser().getUserToken();
		// The chart stays hidden until the total-score request answers, and tvChartLoad shows in
		// its place.
		lineChartView.setVisibility(View.GONE);
		// 线条显示比例优化
		lineChartView.setViewportCalculationEnabled(false);
		// With automatic viewport calculation off, the visible range comes only from
		// resetViewport; horizontal zoom lets the user scroll across the exams.
		lineChartView.setZoomType(ZoomType.HORIZONTAL);
		scoreAdapter = new SingleScoreAdapter(this, subjectRanks);
		listView.setAdapter(scoreAdapter);
		// The list is still empty at this point; it is fitted again once the subject rows arrive.
		fitListHeight(listView);
	}
	
	/**
	 * 获取上次考试信息
	 */
	private void loadLastTestInfo() {
		try {
			tvChartLoad.setVisibility(View.VISIBLE);
			requestParams = new JSONObject();
			requestParams.put("token", userToken);
			HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Homepage/getLastTestInfo", requestParams.toString(),
					new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							// On a transport failure a toast is shown and tvChartLoad keeps its
							// loading state, so no chart appears.
							ToastUtils.showToast(TotalPointsActivity.this, "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u7b49");
							Log.i("LT", "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String code = jsonObject.get("code").toString();
								String message = jsonObject.get("message").toString();
								if ("0".equals(code)) {
									// A missing key among these six throws JSONException, which is
									// caught below, and then loadTotalScoreDetail is never called.
									JSONObject data = (JSONObject) jsonObject.get("data");
									division = data.get("division").toString();
									number = data.get("number").toString();
									paperGroupId = data.get("paperGroupId").toString();
									cityId = data.get("cityId").toString();
									provinceId = data.get("provinceId").toString();
									schoolId = data.get("schoolId").toString();
									// Chained here so the detail request goes out only after
									// paperGroupId and number hold the values just read.
									loadTotalScoreDetail();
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
	 * 获取总分
	 */
	private void loadTotalScoreDetail() {
		try {
			requestParams = new JSONObject();
			requestParams.put("token", userToken);
			requestParams.put("paperGroupId", paperGroupId);
			requestParams.put("number", number);
			HttpUtils.postJsonString(this, false, ApiUrls.getApiUrl() + "api/Homepage/getTotalScoreDetail", requestParams.toString(),
					new HttpResponseHandler() {
						@Override
						public void onFailure(Request request, IOException e) {
							// Failure replaces the loading text with a message instead of showing
							// a toast, and the chart stays hidden.
							tvChartLoad.setText("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u7b49");
							Log.i("LT", "request:" + request + ",e:" + e);
						}

						@Override
						public void onSuccess(String result) {
							// The chart is shown on any successful response before the code is
							// checked, so a non-zero code leaves it visible without new data.
							tvChartLoad.setVisibility(View.GONE);
							lineChartView.setVisibility(View.VISIBLE);
							Log.i("LT", "content:" + result);
							try {
								JSONObject jsonObject = new JSONObject(result);
								String code = jsonObject.get("code").toString();
								String message = jsonObject.get("message").toString();
								if ("0".equals(code)) {
									JSONObject data = (JSONObject) jsonObject.get("data");
									
									// 放总分历史数据
									JSONArray totalPointsList = data.getJSONArray("totalPointsList");
									for (int i = 0; i < totalPointsList.length(); i++) {
										JSONObject object = (JSONObject) totalPointsList.get(i);
										String scores = object.get("scores").toString();
										String testDate = object.get("testDate").toString();
										HashMap<String, String> scoreTime = new HashMap<String, String>();
										scoreTime.put("scores", scores);
										scoreTime.put("testDate", testDate);
										// Entries are appended to whatever scoreHistory already
										// holds, in the order the server lists them.
										scoreHistory.add(scoreTime);
									}
									
									// 放单科名次数据
									JSONArray subjectPointsList = data.getJSONArray("subjectPointsList");
									for (int i = 0; i < subjectPointsList.length(); i++) {
										JSONObject object = (JSONObject) subjectPointsList.get(i);
										SingleScoreRank rank = new SingleScoreRank();
										rank.setSubject(object.get("subjectName").toString());
										rank.setScore(object.get("scores").toString());
										rank.setRank(object.get("provincePer").toString());
										subjectRanks.add(rank);
									}
									scoreAdapter.notifyDataSetChanged();
									// Re-measures the list now that rows exist, since its height
									// is sized to fit every row at once.
									fitListHeight(listView);
									
									buildChartData();
									// resetViewport must follow buildChartData because it copies
									// the chart's maximum viewport after the new data has been
									// set.
									resetViewport();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds seriesCount lines, which is one by default, each plotting point (j, score) for the
	 * j-th entry of scoreHistory; the bottom axis puts each entry's testDate at the same index j,
	 * so every point lines up with its label.
	 */
	private void buildChartData() {
		List<Line> lines = new ArrayList<Line>();
		for (int i = 0; i < seriesCount; ++i) {
			List<PointValue> values = new ArrayList<PointValue>();
			for (int j = 0; j < scoreHistory.size(); ++j) {
				// Throws NumberFormatException for non-numeric scores, which the caller catches
				// in its own handler.
				values.add(new PointValue(j, Float.parseFloat(scoreHistory.get(j).get("scores"))));
			}
			Line line = new Line(values);
			line.setColor(Color.parseColor("#0fcbc8"));
			line.setPointColor(Color.parseColor("#0fcbc8"));
			line.setHasLabelsOnlyForSelected(true);
			line.setHasLabels(true);
			line.setHasPoints(true);
			line.setShape(ValueShape.CIRCLE);
			line.setHasLines(true);
			line.setFilled(true);
			lines.add(line);
		}
		chartData = new LineChartData(lines);
		// 添加坐标系
		List<AxisValue> axisXValues = new ArrayList<AxisValue>();
		for (int i = 0; i < scoreHistory.size(); ++i) {
			AxisValue temp = new AxisValue(i);
			temp = temp.setLabel(scoreHistory.get(i).get("testDate"));
			axisXValues.add(temp);
		}
		Axis axisX = new Axis(axisXValues);
		axisX.setTextColor(R.color.black);
		chartData.setAxisXBottom(axisX);
		chartData.setBaseValue(Float.NEGATIVE_INFINITY);
		lineChartView.setLineChartData(chartData);
	}
	
	private void resetViewport() {
		// Copies the maximum viewport and sets its bounds: at least 0..2 across and 0..700 high,
		// widened to every score and the highest one.
		Viewport v = new Viewport(lineChartView.getMaximumViewport());
		v.bottom = 0;// 最低
		v.top = 700;// 最高
		for (HashMap<String, String> score : scoreHistory) {
			v.top = Math.max(v.top, Float.parseFloat(score.get("scores")));
		}
		v.left = 0;// 最左侧
		v.right = Math.max(2, scoreHistory.size() - 1);// 最右侧
		// The chart opens on the first three scores at full height; the later ones scroll in.
		lineChartView.setMaximumViewport(v);
		// For scores 650, 720, 680 and 600 the bounds become top 720 and right 3, and the current
		// viewport 0..2 shows the first three points; with a single score, right is still 2.
		lineChartView.setCurrentViewport(new Viewport(0, v.top, 2, 0));
	}
	
	/**
	 * Sets the list height to the sum of its rows' natural heights plus the dividers between them,
	 * so every row is laid out at once.
	 */
	public void fitListHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Each row is built with a null convertView and measured with unspecified size (0, 0),
			// so it reports its full natural height.
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// For 3 rows of 60 px with a 2 px divider this gives 180 + 2 × 2 = 184.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
	
	/**************************************************************************
	 * 消息提取相关代码
	 ******************************************************************************/
	private void updateMsgIndicator() {
		// Visibility depends only on isUserLoggedIn; INVISIBLE keeps the dot's layout space when
		// it is hidden.
		if (ClientApplication.getInstance().isUserLoggedIn()) {
			mMsgRedIndicate.setVisibility(View.VISIBLE);
		} else {
			mMsgRedIndicate.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * ThreadMode.MAIN delivers the event on the main thread, so the view can be changed directly
	 * here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MsgCountEvent msgCountEvent) {
		updateMsgIndicator();
	}
}
