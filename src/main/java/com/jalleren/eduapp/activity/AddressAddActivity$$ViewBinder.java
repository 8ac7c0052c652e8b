/*
 * Butter Knife binder for AddressAddActivity. bind finds each required view in the source by id
 * and casts it into the matching activity field. unbind nulls those same seven fields so the
 * activity releases the views. No listeners are attached here; the activity sets up its click,
 * focus and text handlers itself in onCreate.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.switchview.SwitchView;

public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.editNameView = finder.castView((View) finder.findRequiredView(source, R.id.edit_name, "field 'editNameView'"), R.id.edit_name, "field 'editNameView'");
        target.editPhoneView = finder.castView((View) finder.findRequiredView(source, R.id.edit_phone, "field 'editPhoneView'"), R.id.edit_phone, "field 'editPhoneView'");
        target.editRegionView = finder.castView((View) finder.findRequiredView(source, R.id.edit_region, "field 'editRegionView'"), R.id.edit_region, "field 'editRegionView'");
        target.editAddressView = finder.castView((View) finder.findRequiredView(source, R.id.edit_address, "field 'editAddressView'"), R.id.edit_address, "field 'editAddressView'");
        target.defaultFlagView = finder.castView((View) finder.findRequiredView(source, R.id.default_flag, "field 'defaultFlagView'"), R.id.default_flag, "field 'defaultFlagView'");
        target.btnSubmit = finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
        // regionLayout is declared as a plain View, so it is assigned without a cast; it is still
        // looked up as required, like the other fields.
        target.regionLayout = (View) finder.findRequiredView(source, R.id.edit_region_layout, "field 'regionLayout'");
    }

    @Override
    public void unbind(T target)
    {
        target.editNameView = null;
        target.editPhoneView = null;
        target.editRegionView = null;
        target.editAddressView = null;
        target.defaultFlagView = null;
        target.btnSubmit = null;
        target.regionLayout = null;
    }
}
