/*
 * Connects the activity's annotated fields and click handlers to the views of its inflated layout.
 * bind looks up each view by resource id through the finder, casts it into the matching field and
 * attaches debounced click listeners that call the activity's handler methods; unbind clears the
 * fields afterwards. bind needs the layout to be set first, because every lookup is a required
 * one.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class BindExamDataBySchoolNumberActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.BindExamDataBySchoolNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // binding stops at the first missing view; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.et_bind_pwd, "field 'etBindPwd'");
    target.etBindPwd = finder.castView(view, R.id.et_bind_pwd, "field 'etBindPwd'");
    view = finder.findRequiredView(source, R.id.et_bind_number, "field 'etBindNum'");
    target.etBindNum = finder.castView(view, R.id.et_bind_number, "field 'etBindNum'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.exam_number_btn, "field 'examNumberBtn'");
    target.examNumberBtn = finder.castView(view, R.id.exam_number_btn, "field 'examNumberBtn'");
    view = finder.findRequiredView(source, R.id.tv_mine_data_location, "field 'tvMineLocation'");
    target.tvMineLocation = finder.castView(view, R.id.tv_mine_data_location, "field 'tvMineLocation'");
    view = finder.findRequiredView(source, R.id.tv_mine_data_school, "field 'tvMineSchool'");
    target.tvMineSchool = finder.castView(view, R.id.tv_mine_data_school, "field 'tvMineSchool'");
    // Views bound to methods are not stored in fields: the local variable is reused, and each view
    // gets a DebouncingOnClickListener, which ignores rapid repeat clicks so the handler is not
    // run several times for one burst of taps.
    view = finder.findRequiredView(source, R.id.btn_bind_number, "method 'bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_location, "method 'llMineLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMineLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_school, "method 'llMineSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMineSchool();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.btnGetCode = null;
    target.etBindPwd = null;
    target.etBindNum = null;
    target.tvTitle = null;
    target.examNumberBtn = null;
    target.tvMineLocation = null;
    target.tvMineSchool = null;
  }
}
