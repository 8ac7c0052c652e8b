/*
 * Binds MajorAllActivity's three annotated fields to their views by id and sends taps on the back
 * button, through a debouncing listener, to the activity's btnBack method. unbind clears the same
 * three fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MajorAllActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MajorAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and the method that need this id, and is used when
    // the view is absent.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to RelativeLayout so it matches btnBack's parameter
        // type.
        target.btnBack(
          finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
    target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once binding ends.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.expand_listview = null;
  }
}
