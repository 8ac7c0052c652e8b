/*
 * Looks up the view with id lv_total_score through the finder, casts it and stores it in the
 * fragment's listView field, and findRequiredView fails when that view is missing; unbind sets the
 * field back to null.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class TotalPointsRankSame$$ViewBinder<T extends TotalPointsRankSame> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.listView = finder.castView((View) finder.findRequiredView(
          source, R.id.lv_total_score, "field 'listView'"), R.id.lv_total_score, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
      target.listView = null;
    }
}
