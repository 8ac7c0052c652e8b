/*
 * Binds a CameraActivity's frame_root container and flash button to its fields. It also routes
 * clicks on the flash and take-picture buttons to openFlash and takePic through debouncing
 * listeners.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.frameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_root, "field 'frameLayout'"), R.id.frame_root, "field 'frameLayout'");
        // The flash view is looked up once and serves both as the btnOpenFlash field and as the
        // click source for openFlash.
        View view = (View) finder.findRequiredView(source, R.id.btn_open_flash, "field 'btnOpenFlash' and method 'openFlash'");
        target.btnOpenFlash = (ImageView) finder.castView(view, R.id.btn_open_flash, "field 'btnOpenFlash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFlash();
            }
        });
        ((View) finder.findRequiredView(source, R.id.btnTakePic, "method 'takePic'")).setOnClickListener(
                new DebouncingOnClickListener() {
                      @Override
                      public void doClick(View v) {
                          // The take-picture button has no field; it is looked up only to attach
                          // takePic.
                          target.takePic();
                      }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.frameLayout = null;
        target.btnOpenFlash = null;

    }
}
