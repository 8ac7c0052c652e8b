/*
 * Finds the list view with id lv_mistake in the source view and stores it in the fragment's
 * mistakeListView field. unbind sets that field back to null so the fragment stops holding the
 * view.
 */
package com.jalleren.eduapp.fragment.mistake;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MistakeCompleteFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.mistake.MistakeCompleteFragment> implements ButterKnife.ViewBinder<T> {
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
