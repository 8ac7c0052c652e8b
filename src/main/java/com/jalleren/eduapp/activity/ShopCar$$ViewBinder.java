/*
 * Connects the cart screen's back button and title to the activity's fields, and sends clicks on
 * the back view and the pay view to the activity's btnBack and btnPay. The pay view is looked up
 * only to attach its listener and is never stored, which is why unbind clears just the two fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ShopCar$$ViewBinder<T extends com.jalleren.eduapp.activity.ShopCar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(finder.<android.widget.RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_shop_car_pay, "method 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btnPay takes no view argument, so the click is forwarded without casting the clicked
        // view.
        target.btnPay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
  }
}
