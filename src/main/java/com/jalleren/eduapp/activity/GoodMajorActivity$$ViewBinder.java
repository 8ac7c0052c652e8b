/*
 * Connects a GoodMajorActivity instance to its layout using ButterKnife: bind looks up each
 * required view by id in the source, casts it where the field has a narrower type, stores it on
 * the target, and wires the info row's click to infoModify. unbind clears the same fields so the
 * activity no longer holds those views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class GoodMajorActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.GoodMajorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so every one of these views must exist in the layout; headerView keeps the plain
    // View type and needs no cast.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.btn_image, "field 'backView'");
    target.backView = finder.castView(view, R.id.btn_image, "field 'backView'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.text_head_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.recommend_score, "field 'scoreView'");
    target.scoreView = finder.castView(view, R.id.recommend_score, "field 'scoreView'");
    view = finder.findRequiredView(source, R.id.recommend_info, "field 'infoView' and method 'infoModify'");
    target.infoView = view;
    // The debouncing listener ignores taps that follow too quickly after one it has just handled,
    // so rapid repeated taps do not call infoModify several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.infoModify();
        }
      });
    view = finder.findRequiredView(source, R.id.recommend_info_text, "field 'infoTextView'");
    target.infoTextView = finder.castView(view, R.id.recommend_info_text, "field 'infoTextView'");
    view = finder.findRequiredView(source, R.id.recommend_label_view, "field 'listLabelView'");
    target.listLabelView = view;
    view = finder.findRequiredView(source, R.id.recommend_label, "field 'labelTextView'");
    target.labelTextView = finder.castView(view, R.id.recommend_label, "field 'labelTextView'");
    view = finder.findRequiredView(source, R.id.recommend_college, "field 'listView'");
    target.listView = finder.castView(view, R.id.recommend_college, "field 'listView'");
  }

  /**
   * Only the field references are cleared here; the click listener set on infoView stays attached
   * to that view.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.backView = null;
    target.headerTitle = null;
    target.scoreView = null;
    target.infoView = null;
    target.infoTextView = null;
    target.listLabelView = null;
    target.labelTextView = null;
    target.listView = null;
  }
}
