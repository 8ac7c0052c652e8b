/*
 * Wires RegisterActivity's annotated fields and click handlers to the views of its inflated
 * layout, in the form of a ButterKnife-generated binder. bind looks up each view id in source
 * through the Finder, casts the view to the field's type and stores it on the target. For four of
 * the views it also installs a debouncing listener that forwards the click to the matching
 * activity method. unbind clears the nine view fields again.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class RegisterActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message when the id is absent from
    // source, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_register_service_tel, "field 'tvServiceTel'");
    target.tvServiceTel = finder.castView(view, R.id.tv_register_service_tel, "field 'tvServiceTel'");
    // One lookup feeds both the field and the click handler, so the listener is attached to this
    // same view right after the cast.
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    // DebouncingOnClickListener drops further clicks until ButterKnife re-enables it, and only
    // then calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // castParam casts the clicked view to the handler's declared parameter type; the strings
          // only name the listener and method in the error raised on a type mismatch.
          target.btnGetCode(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "btnGetCode", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btnBack(
            finder.<android.widget.RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'tvHeadTitle'");
    // The header's right-hand text view is routed to tvRegister rather than to a method named
    // after its field.
    view = finder.findRequiredView(source, R.id.textHeadSet, "field 'tvHeadSet' and method 'tvRegister'");
    target.tvHeadSet = finder.castView(view, R.id.textHeadSet, "field 'tvHeadSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.tvRegister(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "tvRegister", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_register_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_register_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_register_pwd, "field 'etPwd'");
    // The id et_confirm is stored in etCode, the verification-code field the activity reads.
    view = finder.findRequiredView(source, R.id.et_confirm, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_confirm, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_register_step1, "field 'btnRegister' and method 'btnRegisterStep'");
    target.btnRegister = finder.castView(view, R.id.btn_register_step1, "field 'btnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.btnRegisterStep(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "btnRegisterStep", 0)
          );
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvServiceTel = null;
    target.btnGetCode = null;
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tvHeadSet = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnRegister = null;
  }
}
