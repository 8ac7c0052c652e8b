/*
 * Butter Knife binder for the address edit form. bind finds each required view by id in the source
 * and casts the name, phone, region and address fields, the default switch and the submit button
 * to their field types. unbind sets all seven references back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

public class AddressModifyActivity$$ViewBinder<T extends AddressModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editNameView'");
    target.editNameView = finder.castView(view, R.id.edit_name, "field 'editNameView'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhoneView'");
    target.editPhoneView = finder.castView(view, R.id.edit_phone, "field 'editPhoneView'");
    view = finder.findRequiredView(source, R.id.edit_region, "field 'editRegionView'");
    target.editRegionView = finder.castView(view, R.id.edit_region, "field 'editRegionView'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'editAddressView'");
    target.editAddressView = finder.castView(view, R.id.edit_address, "field 'editAddressView'");
    // The view is cast to the app's SwitchView so the activity can register its state listener on
    // it.
    view = finder.findRequiredView(source, R.id.default_flag, "field 'defaultFlagView'");
    target.defaultFlagView = finder.castView(view, R.id.default_flag, "field 'defaultFlagView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The region row is stored as a plain View with no cast, because the activity only attaches a
    // click listener to it.
    view = finder.findRequiredView(source, R.id.edit_region_layout, "field 'regionLayout'");
    target.regionLayout = view;
  }

  @Override public void unbind(T target) {
    target.editNameView = null;
    target.editPhoneView = null;
    target.editRegionView = null;
    target.editAddressView = null;
    target.defaultFlagView = null;
    target.btnSubmit = null;
    target.regionLayout = null;
  }
}
