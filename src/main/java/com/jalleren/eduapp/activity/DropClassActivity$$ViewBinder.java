/*
 * Wires the refund screen's views to DropClassActivity. bind looks up each view by resource id in
 * the source, casts it to the field's type and stores it on the target, and attaches click
 * handlers for the back and apply buttons. unbind clears the stored references. bind must run once
 * the layout is in place, because every lookup is required.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class DropClassActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.DropClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted description
    // names the field and method in that error. The same view then serves both as the field and as
    // the click target.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap on back calls btnBack once. castParam casts the clicked view to the
    // RelativeLayout parameter that the handler declares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.group_drop, "field 'group_drop'");
    target.group_drop = finder.castView(view, R.id.group_drop, "field 'group_drop'");
    view = finder.findRequiredView(source, R.id.tv_drop_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_drop_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.cb1_drop_reason, "field 'cb1'");
    target.cb1 = finder.castView(view, R.id.cb1_drop_reason, "field 'cb1'");
    view = finder.findRequiredView(source, R.id.cb2_drop_reason, "field 'cb2'");
    target.cb2 = finder.castView(view, R.id.cb2_drop_reason, "field 'cb2'");
    view = finder.findRequiredView(source, R.id.cb3_drop_reason, "field 'cb3'");
    target.cb3 = finder.castView(view, R.id.cb3_drop_reason, "field 'cb3'");
    view = finder.findRequiredView(source, R.id.apply_drop, "field 'apply' and method 'tvApply'");
    target.apply = finder.castView(view, R.id.apply_drop, "field 'apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvApply(finder.<TextView>castParam(p0, "doClick", 0, "tvApply", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.edt_drop_reason, "field 'edt_drop_reason'");
    target.edt_drop_reason = finder.castView(view, R.id.edt_drop_reason, "field 'edt_drop_reason'");
  }

  /**
   * Only the fields are nulled here; the listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tvOrderNum = null;
    target.group_drop = null;
    target.tvMoney = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.apply = null;
    target.tv_class_name = null;
    target.edt_drop_reason = null;
  }
}
