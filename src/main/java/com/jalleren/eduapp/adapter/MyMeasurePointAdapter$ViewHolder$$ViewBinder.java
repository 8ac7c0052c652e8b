/*
 * Binds the five views of a measure-point row holder: the label and icon ImageViews, the title
 * TextView, and the left and right action TextViews. bind looks each one up by id in the source
 * view and casts it, failing with an error naming the field when a view is missing or of another
 * type. unbind sets all five fields to null, so the holder no longer holds the row's views.
 */
package com.jalleren.eduapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MyMeasurePointAdapter$ViewHolder$$ViewBinder<T extends MyMeasurePointAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs the id with the same field description, which appears in the error message
    // if that view is missing.
    view = finder.findRequiredView(source, R.id.item_my_measure_point_label, "field 'itemMyMeasurePointLabel'");
    target.itemMyMeasurePointLabel = (ImageView) finder.castView(view, R.id.item_my_measure_point_label, "field 'itemMyMeasurePointLabel'");
    view = finder.findRequiredView(source, R.id.item_my_measure_point_iv, "field 'itemMyMeasurePointIv'");
    target.itemMyMeasurePointIv = (ImageView) finder.castView(view, R.id.item_my_measure_point_iv, "field 'itemMyMeasurePointIv'");
    view = finder.findRequiredView(source, R.id.item_my_measure_point_title, "field 'itemMyMeasurePointTitle'");
    target.itemMyMeasurePointTitle = (TextView) finder.castView(view, R.id.item_my_measure_point_title, "field 'itemMyMeasurePointTitle'");
    view = finder.findRequiredView(source, R.id.item_my_measure_point_left, "field 'itemMyMeasurePointLeft'");
    target.itemMyMeasurePointLeft = (TextView) finder.castView(view, R.id.item_my_measure_point_left, "field 'itemMyMeasurePointLeft'");
    view = finder.findRequiredView(source, R.id.item_my_measure_point_right, "field 'itemMyMeasurePointRight'");
    target.itemMyMeasurePointRight = (TextView) finder.castView(view, R.id.item_my_measure_point_right, "field 'itemMyMeasurePointRight'");
  }

  @Override public void unbind(T target) {
    target.itemMyMeasurePointLabel = null;
    target.itemMyMeasurePointIv = null;
    target.itemMyMeasurePointTitle = null;
    target.itemMyMeasurePointLeft = null;
    target.itemMyMeasurePointRight = null;
  }
}
