/*
 * Binds the fragment's listView field. bind looks up the required view R.id.lv_total_score in the
 * source and casts it to PullToRefreshListView, and unbind sets the field back to null.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class TotalPointsRankCity$$ViewBinder<T extends TotalPointsRankCity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_total_score, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.lv_total_score, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
