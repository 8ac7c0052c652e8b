/*
 * Binds MineFansActivity's list and title views by id, and wires the title icon and back button to
 * the activity's titleIcon and btnBack methods. findRequiredView fails with the quoted field or
 * method description when the layout lacks an id. unbind clears only the two view fields; the
 * click listeners stay on their views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MineFansActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MineFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_mine_attention, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mine_attention, "field 'listView'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.frame_title_icon, "method 'titleIcon'");
    // DebouncingOnClickListener drops a quick repeat tap, so a double tap does not start two
    // AddFriendActivity screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.titleIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.tvTitle = null;
  }
}
