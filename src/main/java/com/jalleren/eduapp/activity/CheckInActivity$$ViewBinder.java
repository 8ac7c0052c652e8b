/*
 * Binds CheckInActivity's seven view fields and routes clicks from five views to its
 * onViewClicked. Each view is found by id and cast into its field. The header button, pause/resume
 * icon, back image, start icon and stop icon each get a debounced listener. Each listener passes
 * the clicked view on, so the activity tells them apart by id. unbind nulls the seven fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class CheckInActivity$$ViewBinder<T extends CheckInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'title'");
    target.title = finder.castView(view, R.id.home_title, "field 'title'");
    // The scan button is both stored in mainScanBtn and wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.main_scan_btn, "field 'mainScanBtn' and method 'onViewClicked'");
    target.mainScanBtn = finder.castView(view, R.id.main_scan_btn, "field 'mainScanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed as is, because onViewClicked takes a plain View.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_in_time, "field 'tvCheckInTime'");
    target.tvCheckInTime = finder.castView(view, R.id.tv_check_in_time, "field 'tvCheckInTime'");
    view = finder.findRequiredView(source, R.id.layout_check_in_start, "field 'layoutCheckInStart'");
    target.layoutCheckInStart = finder.castView(view, R.id.layout_check_in_start, "field 'layoutCheckInStart'");
    view = finder.findRequiredView(source, R.id.layout_check_in_stop, "field 'layoutCheckInStop'");
    target.layoutCheckInStop = finder.castView(view, R.id.layout_check_in_stop, "field 'layoutCheckInStop'");
    // The pause/resume icon is kept in a field because the activity swaps its image when pausing.
    view = finder.findRequiredView(source, R.id.iv_pause_resume, "field 'ivPauseResume' and method 'onViewClicked'");
    target.ivPauseResume = finder.castView(view, R.id.iv_pause_resume, "field 'ivPauseResume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_check_in_name, "field 'etCheckInName'");
    target.etCheckInName = finder.castView(view, R.id.et_check_in_name, "field 'etCheckInName'");
    // The back image, start icon and stop icon get only listeners, with no field, so unbind does
    // not touch them.
    view = finder.findRequiredView(source, R.id.btn_image, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stop, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are cleared; listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mainScanBtn = null;
    target.tvCheckInTime = null;
    target.layoutCheckInStart = null;
    target.layoutCheckInStop = null;
    target.ivPauseResume = null;
    target.etCheckInName = null;
  }
}
