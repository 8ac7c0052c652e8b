/*
 * Connects PaySuccessActivity's annotated fields to its layout views by id, casting each view to
 * the field's type. It routes clicks on both btn_back and tv_back through debounced listeners to
 * the same btnBack method. unbind clears the five fields again.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class PaySuccessActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so btn_back, text_head_title,
    // tv_learn, tv_back and lv_pay_more_class must all be in the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_learn, "field 'tv_learn'");
    target.tv_learn = finder.castView(view, R.id.tv_learn, "field 'tv_learn'");
    // tv_back gets its own listener calling the same btnBack, so both back controls behave alike.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'btnBack'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_pay_more_class, "field 'lv_pay_more_class'");
    target.lv_pay_more_class = finder.castView(view, R.id.lv_pay_more_class, "field 'lv_pay_more_class'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tv_learn = null;
    target.tv_back = null;
    target.lv_pay_more_class = null;
  }
}
