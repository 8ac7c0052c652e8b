/*
 * Binds the back button of an AllDynamicActivity layout to its backBtn field through ButterKnife,
 * failing when the id is absent, and clears that field again on unbind.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class AllDynamicActivity$$ViewBinder<T extends AllDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn'");
    target.backBtn = view;
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
  }
}
