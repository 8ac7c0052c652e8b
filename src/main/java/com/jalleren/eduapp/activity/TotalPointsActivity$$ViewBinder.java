/*
 * Generated ButterKnife binder for TotalPointsActivity: bind finds each required view in source by
 * id, casts it and stores it in the activity's matching field, then connects two clickable views
 * to the activity's btnBack and toMsg methods. unbind clears the four view fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

import lecho.lib.hellocharts.view.LineChartView;

public class TotalPointsActivity$$ViewBinder<T extends TotalPointsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error ButterKnife raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_chart_load, "field 'tvChartLoad'");
    target.tvChartLoad = finder.castView(view, R.id.tv_chart_load, "field 'tvChartLoad'");
    view = finder.findRequiredView(source, R.id.line_chart_view, "field 'lineChartView'");
    target.lineChartView = finder.castView(view, R.id.line_chart_view, "field 'lineChartView'");
    view = finder.findRequiredView(source, R.id.lv_total_score, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_total_score, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_total_score_message_red, "field 'mMsgRedIndicate'");
    target.mMsgRedIndicate = finder.castView(view, R.id.iv_total_score_message_red, "field 'mMsgRedIndicate'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    // DebouncingOnClickListener ignores a second click that comes before it re-enables itself, so
    // a quick double tap runs btnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.frame_total_score_message, "method 'toMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toMsg();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvChartLoad = null;
    target.lineChartView = null;
    target.listView = null;
    target.mMsgRedIndicate = null;
  }
}
