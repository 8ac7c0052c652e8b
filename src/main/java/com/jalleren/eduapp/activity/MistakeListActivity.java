/*
 * Shows the knowledge points where the user made mistakes in the latest test as expandable groups,
 * and each group opens to its mistake items. Loading is a chain: loadLastTestInfo fetches the last
 * test's number, then uses it to request the groups from getWarningKnowledgepoints and hands them
 * to MistakeGroupAdapter. Opening a group fetches its items from getItemList into that group's
 * child list. Tapping an item builds a MistakeRequest from its group and item and opens
 * ErrorQueBackActivity. paperNumber, userToken and subjectId are set during the start-up flow and
 * reused by the later requests.
 */
package com.jalleren.eduapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.MistakeGroupAdapter;
import com.jalleren.eduapp.http.BaseCallback;
import com.jalleren.eduapp.http.JsonParams;
import com.jalleren.eduapp.http.ApiUrls;
import com.jalleren.eduapp.http.HttpUtils;
import com.jalleren.eduapp.db.dao.UserDao;
import com.jalleren.eduapp.model.response.MistakeDetailResponse;
import com.jalleren.eduapp.model.response.MistakeKnowledgeResponse;
import com.jalleren.eduapp.model.response.TestInfoResponse;
import com.jalleren.eduapp.model.response.vo.MistakeRequest;
import com.jalleren.eduapp.view.ui.ToastUtils;

import okhttp3.Request;

public class MistakeListActivity extends BaseActivity {

    @Bind(R.id.mistake_list)
    ExpandableListView mistakeListView;

    MistakeGroupAdapter groupAdapter;

    /**
     * Number of the latest test, set by loadLastTestInfo. Group and child clicks send it, and the
     * groups are filled only in the callback that runs after it is set.
     */
    String paperNumber;

    String userToken;

    /**
     * Comes from the subject_id extra and may be null; in that case the knowledge point request
     * leaves subjectId out.
     */
    String subjectId;
    String paperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_list);
        initTitle("错题回顾");
        initBackBtn();
        subjectId = getIntent().getStringExtra("subject_id");
        mistakeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, final int i, long l) {
                if (groupAdapter.getKnowledge(i).open) {
                    groupAdapter.getKnowledge(i).open = false;
                    mistakeListView.collapseGroup(i);
                } else {
                    groupAdapter.getKnowledge(i).open = true;
                    mistakeListView.expandGroup(i);
                    // paperId is remembered from the last opened group; child clicks read the
                    // paperId of their own group.
                    paperId = groupAdapter.getKnowledge(i).paperId;
                    JsonParams params = new JsonParams();
                    params.put("token", userToken);
                    params.put("paperId", paperId);
                    params.put("number", paperNumber);
                    params.put("knowledgepointId", groupAdapter.getKnowledge(i).knowledgePoint);
                    // The items are fetched again on every open. The callback keeps index i, so it
                    // writes into whichever group holds that position when the reply arrives.
                    HttpUtils.postJsonModelCallback(MistakeListActivity.this, false, ApiUrls.getApiUrl() + "api/Mistake/getItemList", params, new BaseCallback<MistakeDetailResponse>() {
                        @Override
                        public void onSuccess(MistakeDetailResponse data) {
                            super.onSuccess(data);
                            // A reply without data leaves the group's earlier child list, if it
                            // has one, in place.
                            if (data != null && data.data != null) {
                                groupAdapter.getKnowledge(i).child = data.data;
                                groupAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Request request, String errorCode, String errorMessage) {
                            super.onFailure(request, errorCode, errorMessage);
                            // Error code -2 returns without a toast; any other failure shows the
                            // server message.
                            if ("-2".equals(errorCode))
                                return;
                            ToastUtils.showToast(MistakeListActivity.this, errorMessage);
                        }
                    }, MistakeDetailResponse.class);
                }
                groupAdapter.notifyDataSetChanged();
                return true;
            }
        });
        mistakeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                MistakeRequest request = new MistakeRequest();
                // title is "0" followed by the child index; for example, childPosition 3 gives
                // "03" and childPosition 12 gives "012".
                request.title = "0" + childPosition;
                request.paperId = groupAdapter.getKnowledge(groupPosition).paperId;
                request.number = paperNumber;
                request.knowledgePointId = groupAdapter.getKnowledge(groupPosition).knowledgePoint;
                // topicType is the id of the tapped entry in the group's child list, which
                // getItemList fills.
                request.topicType = groupAdapter.getKnowledge(groupPosition).child.get(childPosition).id;
                request.subjectId = subjectId;
                ErrorQueBackActivity.startWithRequest(MistakeListActivity.this, request);
                return true;
            }
        });
        initList();
    }

    private void initList() {
        try {
            // Any failure while reading the stored user is swallowed, which leaves userToken null
            // for the requests below.
            UserDao dao = new UserDao(this);
            userToken = dao.getUser().getUserToken();
        } catch (Exception e) {
        }
        groupAdapter = new MistakeGroupAdapter(this);
        mistakeListView.setAdapter(groupAdapter);
        loadLastTestInfo();
    }


    /**
     * Called only from initList, and it is the only shown path that fills the groups, so the list
     * stays empty if either request fails.
     */
    private void loadLastTestInfo() {
        JsonParams params = new JsonParams();
        params.put("token", userToken);
        HttpUtils.postJsonModelCallback(this, false, ApiUrls.getApiUrl() + "api/Homepage/getLastTestInfo", params, new BaseCallback<TestInfoResponse>() {
            @Override
            public void onSuccess(TestInfoResponse data) {
                super.onSuccess(data);
                if (data != null && data.data != null) {
                    paperNumber = data.data.number;
                    JsonParams params = new JsonParams();
                    params.put("token", userToken);
                    params.put("number", data.data.number);
                    if (!TextUtils.isEmpty(subjectId))
                        params.put("subjectId", subjectId);
                    // paperGroupId is sent even when it is blank, as an empty string, while
                    // subjectId is left out when it is blank.
                    params.put("paperGroupId", TextUtils.isEmpty(data.data.paperGroupId) ? "" : data.data.paperGroupId);
                    HttpUtils.postJsonModelCallback(MistakeListActivity.this, false, ApiUrls.getApiUrl() + "api/Homepage/getWarningKnowledgepoints", params, new BaseCallback<MistakeKnowledgeResponse>() {
                        @Override
                        public void onSuccess(MistakeKnowledgeResponse data) {
                            super.onSuccess(data);
                            // Hands the reply's list to the adapter as the new groups.
                            groupAdapter.setKnowledges(data.data);
                        }

                        @Override
                        public void onFailure(Request request, String errorCode, String errorMessage) {
                            super.onFailure(request, errorCode, errorMessage);
                            if ("-2".equals(errorCode))
                                return;
                        }
                    }, MistakeKnowledgeResponse.class);
                }
            }

            @Override
            public void onFailure(Request request, String errorCode, String errorMessage) {
                super.onFailure(request, errorCode, errorMessage);
                // Codes -2 and 20001 end quietly and other failures show the server message; a
                // failure of the knowledge point request shows nothing.
                if ("-2".equals(errorCode) || "20001".equals(errorCode))
                    return;
                ToastUtils.showToast(MistakeListActivity.this, errorMessage);
            }
        }, TestInfoResponse.class);
    }
}
