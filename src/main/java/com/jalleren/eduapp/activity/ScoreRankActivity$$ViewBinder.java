/*
 * Binds the score rank list for the activity: bind looks up the required view by its id, casts it
 * and stores it in scoreRankListView, and unbind sets that field back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class ScoreRankActivity$$ViewBinder<T extends ScoreRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.score_rank_list, "field 'scoreRankListView'");
    target.scoreRankListView = finder.castView(view, R.id.score_rank_list, "field 'scoreRankListView'");
  }

  @Override public void unbind(T target) {
    target.scoreRankListView = null;
  }
}
