/*
 * Ties the activation screen's views to its activity: bind finds the code input and the activate
 * button in the source, stores the input in the target, and sends debounced button clicks to
 * activateUnicomUser; unbind clears the stored input.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ActivateUnicomUserActivity$$ViewBinder<T extends ActivateUnicomUserActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.activateCode = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.input_activate_code, "field 'activateCode'"),
                R.id.input_activate_code, "field 'activateCode'");

        // The quoted description is shown in the error raised when no view with this id exists.
        View view = (View) finder.findRequiredView(source, R.id.active_user_button, "method 'activateUnicomUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activateUnicomUser();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.activateCode = null;
    }
}
