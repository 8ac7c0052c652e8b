/*
 * Connects the analysis screen's views to QuestionAnalysisActivity. bind looks up each view by id
 * through the ButterKnife Finder, casts it to the field's type and stores it on the target. It
 * also attaches debounced click listeners that call submit() for the score submit button and
 * back() for the header back view. unbind nulls the same view fields, so they must not be used
 * after it runs.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.BottomDrawerView;

public class QuestionAnalysisActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.QuestionAnalysisActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception naming the quoted field when the id is missing from
     * the layout, so every id here must exist in the inflated content view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.analysis_header_titles, "field 'headerTitles'");
        target.headerTitles = finder.castView(view, R.id.analysis_header_titles, "field 'headerTitles'");
        view = finder.findRequiredView(source, R.id.analysis_header_translation, "field 'headerTranslation'");
        target.headerTranslation = finder.castView(view, R.id.analysis_header_translation, "field 'headerTranslation'");
        view = finder.findRequiredView(source, R.id.analysis_header_listening, "field 'headerListening'");
        target.headerListening = finder.castView(view, R.id.analysis_header_listening, "field 'headerListening'");
        view = finder.findRequiredView(source, R.id.analysis_header_video, "field 'headerVideo'");
        target.headerVideo = finder.castView(view, R.id.analysis_header_video, "field 'headerVideo'");
        view = finder.findRequiredView(source, R.id.analysis_drawer, "field 'analysisDrawer'");
        target.analysisDrawer = finder.castView(view, R.id.analysis_drawer, "field 'analysisDrawer'");
        view = finder.findRequiredView(source, R.id.analysis_scores_label, "field 'scoreLabel'");
        target.scoreLabel = finder.castView(view, R.id.analysis_scores_label, "field 'scoreLabel'");
        view = finder.findRequiredView(source, R.id.analysis_score_btn, "field 'scoreBtn'");
        target.scoreBtn = finder.castView(view, R.id.analysis_score_btn, "field 'scoreBtn'");
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBarView'");
        // The field is declared as a plain View, so the found view is stored without a cast.
        target.bottomBarView = view;
        view = finder.findRequiredView(source, R.id.analysis_score_submit, "field 'scoreSubmit' and method 'submit'");
        target.scoreSubmit = finder.castView(view, R.id.analysis_score_submit, "field 'scoreSubmit'");
        // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so a
        // double tap cannot call submit() twice in a row.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.submit();
                    }
                });
        // The back view is not kept in a field; only its click listener is attached.
        view = finder.findRequiredView(source, R.id.analysis_header_back, "method 'back'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.back();
                    }
                });
    }

    /**
     * Only fields are cleared; the click listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.headerTitles = null;
        target.headerTranslation = null;
        target.headerListening = null;
        target.headerVideo = null;
        target.analysisDrawer = null;
        target.scoreLabel = null;
        target.scoreBtn = null;
        target.bottomBarView = null;
        target.scoreSubmit = null;
    }
}
