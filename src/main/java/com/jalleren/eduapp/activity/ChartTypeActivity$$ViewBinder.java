/*
 * Connects ChartTypeActivity's medal and coupon buttons: bind stores each in its field and routes
 * its clicks to a no-argument method, and unbind clears the fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ChartTypeActivity$$ViewBinder<T extends ChartTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing btn_get_medal or btn_get_coupon id fails binding; the debounced listeners call
   * getMedal and getCoupon without passing the clicked view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_get_medal, "field 'btn_get_medal' and method 'getMedal'");
    target.btn_get_medal = finder.castView(view, R.id.btn_get_medal, "field 'btn_get_medal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getMedal();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_coupon, "field 'btn_get_coupon' and method 'getCoupon'");
    target.btn_get_coupon = finder.castView(view, R.id.btn_get_coupon, "field 'btn_get_coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCoupon();
      }
    });
  }

  /**
   * The listeners stay on the views after the fields are nulled.
   */
  @Override public void unbind(T target) {
    target.btn_get_medal = null;
    target.btn_get_coupon = null;
  }
}
