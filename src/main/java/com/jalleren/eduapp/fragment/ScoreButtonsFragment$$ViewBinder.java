/*
 * Looks up the panel, the second line and the third line in the source by id through the finder
 * and stores them in the target's fields; unbind sets those fields back to null after the view is
 * torn down.
 */
package com.jalleren.eduapp.fragment;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class ScoreButtonsFragment$$ViewBinder<T extends ScoreButtonsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.buttonsPanel = finder.findRequiredView(source, R.id.score_buttons_panel, "field 'buttonsPanel'");
    target.secondLine = finder.findRequiredView(source, R.id.second_line, "field 'secondLine'");
    target.thirdLine = finder.findRequiredView(source, R.id.third_line, "field 'thirdLine'");
  }

  @Override public void unbind(T target) {
    target.buttonsPanel = null;
    target.secondLine = null;
    target.thirdLine = null;
  }
}
