/*
 * Binds the attention list, title and empty-hint views into the activity and attaches the title
 * icon and back button to its titleIcon and btnBack methods; unbind nulls the three fields, while
 * the click listeners stay attached to their views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MineAttentionActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MineAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_mine_attention, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mine_attention, "field 'listView'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHintView'");
    // The empty hint is stored as a plain View, so no cast is needed.
    target.emptyHintView = view;
    // The title icon and back button have no fields; they are looked up only to attach click
    // handlers, and a missing id still fails the bind.
    view = finder.findRequiredView(source, R.id.frame_title_icon, "method 'titleIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.titleIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvTitle = null;
    target.emptyHintView = null;
  }
}
