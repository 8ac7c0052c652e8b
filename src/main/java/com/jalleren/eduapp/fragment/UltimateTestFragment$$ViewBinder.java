/*
 * Binds nine views of UltimateTestFragment's layout to its fields by id and clears them again.
 * Each bind step finds the view with findRequiredView, which fails with the quoted field
 * description if the id is missing, then casts it to the field's type. unbind nulls exactly the
 * same nine fields, so the fragment keeps no views after its layout is gone.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

/**
 * Typed on T so the same binder also serves subclasses of UltimateTestFragment.
 */
public class UltimateTestFragment$$ViewBinder<T extends UltimateTestFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are looked up in; the order of lookups does not matter, but all
   * nine ids must exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawLayout, "field 'drawLayout'");
    // castView throws if the found view does not match the field's declared type.
    target.drawLayout = finder.castView(view, R.id.drawLayout, "field 'drawLayout'");
    view = finder.findRequiredView(source, R.id.ultimate_detail_parent_context, "field 'ultimateDetailParentContext'");
    target.ultimateDetailParentContext = finder.castView(view, R.id.ultimate_detail_parent_context, "field 'ultimateDetailParentContext'");
    view = finder.findRequiredView(source, R.id.ultimate_detail_choices_calendar_single, "field 'ultimateDetailChoicesCalendarSingle'");
    target.ultimateDetailChoicesCalendarSingle = finder.castView(view, R.id.ultimate_detail_choices_calendar_single, "field 'ultimateDetailChoicesCalendarSingle'");
    view = finder.findRequiredView(source, R.id.loading_progress_bar, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loading_progress_bar, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.ultimate_detail_child_viewpager, "field 'ultimateDetailChildViewpager'");
    target.ultimateDetailChildViewpager = finder.castView(view, R.id.ultimate_detail_child_viewpager, "field 'ultimateDetailChildViewpager'");
    view = finder.findRequiredView(source, R.id.ultimate_detail_parent_context_single, "field 'ultimateDetailParentContextSingle'");
    target.ultimateDetailParentContextSingle = finder.castView(view, R.id.ultimate_detail_parent_context_single, "field 'ultimateDetailParentContextSingle'");
    view = finder.findRequiredView(source, R.id.ultimate_detail_content_single, "field 'ultimateDetailContentSingle'");
    target.ultimateDetailContentSingle = finder.castView(view, R.id.ultimate_detail_content_single, "field 'ultimateDetailContentSingle'");
    view = finder.findRequiredView(source, R.id.ultimate_number_calendar, "field 'ultimateNumberCalendar'");
    target.ultimateNumberCalendar = finder.castView(view, R.id.ultimate_number_calendar, "field 'ultimateNumberCalendar'");
    view = finder.findRequiredView(source, R.id.ultimate_detail_content, "field 'ultimateDetailContent'");
    target.ultimateDetailContent = finder.castView(view, R.id.ultimate_detail_content, "field 'ultimateDetailContent'");
  }

  /**
   * Any field added to bind must also be nulled here, or the fragment keeps that view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.drawLayout = null;
    target.ultimateDetailParentContext = null;
    target.ultimateDetailChoicesCalendarSingle = null;
    target.loadingProgress = null;
    target.ultimateDetailChildViewpager = null;
    target.ultimateDetailParentContextSingle = null;
    target.ultimateDetailContentSingle = null;
    target.ultimateNumberCalendar = null;
    target.ultimateDetailContent = null;
  }
}
