/*
 * Binds and releases the three TextView fields of CheckInRecordAdapter.ViewHolder for ButterKnife.
 * bind looks up each id in source through the finder, passing the field's description for use when
 * a required view is absent, then casts the view into the target field. unbind sets the same
 * fields to null so the holder stops referencing the views.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CheckInRecordAdapter$ViewHolder$$ViewBinder<T extends CheckInRecordAdapter.ViewHolder> implements
    ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.record_date, "field 'recordDate'");
    target.recordDate = finder.castView(view, R.id.record_date, "field 'recordDate'");

    view = finder.findRequiredView(source, R.id.record_name, "field 'recordName'");
    target.recordName = finder.castView(view, R.id.record_name, "field 'recordName'");

    view = finder.findRequiredView(source, R.id.record_duration, "field 'recordDuration'");
    target.recordDuration = finder.castView(view, R.id.record_duration, "field 'recordDuration'");
  }

  @Override
  public void unbind(T target) {

    target.recordDate = null;
    target.recordName = null;
    target.recordDuration = null;
  }
}
