/*
 * Wires LoginActivity's views and click handlers for ButterKnife. bind looks up each required view
 * in source and stores it in the matching field of target. For the back button, the register text,
 * the login button and the forget-password text, it also attaches a DebouncingOnClickListener that
 * passes the click to the activity's handler. unbind clears the same six fields. bind has to run
 * after the layout is set, because findRequiredView fails when an id is not in it.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class LoginActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, and it appears in the error raised if
    // the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam checks that the clicked view is a RelativeLayout before btnBack receives it.
          target.btnBack(
            finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
          );
        }
      });
    // The title only needs a field, so no listener is attached.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.textHeadSet, "field 'tvHeadSet' and method 'tvRegister'");
    target.tvHeadSet = finder.castView(view, R.id.textHeadSet, "field 'tvHeadSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tvRegister(
            finder.<TextView>castParam(p0, "doClick", 0, "tvRegister", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnLogin(
            finder.<Button>castParam(p0, "doClick", 0, "btnLogin", 0)
          );
        }
      });
    // tv_forget_pwd has a click binding but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'forgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.forgetPwd();
        }
      });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tvHeadSet = null;
    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
  }
}
