/*
 * Connects the settings screen's views to a SettingActivity's fields and sends clicks on its rows
 * to the activity's handler methods. bind finds each view by id through the Finder, casts it into
 * the matching field and attaches click listeners. unbind clears the six view fields again, so the
 * activity stops holding those views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails inside bind
   * instead of leaving a field null. The quoted text names the field or method for that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_setting_clean, "field 'tvClean'");
    target.tvClean = finder.castView(view, R.id.tv_setting_clean, "field 'tvClean'");
    view = finder.findRequiredView(source, R.id.switch_wifi, "field 'switchWifi'");
    target.switchWifi = finder.castView(view, R.id.switch_wifi, "field 'switchWifi'");
    view = finder.findRequiredView(source, R.id.switch_message, "field 'switchMessage'");
    target.switchMessage = finder.castView(view, R.id.switch_message, "field 'switchMessage'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    // The back button is both stored in btnBack and given a listener, so the one view reference
    // serves the cast and the click wiring.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not run
    // btnBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
    // Every row from here on is bound only to a method, so no field is set for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.ll_setting_address, "method 'setAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_secrecy, "method 'setPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_clean, "method 'settingClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingClean();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_about, "method 'settingAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_problem, "method 'settingProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingProblem();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_log_out, "method 'settingLogOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingLogOut();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_update, "method 'llSettingUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llSettingUpdate();
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners stay on the views, and through these anonymous
   * classes they still reach target.
   */
  @Override public void unbind(T target) {
    target.tvClean = null;
    target.switchWifi = null;
    target.switchMessage = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.versionName = null;
  }
}
