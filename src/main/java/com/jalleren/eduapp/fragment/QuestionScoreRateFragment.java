/*
 * Shows a scanned question's stem in a WebView and, below it, one row per knowledge point with its
 * score rate and the average score rate. onActivityCreated parses the "data" argument, loads the
 * HTML by the same two paths as the stem fragment, then inflates the rows into rateContainer; the
 * optional "listener" hears when the page finishes loading.
 */
package com.jalleren.eduapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.listener.WebViewObserver;
import com.jalleren.eduapp.model.response.vo.KnowledgePointRate;
import com.jalleren.eduapp.model.response.vo.QuestionDetail;
import com.jalleren.eduapp.utils.CommonUtils;

/**
 * 扫码题目的题干与知识点得分率。"data" 为 QuestionDetail 的 JSON，"listener" 在题干加载完时得到通知。
 */
public class QuestionScoreRateFragment extends Fragment {

    private WebView topicContext;
    private LinearLayout rateContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_score_rate, container, false);
        topicContext = (WebView) view.findViewById(R.id.topic_context);
        rateContainer = (LinearLayout) view.findViewById(R.id.score_rate_container);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing arguments bundle or unparsable JSON fails here before the page is loaded.
        QuestionDetail question = JSON.parseObject(getArguments().getString("data"), QuestionDetail.class);
        final WebViewObserver observer = (WebViewObserver) getArguments().getSerializable("listener");
        topicContext.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (observer != null) {
                    observer.onWebViewLoadFinish();
                }
            }
        });
        // HTML containing the text "base64" goes through loadData in base64 form; everything else
        // gets its image URLs rewritten and is loaded with no base URL.
        if (question.context != null && question.context.contains("base64")) {
            topicContext.getSettings().setDefaultTextEncodingName("utf-8");
            topicContext.loadData(Base64.encodeToString(question.context.getBytes(), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
        } else {
            topicContext.loadDataWithBaseURL(null, CommonUtils.rewriteImageUrls(question.context), "text/html", "UTF-8", null);
        }
        // Without rate data only the stem is shown and no rows are added.
        if (question.knowledgePointRate == null) {
            return;
        }
        for (KnowledgePointRate rate : question.knowledgePointRate) {
            // Inflated against rateContainer with attachToRoot false so the row gets the
            // container's layout params, then added explicitly below.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_question_score_rate, rateContainer, false);
            ((TextView) row.findViewById(R.id.knowledge_point_name)).setText(rate.knowledgePointName);
            ((TextView) row.findViewById(R.id.score_rate)).setText(rate.scoreRate == null ? "--%" : rate.scoreRate + "%");
            ((TextView) row.findViewById(R.id.score_rate_average)).setText(rate.scoreRateAverage == null ? "--%" : rate.scoreRateAverage + "%");
            // Rows are appended in the list's order; a null rate shows as "--%", e.g. 85 shows as
            // "85%".
            rateContainer.addView(row);
        }
    }
}
