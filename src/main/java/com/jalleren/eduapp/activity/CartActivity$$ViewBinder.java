/*
 * Binds CartActivity's views and click handlers from a layout source. Each required view is found
 * by id and cast into the matching field on the target. The back button and the pay text get
 * debounced click listeners that call btnBack and btnPay. unbind later clears the four view
 * fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored in btnBack and used as the click source for the btnBack
    // method.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout so it matches btnBack's parameter
        // type.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_shop_car_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_shop_car_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.expand_listview, "field 'expandListView'");
    target.expandListView = finder.castView(view, R.id.expand_listview, "field 'expandListView'");
    // The pay view gets only a listener and is never kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_shop_car_pay, "method 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnPay();
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tvMoney = null;
    target.expandListView = null;
  }
}
