/*
 * Binds and releases the listView field of TotalPointsRankProvince: bind looks up the required
 * lv_total_score view in the source, casts it and stores it on the target, and unbind sets the
 * field back to null.
 */
package com.jalleren.eduapp.fragment.totalrank;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class TotalPointsRankProvince$$ViewBinder<T extends TotalPointsRankProvince> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_total_score, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_total_score, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
