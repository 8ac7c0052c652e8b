/*
 * Connects the views of the score dialog to the activity's fields and wires the confirm button to
 * its handler. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on target. unbind clears the same six fields so the activity no longer refers to the
 * views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ExtensionInputDialogActivity$$ViewBinder<T extends ExtensionInputDialogActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      target.divisions = finder.castView((View) finder.findRequiredView(source, R.id.extension_division, "field 'divisions'"), R.id.extension_division, "field 'divisions'");
      target.artsRadio = finder.castView((View) finder.findRequiredView(source, R.id.extension_arts, "field 'artsRadio'"), R.id.extension_arts, "field 'artsRadio'");
      target.scienceRadio = finder.castView((View) finder.findRequiredView(source, R.id.extension_science, "field 'scienceRadio'"), R.id.extension_science, "field 'scienceRadio'");
      target.score = finder.castView((View) finder.findRequiredView(source, R.id.extension_score, "field 'score'"), R.id.extension_score, "field 'score'");
      target.city = finder.castView((View) finder.findRequiredView(source, R.id.extension_city, "field 'city'"), R.id.extension_city, "field 'city'");
      // The confirm view goes into a local because it is used twice: once assigned to the field
      // and once given the click listener.
      view = (View) finder.findRequiredView(source, R.id.extension_confirm, "field 'confirm' and method 'confirm'");
      target.confirm = finder.castView(view, R.id.extension_confirm, "field 'confirm'");
      // DebouncingOnClickListener forwards the tap to confirm() and drops repeat taps that arrive
      // in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm();
        }
      });
  }

  /**
   * Each field that bind assigned is set back to null here.
   */
  @Override public void unbind(T target) {
    target.divisions = null;
    target.artsRadio = null;
    target.scienceRadio = null;
    target.score = null;
    target.city = null;
    target.confirm = null;
  }
}
