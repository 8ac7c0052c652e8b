/*
 * Connects a VoluntaryMapDataFragment to its inflated layout. bind looks up each required view by
 * id in source, casts the ones held in typed fields, and stores the rest as plain Views. It also
 * wires the hot-province layout to the fragment's hotSchoolDetail. unbind later nulls the eight
 * view fields so the fragment stops holding the views.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class VoluntaryMapDataFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.VoluntaryMapDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.home_map_score, "field 'mapScore'");
    target.mapScore = finder.castView(view, R.id.home_map_score, "field 'mapScore'");
    view = finder.findRequiredView(source, R.id.home_map_province, "field 'mapProvince'");
    target.mapProvince = finder.castView(view, R.id.home_map_province, "field 'mapProvince'");
    view = finder.findRequiredView(source, R.id.home_map_time, "field 'mapTime'");
    target.mapTime = finder.castView(view, R.id.home_map_time, "field 'mapTime'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'webViewLoading'");
    target.webViewLoading = view;
    view = finder.findRequiredView(source, R.id.unlogin_hint, "field 'unloginHintView'");
    target.unloginHintView = view;
    view = finder.findRequiredView(source, R.id.home_map_score_and_province, "field 'scoreAndProvinceView'");
    target.scoreAndProvinceView = view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noDataView'");
    target.noDataView = view;
    view = finder.findRequiredView(source, R.id.home_map_hot_province_column, "field 'columnView'");
    target.columnView = finder.castView(view, R.id.home_map_hot_province_column, "field 'columnView'");
    view = finder.findRequiredView(source, R.id.home_map_hot_province_layout, "method 'hotSchoolDetail'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a quick double tap calls hotSchoolDetail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotSchoolDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listener set in bind stays on its view.
    target.mapScore = null;
    target.mapProvince = null;
    target.mapTime = null;
    target.webViewLoading = null;
    target.unloginHintView = null;
    target.scoreAndProvinceView = null;
    target.noDataView = null;
    target.columnView = null;
  }
}
