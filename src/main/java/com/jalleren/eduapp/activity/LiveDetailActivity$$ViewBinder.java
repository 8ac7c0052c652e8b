/*
 * Wires LiveDetailActivity's views and click handlers. bind looks up the WebView, the action
 * button and the share header view in the source and stores them in the target's fields. It routes
 * debounced clicks on the button to liveOnClick and on the share view to share. unbind clears the
 * same three fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted description names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.live_detail, "field 'liveDetailView'");
      target.liveDetailView = finder.castView(view, R.id.live_detail, "field 'liveDetailView'");
      view = finder.findRequiredView(source, R.id.live_btn, "field 'liveBtn' and method 'liveOnClick'");
      target.liveBtn = finder.castView(view, R.id.live_btn, "field 'liveBtn'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.liveOnClick();
          }
      });
      view = finder.findRequiredView(source, R.id.header_share_btn, "field 'shareBtn' and method 'share'");
      // No cast is needed here because shareBtn is declared as a plain View.
      target.shareBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.share();
          }
      });
  }

  @Override public void unbind(T target) {
    target.liveDetailView = null;
    target.liveBtn = null;
      target.shareBtn = null;
  }
}
