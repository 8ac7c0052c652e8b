/*
 * Connects the product detail screen's fields to views in its layout by id, and clears them again.
 * bind looks up each view in source, casts the ones declared as TextView or ImageView, and assigns
 * each to the matching field of target; unbind sets the same nine fields back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ProductDetailActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id makes findRequiredView fail at once, with the field
   * name in the message, rather than leaving a null field that crashes later. Fields typed as
   * plain View skip castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.product_hint, "field 'productHint'");
    target.productHint = (TextView) finder.castView(view, R.id.product_hint, "field 'productHint'");
    view = finder.findRequiredView(source, R.id.product_img, "field 'productImg'");
    target.productImg = (ImageView) finder.castView(view, R.id.product_img, "field 'productImg'");
    view = finder.findRequiredView(source, R.id.product_detail_pay, "field 'pay'");
    target.pay = (TextView) finder.castView(view, R.id.product_detail_pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.img_view, "field 'imgView'");
    target.imgView = view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = view;
    view = finder.findRequiredView(source, R.id.product_orig_price_view, "field 'productOrigPriceView'");
    target.productOrigPriceView = view;
    view = finder.findRequiredView(source, R.id.product_orig_price_text, "field 'productOrigPriceText'");
    target.productOrigPriceText = (TextView) finder.castView(view, R.id.product_orig_price_text, "field 'productOrigPriceText'");
    view = finder.findRequiredView(source, R.id.product_price_text, "field 'productPriceText'");
    target.productPriceText = (TextView) finder.castView(view, R.id.product_price_text, "field 'productPriceText'");
  }

  /**
   * Clears exactly the fields bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.productHint = null;
    target.productImg = null;
    target.pay = null;
    target.imgView = null;
    target.btnShare = null;
    target.productOrigPriceView = null;
    target.productOrigPriceText = null;
    target.productPriceText = null;
  }
}
