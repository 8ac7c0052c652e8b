/*
 * Connects an ImproveInfoActivity to its layout: bind looks up seven views by resource id, casts
 * each to its field's type, and puts a tap handler on the location row that calls llLocation.
 * unbind sets the same seven fields back to null so the activity stops referring to those views.
 * The location row is never stored in a field; only its click listener is kept.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ImproveInfoActivity$$ViewBinder<T extends ImproveInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that error. castView then converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.tv_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_estimated_score, "field 'tvEstimatedScore'");
    target.tvEstimatedScore = finder.castView(view, R.id.tv_estimated_score, "field 'tvEstimatedScore'");
    view = finder.findRequiredView(source, R.id.improve_info_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.improve_info_submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'sexRadioGroup'");
    target.sexRadioGroup = finder.castView(view, R.id.rg_sex, "field 'sexRadioGroup'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.rg_division, "field 'divisionRadioGroup'");
    target.divisionRadioGroup = finder.castView(view, R.id.rg_division, "field 'divisionRadioGroup'");
    // The debouncing listener drops a rapid second tap, so one quick double tap opens the picker
    // only once.
    view = finder.findRequiredView(source, R.id.layoutLocation, "method 'llLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llLocation();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the location row.
   */
  @Override public void unbind(T target) {
    target.tvHeadTitle = null;
    target.et_name = null;
    target.tvEstimatedScore = null;
    target.submit = null;
    target.sexRadioGroup = null;
    target.tvLocation = null;
    target.divisionRadioGroup = null;
  }
}
