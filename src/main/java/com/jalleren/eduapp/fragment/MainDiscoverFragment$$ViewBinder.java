/*
 * Looks up the pager, the tab group and both tab buttons in the given source by id, casts each to
 * its field's type and assigns it to the target fragment. The finder reports any required view it
 * cannot find. unbind sets the same four fields back to null, so they must be bound again before
 * they are used.
 */
package com.jalleren.eduapp.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MainDiscoverFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.MainDiscoverFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.discover_view_pager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.discover_view_pager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.discover_tab, "field 'tabGroup'");
        target.tabGroup = (RadioGroup) finder.castView(view, R.id.discover_tab, "field 'tabGroup'");
        view = (View) finder.findRequiredView(source, R.id.discover_tab_selection, "field 'tabSelection'");
        target.tabSelection = (RadioButton) finder.castView(view, R.id.discover_tab_selection, "field 'tabSelection'");
        view = (View) finder.findRequiredView(source, R.id.discover_tab_courses, "field 'tabCourses'");
        target.tabCourses = (RadioButton) finder.castView(view, R.id.discover_tab_courses, "field 'tabCourses'");
    }

    /**
     * Clears exactly the fields that bind sets, so a field added to one method needs adding to the
     * other.
     */
    @Override public void unbind(T target) {
        target.viewPager = null;
        target.tabGroup = null;
        target.tabSelection = null;
        target.tabCourses = null;
    }
}
