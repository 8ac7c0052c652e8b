/*
 * Binds MajorNameActivity's back button, header title and introduction text views by id.
 * Back-button clicks go through a debouncing listener to btnBack, and unbind clears the three
 * fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MajorNameActivity$$ViewBinder<T extends MajorNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the btnBack field and the click handler, which is why the message
    // names both.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // The clicked view is cast to RelativeLayout to match btnBack's parameter before the
        // handler runs.
        target.btnBack(
          finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_major_present, "field 'present'");
    target.present = finder.castView(view, R.id.tv_major_present, "field 'present'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.present = null;
  }
}
