/*
 * Shows the subjects in which the user made mistakes on their most recent test, and opens a
 * per-subject mistake list when a row is tapped. Each time the screen resumes, the adapter is
 * emptied and two requests run in sequence. The first fetches the last test's info, whose number
 * is stored in testNumber. The second uses that number to fetch the test's subject mistakes, which
 * are appended to the adapter. The row click handler reads testNumber, so it forwards whatever the
 * latest load stored, or null before any test-info response has succeeded.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.SubjectMistakeAdapter;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.MistakeSubjectListResponse;
import com.jalleren.eduapp.model.response.TestInfoResponse;
import com.jalleren.eduapp.model.response.vo.SubjectMistakes;

import okhttp3.Request;

public class MistakeSubjectListActivity extends BaseActivity {
    @Bind(R.id.mistake_subject_list) ListView mistakeSubjectListView;
    @Bind(R.id.btn_back) View btnBack;

    private SubjectMistakeAdapter adapter;
    /**
     * Number of the most recent test, set by the test-info response and forwarded with each row
     * click; it stays null until that response succeeds.
     */
    private String testNumber;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MistakeSubjectListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_subject_list);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SubjectMistakeAdapter(this);
        mistakeSubjectListView.setAdapter(adapter);
        mistakeSubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's completeCount goes into the "wrong" argument of
                // MistakeListNewActivity.start, alongside the row's total and subjectId and the
                // current testNumber.
                String wrong=adapter.getItem(position).completeCount;
                String total=adapter.getItem(position).total;
                String subjectId=adapter.getItem(position).subjectId;
                MistakeListNewActivity.start(MistakeSubjectListActivity.this,wrong,total,subjectId,testNumber);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Clearing before reloading keeps rows from doubling when the user comes back from a
        // subject's mistake list, because the load appends with addAll instead of replacing.
        adapter.clear();
        loadTestInfo();
    }

    private void loadTestInfo() {
        EduApiManager.getInstance().fetchLastTestInfo(this, new ResponseListener() {
            @Override public void onSuccess(Object data) {
                handleTestInfo((TestInfoResponse) data);
            }

            @Override public void onFailed(Request request, String errorCode, String errorMsg) {
                // Failures with error code 20001 pass silently; any other code shows the server's
                // message.
                if (!"20001".equals(errorCode)) {
                    showToast(errorMsg);
                }
            }

            public void handleTestInfo(TestInfoResponse response) {
                // A null response ends the chain here, so no subject request is made and the list
                // stays empty.
                if (response != null) {
                    // The number is stored before the nested request starts, so later row clicks
                    // forward the test the list was loaded for.
                    MistakeSubjectListActivity.this.testNumber = response.data.number;
                    EduApiManager.getInstance().fetchMistakeSubjects(MistakeSubjectListActivity.this, MistakeSubjectListActivity.this.testNumber, new ResponseListener() {
                            @Override public void onSuccess(Object data) {
                                handleSubjectList((MistakeSubjectListResponse) data);
                            }

                            @Override public void onFailed(Request request, String errorCode, String errorMsg) {
                                showToast(errorMsg);
                            }

                            public void handleSubjectList(MistakeSubjectListResponse response) {
                                // The list is filled only when both the response and its subject
                                // list are present; otherwise it stays as onResume cleared it.
                                if (response != null && response.subjectMistakes != null) {
                                    adapter.addAll(response.subjectMistakes);
                                }
                            }
                    });
                }
            }
        });
    }
}
