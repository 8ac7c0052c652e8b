/*
 * Binds the four views of the all-comments screen to an AllArticleCommentsActivity: bind finds
 * each id in the source, casts the view to its field's type and assigns it, and unbind nulls the
 * same four fields. The quoted field names show up in the exception raised when a view is missing.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class AllArticleCommentsActivity$$ViewBinder<T extends AllArticleCommentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids are the same four the answer screen binds, as both activities inflate the same layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.ptr_frame, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_list, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
    target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
    view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replyBtn'");
    target.replyBtn = finder.castView(view, R.id.view_reply_send, "field 'replyBtn'");
  }

  /**
   * Drops the target's references only; nothing is done to the views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.commentView = null;
    target.replyEdit = null;
    target.replyBtn = null;
  }
}
