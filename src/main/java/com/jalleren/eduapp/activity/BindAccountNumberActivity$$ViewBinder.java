/*
 * Attaches the activity's view fields to the views in its inflated layout and later releases them.
 * The bind method looks up each required view by resource id and assigns it to the matching field
 * on the target, narrowing the three label views to TextView. The unbind method clears the same
 * seven fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class BindAccountNumberActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.BindAccountNumberActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Plain rows keep the generic View type; only the labels are cast. The description string
     * passed with each lookup names the field in ButterKnife's error when a required view is
     * absent.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.bing_qq, "field 'bingQQ'");
        target.bingQQ = view;
        view = finder.findRequiredView(source, R.id.bing_wechat, "field 'bingWechat'");
        target.bingWechat = view;
        view = finder.findRequiredView(source, R.id.bing_phone, "field 'bingPhone'");
        target.bingPhone = view;
        view = finder.findRequiredView(source, R.id.bing_phone_text, "field 'tvPhone'");
        target.tvPhone = finder.<TextView>castView(view, R.id.bing_phone_text, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.bing_qq_text, "field 'tvQQ'");
        target.tvQQ = finder.<TextView>castView(view, R.id.bing_qq_text, "field 'tvQQ'");
        view = finder.findRequiredView(source, R.id.bing_wx_text, "field 'tvWX'");
        target.tvWX = finder.<TextView>castView(view, R.id.bing_wx_text, "field 'tvWX'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference lets the views be collected once the activity is done with
        // them.
        target.bingQQ = null;
        target.bingWechat = null;
        target.bingPhone = null;
        target.tvPhone = null;
        target.tvQQ = null;
        target.tvWX = null;
        target.btnBack = null;
    }
}
