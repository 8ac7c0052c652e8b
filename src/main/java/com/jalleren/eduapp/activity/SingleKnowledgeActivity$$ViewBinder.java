/*
 * Binds the activity's header title and red unread-message dot to its fields, and wires the back
 * button and the message frame to the activity's btnBack and toMsg methods through debounced click
 * listeners. bind must run after the activity's content view is set, because every lookup needs
 * its view to exist in the layout; unbind clears only the two view fields, since the click
 * listeners live on the views themselves.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SingleKnowledgeActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SingleKnowledgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'haedTitle'");
    target.haedTitle = finder.castView(view, R.id.textHeadTitle, "field 'haedTitle'");
    view = finder.findRequiredView(source, R.id.iv_total_score_message_red, "field 'mMsgRedIndicate'");
    target.mMsgRedIndicate = finder.castView(view, R.id.iv_total_score_message_red, "field 'mMsgRedIndicate'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    // The anonymous listener only forwards doClick to the activity's btnBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.frame_total_score_message, "method 'toMsg'");
    // Same pattern for the message frame, which forwards to toMsg.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toMsg();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.haedTitle = null;
    target.mMsgRedIndicate = null;
  }
}
