/*
 * Binds the three views of MyMeasurePointActivity's layout to its fields. bind looks up each id in
 * the source and throws, using the quoted field description, if the view is missing. It then casts
 * the view to the field's type and assigns it. unbind nulls the same three fields so the activity
 * no longer holds them.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MyMeasurePointActivity$$ViewBinder<T extends MyMeasurePointActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.measure_point_empty_view,
                "field 'measurePointEmptyView'");
        target.measurePointEmptyView = finder.castView(view, R.id.measure_point_empty_view,
                "field 'measurePointEmptyView'");
        view = finder.findRequiredView(source, R.id.measure_point_recycler,
                "field 'measurePointRecycler'");
        target.measurePointRecycler = finder.castView(view, R.id.measure_point_recycler,
                "field 'measurePointRecycler'");
        view = finder.findRequiredView(source, R.id.measure_point_ptr_frame,
                "field 'measurePointPtrFrame'");
        target.measurePointPtrFrame = finder.castView(view, R.id.measure_point_ptr_frame,
                "field 'measurePointPtrFrame'");
    }

    /**
     * Must clear every field that bind sets, so a field added to bind also needs a matching null
     * here.
     */
    @Override public void unbind(T target) {
        target.measurePointEmptyView = null;
        target.measurePointRecycler = null;
        target.measurePointPtrFrame = null;
    }
}
