/*
 * Connects LoginNoticeActivity's two notice buttons to its disagree and agree methods through
 * debounced click listeners that drop quick repeat taps. The activity has no bound fields, so
 * unbind has nothing to clear.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class LoginNoticeActivity$$ViewBinder<T extends LoginNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is only needed to attach the listener, so it is looked up but never stored.
    view = finder.findRequiredView(source, R.id.notice_disagree, "method 'disagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.disagree();
      }
    });
    view = finder.findRequiredView(source, R.id.notice_agree, "method 'agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.agree();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
