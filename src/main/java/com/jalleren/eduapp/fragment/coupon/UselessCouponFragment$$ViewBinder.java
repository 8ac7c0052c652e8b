/*
 * Copies the three views of an UselessCouponFragment from an inflated layout into its
 * package-visible fields, and clears them again. bind finds each id through the Finder, passing a
 * field description for the error it raises when a required view is absent, then casts the view to
 * the field's type.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class UselessCouponFragment$$ViewBinder<T extends UselessCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
    target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  /**
   * Nulls the same three fields that bind set, so the fragment no longer references the views.
   */
  @Override public void unbind(T target) {
    target.expand_listview = null;
    target.tv_nodata = null;
    target.tv_count = null;
  }
}
