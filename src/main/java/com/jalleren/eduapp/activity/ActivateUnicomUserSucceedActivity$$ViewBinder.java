/*
 * Binds the two acknowledgement buttons on the activation-success screen so that a debounced click
 * on either one calls goToVoluntary on the target.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ActivateUnicomUserSucceedActivity$$ViewBinder<T extends ActivateUnicomUserSucceedActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view = (View) finder.findRequiredView(source, R.id.known_button1, "method 'goToVoluntary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToVoluntary();
            }
        });
        // The same local is reused for the second lookup, and each button gets its own listener.
        view = (View) finder.findRequiredView(source, R.id.known_button2, "method 'goToVoluntary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToVoluntary();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
