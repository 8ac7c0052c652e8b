/*
 * Wires the views of the BindExamDataByExamNumberActivity layout into that activity's annotated
 * fields and click methods for Butter Knife. bind looks up each required view in source, casts it
 * to its field's type and attaches debouncing listeners that forward clicks to btnBack, bind and
 * unBind. unbind later nulls the same fields. Every lookup is required, so bind only works once
 * the layout holding all these ids is in place.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BindExamDataByExamNumberActivity$$ViewBinder<T extends BindExamDataByExamNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.et_bind_pwd, "field 'etBindPwd'");
    target.etBindPwd = finder.castView(view, R.id.et_bind_pwd, "field 'etBindPwd'");
    view = finder.findRequiredView(source, R.id.et_bind_number, "field 'etBindNum'");
    target.etBindNum = finder.castView(view, R.id.et_bind_number, "field 'etBindNum'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // btn_back both fills a field and gets a listener. The debouncing listener drops clicks
    // arriving in quick succession before it forwards to target.btnBack().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_pwd, "field 'rlBindPwd'");
    target.rlBindPwd = finder.castView(view, R.id.rl_bind_pwd, "field 'rlBindPwd'");
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.school_number_btn, "field 'schoolNumberBtn'");
    target.schoolNumberBtn = finder.castView(view, R.id.school_number_btn, "field 'schoolNumberBtn'");
    view = finder.findRequiredView(source, R.id.bing_number_edit_layout, "field 'bingNumberEditLayout'");
    // The two layout containers are stored as plain View, so no cast is needed.
    target.bingNumberEditLayout = view;
    view = finder.findRequiredView(source, R.id.bing_number_show_layout, "field 'bingNumberShowLayout'");
    target.bingNumberShowLayout = view;
    view = finder.findRequiredView(source, R.id.show_school_number, "field 'showSchoolNumberView'");
    target.showSchoolNumberView = finder.castView(view, R.id.show_school_number, "field 'showSchoolNumberView'");
    view = finder.findRequiredView(source, R.id.show_exam_number, "field 'showExamNumberView'");
    target.showExamNumberView = finder.castView(view, R.id.show_exam_number, "field 'showExamNumberView'");
    view = finder.findRequiredView(source, R.id.show_name, "field 'showNameView'");
    target.showNameView = finder.castView(view, R.id.show_name, "field 'showNameView'");
    // btn_bind_number and btn_unbind_number only get click listeners and no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_bind_number, "method 'bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bind();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_unbind_number, "method 'unBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unBind();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only fields are nulled here. The click listeners stay on the views and still capture target.
    target.etBindPwd = null;
    target.etBindNum = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.rlBindPwd = null;
    target.btnGetCode = null;
    target.schoolNumberBtn = null;
    target.bingNumberEditLayout = null;
    target.bingNumberShowLayout = null;
    target.showSchoolNumberView = null;
    target.showExamNumberView = null;
    target.showNameView = null;
  }
}
