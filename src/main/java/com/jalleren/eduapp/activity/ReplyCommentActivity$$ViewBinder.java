/*
 * Binds the reply-comment screen's views onto a ReplyCommentActivity instance and releases them
 * again. bind resolves each id through the ButterKnife Finder against the given source, and
 * findRequiredView fails if a view is absent. It casts each view to the type of its target field
 * and assigns it. unbind sets the same fourteen fields back to null. bind has to run before the
 * activity touches any of these fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ReplyCommentActivity$$ViewBinder<T extends ReplyCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the target field, so a missing view is reported by
   * field name as well as by id. Fields are assigned one after another, so if a lookup fails
   * part-way, the fields bound before it stay set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_comment_list, "field 'replyCommentList'");
    target.replyCommentList = finder.castView(view, R.id.reply_comment_list, "field 'replyCommentList'");
    view = finder.findRequiredView(source, R.id.reply_comment_header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.reply_comment_header, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.reply_comment_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.reply_comment_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.reply_comment_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.reply_comment_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.reply_comment_praise_count, "field 'likeCountView'");
    target.likeCountView = finder.castView(view, R.id.reply_comment_praise_count, "field 'likeCountView'");
    view = finder.findRequiredView(source, R.id.reply_btn_comment_praise_count, "field 'likeBtn'");
    target.likeBtn = finder.castView(view, R.id.reply_btn_comment_praise_count, "field 'likeBtn'");
    view = finder.findRequiredView(source, R.id.reply_btn_comment_count, "field 'commentBtn'");
    target.commentBtn = finder.castView(view, R.id.reply_btn_comment_count, "field 'commentBtn'");
    view = finder.findRequiredView(source, R.id.reply_comment_content, "field 'commentContentView'");
    target.commentContentView = finder.castView(view, R.id.reply_comment_content, "field 'commentContentView'");
    view = finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
    // replyContainer and replyToContainer are declared as plain View, so the found view is
    // assigned directly without a castView step.
    target.replyContainer = view;
    view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
    target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
    view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replySend'");
    target.replySend = finder.castView(view, R.id.view_reply_send, "field 'replySend'");
    view = finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
    target.replyToContainer = view;
    view = finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'");
    target.replyToHeader = finder.castView(view, R.id.reply_to_header, "field 'replyToHeader'");
    view = finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'");
    target.replyToContent = finder.castView(view, R.id.reply_to_content, "field 'replyToContent'");
  }

  /**
   * Clears every field that bind assigned, including the two uncast containers, so the activity
   * keeps no view references afterwards. Any later use of these fields would dereference null.
   */
  @Override public void unbind(T target) {
    target.replyCommentList = null;
    target.headerView = null;
    target.nameView = null;
    target.timeView = null;
    target.likeCountView = null;
    target.likeBtn = null;
    target.commentBtn = null;
    target.commentContentView = null;
    target.replyContainer = null;
    target.replyEdit = null;
    target.replySend = null;
    target.replyToContainer = null;
    target.replyToHeader = null;
    target.replyToContent = null;
  }
}
