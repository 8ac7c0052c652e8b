/*
 * Binds BannerWebActivity's share frame and web view and attaches its two click handlers through
 * ButterKnife's Finder. The share frame is stored in rightView and wired to shareOnClick, while
 * the back button is only wired to btnBack and never stored. That is why unbind clears just the
 * two fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class BannerWebActivity$$ViewBinder<T extends BannerWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_mine_message1, "field 'rightView' and method 'shareOnClick'");
    target.rightView = finder.castView(view, R.id.fl_mine_message1, "field 'rightView'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.web_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout to match btnBack's parameter; the
        // strings and indexes name the listener method, the target method and the argument
        // positions for its error message if the cast fails.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rightView = null;
    target.webView = null;
  }
}
