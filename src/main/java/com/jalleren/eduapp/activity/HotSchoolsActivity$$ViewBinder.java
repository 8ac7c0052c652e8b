/*
 * Connects a HotSchoolsActivity's annotated fields to views found by resource id in the source,
 * and wires the back button so that one click calls both btnBack overloads on the target. Each
 * lookup is required, so bind needs the layout to be inflated first. unbind nulls only the four
 * view fields and leaves the button's listener attached.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyListView;

// Generated code from Butter Knife. Do not modify!
public class HotSchoolsActivity$$ViewBinder<T extends HotSchoolsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.socre_segment, "field 'socreSegmentView'");
    target.socreSegmentView = finder.castView(view, R.id.socre_segment, "field 'socreSegmentView'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'updateTimeView'");
    target.updateTimeView = finder.castView(view, R.id.update_time, "field 'updateTimeView'");
    view = finder.findRequiredView(source, R.id.region_name, "field 'regionNameView'");
    target.regionNameView = finder.castView(view, R.id.region_name, "field 'regionNameView'");
    view = finder.findRequiredView(source, R.id.hot_major_list, "field 'hotMajorListView'");
    target.hotMajorListView = finder.castView(view, R.id.hot_major_list, "field 'hotMajorListView'");
    // The btn_back view is looked up once, and its single debouncing listener serves both @OnClick
    // methods declared on the target.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack' and method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btnBack();
        // The clicked view is cast to RelativeLayout so that the one-argument overload receives
        // it; the no-argument overload has already run just above.
        target.btnBack((RelativeLayout) finder.castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
  }

  @Override public void unbind(T target) {
    target.socreSegmentView = null;
    target.updateTimeView = null;
    target.regionNameView = null;
    target.hotMajorListView = null;
  }
}
