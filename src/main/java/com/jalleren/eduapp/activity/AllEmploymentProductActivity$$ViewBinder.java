/*
 * Binds the banner image view of an AllEmploymentProductActivity layout to bannerPic and routes
 * clicks on both buy buttons to buyProduct, each through a debouncing listener; findRequiredView
 * fails if any of the three ids is missing.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class AllEmploymentProductActivity$$ViewBinder<T extends AllEmploymentProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_pic_view, "field 'bannerPic'");
    target.bannerPic = finder.castView(view, R.id.banner_pic_view, "field 'bannerPic'");
    view = finder.findRequiredView(source, R.id.buy_product_button1, "method 'buyProduct'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyProduct();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_product_button2, "method 'buyProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyProduct();
      }
    });
  }

  /**
   * Only bannerPic is cleared; the click listeners stay attached to the two buttons.
   */
  @Override public void unbind(T target) {
    target.bannerPic = null;
  }
}
