/*
 * Butter Knife binder for the address list screen. bind finds the list and hint views by id in the
 * given source and assigns them to the activity's fields, and unbind clears both references.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the layout must contain both views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_list, "field 'addressListView'");
    target.addressListView = finder.castView(view, R.id.address_list, "field 'addressListView'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.hint, "field 'hintView'");
  }

  @Override public void unbind(T target) {
    target.addressListView = null;
    target.hintView = null;
  }
}
