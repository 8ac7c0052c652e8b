/*
 * Binds MeasurePointProductActivity's header text and product RecyclerView by id, failing if
 * either view is missing. unbind sets both fields back to null.
 */
package com.jalleren.eduapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MeasurePointProductActivity$$ViewBinder<T extends MeasurePointProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.measure_point_head, "field 'headText'");
    target.headText = finder.castView(view, R.id.measure_point_head, "field 'headText'");
    view = finder.findRequiredView(source, R.id.measure_point_products, "field 'measurePointProducts'");
    target.measurePointProducts = finder.castView(view, R.id.measure_point_products, "field 'measurePointProducts'");
  }

  @Override public void unbind(T target) {
    target.headText = null;
    target.measurePointProducts = null;
  }
}
