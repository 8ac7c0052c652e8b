/*
 * Connects the message-list activity's fields to its layout: bind finds each required view by id,
 * casts it into the matching field and routes back-button clicks to the activity's btnBack method,
 * and unbind nulls those fields so the activity no longer holds the views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MessageDetailActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_list, "field 'msgList'");
    target.msgList = finder.castView(view, R.id.msg_list, "field 'msgList'");
    // The description names both the field and the method, so if the layout lacks this id, the
    // lookup error mentions both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnBack(
          finder.<android.widget.RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
  }

  @Override public void unbind(T target) {
    target.msgList = null;
    target.btnBack = null;
    target.tvHeadTitle = null;
  }
}
