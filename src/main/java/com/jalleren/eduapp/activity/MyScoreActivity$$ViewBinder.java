/*
 * Binds MyScoreActivity's four view fields to the views found under their resource ids in the
 * given source, and clears those fields again on unbind.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.InternalGridView;
import com.jalleren.eduapp.view.ScoreArcProgressBar;
import com.jalleren.eduapp.view.ui.viewpagerheight.MyViewPager;

public class MyScoreActivity$$ViewBinder<T extends MyScoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a missing view fails the bind with the quoted
   * field text. Three views are cast to their field types, while btnBack stays a plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar, "field 'arcProgressBar'");
    target.arcProgressBar = finder.castView(view, R.id.bar, "field 'arcProgressBar'");
    view = finder.findRequiredView(source, R.id.my_score_subjects, "field 'subjects'");
    target.subjects = finder.castView(view, R.id.my_score_subjects, "field 'subjects'");
    view = finder.findRequiredView(source, R.id.viewpager_radarchart, "field 'pagerRadarChart'");
    target.pagerRadarChart = finder.castView(view, R.id.viewpager_radarchart, "field 'pagerRadarChart'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.arcProgressBar = null;
    target.subjects = null;
    target.pagerRadarChart = null;
    target.btnBack = null;
  }
}
