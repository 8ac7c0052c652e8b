/*
 * Finds the list view with id lv_mistake in the source view and assigns it to the fragment's
 * mistakeListView field. unbind clears that field to null so the view is no longer referenced from
 * the fragment.
 */
package com.jalleren.eduapp.fragment.mistake;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MistakeNewFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.mistake.MistakeNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_mistake, "field 'mistakeListView'");
    target.mistakeListView = finder.castView(view, R.id.lv_mistake, "field 'mistakeListView'");
  }

  @Override
  public void unbind(T target) {
    target.mistakeListView = null;
  }
}
