/*
 * Connects PayCenterActivity's annotated fields and click methods to the views of its layout. bind
 * looks up each id in source, casts the view to the field's type and stores it on the target. For
 * btn_back and pay it also installs a click listener that forwards the clicked view to btnBack or
 * payBtn. unbind clears the same six fields so the target stops holding the views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class PayCenterActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.PayCenterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source and names the field and method in
    // its message, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on back or pay
    // reaches the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout, the parameter type btnBack declares;
        // the strings only describe the call for an error message.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'payBtn'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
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
