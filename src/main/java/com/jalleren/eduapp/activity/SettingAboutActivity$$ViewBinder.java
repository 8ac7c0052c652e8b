/*
 * Binds the title, the back button and the version label of SettingAboutActivity to its fields,
 * and routes back-button clicks to btnBack() through ButterKnife's debouncing listener. The same
 * local view is reused for each lookup, so the click listener is attached right after the back
 * button lookup.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SettingAboutActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SettingAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    // One lookup serves both the btnBack field and its click handler.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
  }

  /**
   * Only the three fields are cleared; the click listener set on the back button stays.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnBack = null;
    target.versionName = null;
  }
}
