/*
 * Connects the promotion code screen's input field and submit button to their views by id, casting
 * each to EditText or TextView; a missing id fails in bind with the field's name. unbind clears
 * both fields to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class PromotionCodeActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.PromotionCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_promotion_code, "field 'promotionCodeView'");
    target.promotionCodeView = (EditText) finder.castView(view, R.id.edit_promotion_code, "field 'promotionCodeView'");
    view = finder.findRequiredView(source, R.id.submit_promotion_code, "field 'submitView'");
    target.submitView = (TextView) finder.castView(view, R.id.submit_promotion_code, "field 'submitView'");
  }

  @Override public void unbind(T target) {
    target.promotionCodeView = null;
    target.submitView = null;
  }
}
