/*
 * Binds the search screen's list, search box, cancel button and clear icon to fields of
 * SearchRankUserActivity, and routes three clicks to its methods. The same local view is reused
 * for each lookup, so every click listener is attached right after the matching lookup. The
 * listeners use ButterKnife's debouncing listener, which drops extra clicks that arrive in quick
 * succession.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SearchRankUserActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SearchRankUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_search_content, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_search_content, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // One lookup serves both the field and the click handler, so btnCancel is both stored and
    // wired to call target.btnCancel().
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.btnCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'imgCancel'");
    target.imgCancel = finder.castView(view, R.id.imgCancel, "field 'imgCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.imgCancel();
      }
    });
    // R.id.iv_search is bound only to a method and gets no field, and its click calls btnBack(),
    // which finishes the activity.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.btnBack();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.etSearch = null;
    target.btnCancel = null;
    target.imgCancel = null;
  }
}
