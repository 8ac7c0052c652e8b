/*
 * Binds MistakeListActivity's expandable list to R.id.mistake_list, failing with the quoted field
 * description if the layout lacks it, and clears the field on unbind.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MistakeListActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MistakeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mistake_list, "field 'mistakeListView'");
    target.mistakeListView = finder.castView(view, R.id.mistake_list, "field 'mistakeListView'");
  }

  @Override
  public void unbind(T target) {
    target.mistakeListView = null;
  }
}
