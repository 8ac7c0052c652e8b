/*
 * Ties CheckInRecordActivity to its layout: bind finds the top text, record list and refresh
 * layout by id and casts each one to its field's type. ButterKnife's findRequiredView throws,
 * naming the field, if an id is missing.
 */
package com.jalleren.eduapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

public class CheckInRecordActivity$$ViewBinder<T extends CheckInRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_text, "field 'topText'");
    target.topText = finder.castView(view, R.id.top_text, "field 'topText'");
    view = finder.findRequiredView(source, R.id.record_list, "field 'recordList'");
    target.recordList = finder.castView(view, R.id.record_list, "field 'recordList'");
    view = finder.findRequiredView(source, R.id.record_refresh, "field 'recordRefresh'");
    target.recordRefresh = finder.castView(view, R.id.record_refresh, "field 'recordRefresh'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.topText = null;
    target.recordList = null;
    target.recordRefresh = null;
  }
}
