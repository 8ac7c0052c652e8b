/*
 * Binds and releases the holder's single text view. bind looks up R.id.measure_point_product in
 * the item view and casts it to TextView, failing with an error naming the field if it is absent.
 * unbind clears the reference.
 */
package com.jalleren.eduapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MeasurePointProductAdapter$ViewHolder$$ViewBinder<T extends MeasurePointProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.measure_point_product, "field 'measurePointProduct'");
    target.measurePointProduct = (TextView) finder.castView(view, R.id.measure_point_product, "field 'measurePointProduct'");
  }

  @Override public void unbind(T target) {
    target.measurePointProduct = null;
  }
}
