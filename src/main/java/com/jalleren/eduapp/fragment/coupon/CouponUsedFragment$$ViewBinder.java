/*
 * Wires the used-coupon fragment's list, empty-state text and count text to views looked up by id
 * in the given source, and sets those three fields back to null on unbind.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CouponUsedFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.coupon.CouponUsedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so all three
    // views must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.coupons_view, "field 'couponsView'");
    target.couponsView = finder.castView(view, R.id.coupons_view, "field 'couponsView'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    view = finder.findRequiredView(source, R.id.coupons_count, "field 'countView'");
    target.countView = finder.castView(view, R.id.coupons_count, "field 'countView'");
  }

  @Override public void unbind(T target) {
    target.couponsView = null;
    target.tv_nodata = null;
    target.countView = null;
  }
}
