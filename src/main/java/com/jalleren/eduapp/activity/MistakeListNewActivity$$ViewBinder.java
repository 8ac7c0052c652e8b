/*
 * Binds MistakeListNewActivity's tab group, its two tab buttons, the indicator, the view pager and
 * the back button by id, casting each one to its field's type. findRequiredView fails with the
 * quoted field description when an id is missing. indicator and btnBack are stored as plain Views,
 * so they need no cast. unbind clears all six fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MistakeListNewActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.MistakeListNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mistake_tab, "field 'tabGroup'");
    target.tabGroup = finder.castView(view, R.id.mistake_tab, "field 'tabGroup'");
    view = finder.findRequiredView(source, R.id.mistake_tab_new, "field 'tabNew'");
    target.tabNew = finder.castView(view, R.id.mistake_tab_new, "field 'tabNew'");
    view = finder.findRequiredView(source, R.id.mistake_tab_complete, "field 'tabComplete'");
    target.tabComplete = finder.castView(view, R.id.mistake_tab_complete, "field 'tabComplete'");
    view = finder.findRequiredView(source, R.id.mistake_indicator, "field 'indicator'");
    target.indicator = view;
    view = finder.findRequiredView(source, R.id.mistake_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.mistake_view_pager, "field 'viewPager'");
    // The back button is bound only as a field; the activity sets its click listener itself in
    // onCreate.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
  }

  @Override
  public void unbind(T target) {
    target.tabGroup = null;
    target.tabNew = null;
    target.tabComplete = null;
    target.indicator = null;
    target.viewPager = null;
    target.btnBack = null;
  }
}
