/*
 * Wires the college search layout into a SearchCollegeActivity. bind finds each view by id in
 * source and casts it into the matching target field. The cancel button, clear icon and search
 * icon each get a debouncing click listener that calls btnCancel, imgCancel or btnBack.
 * findRequiredView fails when an id is absent, so the layout must hold all five ids. unbind nulls
 * the four view fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SearchCollegeActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SearchCollegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_search_content, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_search_content, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'imgCancel'");
    target.imgCancel = finder.castView(view, R.id.imgCancel, "field 'imgCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgCancel();
      }
    });
    // The search icon gets no field; its only role is the btnBack click, which finishes the
    // activity.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.etSearch = null;
    target.btnCancel = null;
    target.imgCancel = null;
  }
}
