/*
 * Connects the rank screen's layout to its activity. bind looks up each view by id and stores the
 * title text view and six tab buttons in the target's fields. It also attaches click listeners
 * that forward to the target's methods of the same name, including the search icon and back
 * button, which get no field. unbind later clears the seven stored view references, but the
 * listeners stay on the views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class TotalPointsRankActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.TotalPointsRankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted description in the error instead of leaving a null field. The single local view is
   * reused for every id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'title'");
    target.title = finder.castView(view, R.id.text_head_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_level_same, "field 'btnSame' and method 'btnSame'");
    target.btnSame = finder.castView(view, R.id.btn_level_same, "field 'btnSame'");
    // DebouncingOnClickListener drops clicks that arrive in very quick succession, so a fast
    // double tap does not run btnSame twice. Every listener below follows the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSame();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_province, "field 'btnProvince' and method 'btnProvince'");
    target.btnProvince = finder.castView(view, R.id.btn_level_province, "field 'btnProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_city, "field 'btnCity' and method 'btnCity'");
    target.btnCity = finder.castView(view, R.id.btn_level_city, "field 'btnCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnCity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_school, "field 'btnSchool' and method 'btnSchool'");
    target.btnSchool = finder.castView(view, R.id.btn_level_school, "field 'btnSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_friend, "field 'btnFriend' and method 'btnFriend'");
    target.btnFriend = finder.castView(view, R.id.btn_level_friend, "field 'btnFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_class, "field 'btnClass' and method 'btnClass'");
    target.btnClass = finder.castView(view, R.id.btn_level_class, "field 'btnClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClass();
      }
    });
    // The search icon and back button are bound only to methods, so no field holds them and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_title_search, "method 'titleSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  /**
   * Clears only the fields set in bind. After this, any call on the target that touches title or a
   * tab button would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.btnSame = null;
    target.btnProvince = null;
    target.btnCity = null;
    target.btnSchool = null;
    target.btnFriend = null;
    target.btnClass = null;
  }
}
