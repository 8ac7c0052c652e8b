/*
 * Connects HomeActivity's layout to its fields and click methods without reflection. bind looks up
 * each id in the given source, casts the view to the field's declared type and stores it on the
 * target. It then attaches listeners that call three target methods. The target fields must not be
 * private, because this class assigns them directly from the same package.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when an id is missing
   * from the layout, so every id used here must exist in the bound view tree.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_footer, "field 'homeFooterView'");
    // homeFooterView is declared as a plain View, so the found view is stored without castView.
    target.homeFooterView = view;
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = finder.castView(view, R.id.group, "field 'group'");
    view = finder.findRequiredView(source, R.id.home_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.home_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.home_message_red, "field 'msgIndicator'");
    target.msgIndicator = finder.castView(view, R.id.home_message_red, "field 'msgIndicator'");
    view = finder.findRequiredView(source, R.id.foot_bar_report_indicator, "field 'reportIndicator'");
    target.reportIndicator = finder.castView(view, R.id.foot_bar_report_indicator, "field 'reportIndicator'");
    view = finder.findRequiredView(source, R.id.foot_bar_dynamic_indicator, "field 'dynamicIndicator'");
    target.dynamicIndicator = finder.castView(view, R.id.foot_bar_dynamic_indicator, "field 'dynamicIndicator'");
    view = finder.findRequiredView(source, R.id.foot_bar_discovery_indicator, "field 'discoveryIndicator'");
    target.discoveryIndicator = finder.castView(view, R.id.foot_bar_discovery_indicator, "field 'discoveryIndicator'");
    view = finder.findRequiredView(source, R.id.foot_bar_mine_indicator, "field 'mineIndicator'");
    target.mineIndicator = finder.castView(view, R.id.foot_bar_mine_indicator, "field 'mineIndicator'");
    view = finder.findRequiredView(source, R.id.home_study_data_btn, "method 'studyData'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // step, so one tap runs doClick once; taps spread further apart still reach
    // DoubleClickDynamic's timing check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.studyData();
      }
    });
    view = finder.findRequiredView(source, R.id.home_message, "method 'mineMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mineMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.foot_bar_dynamic, "method 'DoubleClickDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DoubleClickDynamic();
      }
    });
  }

  /**
   * Nulls exactly the eight view fields set in bind; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.homeFooterView = null;
    target.group = null;
    target.titleView = null;
    target.msgIndicator = null;
    target.reportIndicator = null;
    target.dynamicIndicator = null;
    target.discoveryIndicator = null;
    target.mineIndicator = null;
  }
}
