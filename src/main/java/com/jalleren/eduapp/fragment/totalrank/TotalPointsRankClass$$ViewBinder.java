/*
 * Binds the ranking list view from the source layout into the fragment's listView field, failing
 * if the id is missing, and clears that field again on unbind.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class TotalPointsRankClass$$ViewBinder<T extends TotalPointsRankClass> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_total_score, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.lv_total_score, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
