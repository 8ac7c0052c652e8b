/*
 * Binds the views and the back-button click of CompleteMajorActivity for ButterKnife. bind looks
 * up each required view in the source, casts it and stores it in the activity's fields. It also
 * attaches a debounced listener that forwards clicks on btn_back to onBackButtonClick. unbind
 * clears the two view fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.CustomExpandableListView;

public class CompleteMajorActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.CompleteMajorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.major_buttons_view, "field 'majorButtonsView'");
    target.majorButtonsView = (View) view;
    view = finder.findRequiredView(source, R.id.complete_major_list, "field 'completeMajorListView'");
    // castView checks that the found view is a CustomExpandableListView and reports the field name
    // in its error if it is not.
    target.completeMajorListView = (CustomExpandableListView) finder.castView(view, R.id.complete_major_list, "field 'completeMajorListView'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched, so a quick double tap calls onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // castParam converts the clicked view to RelativeLayout, so the view with id btn_back must
        // be a RelativeLayout or the click fails with a cast error.
        target.onBackButtonClick((RelativeLayout) finder.castParam(v, "doClick", 0, "onBackButtonClick", 0));
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.majorButtonsView = null;
    target.completeMajorListView = null;
  }
}
