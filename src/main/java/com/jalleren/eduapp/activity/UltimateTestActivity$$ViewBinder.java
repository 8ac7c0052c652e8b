/*
 * Connects UltimateTestActivity's annotated view fields and click handlers to the inflated layout.
 * bind looks up each required id on the source view, casts it to the field's type and stores it on
 * the target. It then attaches debounced click listeners that forward to the activity's handlers,
 * and unbind clears the stored fields. Since every lookup is required, bind has to run after the
 * layout has been set on the activity.
 */
package com.jalleren.eduapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class UltimateTestActivity$$ViewBinder<T extends UltimateTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the id is missing from the
    // layout, so a missing view fails here at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'headTextView'");
    target.headTextView = finder.castView(view, R.id.text_head_title, "field 'headTextView'");
    view = finder.findRequiredView(source, R.id.text_head_right, "field 'textHeadRight'");
    target.textHeadRight = finder.castView(view, R.id.text_head_right, "field 'textHeadRight'");
    view = finder.findRequiredView(source, R.id.ultimate_test_pager, "field 'ultimateTestPager'");
    target.ultimateTestPager = finder.castView(view, R.id.ultimate_test_pager, "field 'ultimateTestPager'");
    view = finder.findRequiredView(source, R.id.ultimate_test_previous, "field 'ultimateTestPrevious' and method 'onViewClicked'");
    target.ultimateTestPrevious = finder.castView(view, R.id.ultimate_test_previous, "field 'ultimateTestPrevious'");
    // Previous, next and confirm all forward to the same onViewClicked, which tells them apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ultimate_test_next, "field 'ultimateTestNext' and method 'onViewClicked'");
    target.ultimateTestNext = finder.castView(view, R.id.ultimate_test_next, "field 'ultimateTestNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ultimate_test_confirm, "field 'ultimateTestConfirm' and method 'onViewClicked'");
    target.ultimateTestConfirm = finder.castView(view, R.id.ultimate_test_confirm, "field 'ultimateTestConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolderView'");
    target.placeHolderView = view;
    // The back button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.headTextView = null;
    target.textHeadRight = null;
    target.ultimateTestPager = null;
    target.ultimateTestPrevious = null;
    target.ultimateTestNext = null;
    target.ultimateTestConfirm = null;
    target.placeHolderView = null;
  }
}
