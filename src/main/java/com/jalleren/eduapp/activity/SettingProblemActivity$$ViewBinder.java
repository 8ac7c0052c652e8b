/*
 * Binds SettingProblemActivity's header title, back button, tab strip and view pager by id through
 * ButterKnife's ViewBinder contract. Only the back button gets a click handler, which calls
 * btnBack; unbind clears all four fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SettingProblemActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SettingProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    // castView checks the found view against the field's type, so the layout must hold a
    // PagerSlidingTabStrip at this id and a ViewPager at the next one.
    target.pagerSlidingTabStrip = finder.castView((View) finder.findRequiredView(source, R.id.pagerSlidingTabStrip, "field 'pagerSlidingTabStrip'"), R.id.pagerSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.vviewPager = finder.castView((View) finder.findRequiredView(source, R.id.vviewPager, "field 'vviewPager'"), R.id.vviewPager, "field 'vviewPager'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnBack = null;
    target.pagerSlidingTabStrip = null;
    target.vviewPager = null;
  }
}
