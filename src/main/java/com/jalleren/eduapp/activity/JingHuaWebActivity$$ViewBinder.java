/*
 * Connects a JingHuaWebActivity to its layout: bind finds the title, back button, WebView, frame
 * layout and header by id, and routes taps on the back button to btnBack. unbind sets all five
 * fields back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class JingHuaWebActivity$$ViewBinder<T extends JingHuaWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // castParam converts the tapped view to the RelativeLayout parameter that btnBack declares.
    // Rapid repeated taps are debounced into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack(finder.castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.web_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'header'");
    // header is declared as a plain View, so it is assigned without a cast.
    target.header = view;
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnBack = null;
    target.webView = null;
    target.mFrameLayout = null;
    target.header = null;
  }
}
