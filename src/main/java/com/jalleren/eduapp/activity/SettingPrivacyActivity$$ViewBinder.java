/*
 * Wires SettingPrivacyActivity's views to its fields and click handlers through ButterKnife's
 * ViewBinder contract. bind looks up each view by id in source and stores it on target. The back
 * button and the two comment-permission rows also get a DebouncingOnClickListener that calls the
 * matching activity method. unbind clears the view fields again.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

public class SettingPrivacyActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SettingPrivacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports when the id is missing from source,
    // so a layout lacking any of these ids fails here during binding.
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_privacy_all_people, "method 'allPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.allPeople();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_privacy_mine_friend, "method 'mineFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mineFriend();
      }
    });
    // The list order is a contract: the activity indexes switchViews 0 to 3 as contacts
    // recommendation, phone lookup, school and target school, matching its four right fields.
    target.switchViews = ButterKnife.Finder.listOf(
        (SwitchView) finder.findRequiredView(source, R.id.switch_recommend_friend, "field 'switchViews'"), 
        (SwitchView) finder.findRequiredView(source, R.id.switch_find_by_phone, "field 'switchViews'"), 
        (SwitchView) finder.findRequiredView(source, R.id.switch_find_school, "field 'switchViews'"), 
        (SwitchView) finder.findRequiredView(source, R.id.switch_find_target_school, "field 'switchViews'")
    );
    // Indexes 0, 1 and 2 are the markers for commentRight values 0, 1 and 2, because
    // updateCommentRight uses the right value directly as the index.
    target.imgMessages = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.img_all_people, "field 'imgMessages'"), 
        (ImageView) finder.findRequiredView(source, R.id.img_mine_friend, "field 'imgMessages'"), 
        (ImageView) finder.findRequiredView(source, R.id.img_mine_senior, "field 'imgMessages'")
    );
  }

  /**
   * Only the four fields are cleared; the click listeners set on the views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnBack = null;
    target.switchViews = null;
    target.imgMessages = null;
  }
}
