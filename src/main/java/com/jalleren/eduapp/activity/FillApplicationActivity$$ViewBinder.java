/*
 * Binds only a click handler: the view with id go_to_yzy calls goToYzy through a debouncing
 * listener. No fields are assigned, which is why unbind has nothing to clear.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class FillApplicationActivity$$ViewBinder<T extends FillApplicationActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = (View) finder.findRequiredView(source, R.id.go_to_yzy, "method 'goToYzy'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToYzy();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
