/*
 * Connects the profile screen's views to the activity: bind looks up each view by resource id in
 * the source, casts it into the matching field of the target, and attaches click listeners that
 * call the target's handler methods. unbind sets the ten view fields back to null. bind has to run
 * before the activity reads any of these fields, since they stay null until then. Of the nine
 * views that get a listener, only the back button also fills a field; the eight profile rows are
 * looked up only to receive their listener.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

public class MineDataActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MineDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not in the inflated layout, and the quoted text names
   * the field or method in that error, so a layout that lacks one of these ids stops binding at
   * that view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is cast or
    // given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_mine_data_username, "field 'tvMineUserName'");
    target.tvMineUserName = (TextView) finder.castView(view, R.id.tv_mine_data_username, "field 'tvMineUserName'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    // The back button is both a bound field and a click target, so the same view is cast into
    // btnBack and then given the listener that calls btnBack().
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = (RelativeLayout) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener captures the final target and calls the handler on it; ButterKnife's debouncing
    // listener ignores a repeated tap that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_data_gender, "field 'tvMineGender'");
    target.tvMineGender = (TextView) finder.castView(view, R.id.tv_mine_data_gender, "field 'tvMineGender'");
    view = finder.findRequiredView(source, R.id.tv_mine_data_location, "field 'tvMineLocation'");
    target.tvMineLocation = (TextView) finder.castView(view, R.id.tv_mine_data_location, "field 'tvMineLocation'");
    view = finder.findRequiredView(source, R.id.tv_mine_data_school, "field 'tvMineSchool'");
    target.tvMineSchool = (TextView) finder.castView(view, R.id.tv_mine_data_school, "field 'tvMineSchool'");
    view = finder.findRequiredView(source, R.id.tv_mine_data_type, "field 'tvMineType'");
    target.tvMineType = (TextView) finder.castView(view, R.id.tv_mine_data_type, "field 'tvMineType'");
    view = finder.findRequiredView(source, R.id.tv_mine_data_star, "field 'tvMineStar'");
    target.tvMineStar = (TextView) finder.castView(view, R.id.tv_mine_data_star, "field 'tvMineStar'");
    view = finder.findRequiredView(source, R.id.tv_mine_data_blood, "field 'tvMineBlood'");
    target.tvMineBlood = (TextView) finder.castView(view, R.id.tv_mine_data_blood, "field 'tvMineBlood'");
    view = finder.findRequiredView(source, R.id.img_mine_data_header, "field 'headImage'");
    target.headImage = (ImageViewPlus) finder.castView(view, R.id.img_mine_data_header, "field 'headImage'");
    // The rows from here on have no field, so the view is only looked up to attach the listener,
    // and a missing id is reported by the handler method's name.
    view = finder.findRequiredView(source, R.id.ll_mine_username, "method 'llUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llUserName();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_gender, "method 'llMineGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llMineGender();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_location, "method 'llMineLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llMineLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_school, "method 'llMineSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llMineSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_type, "method 'llMineType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llMineType();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_star, "method 'llMineStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llMineStar();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_blood, "method 'llMineBlood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llMineBlood();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_header, "method 'mineHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mineHeader();
      }
    });
  }

  /**
   * Clears the same ten fields that bind set, so the activity keeps no view references after
   * unbinding; the listeners attached in bind are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvMineUserName = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.tvMineGender = null;
    target.tvMineLocation = null;
    target.tvMineSchool = null;
    target.tvMineType = null;
    target.tvMineStar = null;
    target.tvMineBlood = null;
    target.headImage = null;
  }
}
