/*
 * Binds MyMedalActivity's back button, title text and twenty medal checkboxes to its fields, and
 * sends back-button clicks to its btnBack method. Each lookup throws if its id is missing from the
 * source, so every one of these views must exist in the bound layout. unbind later clears every
 * field that bind set.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MyMedalActivity$$ViewBinder<T extends MyMedalActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, because a missing view breaks both
        // users of this id.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // DebouncingOnClickListener ignores further debounced clicks until the main thread
        // re-enables them, so a fast double tap calls btnBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                // castParam converts the clicked view to btnBack's RelativeLayout parameter. The
                // method name and positions it receives are used only to describe a failed cast.
                target.btnBack(finder.castParam(clicked, "doClick", 0, "btnBack", 0));
            }
        });
        // The title is bound only as a field and gets no listener. The activity sets its text
        // after binding.
        view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
        target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
        // The medal checkboxes are only bound here. MyMedalActivity.showMedals sets their checked
        // state later from the codes the server returns.
        view = finder.findRequiredView(source, R.id.cb_medal_point_5, "field 'cb_medal_point_5'");
        target.cb_medal_point_5 = finder.castView(view, R.id.cb_medal_point_5, "field 'cb_medal_point_5'");
        view = finder.findRequiredView(source, R.id.cb_medal_point_20, "field 'cb_medal_point_20'");
        target.cb_medal_point_20 = finder.castView(view, R.id.cb_medal_point_20, "field 'cb_medal_point_20'");
        view = finder.findRequiredView(source, R.id.cb_medal_point_50, "field 'cb_medal_point_50'");
        target.cb_medal_point_50 = finder.castView(view, R.id.cb_medal_point_50, "field 'cb_medal_point_50'");
        view = finder.findRequiredView(source, R.id.cb_medal_point_100, "field 'cb_medal_point_100'");
        target.cb_medal_point_100 = finder.castView(view, R.id.cb_medal_point_100, "field 'cb_medal_point_100'");
        view = finder.findRequiredView(source, R.id.cb_medal_single_1, "field 'cb_medal_single_1'");
        target.cb_medal_single_1 = finder.castView(view, R.id.cb_medal_single_1, "field 'cb_medal_single_1'");
        view = finder.findRequiredView(source, R.id.cb_medal_single_5, "field 'cb_medal_single_5'");
        target.cb_medal_single_5 = finder.castView(view, R.id.cb_medal_single_5, "field 'cb_medal_single_5'");
        view = finder.findRequiredView(source, R.id.cb_medal_single_10, "field 'cb_medal_single_10'");
        target.cb_medal_single_10 = finder.castView(view, R.id.cb_medal_single_10, "field 'cb_medal_single_10'");
        view = finder.findRequiredView(source, R.id.cb_medal_single_20, "field 'cb_medal_single_20'");
        target.cb_medal_single_20 = finder.castView(view, R.id.cb_medal_single_20, "field 'cb_medal_single_20'");
        view = finder.findRequiredView(source, R.id.cb_medal_total_1, "field 'cb_medal_total_1'");
        target.cb_medal_total_1 = finder.castView(view, R.id.cb_medal_total_1, "field 'cb_medal_total_1'");
        view = finder.findRequiredView(source, R.id.cb_medal_total_5, "field 'cb_medal_total_5'");
        target.cb_medal_total_5 = finder.castView(view, R.id.cb_medal_total_5, "field 'cb_medal_total_5'");
        view = finder.findRequiredView(source, R.id.cb_medal_total_10, "field 'cb_medal_total_10'");
        target.cb_medal_total_10 = finder.castView(view, R.id.cb_medal_total_10, "field 'cb_medal_total_10'");
        view = finder.findRequiredView(source, R.id.cb_medal_total_20, "field 'cb_medal_total_20'");
        target.cb_medal_total_20 = finder.castView(view, R.id.cb_medal_total_20, "field 'cb_medal_total_20'");
        view = finder.findRequiredView(source, R.id.cb_medal_test_1, "field 'cb_medal_test_1'");
        target.cb_medal_test_1 = finder.castView(view, R.id.cb_medal_test_1, "field 'cb_medal_test_1'");
        view = finder.findRequiredView(source, R.id.cb_medal_test_2, "field 'cb_medal_test_2'");
        target.cb_medal_test_2 = finder.castView(view, R.id.cb_medal_test_2, "field 'cb_medal_test_2'");
        view = finder.findRequiredView(source, R.id.cb_medal_test_3, "field 'cb_medal_test_3'");
        target.cb_medal_test_3 = finder.castView(view, R.id.cb_medal_test_3, "field 'cb_medal_test_3'");
        view = finder.findRequiredView(source, R.id.cb_medal_test_4, "field 'cb_medal_test_4'");
        target.cb_medal_test_4 = finder.castView(view, R.id.cb_medal_test_4, "field 'cb_medal_test_4'");
        view = finder.findRequiredView(source, R.id.cb_medal_university, "field 'cb_medal_university'");
        target.cb_medal_university = finder.castView(view, R.id.cb_medal_university, "field 'cb_medal_university'");
        view = finder.findRequiredView(source, R.id.cb_medal_vedio, "field 'cb_medal_vedio'");
        target.cb_medal_vedio = finder.castView(view, R.id.cb_medal_vedio, "field 'cb_medal_vedio'");
        view = finder.findRequiredView(source, R.id.cb_medal_wrong, "field 'cb_medal_wrong'");
        target.cb_medal_wrong = finder.castView(view, R.id.cb_medal_wrong, "field 'cb_medal_wrong'");
        // This is the one pairing where the field name, medalTestReview, differs from its id,
        // cb_medal_test_review. Both names have to change together if either is renamed.
        view = finder.findRequiredView(source, R.id.cb_medal_test_review, "field 'medalTestReview'");
        target.medalTestReview = finder.castView(view, R.id.cb_medal_test_review, "field 'medalTestReview'");
    }

    /**
     * Nulls all 22 fields that bind set, so the activity holds no views after unbinding. The click
     * listener set in bind stays attached to the back view itself.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.tvHeadTitle = null;
        target.cb_medal_point_5 = null;
        target.cb_medal_point_20 = null;
        target.cb_medal_point_50 = null;
        target.cb_medal_point_100 = null;
        target.cb_medal_single_1 = null;
        target.cb_medal_single_5 = null;
        target.cb_medal_single_10 = null;
        target.cb_medal_single_20 = null;
        target.cb_medal_total_1 = null;
        target.cb_medal_total_5 = null;
        target.cb_medal_total_10 = null;
        target.cb_medal_total_20 = null;
        target.cb_medal_test_1 = null;
        target.cb_medal_test_2 = null;
        target.cb_medal_test_3 = null;
        target.cb_medal_test_4 = null;
        target.cb_medal_university = null;
        target.cb_medal_vedio = null;
        target.cb_medal_wrong = null;
        target.medalTestReview = null;
    }
}
