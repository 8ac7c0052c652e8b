/*
 * Shows test paper results per subject: a row of subject tabs, a bar chart of scores by question
 * type, and the front and back answer-card images. onCreate styles the header, installs the tab
 * listener and calls loadSubjects, which builds one radio button per subject and loads the first
 * subject directly. Every later tab change goes through loadPaperDetail, which starts the score
 * and answer-card requests together and fills the chart and images as each reply returns.
 * currentSubjectId and answerCardPaths carry the chosen subject and the card URLs to the click
 * handlers.
 */
package com.jalleren.eduapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.manager.EduApiManager;
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.manager.ResponseListener;
import com.jalleren.eduapp.model.Column;
import com.jalleren.eduapp.model.response.AnswerCardResponse;
import com.jalleren.eduapp.model.response.TestBackSubjectResponse;
import com.jalleren.eduapp.model.response.TestReviewScoresResponse;
import com.jalleren.eduapp.model.response.vo.TestReviewScore;
import com.jalleren.eduapp.model.response.vo.TestReviewSubject;
import com.jalleren.eduapp.utils.DisplayUtils;
import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.jalleren.eduapp.view.HorizontalColumnView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

public class TestPaperOverviewActivity extends BaseActivity {

    @Bind(R.id.test_paper_header)
    View header;

    @Bind(R.id.text_head_title)
    TextView headertitle;

    @Bind(R.id.btn_image)
    ImageView backImage;

    @Bind(R.id.test_paper_subjects)
    RadioGroup subjects;

    @Bind(R.id.test_paper_column)
    HorizontalColumnView columnView;

    @Bind(R.id.test_paper_answer_card_front)
    ImageView frontAnswerCard;

    @Bind(R.id.test_paper_answer_card_back)
    ImageView backAnswerCard;

    /**
     * Non-empty answer-card URLs in front-then-back order. The list is null until the first
     * answer-card reply arrives and is replaced on each subject change.
     */
    List<String> answerCardPaths;

    /**
     * Id of the subject whose results are shown; it is 0 until loadSubjects succeeds.
     */
    int currentSubjectId;

    /**
     * Records a Umeng analytics event, then opens the card images in a full-screen preview
     * starting at the first one, with the delete button hidden. Nothing opens while no card URL
     * has arrived.
     */
    @OnClick(R.id.test_paper_answer_card_front)
    public void frontCardBtn() {
        MobclickAgent.onEvent(this,"PaperGeneral_Pic");
        if (answerCardPaths != null && !answerCardPaths.isEmpty())
            PhotoPreview.builder()
                    .setPhotos(ImageUrlUtils.toAbsoluteUrls(answerCardPaths))
                    .setCurrentItem(0)
                    .setShowDeleteButton(false)
                    .start(this);
    }

    /**
     * Works like frontCardBtn but starts the preview at index 1, which is the back card when both
     * URLs were present.
     */
    @OnClick(R.id.test_paper_answer_card_back)
    public void backCardBtn() {
        MobclickAgent.onEvent(this,"PaperGeneral_Pic");
        if (answerCardPaths != null && !answerCardPaths.isEmpty())
            PhotoPreview.builder()
                    .setPhotos(ImageUrlUtils.toAbsoluteUrls(answerCardPaths))
                    .setCurrentItem(1)
                    .setShowDeleteButton(false)
                    .start(this);
    }

    /**
     * Opens the per-question review for the currently selected subject.
     */
    @OnClick(R.id.test_paper_child_btn)
    public void testChild() {
        MobclickAgent.onEvent(this,"PaperGeneral_XiaoTi");
        QuestionReviewListActivity.launch(this, currentSubjectId);
    }

    /**
     * Launches the screen with no extras; the subject list comes from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TestPaperOverviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper_overview);

        initTitle("考卷概况");
        initBackBtn();

        // Runs after initTitle and initBackBtn, so this background, the white title text and the
        // white back icon are applied last.
        header.setBackgroundColor(getResources().getColor(R.color.color_c14));
        headertitle.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.white_back);

        subjects.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Works because loadSubjects gives each radio button its subject's id, so
                // checkedId is the subject id itself.
                currentSubjectId = checkedId;
                loadPaperDetail(checkedId);
                // Highlights the checked tab and resets every other tab to white text.
                for (int i = 0; i < subjects.getChildCount(); i++) {
                    RadioButton rb = ( RadioButton ) subjects.getChildAt(i);

                    if (checkedId == subjects.getChildAt(i).getId()) {
                        rb.setTextColor(TestPaperOverviewActivity.this.getResources().getColor(R.color.color_c1));
                    } else {
                        rb.setTextColor(TestPaperOverviewActivity.this.getResources().getColor(R.color.white));
                    }
                }
            }
        });
        // Chart labels are set before any score data can arrive.
        initColumnLabels();
        loadSubjects();
    }


    /**
     * Builds the subject tabs. On failure no tabs are added and the chart stays empty.
     */
    public void loadSubjects() {
        showLoading(null);
        EduApiManager.getInstance().fetchTestSubjects(this,
                new ResponseListener() {

                    @Override
                    public void onSuccess(Object res) {
                        onSubjectsLoaded((TestBackSubjectResponse) res);
                    }

                    @Override
                    public void onFailed(Request req, String errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }

                    void onSubjectsLoaded(TestBackSubjectResponse response) {
                        hideLoading();
                        if (response != null && response.subjects != null) {
                            for (TestReviewSubject subject : response.subjects) {

                                RadioButton rb = new RadioButton(TestPaperOverviewActivity.this);

                                // Each tab is one sixth of the screen wide with weight 1; for
                                // example, on a 1080 px wide screen the base width is 180 px.
                                rb.setLayoutParams(new RadioGroup.LayoutParams(DisplayUtils.getScreenWidth(TestPaperOverviewActivity.this)/6,
                                        RadioGroup.LayoutParams.MATCH_PARENT, 1.0f));
                                // A drawable with no bitmap removes the radio circle and leaves
                                // only the text.
                                rb.setButtonDrawable(new BitmapDrawable(( Bitmap ) null));
                                rb.setGravity(Gravity.CENTER);
                                rb.setTextColor(getResources().getColor(R.color.white));
                                rb.setText(subject.name);
                                rb.setId(subject.id);
                                subjects.addView(rb);
                            }

                            // The first tab is coloured as selected but not checked, so the change
                            // listener does not fire. For that reason the first subject is loaded
                            // explicitly below.
                            if (subjects.getChildCount() != 0) {
                                RadioButton rb = ( RadioButton ) subjects.getChildAt(0);
                                rb.setTextColor(getResources().getColor(R.color.color_c1));
                                currentSubjectId = response.subjects.get(0).id;
                            }

                            if (!response.subjects.isEmpty()) {
                                loadPaperDetail(response.subjects.get(0).id);
                            }
                        }
                    }
                });
    }

    /**
     * Requests the subject's scores and answer cards at the same time. showLoading is called once,
     * and each of the two callbacks calls hideLoading when it returns.
     */
    private void loadPaperDetail(int subjectId) {
        showLoading(null);
        EduApiManager.getInstance().fetchTestReviewScores(this, subjectId,
                new ResponseListener() {

                    @Override
                    public void onSuccess(Object res) {
                        onScoresLoaded((TestReviewScoresResponse) res);
                    }

                    @Override
                    public void onFailed(Request req, String errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }

                    void onScoresLoaded(TestReviewScoresResponse response) {
                        hideLoading();
                        if (response != null && response.scores != null) {
                            List<Column> columDatas = new ArrayList<Column>();
                            // The chart scale is the largest perfect score: perfect scores of 40,
                            // 60 and 100 give 100, so each bar is drawn against 100. An empty
                            // score list leaves the scale at 0.
                            float maxScore = 0;
                            for (TestReviewScore score : response.scores) {
                                Column c = new Column();
                                c.setTitle(score.typeName);
                                c.setTotalValue(score.perfectScore);
                                c.setValue(score.score);
                                // A scoreRate of 85 is shown as "85%".
                                c.setRateValue(score.scoreRate + "%");
                                columDatas.add(c);

                                if (score.perfectScore > maxScore)
                                    maxScore = score.perfectScore;
                            }
                            columnView.setMaxColumnValue(maxScore);
                            columnView.setColumnData(columDatas);
                        }
                    }
                });

        EduApiManager.getInstance().fetchAnswerCards(this, subjectId,
                new ResponseListener() {

                    @Override
                    public void onSuccess(Object res) {
                        onAnswerCardLoaded((AnswerCardResponse) res);
                    }

                    @Override
                    public void onFailed(Request req, String errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }

                    void onAnswerCardLoaded(AnswerCardResponse response) {
                        hideLoading();
                        if (response != null) {
                            // String.valueOf lets a null URL be logged as "null".
                            Log.d("TPOA", String.valueOf(response.anscardUrl1));
                            // Both images are loaded with default_image passed as the placeholder,
                            // whether or not the URL is empty.
                            ImageHelper.getInstance().loadImageForActivity(TestPaperOverviewActivity.this,
                                    response.anscardUrl1, R.drawable.default_image, frontAnswerCard);
                            ImageHelper.getInstance().loadImageForActivity(TestPaperOverviewActivity.this,
                                    response.anscardUrl2, R.drawable.default_image, backAnswerCard);
                            // A new list for each reply drops the previous subject's cards. Empty
                            // URLs are skipped, so the preview only receives paths that are
                            // present.
                            answerCardPaths = new ArrayList <> ();
                            if (!TextUtils.isEmpty(response.anscardUrl1))
                                answerCardPaths.add(response.anscardUrl1);
                            if (!TextUtils.isEmpty(response.anscardUrl2))
                                answerCardPaths.add(response.anscardUrl2);
                        }
                    }
                });
    }

    /**
     * Fixed labels for the chart's value axis and for its score and rate titles.
     */
    private void initColumnLabels() {
        columnView.setAxisLabel("分");
        columnView.setValueTitle("得分/总分");
        columnView.setRateTitle("得分率");
    }
}
