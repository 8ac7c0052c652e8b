/*
 * Looks up four required views in the given source by id, casts each to its field's type and
 * stores it on the target fragment. The string passed with each id names the field it fills.
 * unbind clears the same four fields, so the views must be bound again before the fragment uses
 * them.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class DynamicFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.DynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list is found under the inner scroll view id of the sticky layout, not an id named
        // after its field.
        view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'lvDynamic'");
        target.lvDynamic = (ListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'lvDynamic'");
        view = (View) finder.findRequiredView(source, R.id.ll_has_dynamic, "field 'llHasDynamic'");
        target.llHasDynamic = (LinearLayout) finder.castView(view, R.id.ll_has_dynamic, "field 'llHasDynamic'");
        view = (View) finder.findRequiredView(source, R.id.rl_no_dynamic, "field 'rlNoDynamic'");
        target.rlNoDynamic = (RelativeLayout) finder.castView(view, R.id.rl_no_dynamic, "field 'rlNoDynamic'");
        view = (View) finder.findRequiredView(source, R.id.ll_dynamic_add_friend, "field 'llAddFriend'");
        target.llAddFriend = (LinearLayout) finder.castView(view, R.id.ll_dynamic_add_friend, "field 'llAddFriend'");
    }

    /**
     * Clears exactly the fields set in bind, so a field added to one method also needs adding to
     * the other.
     */
    @Override public void unbind(T target) {
        target.lvDynamic = null;
        target.llHasDynamic = null;
        target.rlNoDynamic = null;
        target.llAddFriend = null;
    }
}
