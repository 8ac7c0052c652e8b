/*
 * Shows the analysis of one child question from JSON passed in the fragment arguments.
 * onCreateView inflates the layout and binds the view fields. onActivityCreated then parses the
 * arguments and adds one knowledge-point row and one score-rate row per rate entry. When the
 * question is not single it also shows the stem and, for some types, the choices. The solution and
 * analysis HTML are always loaded. A shared WebViewClient calls showLoading and dismissLoading
 * from the base class as pages load.
 */
package com.jalleren.eduapp.fragment;

import com.jalleren.eduapp.common.BaseFragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.KnowledgePointRate;
import com.jalleren.eduapp.model.response.vo.QuestionChildren;
import com.jalleren.eduapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 子问题分析
 */
public class ChildAnalysisFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in onCreateView and cleared in onDestroy; onActivityCreated relies on
     * them already being set.
     */
    @Bind(R.id.analysis_child_topic)
    WebView childTopic;
    @Bind(R.id.analysis_child_selection)
    LinearLayout childSelections;
    @Bind(R.id.analysis_child_divider)
    View childDivider;
    @Bind(R.id.answer_label)
    TextView answerLabel;
    @Bind(R.id.analysis_correct_answer)
    WebView correctAnswer;
    @Bind(R.id.analysis_difficult)
    ImageView difficultStar;
    @Bind(R.id.analysis_summary)
    WebView analysisSummary;
    @Bind(R.id.knowledge_points_container)
    LinearLayout knowledgePointsContainer;
    @Bind(R.id.score_rate_container)
    LinearLayout scoreRateContainer;

    View rootView;
    /**
     * Read from the "data", "questionId", "isSingle" and "detailTypeId" arguments in
     * onActivityCreated. A missing int reads as 0 and a missing boolean as false, so the stem is
     * shown by default.
     */
    QuestionChildren question;
    int questionId;
    boolean isSingle;
    int detailTypeId;
    private long startTime;

    /**
     * Scratch values overwritten by each base64 load; they hold nothing between WebViews.
     */
    private WebSettings webSettings;
    private String encodedHtml;
    private List<KnowledgePointRate> knowledgePointRates;

    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<Integer> questionIds = new ArrayList<>();


    /**
     * The layout is inflated without attaching, because the returned view is attached by the
     * fragment machinery. Binding happens here so the fields exist before onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_child_analysis, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Time in milliseconds when the content setup starts.
        startTime = System.currentTimeMillis();
        question = JSON.parseObject(getArguments().getString("data"), QuestionChildren.class);
        questionId = getArguments().getInt("questionId");
        isSingle = getArguments().getBoolean("isSingle");
        detailTypeId = getArguments().getInt("detailTypeId");

        //知识点
        knowledgePointRates = question.knowledgePointRate;
        // Appended on every call, so a repeated onActivityCreated adds the same id again.
        questionIds.add(question.id);

        // knowledgePointRate must be non-null. Each entry adds one name row and one score-rate row
        // in the same order, so row i of both containers describes the same knowledge point. An
        // empty list leaves both containers empty.
        for (int i = 0; i < knowledgePointRates.size(); i++) {
            View knowledgePointView = LayoutInflater.from(getContext()).inflate(R.layout.item_knowledge_point, null);
            TextView name = (TextView) knowledgePointView.findViewById(R.id.knowledge_point_name);
            name.setText(knowledgePointRates.get(i).knowledgePointName);
            knowledgePointsContainer.addView(knowledgePointView);

            //得分率
            View scoreRateView = LayoutInflater.from(getContext()).inflate(R.layout.item_score_rate, null);
            TextView scoreRateOriginal = (TextView) scoreRateView.findViewById(R.id.score_rate_original);
            TextView scoreRate = (TextView) scoreRateView.findViewById(R.id.score_rate);
            ImageView scoreRateStatus = (ImageView) scoreRateView.findViewById(R.id.score_rate_status);
            scoreRateView.findViewById(R.id.score_rate_status_layout);

            // A null rate shows "--%"; otherwise the value is shown with "%" appended.
            if (knowledgePointRates.get(i).scoreRateOriginal == null) {
                scoreRateOriginal.setText("--%");
            } else {
                scoreRateOriginal.setText(knowledgePointRates.get(i).scoreRateOriginal + "%");
            }

            if (knowledgePointRates.get(i).scoreRate == null) {
                scoreRate.setText("--%");
            } else {
                scoreRate.setText(knowledgePointRates.get(i).scoreRate + "%");
            }

            // Colour and icon are set only when both rates exist; otherwise they keep the layout
            // defaults. Example: scoreRate 70 against scoreRateOriginal 60 gives color_c1 and
            // ic_rise; 50 against 60 gives color_c2 and ic_decline; equal values give color_c7 and
            // ic_fair.
            if (knowledgePointRates.get(i).scoreRate != null && knowledgePointRates.get(i).scoreRateOriginal != null) {
                if (knowledgePointRates.get(i).scoreRate > knowledgePointRates.get(i).scoreRateOriginal) {
                    scoreRate.setTextColor(getActivity().getResources().getColor(R.color.color_c1));
                    scoreRateStatus.setImageResource(R.drawable.ic_rise);
                } else if (knowledgePointRates.get(i).scoreRate < knowledgePointRates.get(i).scoreRateOriginal) {
                    scoreRate.setTextColor(getActivity().getResources().getColor(R.color.color_c2));
                    scoreRateStatus.setImageResource(R.drawable.ic_decline);
                } else {
                    scoreRate.setTextColor(getActivity().getResources().getColor(R.color.color_c7));
                    scoreRateStatus.setImageResource(R.drawable.ic_fair);
                }
            }

            scoreRateContainer.addView(scoreRateView);
        }

        // A non-single question shows its stem, choices and divider; a single question hides all
        // three below.
        if (isSingle == false) {
            childTopic.setVisibility(View.VISIBLE);
            childSelections.setVisibility(View.VISIBLE);
            childDivider.setVisibility(View.VISIBLE);
            childTopic.setWebViewClient(webViewClient);
            // For detailTypeId 11, 12, 13 and 17 the stem and divider are hidden, but the choices
            // are still processed.
            if (11 != detailTypeId && 12 != detailTypeId && 13 != detailTypeId && 17 != detailTypeId) {
                // HTML containing "base64" is encoded as a whole into Base64 and loaded with
                // loadData, declared as UTF-8. Other HTML passes through
                // CommonUtils.rewriteImageUrls and is loaded with a null base URL.
                if (question.context.contains("base64")) {
                    webSettings = childTopic.getSettings();
                    webSettings.setDefaultTextEncodingName("utf-8");
                    encodedHtml = Base64.encodeToString(question.context.getBytes(), Base64.DEFAULT);
                    childTopic.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                } else {
                    childTopic.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(question.context), "text/html", "UTF-8", null);
                }
            } else {
                childTopic.setVisibility(View.GONE);
                childDivider.setVisibility(View.GONE);
            }

            //判断题型，选择题添加选项
            if (1 == question.typeId || 7 == question.typeId || 9 == question.typeId) {
                childSelections.setVisibility(View.VISIBLE);
                childSelections.removeAllViews();
                for (int i = 0; i < question.choices.size(); i++) {
                    View choiceView = LayoutInflater.from(getContext()).inflate(R.layout.item_question_choices, null);
                    TextView choiceStr = (TextView) choiceView.findViewById(R.id.choices_tv);
                    WebView choiceHtml = (WebView) choiceView.findViewById(R.id.choices_web);
                    choiceStr.setText(question.choices.get(i).choice);

                    // typeId 9 uses the bg_multiple_choices drawables and the other types the
                    // round ones.
                    if (9 == question.typeId) {
                        choiceStr.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                    } else {
                        choiceStr.setBackgroundResource(R.drawable.bg_round_empty);
                    }

                    // The checks run in order: empty, then answer (red), then correct. A choice
                    // that is both answered and correct ends with the correct background. One
                    // answered but not correct stays red, and one that is neither stays empty.
                    if (question.choices.get(i).answer) {
                        if (9 == question.typeId) {
                            choiceStr.setBackgroundResource(R.drawable.bg_multiple_choices_red);
                            choiceStr.setTextColor(Color.WHITE);
                        } else {
                            choiceStr.setBackgroundResource(R.drawable.bg_round_red);
                            choiceStr.setTextColor(Color.WHITE);
                        }
                    }

                    if (question.choices.get(i).correct) {
                        if (9 == question.typeId) {
                            choiceStr.setBackgroundResource(R.drawable.bg_multiple_choices);
                            choiceStr.setTextColor(Color.WHITE);
                        } else {
                            choiceStr.setBackgroundResource(R.drawable.bg_round);
                            choiceStr.setTextColor(Color.WHITE);
                        }
                    }

                    // Each choice WebView shares the client, so each choice page also triggers the
                    // loading calls.
                    choiceHtml.setWebViewClient(webViewClient);
                    if (question.choices.get(i).content.contains("base64")) {
                        webSettings = choiceHtml.getSettings();
                        webSettings.setDefaultTextEncodingName("utf-8");
                        encodedHtml = Base64.encodeToString(question.choices.get(i).content.getBytes(), Base64.DEFAULT);
                        choiceHtml.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                    } else {
                        choiceHtml.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(question.choices.get(i).content), "text/html", "UTF-8", null);
                    }
                    childSelections.addView(choiceView);
                }
            } else {
                childSelections.setVisibility(View.GONE);
            }

        } else {
            childTopic.setVisibility(View.GONE);
            childSelections.setVisibility(View.GONE);
            childDivider.setVisibility(View.GONE);
        }

        // The solution loads whether or not the question is single, using the same base64 or
        // rewrite rule as the stem. correctAnswer and analysisSummary get no client, so their
        // loads do not call showLoading.
        if (question.solution.contains("base64")) {
            webSettings = correctAnswer.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            encodedHtml = Base64.encodeToString(question.solution.getBytes(), Base64.DEFAULT);
            correctAnswer.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        } else {
            correctAnswer.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(question.solution), "text/html", "UTF-8", null);
        }

        setDifficultyStar(question.difficulty, difficultStar);
        if (question.analysis.contains("base64")) {
            webSettings = analysisSummary.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            encodedHtml = Base64.encodeToString(question.analysis.getBytes(), Base64.DEFAULT);
            analysisSummary.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        } else {
            analysisSummary.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(question.analysis), "text/html", "UTF-8", null);
        }

        // typeId 4 labels the answer "范文" (model essay); every other type uses "正确答案" (correct
        // answer).
        if (4 == question.typeId) {
            answerLabel.setText("范文");
        } else {
            answerLabel.setText("正确答案");
        }
    }

    /**
     * Maps difficulty in steps of 0.1 to a drawable, with higher difficulty giving a lower star
     * number. For example, 0.35 falls in [0.3, 0.4) and gives star7, and anything from 0.9 upward
     * gives star1. Negative values and NaN match no branch and leave the image unchanged.
     */
    private void setDifficultyStar(double difficulty, ImageView imageView) {
        if (difficulty >= 0.0 && difficulty < 0.1) {
            imageView.setImageResource(R.drawable.star10);
        } else if (difficulty >= 0.1 && difficulty < 0.2) {
            imageView.setImageResource(R.drawable.star9);
        } else if (difficulty >= 0.2 && difficulty < 0.3) {
            imageView.setImageResource(R.drawable.star8);
        } else if (difficulty >= 0.3 && difficulty < 0.4) {
            imageView.setImageResource(R.drawable.star7);
        } else if (difficulty >= 0.4 && difficulty < 0.5) {
            imageView.setImageResource(R.drawable.star6);
        } else if (difficulty >= 0.5 && difficulty < 0.6) {
            imageView.setImageResource(R.drawable.star5);
        } else if (difficulty >= 0.6 && difficulty < 0.7) {
            imageView.setImageResource(R.drawable.star4);
        } else if (difficulty >= 0.7 && difficulty < 0.8) {
            imageView.setImageResource(R.drawable.star3);
        } else if (difficulty >= 0.8 && difficulty < 0.9) {
            imageView.setImageResource(R.drawable.star2);
        } else if (difficulty >= 0.9) {
            imageView.setImageResource(R.drawable.star1);
        }
    }

    /**
     * Assigned when the fragment is constructed, so it is already set when onActivityCreated
     * attaches it to the stem and choice WebViews. Each page start calls showLoading(null) and
     * each finish calls dismissLoading. With several WebViews these calls can interleave.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading(null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
        }
    };


    /**
     * Runs the binder's unbind after the base teardown, nulling every bound view field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Returns null, so no title is supplied to callers of getTitle.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
