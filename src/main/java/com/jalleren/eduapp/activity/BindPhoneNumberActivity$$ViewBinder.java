/*
 * Connects a BindPhoneNumberActivity to its layout. bind looks up each view by id from the source,
 * casts it to the field's widget type and stores it on the target. It also hooks the send-code and
 * bind buttons to the activity's sendValidCode and bing methods through debouncing click
 * listeners. Every lookup is a required one, so bind must run after the layout is set. unbind
 * nulls the same seven fields but leaves the click listeners on the views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class BindPhoneNumberActivity$$ViewBinder<T extends BindPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
    public BindPhoneNumberActivity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each description string names the field or method that wants the view, so a missing or
        // wrongly typed view is reported against that member.
        target.mobile = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.bing_mobile_input, "field \'mobile\'"), R.id.bing_mobile_input, "field \'mobile\'");
        target.validCode = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.bing_valid_code_input, "field \'validCode\'"), R.id.bing_valid_code_input, "field \'validCode\'");
        // The send-code view is looked up once and serves both as the validBtn field and as the
        // click source for sendValidCode.
        View view = (View)finder.findRequiredView(source, R.id.bing_send_valid_code, "field \'validBtn\' and method \'sendValidCode\'");
        target.validBtn = (Button)finder.castView(view, R.id.bing_send_valid_code, "field \'validBtn\'");
        // DebouncingOnClickListener drops a click that closely follows another, so a quick double
        // tap does not open the captcha dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.sendValidCode();
            }
        });
        target.bingNotice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.bing_notice, "field \'bingNotice\'"), R.id.bing_notice, "field \'bingNotice\'");
        // These three fields are plain View, so the lookups need no cast.
        target.btnBack = (View)finder.findRequiredView(source, R.id.btn_back, "field \'btnBack\'");
        target.btnJump = (View)finder.findRequiredView(source, R.id.fl_mine_message, "field \'btnJump\'");
        target.topBar = (View)finder.findRequiredView(source, R.id.layout_view, "field \'topBar\'");
        ((View)finder.findRequiredView(source, R.id.bing_btn, "method \'bing\'")).setOnClickListener(new DebouncingOnClickListener() {
            // Only the click handler is kept for the bing button; no field holds that view.
            public void doClick(View p0) {
                target.bing();
            }
        });
    }

    public void unbind(T target) {
        target.mobile = null;
        target.validCode = null;
        target.validBtn = null;
        target.bingNotice = null;
        target.btnBack = null;
        target.btnJump = null;
        target.topBar = null;
    }
}
