/*
 * Connects ClassDetailActivity's annotated fields and click handlers to its layout views. bind
 * looks up each required view by id, casts it into the matching target field, and attaches
 * debounced click listeners to two of them. unbind clears the same five fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class ClassDetailActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.ClassDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view1;
        // One lookup feeds both the btnBack field and its click handler. The clicked view is cast
        // back to RelativeLayout because the target method takes that type.
        view1 = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
        target.btnBack = finder.castView(view1, R.id.btnBack, "field 'btnBack'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.btnBack((RelativeLayout) finder.castParam(p0, "doClick", 0, "btnBack", 0));
            }
        });
        // The field is read from view id fl_mine_message1. Its listener calls showSharePop with no
        // argument.
        view1 = finder.findRequiredView(source, R.id.fl_mine_message1, "field 'fl_mine_message' and method 'showSharePop'");
        target.fl_mine_message = finder.castView(view1, R.id.fl_mine_message1, "field 'fl_mine_message'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.showSharePop();
            }
        });
        view1 = finder.findRequiredView(source, R.id.textHeadTitle, "field 'tvHeadTitle'");
        target.tvHeadTitle = finder.castView(view1, R.id.textHeadTitle, "field 'tvHeadTitle'");
        view1 = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
        target.pagerSlidingTabStrip = finder.castView(view1, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
        view1 = finder.findRequiredView(source, R.id.my_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view1, R.id.my_viewpager, "field 'viewPager'");
    }

    /**
     * Only the view fields are nulled; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.fl_mine_message = null;
        target.tvHeadTitle = null;
        target.pagerSlidingTabStrip = null;
        target.viewPager = null;
    }
}
