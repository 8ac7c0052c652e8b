/*
 * Assigns the WebView with id web_viewer to webViewer on bind and clears the field on unbind; no
 * click handlers are wired.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class GeneralWebViewActivity$$ViewBinder<T extends GeneralWebViewActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.webViewer = finder.castView((View) finder.findRequiredView(source, R.id.web_viewer, "field 'webViewer'"), R.id.web_viewer, "field 'webViewer'");
  }

  @Override public void unbind(T target) {
    target.webViewer = null;
  }
}
