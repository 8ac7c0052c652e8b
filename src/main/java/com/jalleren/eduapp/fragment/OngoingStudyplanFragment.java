/*
 * Lists the user's ongoing study plans from EduApiManager.fetchStudyPlanPreview and opens a plan's
 * statistics screen on tap. onCreateView finds the list, onActivityCreated attaches the adapter
 * and click handler, and onResume refetches, so the adapter exists by the time the first response
 * arrives. Failed requests change nothing on screen.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.StudyPlanStatActivity;
import com.jalleren.eduapp.adapter.StudyPlanAdapter;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.StudyPlanPreviewResponse;
import com.jalleren.eduapp.model.response.vo.StudyPlanPreview;

import okhttp3.Request;

/**
 * 进行中的学习计划
 */
public class OngoingStudyplanFragment extends BaseFragment {

    private ListView studyplanListView;
    private StudyPlanAdapter studyPlanAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ongoing_studyplan, container, false);
        studyplanListView = (ListView) view.findViewById(R.id.studyplan_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreateView; onResume relies on the lifecycle running this
        // first.
        studyPlanAdapter = new StudyPlanAdapter(getActivity());
        studyplanListView.setAdapter(studyPlanAdapter);
        studyplanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudyPlanPreview plan = studyPlanAdapter.getItem(position);
                // The final true is passed as given to StudyPlanStatActivity.launch for plans
                // opened from this tab.
                StudyPlanStatActivity.launch(getActivity(), plan.planId, plan.studyPlanType, true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so returning from a plan shows updated progress.
        EduApiManager.getInstance().fetchStudyPlanPreview(getActivity(), new ResponseListener() {
            @Override
            public void onSuccess(Object rs) {
                StudyPlanPreviewResponse response = (StudyPlanPreviewResponse) rs;
                // The old rows are cleared before adding, so each response fully replaces the
                // list; a null previews list leaves it empty.
                studyPlanAdapter.clear();
                if (response.previews != null) {
                    studyPlanAdapter.addAll(response.previews);
                }
                studyPlanAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public String getTitle() {
        // Tab title meaning in progress.
        return "进行中";
    }
}
