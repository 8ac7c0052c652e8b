/*
 * Binds ConfigUrlActivity's two URL text fields and its preset radio group for ButterKnife, and
 * wires the save button to the activity's onClick. bind finds each required view by id, casts it
 * to the field's type and assigns it. unbind clears the three fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ConfigUrlActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.ConfigUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.config_url_edit, "field 'urlEditText'");
    target.urlEditText = (EditText) finder.castView(view, R.id.config_url_edit, "field 'urlEditText'");
    view = finder.findRequiredView(source, R.id.config_url_cas_edit, "field 'casUrlEditText'");
    target.casUrlEditText = (EditText) finder.castView(view, R.id.config_url_cas_edit, "field 'casUrlEditText'");
    // The radio group of URL presets; the activity listens to it to fill both text fields.
    view = finder.findRequiredView(source, R.id.config_url, "field 'contentUrlChoose'");
    target.contentUrlChoose = (RadioGroup) finder.castView(view, R.id.config_url, "field 'contentUrlChoose'");
    // onClick takes no parameters, so the clicked view is not passed on, unlike a handler that
    // receives it.
    view = finder.findRequiredView(source, R.id.config_url_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the save button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.urlEditText = null;
    target.casUrlEditText = null;
    target.contentUrlChoose = null;
  }
}
