/*
 * Binds the feedback screen's five views from the inflated layout onto the fragment's fields, and
 * routes clicks on the send view to sendFeedback; unbind nulls the same five fields. Every lookup
 * is required, so a layout missing any of these ids fails during bind, and the quoted description
 * is used in that error message.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class FeedBackFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.FeedBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackListView, "field 'feedbackListView'");
    target.feedbackListView = finder.castView(view, R.id.feedbackListView, "field 'feedbackListView'");
    view = finder.findRequiredView(source, R.id.contentET, "field 'contentET'");
    target.contentET = finder.castView(view, R.id.contentET, "field 'contentET'");
    // One view serves both as the sendTV field and as the click source, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.sendTV, "field 'sendTV' and method 'sendFeedback'");
    target.sendTV = finder.castView(view, R.id.sendTV, "field 'sendTV'");
    // The debouncing listener filters rapid repeated taps, so one burst of clicks submits the
    // feedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.lr_sendTV, "field 'lr_sendTV'");
    target.lr_sendTV = finder.castView(view, R.id.lr_sendTV, "field 'lr_sendTV'");
    view = finder.findRequiredView(source, R.id.tvsend, "field 'tvsend'");
    target.tvsend = finder.castView(view, R.id.tvsend, "field 'tvsend'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the destroyed view hierarchy be released; after this, any use of
    // these fields in the fragment hits null.
    target.feedbackListView = null;
    target.contentET = null;
    target.sendTV = null;
    target.lr_sendTV = null;
    target.tvsend = null;
  }
}
