/*
 * Wires RegisterBindPhoneActivity's view fields and click handlers to the views of its inflated
 * layout, and clears those fields again. bind looks up each id under source and casts it into the
 * matching field on target. For four of the views it also attaches a click listener that calls
 * back into the activity. unbind sets all eight fields to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class RegisterBindPhoneActivity$$ViewBinder<T extends RegisterBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source and puts the quoted description in
   * its message, so every id here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind_phone_service_tel, "field 'tvServiceTel'");
    target.tvServiceTel = finder.castView(view, R.id.tv_bind_phone_service_tel, "field 'tvServiceTel'");
    // For each id the view is first stored in the field and then given its listener, and only then
    // is the local view variable reused for the next id.
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap calls btnGetCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before passing it to btnGetCode.
        target.btnGetCode(finder.<Button>castParam(p0, "doClick", 0, "btnGetCode", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_register_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_confirm, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_confirm, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_bind_phone, "field 'btnRegister' and method 'btnRegisterStep'");
    target.btnRegister = finder.castView(view, R.id.btn_bind_phone, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnRegisterStep(finder.<Button>castParam(p0, "doClick", 0, "btnRegisterStep", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadSet, "field 'tvHeadSet' and method 'tvHeadSet'");
    target.tvHeadSet = finder.castView(view, R.id.textHeadSet, "field 'tvHeadSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // tvHeadSet takes no argument, so the clicked view is neither cast nor passed.
        target.tvHeadSet();
      }
    });
  }

  /**
   * Drops the activity's references to the bound views; after this call, code reading these fields
   * sees null.
   */
  @Override public void unbind(T target) {
    target.tvServiceTel = null;
    target.btnGetCode = null;
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnRegister = null;
    target.tvHeadSet = null;
  }
}
