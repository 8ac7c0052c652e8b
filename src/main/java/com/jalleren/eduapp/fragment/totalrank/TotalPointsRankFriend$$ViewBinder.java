/*
 * Generated ButterKnife binder for TotalPointsRankFriend: bind looks up the required
 * lv_total_score view in the source, casts it and stores it in listView, and unbind clears that
 * reference.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class TotalPointsRankFriend$$ViewBinder<T extends com.jalleren.eduapp.fragment.totalrank.TotalPointsRankFriend> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no lv_total_score
    // view.
    view = finder.findRequiredView(source, R.id.lv_total_score, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.lv_total_score, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
