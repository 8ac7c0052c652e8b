/*
 * Attaches the views of the pay-for-me screen to FriendPayActivity's fields and wires two click
 * handlers. The back view is stored in btnBack and also given a listener that passes the clicked
 * view to the btnBack method. The submit view is not stored and only triggers btnSubmit. unbind
 * clears the six stored view fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class FriendPayActivity$$ViewBinder<T extends FriendPayActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
      target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam converts the plain View argument to the RelativeLayout type that btnBack
          // declares, so the handler receives the clicked view.
          target.btnBack(finder.castParam(p0, "doClick", 0, "btnBack", 0));
        }
      });
      target.tvHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
      target.payPriceView = finder.castView((View) finder.findRequiredView(source, R.id.pay_price, "field 'payPriceView'"), R.id.pay_price, "field 'payPriceView'");
      target.orderImgView = finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'orderImgView'"), R.id.order_img, "field 'orderImgView'");
      target.orderNameView = finder.castView((View) finder.findRequiredView(source, R.id.order_name, "field 'orderNameView'"), R.id.order_name, "field 'orderNameView'");
      target.orderPriceView = finder.castView((View) finder.findRequiredView(source, R.id.order_price, "field 'orderPriceView'"), R.id.order_price, "field 'orderPriceView'");
      // Submit has no field, so only its listener is set and unbind has nothing to clear for it.
      view = (View) finder.findRequiredView(source, R.id.submit, "method 'btnSubmit'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnSubmit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.payPriceView = null;
    target.orderImgView = null;
    target.orderNameView = null;
    target.orderPriceView = null;
  }
}
