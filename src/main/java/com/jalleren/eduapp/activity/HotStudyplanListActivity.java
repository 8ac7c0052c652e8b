/*
 * Lists study-plan templates filtered by a plan type. Three tab views (all, arts, science) each
 * restyle the tabs, store their type in planType and reload. onResume reloads with the stored
 * type, so the list is fetched when the screen first appears and again whenever it is resumed.
 * Each load shows a loading indicator that both the success and failure paths hide. A tapped row
 * is routed by its statusId to the template, the plan detail screen or the plan statistics screen.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.adapter.StudyplanTemplateAdapter;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.model.response.StudyplanTemplateListResponse;
import com.jalleren.eduapp.model.response.vo.StudyplanTemplate;
import com.jalleren.eduapp.utils.DateUtils2;

import java.util.Date;

import okhttp3.Request;

public class HotStudyplanListActivity extends BaseActivity {
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.studyplan_list)
    ListView studyplanListView;
    @Bind(R.id.all_studyplan)
    TextView allStudyplanBtn;
    @Bind(R.id.art_studyplan)
    TextView artStudyplanBtn;
    @Bind(R.id.science_studyplan)
    TextView scienceStudyplanBtn;

    /**
     * Shared by the tab handlers and onResume, so a resume reloads the tab last chosen: 0 is all,
     * 1 is arts, 2 is science.
     */
    private int planType = 0;
    private StudyplanTemplateAdapter studyplanAdapter;

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HotStudyplanListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_studyplan_list);
        setStatusBarTintResource(R.color.black);

        tvHeadTitle.setText("热门考案");
        studyplanAdapter = new StudyplanTemplateAdapter(this);
        studyplanListView.setAdapter(studyplanAdapter);
        studyplanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No status: open the template; 1: plan in progress; 2: plan finished
                Integer statusId = studyplanAdapter.getItem(i).statusId;
                // statusId is a boxed Integer, so the null check has to come first; the later == 1
                // and == 2 tests unbox it. Any other value falls through and the tap does nothing.
                if (statusId == null) {
                    StudyPlanProductActivity.launchStudyPlanTemplate(HotStudyplanListActivity.this, studyplanAdapter.getItem(i).id);
                }
                else if (statusId == 1) {
                    // A plan in progress opens its detail screen with the row's planId and today's
                    // date as formatted by DateUtils2.
                    StudyPlanDetailActivity.start(HotStudyplanListActivity.this, studyplanAdapter.getItem(i).planId,
                            DateUtils2.formatDate(new Date()));
                }
                else if (statusId == 2) {
                    // A finished plan opens the statistics screen keyed by the row's planId rather
                    // than its template id.
                    StudyPlanStatActivity.launch(HotStudyplanListActivity.this, studyplanAdapter.getItem(i).planId, 2, false);
                }
            }
        });

        // Each tab handler gives its own tab white text on bg_button and the other two color_c6
        // text on bg_button_empty, then loads its type. The three blocks differ only in which tab
        // is selected.
        allStudyplanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allStudyplanBtn.setTextColor(getResources().getColor(R.color.white));
                artStudyplanBtn.setTextColor(getResources().getColor(R.color.color_c6));
                scienceStudyplanBtn.setTextColor(getResources().getColor(R.color.color_c6));
                allStudyplanBtn.setBackgroundResource(R.drawable.bg_button);
                artStudyplanBtn.setBackgroundResource(R.drawable.bg_button_empty);
                scienceStudyplanBtn.setBackgroundResource(R.drawable.bg_button_empty);
                planType = 0;
                loadTemplates(planType);
            }
        });

        artStudyplanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allStudyplanBtn.setTextColor(getResources().getColor(R.color.color_c6));
                artStudyplanBtn.setTextColor(getResources().getColor(R.color.white));
                scienceStudyplanBtn.setTextColor(getResources().getColor(R.color.color_c6));
                allStudyplanBtn.setBackgroundResource(R.drawable.bg_button_empty);
                artStudyplanBtn.setBackgroundResource(R.drawable.bg_button);
                scienceStudyplanBtn.setBackgroundResource(R.drawable.bg_button_empty);
                planType = 1;
                loadTemplates(planType);
            }
        });

        scienceStudyplanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allStudyplanBtn.setTextColor(getResources().getColor(R.color.color_c6));
                artStudyplanBtn.setTextColor(getResources().getColor(R.color.color_c6));
                scienceStudyplanBtn.setTextColor(getResources().getColor(R.color.white));
                allStudyplanBtn.setBackgroundResource(R.drawable.bg_button_empty);
                artStudyplanBtn.setBackgroundResource(R.drawable.bg_button_empty);
                scienceStudyplanBtn.setBackgroundResource(R.drawable.bg_button);
                planType = 2;
                loadTemplates(planType);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it performs the first load as well as the
        // refresh after returning to the screen.
        loadTemplates(planType);
    }

    /**
     * The parameter shadows the field of the same name; every caller passes the field, so both
     * hold the same value.
     */
    private void loadTemplates(int planType) {
        // hideLoading is called in both callbacks below, so the indicator clears on success
        // (including a null response) and on failure.
        showLoading(null);
        EduApiManager.getInstance().fetchStudyPlanTemplates(this, planType, new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                showTemplates((StudyplanTemplateListResponse) result);
            }

            private void showTemplates(StudyplanTemplateListResponse templateListResponse) {
                hideLoading();
                if (templateListResponse != null) {
                    // A non-null response always clears the adapter, so a null templates list
                    // shows an empty list instead of the previous tab's rows.
                    studyplanAdapter.clear();
                    if (templateListResponse.templates != null) {
                        studyplanAdapter.addAll(templateListResponse.templates);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                // Failure keeps the current rows; the only effects are the toast and the hidden
                // indicator.
                showToast(message);
                hideLoading();
            }
        });
    }
}
