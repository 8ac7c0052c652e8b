/*
 * Binds the views of a BindNumberActivity to its annotated fields and wires three click handlers,
 * following ButterKnife's ViewBinder contract. bind looks up each view by id in the given source,
 * casts it to the field's type and stores it on the target. For the back, skip and bind buttons it
 * also installs a debounced listener that calls the matching target method. unbind later clears
 * the same fields. The quoted descriptions name the field or method in the error raised when a
 * required view is absent.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class BindNumberActivity$$ViewBinder<T extends BindNumberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain each id. The bind button only gets a
   * listener and is never stored in a field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_binded_number, "field 'tvBindedNum'");
    target.tvBindedNum = finder.castView(view, R.id.tv_binded_number, "field 'tvBindedNum'");
    view = finder.findRequiredView(source, R.id.lv_bind_number, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_bind_number, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_bind_pwd, "field 'etBindPwd'");
    target.etBindPwd = finder.castView(view, R.id.et_bind_pwd, "field 'etBindPwd'");
    view = finder.findRequiredView(source, R.id.et_bind_number, "field 'etBindNum'");
    target.etBindNum = finder.castView(view, R.id.et_bind_number, "field 'etBindNum'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debounced listener drops rapid repeat taps, so target.btnBack runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_pwd, "field 'rlBindPwd'");
    target.rlBindPwd = finder.castView(view, R.id.rl_bind_pwd, "field 'rlBindPwd'");
    view = finder.findRequiredView(source, R.id.unexam_btn, "field 'unExamBtn' and method 'btnUnExam'");
    target.unExamBtn = finder.castView(view, R.id.unexam_btn, "field 'unExamBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnUnExam();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_number, "method 'bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bind();
      }
    });
  }

  /**
   * Only the eight stored fields are nulled. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvBindedNum = null;
    target.listView = null;
    target.etBindPwd = null;
    target.etBindNum = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.rlBindPwd = null;
    target.unExamBtn = null;
  }
}
