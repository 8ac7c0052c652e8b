/*
 * Looks up the bind-phone screen's number label, title and back button, and wires the back and
 * bind buttons to the activity's click methods. unbind clears the three stored fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class BindPhoneActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.textHeadTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    // The bind button must exist in the layout but is stored in no field. Only its click listener
    // is kept, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_bind_phone, "method 'btnBindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBindPhone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBindPhone = null;
    target.tvTitle = null;
    target.btnBack = null;
  }
}
