/*
 * Binds MyExchangeActivity's code input and title fields by id, and routes clicks on the back view
 * to the activity's btnBack method. unbind clears the two fields but leaves the click listener on
 * the back view.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MyExchangeActivity$$ViewBinder<T extends MyExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_exchange_code, "field 'etExchangeCode'");
    target.etExchangeCode = finder.castView(view, R.id.et_exchange_code, "field 'etExchangeCode'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.text_head_title, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it.
    // castParam converts the clicked View to the parameter type btnBack declares, so the btn_back
    // view must be compatible with RelativeLayout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.btnBack(
          finder.castParam(clicked, "doClick", 0, "btnBack", 0)
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.etExchangeCode = null;
    target.textHeadTitle = null;
  }
}
