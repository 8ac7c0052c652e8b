/*
 * Attaches MainSchoolmateFragment's view fields to views found in a source, and routes clicks on
 * two views to the fragment's addFriend and editDynamic methods. bind looks up each view by ID
 * with findRequiredView, which fails if the ID is absent, and castView then casts it to the
 * field's type. The quoted string in each call names the field or method the view is for. unbind
 * clears the seven view fields set in bind.
 */
package com.jalleren.eduapp.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyBanner;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.MyStickyLayout;

/**
 * T is bounded by the fragment type, so its package-visible fields and methods can be reached
 * directly; a bound field made private would no longer be reachable here.
 */
public class MainSchoolmateFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.MainSchoolmateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_list_header_group, "field 'headerGroup'");
    target.headerGroup = (RadioGroup) finder.castView(view, R.id.dynamic_list_header_group, "field 'headerGroup'");
    view = finder.findRequiredView(source, R.id.dynamic_list_hot_tab, "field 'hotBtn'");
    target.hotBtn = (RadioButton) finder.castView(view, R.id.dynamic_list_hot_tab, "field 'hotBtn'");
    view = finder.findRequiredView(source, R.id.dynamic_list_attention_tab, "field 'attentionBtn'");
    target.attentionBtn = (RadioButton) finder.castView(view, R.id.dynamic_list_attention_tab, "field 'attentionBtn'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.id_stick, "field 'stickyNavLayout'");
    target.stickyNavLayout = (MyStickyLayout) finder.castView(view, R.id.id_stick, "field 'stickyNavLayout'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = (MyPtrFrameLayout) finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.school_mate_banner, "field 'schoolmateBanner'");
    target.schoolmateBanner = (MyBanner) finder.castView(view, R.id.school_mate_banner, "field 'schoolmateBanner'");
    // The two click views are not stored in fields, only given listeners, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.dynamic_list_add_friend, "method 'addFriend'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls addFriend only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFriend();
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_list_edit_dynamic, "method 'editDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDynamic();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views after unbinding; the click
    // listeners stay on their views.
    target.headerGroup = null;
    target.hotBtn = null;
    target.attentionBtn = null;
    target.viewPager = null;
    target.stickyNavLayout = null;
    target.mPtrFrame = null;
    target.schoolmateBanner = null;
  }
}
