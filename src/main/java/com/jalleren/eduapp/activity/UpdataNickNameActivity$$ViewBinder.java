/*
 * Links UpdataNickNameActivity to its layout by finding the header action text, the nickname
 * input, the title text and the back area. All four are stored on the target, and clicks on the
 * action text and the back area go to the target's methods. Each lookup is required, so bind fails
 * if the layout lacks any of these ids.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class UpdataNickNameActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.UpdataNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadSet, "field 'tvHeadSet' and method 'tvHeadSet'");
    target.tvHeadSet = finder.castView(view, R.id.textHeadSet, "field 'tvHeadSet'");
    // Filters rapid repeated taps on the action text before tvHeadSet runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.tvHeadSet();
      }
    });
    view = finder.findRequiredView(source, R.id.et_mine_nickname, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_mine_nickname, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.textHeadTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnBack();
      }
    });
  }

  /**
   * Clears the four view fields; the listeners remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvHeadSet = null;
    target.etNickName = null;
    target.tvTitle = null;
    target.btnBack = null;
  }
}
