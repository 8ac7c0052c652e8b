/*
 * Shows the review of one child question: its topic and choices, the correct answer, the analysis,
 * difficulty stars, knowledge points and any answer-card images. onCreateView inflates the layout
 * and binds the views. onActivityCreated then parses QuestionChildren JSON from the "data"
 * argument, reads the other arguments and fills the views. Each HTML body is loaded in one of two
 * ways. Text containing "base64" is Base64-encoded and passed to loadData. Any other text goes
 * through CommonUtils.rewriteImageUrls and then loadDataWithBaseURL. One WebViewClient is shared
 * by the topic and choice WebViews to show and hide the loading indicator.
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
import com.jalleren.eduapp.manager.ImageHelper;
import com.jalleren.eduapp.model.response.vo.QuestionChildren;
import com.jalleren.eduapp.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ChildReviewFragment extends BaseFragment {

    private ArrayList<Integer> questionIds = new ArrayList<Integer>();
    /**
     * Set from the "data" argument in onActivityCreated; every later step that fills a view reads
     * from it.
     */
    QuestionChildren questionChildren;
    @Bind(R.id.review_child_topic)
    WebView childTopic;
    @Bind(R.id.review_child_selection)
    LinearLayout childSelections;
    @Bind(R.id.review_child_divider)
    View childDivider;
    @Bind(R.id.review_answer_label)
    TextView answerLabel;
    @Bind(R.id.review_correct_answer)
    WebView correctAnswer;
    @Bind(R.id.child_answer_card_view)
    LinearLayout answerCardView;
    @Bind(R.id.child_answer_cards_container)
    LinearLayout answerCardsContainer;
    @Bind(R.id.review_difficult)
    ImageView difficultStar;
    @Bind(R.id.review_knowledge_point)
    TextView knowledgePoints;
    @Bind(R.id.review_summary)
    WebView analysisSummary;
    /**
     * Copied from the arguments. isSingle hides the topic, the choices and the divider.
     * detailTypeId 11, 12, 13 or 17 hides only the topic and the divider.
     */
    int questionId;
    boolean isSingle;
    int detailTypeId;

    /**
     * Set on the topic WebView and on every choice WebView. Each page start calls showLoading and
     * each finish calls dismissLoading, so several WebViews loading at once each trigger both
     * calls.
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
     * Both fields are overwritten in each base64 branch before they are used, so no value carries
     * over from one WebView to the next.
     */
    private WebSettings webSettings;
    private String encodedContext;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the returned view itself. Binding right
        // after inflation makes the @Bind fields usable from onActivityCreated on.
        rootView = inflater.inflate(R.layout.fragment_child_review, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String data = getArguments().getString("data");
        questionChildren = JSON.parseObject(data, QuestionChildren.class);
        questionId = getArguments().getInt("questionId");
        isSingle = getArguments().getBoolean("isSingle");
        detailTypeId = getArguments().getInt("detailTypeId");
        questionIds.add(questionChildren.id);
        // Each knowledge point is followed by a space, e.g. ["A", "B"] gives "A B "; an empty list
        // leaves the label blank.
        StringBuffer knowledgePoint = new StringBuffer();
        for (String s : questionChildren.knowledgepoints) {
            knowledgePoint.append(s + " ");
        }
        knowledgePoints.setText(knowledgePoint.toString());

        // The topic, the choices and the divider are shown only when isSingle is false. The
        // answer, the analysis, the difficulty and the cards below are filled on both paths.
        if (!isSingle) {
            childTopic.setVisibility(View.VISIBLE);
            childSelections.setVisibility(View.VISIBLE);
            childDivider.setVisibility(View.VISIBLE);
            childTopic.setWebViewClient(webViewClient);
            // For these detail types only the topic and the divider are hidden; the choice rows
            // below can still be built.
            if (11 == detailTypeId ||
                    12 == detailTypeId ||
                    13 == detailTypeId ||
                    17 == detailTypeId) {
                childTopic.setVisibility(View.GONE);
                childDivider.setVisibility(View.GONE);
            } else {
                // Content containing the text "base64" is re-encoded as Base64 and loaded with
                // that encoding, with the default text encoding set to utf-8. getBytes uses the
                // platform default charset, which on Android is UTF-8.
                if (questionChildren.context.contains("base64")) {
                    webSettings = childTopic.getSettings();
                    webSettings.setDefaultTextEncodingName("utf-8");
                    encodedContext = Base64.encodeToString(questionChildren.context.getBytes(), Base64.DEFAULT);
                    childTopic.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                } else {
                    // Any other content is loaded with a null base URL after passing through
                    // CommonUtils.rewriteImageUrls.
                    String context = CommonUtils.rewriteImageUrls(questionChildren.context);
                    childTopic.loadDataWithBaseURL(null, context, "text/html", "UTF-8", null);
                }
            }

            // Only type ids 1, 7 and 9 build choice rows; for any other type the choice list is
            // hidden.
            if (1 == questionChildren.typeId ||
                    7 == questionChildren.typeId ||
                    9 == questionChildren.typeId) {
                //判断是否是选择题
                childSelections.setVisibility(View.VISIBLE);
                // Clearing first keeps rows from an earlier fill from stacking up with the new
                // ones.
                childSelections.removeAllViews();

                for (int i = 0; i < questionChildren.choices.size(); i++) {
                    View ques = LayoutInflater.from(getContext()).inflate(R.layout.item_question_choices, null);
                    TextView tv = (TextView) ques.findViewById(R.id.choices_tv);
                    WebView mWebView = (WebView) ques.findViewById(R.id.choices_web);
                    tv.setText(questionChildren.choices.get(i).choice);
                    // Type 9 uses the square multiple-choice drawables, and types 1 and 7 use the
                    // round ones; the empty style is the starting point for every row.
                    if (9 == questionChildren.typeId) {
                        tv.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_round_empty);
                    }
                    // The answered style is applied before the correct style, so the later one
                    // wins. For example, answer=true with correct=false shows the red style, while
                    // answer=true with correct=true ends with the correct style.
                    if (questionChildren.choices.get(i).answer) {
                        if (9 == questionChildren.typeId) {
                            tv.setBackgroundResource(R.drawable.bg_multiple_choices_red);
                            tv.setTextColor(Color.WHITE);
                        } else {
                            tv.setBackgroundResource(R.drawable.bg_round_red);
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                    if (questionChildren.choices.get(i).correct) {
                        if (9 == questionChildren.typeId) {
                            tv.setBackgroundResource(R.drawable.bg_multiple_choices);
                            tv.setTextColor(Color.WHITE);
                        } else {
                            tv.setBackgroundResource(R.drawable.bg_round);
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                    mWebView.setWebViewClient(webViewClient);
                    // Each choice's content is loaded in the same two ways as the topic.
                    if (questionChildren.choices.get(i).content.contains("base64")) {
                        webSettings = mWebView.getSettings();
                        webSettings.setDefaultTextEncodingName("utf-8");
                        encodedContext = Base64.encodeToString(questionChildren.choices.get(i).content.getBytes(), Base64.DEFAULT);
                        mWebView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                    } else {
                        String context = CommonUtils.rewriteImageUrls(questionChildren.choices.get(i).content);
                        mWebView.loadDataWithBaseURL(null, context, "text/html", "UTF-8", null);
                    }
                    childSelections.addView(ques);
                }
            } else {
                childSelections.setVisibility(View.GONE);
            }
        } else {
            // With isSingle the child section collapses, and the steps below still fill the
            // answer, the analysis and the cards.
            childTopic.setVisibility(View.GONE);
            childSelections.setVisibility(View.GONE);
            childDivider.setVisibility(View.GONE);
        }
        // The solution, like the analysis further down, is loaded on every path, so both must be
        // non-null strings.
        if (questionChildren.solution.contains("base64")) {
            webSettings = correctAnswer.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            encodedContext = Base64.encodeToString(questionChildren.solution.getBytes(), Base64.DEFAULT);
            correctAnswer.loadData(encodedContext, "text/html; charset=utf-8", "base64");
        } else {
            String solution = CommonUtils.rewriteImageUrls(questionChildren.solution);
            correctAnswer.loadDataWithBaseURL(null, solution, "text/html", "UTF-8", null);
        }
        showDifficulty(questionChildren.difficulty, difficultStar);
        // The card section is shown only for a non-null, non-empty URL list; otherwise it is
        // hidden.
        if (null != questionChildren.anscardUrls && !questionChildren.anscardUrls.isEmpty()) {
            answerCardView.setVisibility(View.VISIBLE);
            answerCardsContainer.removeAllViews();
            for (int i = 0; i < questionChildren.anscardUrls.size(); i++) {
                // position is copied to a final local so that each click listener opens the
                // preview at its own image.
                final int position = i;
                final ImageView image = new ImageView(getContext());
                // Every card gets the same width and height from dimens, plus a top margin of
                // space_14 that puts a gap above each card.
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.review_card_width), (int) getResources().getDimension(R.dimen.review_card_height));
                ((LinearLayout.LayoutParams) params).setMargins(0, (int) getResources().getDimension(R.dimen.space_14), 0, 0);
                image.setLayoutParams(params);

                ImageHelper.getInstance().loadImage(getContext(), questionChildren.anscardUrls.get(i), R.drawable.default_image, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens PhotoPreview over the whole URL list at the tapped index, with the
                        // delete button turned off.
                        PhotoPreview.builder().setPhotos((ArrayList) questionChildren.anscardUrls).setCurrentItem(position).setShowDeleteButton(false).start(getActivity());
                    }
                });
                answerCardsContainer.addView(image);
            }
        } else {
            answerCardView.setVisibility(View.GONE);
        }

        if (questionChildren.analysis.contains("base64")) {
            webSettings = analysisSummary.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            encodedContext = Base64.encodeToString(questionChildren.analysis.getBytes(), Base64.DEFAULT);
            analysisSummary.loadData(encodedContext, "text/html; charset=utf-8", "base64");
        } else {
            String summary = CommonUtils.rewriteImageUrls(questionChildren.analysis);
            analysisSummary.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);
        }
        // Type id 4 gets one label text and every other type gets the other.
        if (4 == questionChildren.typeId) {
            answerLabel.setText("范文");
        } else {
            answerLabel.setText("正确答案");
        }
    }

    /**
     * Picks one of ten star drawables from difficulty in steps of 0.1, with higher values giving
     * lower-numbered stars. For example, 0.35 falls in [0.3, 0.4) and shows star7, while 0.95 or
     * anything above it shows star1. A negative value matches no branch and leaves the image
     * unchanged.
     */
    private void showDifficulty(double difficulty, ImageView image) {
        if (difficulty >= 0 && difficulty < 0.1) {
            image.setImageResource(R.drawable.star10);
        } else if (difficulty >= 0.1 && difficulty < 0.2) {
            image.setImageResource(R.drawable.star9);
        } else if (difficulty >= 0.2 && difficulty < 0.3) {
            image.setImageResource(R.drawable.star8);
        } else if (difficulty >= 0.3 && difficulty < 0.4) {
            image.setImageResource(R.drawable.star7);
        } else if (difficulty >= 0.4 && difficulty < 0.5) {
            image.setImageResource(R.drawable.star6);
        } else if (difficulty >= 0.5 && difficulty < 0.6) {
            image.setImageResource(R.drawable.star5);
        } else if (difficulty >= 0.6 && difficulty < 0.7) {
            image.setImageResource(R.drawable.star4);
        } else if (difficulty >= 0.7 && difficulty < 0.8) {
            image.setImageResource(R.drawable.star3);
        } else if (difficulty >= 0.8 && difficulty < 0.9) {
            image.setImageResource(R.drawable.star2);
        } else if (difficulty >= 0.9) {
            image.setImageResource(R.drawable.star1);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any Picasso requests tagged with this context before the views are torn down.
        Picasso.with(getContext()).cancelTag(getContext());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding runs in onDestroy, after super.onDestroy, so the bound fields stay set through
        // onDestroyView until the fragment itself ends.
        ButterKnife.unbind(this);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
