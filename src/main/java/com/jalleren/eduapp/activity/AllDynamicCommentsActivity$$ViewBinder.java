/*
 * Finds the pull-to-refresh frame, comment list, reply text box and send button in an
 * AllDynamicCommentsActivity layout, casts each one and assigns it to its field; findRequiredView
 * fails when any of the four ids is missing. Unbind nulls all four fields, so the activity no
 * longer holds the views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

public class AllDynamicCommentsActivity$$ViewBinder<T extends AllDynamicCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'refreshLayout'");
    // castView casts to the field's type, so a layout view of another class fails here and the
    // error uses the field description.
    target.refreshLayout = finder.castView(view, R.id.ptr_frame, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_list, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
    target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
    view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replyBtn'");
    target.replyBtn = finder.castView(view, R.id.view_reply_send, "field 'replyBtn'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.commentView = null;
    target.replyEdit = null;
    target.replyBtn = null;
  }
}
