/*
 * Binds DynamicDetailActivity's comment list, share, praise and comment buttons, reply-to header
 * and content, reply input and send button, and comment layout. Four views get debounced click
 * listeners that call parameterless methods. One of these, fl_mine_message1, is bound only for its
 * click and has no field. unbind clears the eleven fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class DynamicDetailActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to whatever type the target field declares, and a mismatch makes it fail with
    // the field named in the message.
    view = finder.findRequiredView(source, R.id.dynamic_comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.dynamic_comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_share, "field 'shareView' and method 'detailShare'");
    target.shareView = finder.castView(view, R.id.dynamic_detail_share, "field 'shareView'");
    // The handler takes no argument, so no castParam is needed, unlike handlers that receive the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailShare();
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_detail_praise, "field 'praiseView' and method 'detailPraise'");
    target.praiseView = finder.castView(view, R.id.dynamic_detail_praise, "field 'praiseView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailPraise();
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_detail_comment, "field 'commentView' and method 'detailComment'");
    target.commentView = finder.castView(view, R.id.dynamic_detail_comment, "field 'commentView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailComment();
      }
    });
    // Stored without castView, so the field is a plain View; the same holds for replyContainer
    // below.
    view = finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
    target.replyToContainer = view;
    view = finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'");
    target.replyToHeader = finder.castView(view, R.id.reply_to_header, "field 'replyToHeader'");
    view = finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'");
    target.replyToContent = finder.castView(view, R.id.reply_to_content, "field 'replyToContent'");
    view = finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
    target.replyContainer = view;
    view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
    target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
    // replySendBtn gets no listener here; the send button has only a field binding.
    view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'");
    target.replySendBtn = finder.castView(view, R.id.view_reply_send, "field 'replySendBtn'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'llView'");
    target.llView = finder.castView(view, R.id.comment_layout, "field 'llView'");
    // There is no field for this view, so the lookup only serves to attach shareOnClick, and
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.fl_mine_message1, "method 'shareOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
  }

  /**
   * The listeners stay attached to the views; only the references held by the target are dropped.
   */
  @Override
  public void unbind(T target) {
    target.commentList = null;
    target.shareView = null;
    target.praiseView = null;
    target.commentView = null;
    target.replyToContainer = null;
    target.replyToHeader = null;
    target.replyToContent = null;
    target.replyContainer = null;
    target.replyEdit = null;
    target.replySendBtn = null;
    target.llView = null;
  }
}
