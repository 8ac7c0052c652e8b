/*
 * Binds WXPayEntryActivity's annotated fields and its two click handlers to views in the inflated
 * layout. bind looks up each required view in source by id, casts it to the field's type and
 * stores it on the target. unbind clears the same six fields, so the activity stops holding those
 * views after unbinding.
 */
package com.jalleren.eduapp.wxapi;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class WXPayEntryActivity$$ViewBinder<T extends com.jalleren.eduapp.wxapi.WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is reported by findRequiredView when the id is absent, so a layout
    // without btn_back fails during bind rather than later with a null field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores clicks while it is still debouncing a previous one, then
    // casts the clicked view to RelativeLayout to match btnBack's parameter type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'payBtn'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    // Same routing for the pay button: a rapid double tap is debounced before payBtn is called
    // with the view cast to TextView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payBtn(finder.<TextView>castParam(p0, "doClick", 0, "payBtn", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tv_pay_money'");
    target.tv_pay_money = finder.castView(view, R.id.tv_pay_money, "field 'tv_pay_money'");
    view = finder.findRequiredView(source, R.id.pay_type_radio_group, "field 'payTypeRadioGroup'");
    target.payTypeRadioGroup = finder.castView(view, R.id.pay_type_radio_group, "field 'payTypeRadioGroup'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.pay = null;
    target.tv_pay_time = null;
    target.tv_pay_money = null;
    target.payTypeRadioGroup = null;
  }
}
