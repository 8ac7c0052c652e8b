/*
 * Binds CollegeIntroductionActivity's title and introduction TextViews by id, failing at bind time
 * if either id is missing or is not a TextView.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class CollegeIntroductionActivity$$ViewBinder<T extends CollegeIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = (TextView) finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.introduction, "field 'introductionView'");
    target.introductionView = (TextView) finder.castView(view, R.id.introduction, "field 'introductionView'");
  }

  /**
   * Clears both fields bind set; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.tvHeadTitle = null;
    target.introductionView = null;
  }
}
