/*
 * Binds the views of a ClassInfoFragment's layout to its fields, wires the coupon label's click
 * handler, and clears those fields again on unbind. bind must run before any field is read, and
 * ButterKnife.bind calls it once the fragment's layout is inflated. unbind undoes every field
 * assignment that bind makes.
 */
package com.jalleren.eduapp.fragment.Classes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ClassInfoFragment$$ViewBinder<T extends ClassInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id and then cast. findRequiredView throws an exception naming the
   * field if the id is absent from source, so a layout missing any of these views stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_class_name, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_class_price_new, "field 'tv_price_new'");
    target.tv_price_new = finder.castView(view, R.id.tv_class_price_new, "field 'tv_price_new'");
    view = finder.findRequiredView(source, R.id.tv_class_price_old, "field 'tv_price_old'");
    target.tv_price_old = finder.castView(view, R.id.tv_class_price_old, "field 'tv_price_old'");
    view = finder.findRequiredView(source, R.id.lr_price, "field 'lr_price'");
    target.lr_price = finder.castView(view, R.id.lr_price, "field 'lr_price'");
    view = finder.findRequiredView(source, R.id.tv_class_study_count, "field 'studt_count'");
    target.studt_count = finder.castView(view, R.id.tv_class_study_count, "field 'studt_count'");
    view = finder.findRequiredView(source, R.id.tv_class_no_price, "field 'tv_no_price'");
    target.tv_no_price = finder.castView(view, R.id.tv_class_no_price, "field 'tv_no_price'");
    view = finder.findRequiredView(source, R.id.class_info_web, "field 'classInfoWeb'");
    target.classInfoWeb = finder.castView(view, R.id.class_info_web, "field 'classInfoWeb'");
    view = finder.findRequiredView(source, R.id.class_info_coupon_img, "field 'classInfoCouponImg'");
    target.classInfoCouponImg = finder.castView(view, R.id.class_info_coupon_img, "field 'classInfoCouponImg'");
    // The description names both the field and showCouponList because this one view is both a
    // bound field and a click target.
    view = finder.findRequiredView(source, R.id.class_info_coupon, "field 'classInfoCoupon' and method 'showCouponList'");
    target.classInfoCoupon = finder.castView(view, R.id.class_info_coupon, "field 'classInfoCoupon'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // opens the coupon list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.showCouponList(clickedView);
      }
    });
  }

  /**
   * Nulls the nine fields that bind set, releasing the view references; the click listener stays
   * on the view itself.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_price_new = null;
    target.tv_price_old = null;
    target.lr_price = null;
    target.studt_count = null;
    target.tv_no_price = null;
    target.classInfoWeb = null;
    target.classInfoCouponImg = null;
    target.classInfoCoupon = null;
  }
}
