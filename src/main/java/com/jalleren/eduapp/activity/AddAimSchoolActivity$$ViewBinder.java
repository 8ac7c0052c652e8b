/*
 * Connects the views of AddAimSchoolActivity to its annotated fields and click methods, as
 * ButterKnife binding code for that activity. bind looks up each view in source by id through the
 * finder, casts it to the field's declared type and stores it on the target. It also attaches
 * debounced click listeners that call toMsg and btnBack, and unbind later clears the stored view
 * fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import com.jalleren.eduapp.R;

public class AddAimSchoolActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.AddAimSchoolActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind, and the field lookups happen before the click listeners are attached.
     * Each quoted string only describes the field or method being bound.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source, and
        // the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.lv_aim_attention, "field 'lv_attention'");
        target.lv_attention = finder.castView(view, R.id.lv_aim_attention, "field 'lv_attention'");
        view = finder.findRequiredView(source, R.id.cb_aim_area, "field 'cb_aim_area'");
        target.cb_aim_area = finder.castView(view, R.id.cb_aim_area, "field 'cb_aim_area'");
        view = finder.findRequiredView(source, R.id.cb_aim_type, "field 'cb_aim_type'");
        target.cb_aim_type = finder.castView(view, R.id.cb_aim_type, "field 'cb_aim_type'");
        view = finder.findRequiredView(source, R.id.cb_aim_special_attributes, "field 'cb_aim_special_attributes'");
        target.cb_aim_special_attributes = finder.castView(view, R.id.cb_aim_special_attributes, "field 'cb_aim_special_attributes'");
        view = finder.findRequiredView(source, R.id.cb_aim_major, "field 'cb_aim_major'");
        target.cb_aim_major = finder.castView(view, R.id.cb_aim_major, "field 'cb_aim_major'");
        view = finder.findRequiredView(source, R.id.pull_scroll, "field 'pullScroll'");
        target.pullScroll = finder.castView(view, R.id.pull_scroll, "field 'pullScroll'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
        target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
        view = finder.findRequiredView(source, R.id.filter_buttons_panel, "field 'filterButtonsPanel'");
        // The panel field is declared as plain View, so it is stored without the cast step.
        target.filterButtonsPanel = view;
        view = finder.findRequiredView(source, R.id.frame_total_score_message, "method 'toMsg'");
        // DebouncingOnClickListener collapses a burst of rapid taps into one call, so toMsg does
        // not run twice for a double tap.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.toMsg();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.btnBack();
                    }
                });
    }

    /**
     * Only the eight view fields are nulled. The click listeners set in bind stay on their views
     * and still hold the target.
     */
    @Override public void unbind(T target) {
        target.lv_attention = null;
        target.cb_aim_area = null;
        target.cb_aim_type = null;
        target.cb_aim_special_attributes = null;
        target.cb_aim_major = null;
        target.pullScroll = null;
        target.no_data = null;
        target.filterButtonsPanel = null;
    }
}
