/*
 * Copies three views of PassedCouponFragment's layout into its fields. ButterKnife.bind in
 * onCreateView reaches bind, which finds each id, throws if one is missing, and casts it to the
 * field's type; the quoted text names the field in any error.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class PassedCouponFragment$$ViewBinder<T extends PassedCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
    target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  /**
   * Nulls the fields so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.expand_listview = null;
    target.tv_nodata = null;
    target.tv_count = null;
  }
}
