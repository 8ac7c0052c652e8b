/*
 * Shows a paged list of dynamics for one topic in a ListView, loading ten items per request from
 * the "api/topic/dynamicList" endpoint. Each resume clears the list and loads page 1 again.
 * Scrolling idle at the last row requests the next page, guarded by the loading and hasMore flags.
 * Clicks dispatch on the adapter's view type to open a detail screen. setListener must be called
 * before onActivityCreated, because the listener is handed to the adapter only there.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.ArticleDetailActivity;
import com.jalleren.eduapp.activity.BannerWebActivity;
import com.jalleren.eduapp.activity.CourseDetailActivity;
import com.jalleren.eduapp.activity.DynamicDetailActivity;
import com.jalleren.eduapp.activity.ProductDetailActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.adapter.newAdapter.DynamicAdapter;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.listener.ActionCallback;
import com.jalleren.eduapp.model.response.DynamicResponse;
import com.jalleren.eduapp.view.ui.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

/**
 * Implements the list's scroll listener itself so that the bottom-of-list check lives beside the
 * paging state.
 */
public class AllTopicFragment extends BaseFragment implements AbsListView.OnScrollListener {

	/**
	 * Read from the fragment arguments when the activity is created and sent with every request.
	 */
	private int topicId ;
	ListView listView;

	DynamicAdapter adapter;
	ActionCallback listener;
	/**
	 * 1-based page number sent as pageNumber.
	 */
	int page = 1;
	/**
	 * Cleared when a page returns fewer than 10 items, which stops further bottom loads until the
	 * next resume.
	 */
	boolean hasMore = true;
	/**
	 * True while a page request is pending, so a bottom-of-list idle does not send another one.
	 */
	boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getInt yields 0 when the key is absent; null arguments would throw here.
		topicId = getArguments().getInt("topicId"); //获取topicId
		adapter = new DynamicAdapter(getContext());
		adapter.setListener(listener);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// The adapter's view type picks the target screen; types other than 0, 1 and 4 do nothing.
		listView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 0: dynamic item, 1: article item, 4: advertisement item
						if (adapter.getItemViewType(position) == 0) {
							// Opens the detail screen for typeId "8" even when its detail is
							// empty; other types open only when detail is not empty.
							if ("8".equals(adapter.getItem(position).showDetail.typeId)
									|| !adapter.getItem(position).showDetail.detail.empty) {
								DynamicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.typeId, adapter.getItem(position).showDetail.dynamicId);
							}
						}

						if (adapter.getItemViewType(position) == 1) {
							if ("2".equals(adapter.getItem(position).type)&&!TextUtils.isEmpty(adapter.getItem(position).showDetail.articleId)) {
								ArticleDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.articleId);
							}
						}

						if (adapter.getItemViewType(position) == 4) {
							// Appending "" turns a null typeCode into "null", so equals never
							// throws and no branch matches.
							if ("LINK".equals(adapter.getItem(position).showDetail.typeCode+"")) {
								BannerWebActivity.start(getActivity(), adapter.getItem(position).showDetail.linkUrl, "", "", adapter.getItem(position).showDetail.imgUrl, adapter.getItem(position).showDetail.shareUrl);
							}else if ("ARTICLE".equals(adapter.getItem(position).showDetail.typeCode+"")){
								ArticleDetailActivity.start(getContext(), adapter.getItem(position).showDetail.articleId);
								// Only the ARTICLE advertisement click is reported to analytics.
								MobclickAgent.onEvent(getActivity(),"TopicAll_click_Adver");
							}else if ("TOPIC".equals(adapter.getItem(position).showDetail.typeCode+"")){
								TopicDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.topicId);
							}else if ("PRODUCT".equals(adapter.getItem(position).showDetail.typeCode+"")){
								ProductDetailActivity.start(getActivity(), adapter.getItem(position).showDetail.productId);
							}else if ("COURSE".equals(adapter.getItem(position).showDetail.typeCode+"")){
								CourseDetailActivity.startCourseWithImage(getActivity(),"", adapter.getItem(position).showDetail.courseId+"",null);
							}
						}
					}
				}
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_topic, container,false);
		listView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// The empty view is added to the list's parent because ListView.setEmptyView only toggles
		// visibility; the view must already be in the hierarchy to be shown.
		TextView empty = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, container,false);
		empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup parent = ((ViewGroup) listView.getParent());
		parent.addView(empty);
		listView.setEmptyView(empty);
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				//滑动到底部
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					Log.i("Inner", "bottom-------------------");
					if (hasMore && !loading) {
						// page is raised before the request and lowered again on failure, so a
						// failed page is asked for again on the next scroll.
						page++;
						loadDynamicList();
					}
				}
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void setListener(ActionCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onActivityCreated, so the adapter exists; resetting page and hasMore
		// together with clear keeps the list consistent with page 1.
		page = 1;
		hasMore = true;
		adapter.clear();
		loadDynamicList();
	}

	@Override
	public String getTitle() {
		return "全部";
	}

	private void loadDynamicList() {
		JsonParams params = new JsonParams();
		// The page size of 10 here must match the size check in onSuccess, or hasMore is wrongly
		// cleared or kept.
		params.put("pageNumber", page);
		params.put("pageSize", 10);
		params.put("hot", false);
		params.put("showAdvertise", true);
		params.put("topicId", topicId);
		loading = true;

		HttpUtils.postJsonModelCallback(getContext(), true, ApiUrls.getApiUrl() + "api/topic/dynamicList", params,
				new BaseCallback<DynamicResponse>() {

					@Override
					public void onSuccess(DynamicResponse response) {
						super.onSuccess(response);
						// A null response only clears loading; hasMore stays true, so the same
						// page number can be asked for again.
						loading = false;
						if (response != null) {
							adapter.addAll(response.dynamics);
							// For example, a page of 7 items sets hasMore false; a page of exactly
							// 10 keeps it true, and one more empty page follows.
							if (response.dynamics.size()<10){
								hasMore=false;
							}
						}
					}

					@Override
					public void onFailure(Request request, String errorCode, String err) {
						super.onFailure(request, errorCode, err);
						loading = false;
						// The guard keeps page at 1 when the first page fails.
						if (page > 1) {
							page--;
						}
						// Error code "-2" suppresses the toast; every other failure shows the
						// message text.
						if (!"-2".equals(errorCode)) {
							ToastUtils.showToast(getContext(), err);
						}
					}
				}, DynamicResponse.class);
	}

	/**
	 * Needs onCreateView and onActivityCreated to have run, since both listView and adapter are
	 * set there.
	 */
	public void attachListView() {
		adapter.updateCommentCount(listView);
	}

	@Override
	public void onDestroyView() {
		// adapter is still null if the view is destroyed before onActivityCreated assigned it.
		if (adapter != null) {
			adapter.cancelImageRequests();
		}
		super.onDestroyView();
	}
}
