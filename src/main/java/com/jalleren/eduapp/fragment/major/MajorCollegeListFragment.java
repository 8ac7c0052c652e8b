/*
 * Lists colleges for the major id given in the arguments, loaded in pages of ten inside a scroll
 * view that supports pulling down to reload and pulling up for the next page. onActivityCreated
 * sets up the adapter, enables both pull directions, reads majorId and loads page one. Each
 * response appends to the adapter, and finishRefresh then ends the pull state. pageNumber is the
 * shared cursor that both pull handlers move before calling loadColleges.
 */
package com.jalleren.eduapp.fragment.major;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.adapter.aimSchool.AimCollegeAdapter;
import com.jalleren.eduapp.common.BaseFragment;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.CollegeListResponse;
import com.jalleren.eduapp.model.response.vo.Colleges;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.utils.SharedPrefsHelper;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class MajorCollegeListFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2 {

    private AimCollegeAdapter collegeAdapter;

    @Bind(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;
    @Bind(R.id.college_list_view)
    MyListView collegeListView;

    /**
     * Read from the arguments in onActivityCreated; a missing key reads as 0.
     */
    private Integer majorId;

    /**
     * One-based page cursor, sent with pageSize on every request.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_major_college_list, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupListView();

        pullScroll.setMode(PullToRefreshBase.Mode.BOTH);
        pullScroll.setOnRefreshListener(this);

        majorId = getArguments().getInt("majorId");

        loadColleges();
    }

    private void setupListView() {

        collegeAdapter = new AimCollegeAdapter(getContext());
        collegeListView.setAdapter(collegeAdapter);
        collegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Context context = getContext();
                // isFastClick filters rapid repeat taps, so a double tap opens the college once;
                // the tapped position is also saved in shared preferences under "position".
                if (!CommonUtils.isFastClick()) {
                    MobclickAgent.onEvent(getActivity(), "MajorDetail_DaXue");
                    CollegeActivity.start(context, collegeAdapter.getItem(position).id);
                    SharedPrefsHelper.putInt(context.getApplicationContext(), "position", position);
                }
            }
        });
    }


    private void loadColleges() {
        showLoading(null);
        // The empty string, 0, "全部" and 0 are fixed filter arguments; only majorId, pageNumber and
        // pageSize change between calls.
        EduApiManager.getInstance().fetchCollegeList(getContext(), "", 0,
                majorId, "全部", 0, pageNumber, pageSize,new ResponseListener() {
                    @Override
                    public void onSuccess(Object res) {
                        showColleges((CollegeListResponse) res);
                    }

                    @Override
                    public void onFailed(Request request, String code, String err) {
                        dismissLoading();
                        // A failed next page is requested again on the following pull-up.
                        if (pageNumber > 1)
                            pageNumber--;
                        finishRefresh();
                        // A code of "0" shows a no-data toast instead of the error text.
                        if ("0".equals(code))
                            showToast("暂无数据");
                        else
                            showToast(err);
                    }

                    public void showColleges(CollegeListResponse res) {
                        dismissLoading();
                        // A null response adds no rows but still ends the refresh.
                        if (res != null) {
                            // addAll appends, so rows from earlier pages stay; only a pull-down
                            // clears the adapter before its request.
                            collegeAdapter.addAll(res.colleges);
                            collegeAdapter.notifyDataSetChanged();
                        }

                        // Ends the pull state only after any new page has been added.
                        finishRefresh();
                    }
                });
    }

    private void finishRefresh() {
        // ends the running pull-to-refresh
        pullScroll.onRefreshComplete();
        // The last-updated label is refreshed on every finish, after success or failure.
        String label = "最近更新:" + CommonUtils.getCurrentDateTime(getContext());
        pullScroll.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    // pulled down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNumber = 1;
        // Because the adapter is cleared before the request, the list stays empty until page one
        // returns.
        collegeAdapter.clear();
        loadColleges();
    }

    // pulled up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number goes up before the request and is brought back down when the
        // request fails.
        pageNumber++;
        loadColleges();
    }

    @Override
    public String getTitle() {
        return null;
    }
}
