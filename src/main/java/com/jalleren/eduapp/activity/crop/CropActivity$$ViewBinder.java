/*
 * ButterKnife binding for CropActivity: bind looks up the CropImageView into ivCrop and routes
 * clicks on the confirm button to confirmCropImg through a debouncing listener, and unbind clears
 * ivCrop.
 */
package com.jalleren.eduapp.activity.crop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class CropActivity$$ViewBinder<T extends CropActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_crop, "field 'ivCrop'");
        target.ivCrop = finder.castView(view, R.id.iv_crop, "field 'ivCrop'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirmCropImg'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one rapid
        // double tap starts at most one crop.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.confirmCropImg();
            }
        });
    }

    @Override public void unbind(T target) {
        target.ivCrop = null;
    }
}
