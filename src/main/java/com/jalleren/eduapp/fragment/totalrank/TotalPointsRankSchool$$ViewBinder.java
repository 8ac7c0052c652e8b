/*
 * Assigns the fragment's listView field from the required lv_total_score view found in the given
 * source and cast to PullToRefreshListView, then clears it again on unbind.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class TotalPointsRankSchool$$ViewBinder<T extends TotalPointsRankSchool> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_total_score, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_total_score, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the field drops the fragment's reference to the list view after unbinding.
    target.listView = null;
  }
}
