/*
 * Connects the course search layout to a SearchCourseActivity. bind locates the list, search
 * field, cancel button and clear icon by id and casts each into the target's field. It then sets
 * debouncing click listeners that call btnCancel, imgCancel and, for the search icon, btnBack.
 * Each lookup uses findRequiredView, so binding fails if the layout lacks any of the five ids.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SearchCourseActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SearchCourseActivity> implements ButterKnife.ViewBinder<T> {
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
    // No field receives the search icon; it is looked up only to attach the btnBack listener.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  /**
   * Clears just the four fields; the listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.etSearch = null;
    target.btnCancel = null;
    target.imgCancel = null;
  }
}
