/*
 * Connects MajorAddActivity's annotated fields and click handlers to its inflated layout. bind
 * looks up each required view by id, casts it to the field's type and stores it on the target, and
 * attaches debouncing click listeners that forward to btnBack and btnApply. unbind clears the same
 * four fields so the activity no longer holds those views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MajorAddActivity$$ViewBinder<T extends MajorAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed. The same view object then receives the click listener below.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'btnBack'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(finder.<ImageView>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'btnApply'");
    target.tv_apply = finder.castView(view, R.id.tv_apply, "field 'tv_apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnApply(finder.<TextView>castParam(p0, "doClick", 0, "btnApply", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
    view = finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
    target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.tv_apply = null;
    target.tv_school_name = null;
    target.expand_listview = null;
  }
}
