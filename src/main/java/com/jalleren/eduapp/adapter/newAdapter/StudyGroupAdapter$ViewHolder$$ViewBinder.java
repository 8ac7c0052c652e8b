/*
 * Binds the six fields of StudyGroupAdapter.ViewHolder to views of the item layout by id through
 * ButterKnife's Finder, and clears them again in unbind. Each lookup uses findRequiredView, so a
 * layout lacking any of these ids fails at bind time, with the quoted field name as the error
 * description. castView then casts each view to its declared field type.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class StudyGroupAdapter$ViewHolder$$ViewBinder<T extends StudyGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, itemView) in the holder's constructor; source is that
   * item view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_img, "field 'groupImg'");
    target.groupImg = finder.castView(view, R.id.group_img, "field 'groupImg'");
    view = finder.findRequiredView(source, R.id.study_group_title, "field 'studyGroupTitle'");
    target.studyGroupTitle = finder.castView(view, R.id.study_group_title, "field 'studyGroupTitle'");
    view = finder.findRequiredView(source, R.id.study_group_user_header_container, "field 'studyGroupUserHeaderContainer'");
    target.studyGroupUserHeaderContainer = finder.castView(view, R.id.study_group_user_header_container, "field 'studyGroupUserHeaderContainer'");
    view = finder.findRequiredView(source, R.id.study_group_duration, "field 'studyGroupDuration'");
    target.studyGroupDuration = finder.castView(view, R.id.study_group_duration, "field 'studyGroupDuration'");
    view = finder.findRequiredView(source, R.id.study_group_join, "field 'studyGroupJoin'");
    target.studyGroupJoin = finder.castView(view, R.id.study_group_join, "field 'studyGroupJoin'");
    view = finder.findRequiredView(source, R.id.item_study_group_root, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.item_study_group_root, "field 'rootView'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.groupImg = null;
    target.studyGroupTitle = null;
    target.studyGroupUserHeaderContainer = null;
    target.studyGroupDuration = null;
    target.studyGroupJoin = null;
    target.rootView = null;
  }
}
