/*
 * Connects ModifyPwdActivity to its layout for ButterKnife. bind finds each required view in
 * source and assigns it to the matching target field. The back button, the submit button and the
 * forget-password text each get a DebouncingOnClickListener that calls the activity's handler.
 * unbind clears the six view fields. Every lookup is required, so the layout must contain all
 * seven ids before bind runs.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, and it appears in the error if the
    // lookup or cast fails.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnBack(
            finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.et_former_pwd, "field 'etFormerPwd'");
    target.etFormerPwd = finder.castView(view, R.id.et_former_pwd, "field 'etFormerPwd'");
    view = finder.findRequiredView(source, R.id.et_new_again, "field 'etNewAagain'");
    target.etNewAagain = finder.castView(view, R.id.et_new_again, "field 'etNewAagain'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.btn_modify_commit, "field 'btnCommit' and method 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_modify_commit, "field 'btnCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam checks that the clicked view is a Button before btnCommit receives it.
          target.btnCommit(
            finder.<Button>castParam(p0, "doClick", 0, "btnCommit", 0)
          );
        }
      });
    // This view is bound by method only, so there is no field here and nothing for unbind to
    // clear.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'tvForgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.tvForgetPwd();
        }
      });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.etFormerPwd = null;
    target.etNewAagain = null;
    target.etNewPwd = null;
    target.btnCommit = null;
  }
}
