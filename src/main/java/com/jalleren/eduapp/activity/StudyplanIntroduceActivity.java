/*
 * Shows the statistics of one study-plan template and lets the user create a plan from it.
 * onCreate reads the template id from the launching intent, hooks the study view to
 * createStudyPlan and starts loadTemplateStat. Both network calls show the loading indicator first
 * and hide it in their success or failure callback. A successful creation hands off to the plan
 * detail screen and closes this one.
 */
package com.jalleren.eduapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.response.TemplateStudyplanStatResponse;
import com.jalleren.eduapp.model.response.studyplanTemplateCreateResponse;
import com.jalleren.eduapp.utils.DateUtils2;

import java.util.Date;

import okhttp3.Request;

public class StudyplanIntroduceActivity extends BaseActivity {

    /**
     * Id sent with both requests; it is 0 when the intent carries no TEMPLATE_ID extra.
     */
    private int templateId;

    @Bind(R.id.introduction)
    TextView introductionView;

    @Bind(R.id.division)
    TextView divisionView;

    @Bind(R.id.days)
    TextView daysView;

    @Bind(R.id.subject_count)
    TextView subjectCountView;

    @Bind(R.id.knowledgepoint_count)
    TextView knowledgepointCountView;

    @Bind(R.id.task_count)
    TextView taskCountView;

    @Bind(R.id.question_count)
    TextView questionCountView;

    @Bind(R.id.course_count)
    TextView courseCountView;

    @Bind(R.id.study)
    TextView studyView;

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    /**
     * Bound to the header back button; closes the screen without creating a plan.
     */
    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template_studyplan_stat);

        setStatusBarTintResource(R.color.black);

        // Read before loadTemplateStat runs, so the first request already carries the right id.
        templateId = getIntent().getIntExtra("TEMPLATE_ID", 0);

        // Tapping the study view is the only path to createStudyPlan.
        studyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createStudyPlan();
            }
        });

        loadTemplateStat();
    }

    /**
     * Fills the text views from the stat reply. The loading indicator is hidden on both outcomes,
     * and the failure path shows the server's error text.
     */
    private void loadTemplateStat() {
        showLoading(null);
        EduApiManager.getInstance().fetchTemplateStudyPlanStat(this, templateId,
                new ResponseListener() {

                    @Override
                    public void onSuccess(Object res) {
                        onStatLoaded((TemplateStudyplanStatResponse) res);
                    }

                    @Override
                    public void onFailed(Request req, String errorCode, String error) {
                        showToast(error);
                        hideLoading();
                    }

                    void onStatLoaded(TemplateStudyplanStatResponse response) {
                        hideLoading();
                        // Only the first template in the response is shown; an empty templates
                        // list shows a message instead.
                        if (response != null && !response.templates.isEmpty()) {
                            tvHeadTitle.setText(response.templates.get(0).name);
                            introductionView.setText(response.templates.get(0).introduction);
                            divisionView.setText(response.templates.get(0).divisionName);
                            // Each count is joined with its fixed suffix literal; for example,
                            // days 30 becomes "30" followed by that suffix, and taskCount 12 is
                            // placed inside a longer sentence.
                            daysView.setText(response.templates.get(0).days + "天");
                            subjectCountView.setText(response.templates.get(0).subjectCount + "科");
                            knowledgepointCountView.setText(response.templates.get(0).knowledgepointCount + "个");
                            taskCountView.setText("共包含" + response.templates.get(0).taskCount + "个任务");
                            questionCountView.setText(response.templates.get(0).questionCount + "道");
                            courseCountView.setText(response.templates.get(0).courseCount + "讲");
                        } else if (response != null) {
                            showToast("暂无模板数据");
                        }
                    }
                });
    }

    /**
     * Asks the server to build a plan from templateId. On failure the user stays on this screen
     * and can tap again.
     */
    private void createStudyPlan() {
        showLoading(null);
        EduApiManager.getInstance().createStudyPlanFromTemplate(this, templateId,
                new ResponseListener() {

                    @Override
                    public void onSuccess(Object res) {
                        onCreated((studyplanTemplateCreateResponse) res);
                    }

                    @Override
                    public void onFailed(Request req, String errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }

                    void onCreated(studyplanTemplateCreateResponse response) {
                        hideLoading();
                        // Opens the new plan using the planId from the reply and today's date
                        // formatted by DateUtils2. finish then removes this screen, so going back
                        // does not return to the template.
                        StudyPlanDetailActivity.start(StudyplanIntroduceActivity.this,
                                response.planId, DateUtils2.formatDate(new Date()));
                        finish();
                    }
                });
    }

}
