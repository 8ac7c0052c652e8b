/*
 * Connects the message-detail screen's header and text fields to its layout: bind finds each
 * required view by id and casts it into its field, sending back-button clicks through a debouncing
 * listener to the activity's btnBack, and unbind nulls all five fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MessageDetailShowActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MessageDetailShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not call btnBack twice.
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
    // The date, title and content views are looked up as required views too, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.msg_detail_show_date, "field 'date'");
    target.date = finder.castView(view, R.id.msg_detail_show_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.msg_detail_show_title, "field 'title'");
    target.title = finder.castView(view, R.id.msg_detail_show_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.msg_detail_show_content, "field 'content'");
    target.content = finder.castView(view, R.id.msg_detail_show_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.date = null;
    target.title = null;
    target.content = null;
  }
}
