/*
 * Binds the views of an AddAimSchool screen to its fields and click handlers through ButterKnife,
 * and clears those fields on unbind. bind looks up each required view by id in source, casts it
 * into the matching field of target, and attaches debounced click listeners that forward to
 * methods on target. unbind sets the same thirteen fields back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshScrollView;
import com.jalleren.eduapp.view.MyListView;

/**
 * The generic bound lets this binder serve AddAimSchool or any subclass, since it touches only
 * fields and methods declared there.
 */
public class AddAimSchool$$ViewBinder<T extends AddAimSchool> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup. Each description string names the field or
   * method involved, so a failed required lookup reports which binding was missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_aim_show, "field 'lv_aim_show'");
    target.lv_aim_show = finder.castView(view, R.id.lv_aim_show, "field 'lv_aim_show'");
    // This id feeds both a field and a click handler, so the view found here is used for the cast
    // and then for setOnClickListener before view is reassigned.
    view = finder.findRequiredView(source, R.id.lr_show_school2, "field 'lr_show_school' and method 'btnShow'");
    target.lr_show_school = finder.castView(view, R.id.lr_show_school2, "field 'lr_show_school'");
    // DebouncingOnClickListener drops rapid repeat taps, so btnShow does not start its screen
    // twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam converts the clicked view to LinearLayout to match btnShow's declared
        // parameter type.
        target.btnShow(
          finder.<LinearLayout>castParam(p0, "doClick", 0, "btnShow", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.lr_show_school1, "field 'lr_show_school_no'");
    target.lr_show_school_no = finder.castView(view, R.id.lr_show_school1, "field 'lr_show_school_no'");
    view = finder.findRequiredView(source, R.id.lv_aim_attention, "field 'lv_attention'");
    target.lv_attention = finder.castView(view, R.id.lv_aim_attention, "field 'lv_attention'");
    view = finder.findRequiredView(source, R.id.cb_aim_area, "field 'cb_aim_area'");
    target.cb_aim_area = finder.castView(view, R.id.cb_aim_area, "field 'cb_aim_area'");
    view = finder.findRequiredView(source, R.id.cb_aim_type, "field 'cb_aim_type'");
    target.cb_aim_type = finder.castView(view, R.id.cb_aim_type, "field 'cb_aim_type'");
    view = finder.findRequiredView(source, R.id.cb_aim_major, "field 'cb_aim_major'");
    target.cb_aim_major = finder.castView(view, R.id.cb_aim_major, "field 'cb_aim_major'");
    view = finder.findRequiredView(source, R.id.pullScroll, "field 'pullScroll'");
    target.pullScroll = finder.castView(view, R.id.pullScroll, "field 'pullScroll'");
    view = finder.findRequiredView(source, R.id.tv_socreSegment, "field 'tv_socreSegment'");
    target.tv_socreSegment = finder.castView(view, R.id.tv_socreSegment, "field 'tv_socreSegment'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    view = finder.findRequiredView(source, R.id.tv_province_name, "field 'tv_province_name'");
    target.tv_province_name = finder.castView(view, R.id.tv_province_name, "field 'tv_province_name'");
    view = finder.findRequiredView(source, R.id.tv_aim_school_time, "field 'tv_aim_school_time'");
    target.tv_aim_school_time = finder.castView(view, R.id.tv_aim_school_time, "field 'tv_aim_school_time'");
    view = finder.findRequiredView(source, R.id.iv_total_score_message_red, "field 'mMsgRedIndicate'");
    target.mMsgRedIndicate = finder.castView(view, R.id.iv_total_score_message_red, "field 'mMsgRedIndicate'");
    // These last two ids are bound only for clicks and have no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.frame_total_score_message, "method 'toMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  /**
   * Only field references are reset here; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.lv_aim_show = null;
    target.lr_show_school = null;
    target.lr_show_school_no = null;
    target.lv_attention = null;
    target.cb_aim_area = null;
    target.cb_aim_type = null;
    target.cb_aim_major = null;
    target.pullScroll = null;
    target.tv_socreSegment = null;
    target.no_data = null;
    target.tv_province_name = null;
    target.tv_aim_school_time = null;
    target.mMsgRedIndicate = null;
  }
}
