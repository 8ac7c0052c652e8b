/*
 * Binds DropSuccessActivity's back button, title and finish text by id. Clicks on the back button
 * go to btnBack and clicks on the finish text go to tvBack. unbind clears all three fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class DropSuccessActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.DropSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    // The finish view is also required. It is cast to TextView both for the field and, through
    // castParam, for the tvBack parameter, so a view of another type fails at that point.
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'tvBack'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBack(finder.<TextView>castParam(p0, "doClick", 0, "tvBack", 0));
      }
    });
  }

  /**
   * The click listeners stay on the views after unbind; only the target's references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tvFinish = null;
  }
}
