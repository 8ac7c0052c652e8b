/*
 * Binds the available-coupon fragment's list, empty text, apply button and count text from the
 * source by id, routes the apply button's clicks to btnApply, and nulls the four fields on unbind.
 */
package com.jalleren.eduapp.fragment.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class UsefulCouponFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.coupon.UsefulCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupons_view, "field 'couponsListView'");
    target.couponsListView = finder.castView(view, R.id.coupons_view, "field 'couponsListView'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.tv_nodata, "field 'noDataView'");
    view = finder.findRequiredView(source, R.id.coupons_apply, "field 'applyBtn' and method 'btnApply'");
    target.applyBtn = finder.castView(view, R.id.coupons_apply, "field 'applyBtn'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession; castParam
    // casts the clicked view to TextView to match btnApply's parameter.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.btnApply(
            finder.<TextView>castParam(clickedView, "doClick", 0, "btnApply", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.coupons_count, "field 'countView'");
    target.countView = finder.castView(view, R.id.coupons_count, "field 'countView'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.couponsListView = null;
    target.noDataView = null;
    target.applyBtn = null;
    target.countView = null;
  }
}
