/*
 * Shows study plans in a list that loads ten per page and fetches the next page when scrolling
 * stops at the bottom. Each onResume clears the adapter and reloads from page 1, so the adapter
 * built in onActivityCreated must already exist. pageNumber, hasMore and loading are shared by the
 * scroll listener and the response callbacks: loading blocks a second request while one is in
 * flight, a page shorter than ten clears hasMore, and a failure steps pageNumber back. Tapping a
 * row opens the statistics screen for that plan.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.StudyPlanStatActivity;
import com.jalleren.eduapp.adapter.StudyPlanAdapter2;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.StudyPlanListResponse;
import com.jalleren.eduapp.model.response.vo.StudyPlanList;

import okhttp3.Request;

/**
 * 学习计划
 */
public class FinishStudyplanFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Cached in onActivityCreated so the item click listener can launch from it.
     */
    private Activity activity;
    @Bind(R.id.studyplan_list)
    ListView studyplanListView;
    private StudyPlanAdapter2 studyPlanAdapter;
    /**
     * Page numbers start at 1; a bottom scroll advances this before loadStudyPlans reads it.
     */
    int pageNumber = 1;
    boolean hasMore = true;
    /**
     * Set when a request starts and cleared in both callbacks.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ongoing_studyplan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        studyPlanAdapter = new StudyPlanAdapter2(getActivity());
        studyplanListView.setAdapter(studyPlanAdapter);
        studyplanListView.setOnScrollListener(this);
        studyplanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row position indexes the adapter directly; the plan id and type come from
                // that item, and false is passed as the last argument.
                StudyPlanStatActivity.launch(activity, studyPlanAdapter.getItem(position).planId,studyPlanAdapter.getItem(position).studyPlanType,false);
            }
        });
    }


    private void loadStudyPlans() {
        // The requested page is captured so the failure path can tell whether pageNumber has
        // changed since; for example, if page 3 fails after onResume has reset pageNumber to 1, no
        // step back happens.
        final int requestedPage = pageNumber;
        loading = true;

        // Page size 10 must match the short-page check below.
        EduApiManager.getInstance().fetchStudyPlanList(getActivity(), pageNumber, 10, new ResponseListener() {
            @Override
            public void onSuccess(Object rs) {
                handleStudyPlans((StudyPlanListResponse) rs);
            }

            public void handleStudyPlans(StudyPlanListResponse rs) {
                loading = false;
                // A null plan list leaves hasMore unchanged, so a later bottom scroll tries again.
                if (rs.studyPlans != null) {
                    studyPlanAdapter.addAll(rs.studyPlans);
                    // A full page of 10 keeps paging on, while 7 ends it; when the last page has
                    // exactly 10 items, one more request is needed to find the end.
                    if (rs.studyPlans.size() < 10) {
                        hasMore = false;
                    }
                    studyPlanAdapter.notifyDataSetChanged();
                }
            }

            // On failure pageNumber steps back, so the failed page is requested again on the next
            // scroll to the bottom.
            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
                loading = false;
                // Requiring requestedPage above 1 keeps pageNumber from dropping below 1.
                if (pageNumber == requestedPage && requestedPage > 1) {
                    pageNumber--;
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return "已结束";
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Runs only when scrolling has stopped with the last item visible.
                    Log.i("Inner", "bottom-------------------");
                    if (hasMore && !loading) {
                        // The page advances before the request; onFailed undoes this if that
                        // request fails.
                        pageNumber++;
                        loadStudyPlans();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and resetting first stops a return to this screen from appending duplicate
        // plans.
        studyPlanAdapter.clear();
        pageNumber = 1;
        hasMore = true;
        loadStudyPlans();
    }

}
