/*
 * Binds the four fields of StudyGroupMemberAdapter.ViewHolder (avatar, name, location and target)
 * to views by id through ButterKnife's Finder, and nulls them in unbind. findRequiredView makes
 * every id mandatory: a missing view fails the bind, and the quoted field name appears in the
 * error. castView converts each view to the declared field type.
 */
package com.jalleren.eduapp.adapter.newAdapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class StudyGroupMemberAdapter$ViewHolder$$ViewBinder<T extends StudyGroupMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_group_member_header, "field 'itemGroupMemberHeader'");
    target.itemGroupMemberHeader = finder.castView(view, R.id.item_group_member_header, "field 'itemGroupMemberHeader'");
    view = finder.findRequiredView(source, R.id.item_group_member_name, "field 'itemGroupMemberName'");
    target.itemGroupMemberName = finder.castView(view, R.id.item_group_member_name, "field 'itemGroupMemberName'");
    view = finder.findRequiredView(source, R.id.item_group_member_location, "field 'itemGroupMemberLocation'");
    target.itemGroupMemberLocation = finder.castView(view, R.id.item_group_member_location, "field 'itemGroupMemberLocation'");
    view = finder.findRequiredView(source, R.id.item_group_member_targets, "field 'itemGroupMemberTargets'");
    target.itemGroupMemberTargets = finder.castView(view, R.id.item_group_member_targets, "field 'itemGroupMemberTargets'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.itemGroupMemberHeader = null;
    target.itemGroupMemberName = null;
    target.itemGroupMemberLocation = null;
    target.itemGroupMemberTargets = null;
  }
}
