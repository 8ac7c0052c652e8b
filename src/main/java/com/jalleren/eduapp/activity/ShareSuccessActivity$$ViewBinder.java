/*
 * Binds ShareSuccessActivity's back button, header title and order-list row through ButterKnife's
 * ViewBinder contract. Both click handlers pass the clicked view to the activity method after
 * castParam casts it to that method's parameter type.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ShareSuccessActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.ShareSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts p0 to RelativeLayout, the type btnBack declares, so a different view
        // class at btn_back would fail here at click time.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    target.tvHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    // to_order_list has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.to_order_list, "method 'toOrderList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toOrderList(finder.<LinearLayout>castParam(p0, "doClick", 0, "toOrderList", 0));
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
  }
}
