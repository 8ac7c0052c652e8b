/*
 * Connects an AddAimSchoolShow instance to its layout. bind looks up the score band text, deadline
 * text, province title and college list views by id, casts them, and stores them in the target's
 * fields. It also hooks up the back button. unbind clears those four fields again. Every lookup is
 * required, so bind must run after the target's content view has been set.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyListView;

public class AddAimSchoolShow$$ViewBinder<T extends AddAimSchoolShow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_socreSegment, "field 'tv_socreSegment'");
    target.tv_socreSegment = finder.castView(view, R.id.tv_socreSegment, "field 'tv_socreSegment'");
    view = finder.findRequiredView(source, R.id.tv_aim_school_time, "field 'tv_aim_school_time'");
    target.tv_aim_school_time = finder.castView(view, R.id.tv_aim_school_time, "field 'tv_aim_school_time'");
    view = finder.findRequiredView(source, R.id.tv_province_name, "field 'tv_province_name'");
    target.tv_province_name = finder.castView(view, R.id.tv_province_name, "field 'tv_province_name'");
    view = finder.findRequiredView(source, R.id.lv_aim_show, "field 'lv_aim_show'");
    target.lv_aim_show = finder.castView(view, R.id.lv_aim_show, "field 'lv_aim_show'");
    // The back button gets one debounced listener. It calls both btnBack overloads in turn, and
    // the second receives the clicked view cast to RelativeLayout.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack' and method 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btnBack();
          target.btnBack(
            finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
          );
        }
      });
  }

  /**
   * Only the four view fields are nulled. The click listener stays attached to the button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.tv_socreSegment = null;
    target.tv_aim_school_time = null;
    target.tv_province_name = null;
    target.lv_aim_show = null;
  }
}
