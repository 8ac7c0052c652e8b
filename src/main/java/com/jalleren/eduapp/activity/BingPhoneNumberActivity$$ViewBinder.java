/*
 * Binds the phone-binding screen's inputs, send-code button, notice text, back button and top bar
 * into the target activity, and gives the send-code and bind buttons debounced click handlers.
 * Each lookup goes through findRequiredView, and the quoted string names the field or method the
 * view is for.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class BingPhoneNumberActivity$$ViewBinder<T extends BingPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bing_mobile_input, "field 'mobile'");
    target.mobile = finder.<EditText>castView(view, R.id.bing_mobile_input, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.bing_valid_code_input, "field 'validCode'");
    target.validCode = finder.<EditText>castView(view, R.id.bing_valid_code_input, "field 'validCode'");
    // The send-code view is both stored in validBtn and given a click handler, so the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.bing_send_valid_code, "field 'validBtn' and method 'sendValidCode'");
    target.validBtn = finder.<Button>castView(view, R.id.bing_send_valid_code, "field 'validBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendValidCode();
      }
    });
    view = finder.findRequiredView(source, R.id.bing_notice, "field 'bingNotice'");
    target.bingNotice = finder.<TextView>castView(view, R.id.bing_notice, "field 'bingNotice'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // btnBack and topBar are declared as plain View, so the found view is assigned without a cast.
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.layout_view, "field 'topBar'");
    target.topBar = view;
    // The bind button is only given a click handler and is kept in no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bing_btn, "method 'bing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bing();
      }
    });
  }

  /**
   * Unbind nulls each field set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mobile = null;
    target.validCode = null;
    target.validBtn = null;
    target.bingNotice = null;
    target.btnBack = null;
    target.topBar = null;
  }
}
