/*
 * Binds the medal screen's image, cancel button and text views to GetMedalActivity's fields. The
 * cancel view is stored and also given a debouncing listener. That listener calls cancel with the
 * clicked view, which castParam casts to the ImageView type cancel declares. unbind clears all
 * three fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class GetMedalActivity$$ViewBinder<T extends GetMedalActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      target.img_medal = finder.castView((View) finder.findRequiredView(source, R.id.img_medal, "field 'img_medal'"), R.id.img_medal, "field 'img_medal'");
      // Looked up once into a local so the same view serves as both the field and the click
      // source.
      view = (View) finder.findRequiredView(source, R.id.img_medal_cancel, "field 'img_medal_cancel' and method 'cancel'");
      target.img_medal_cancel = finder.castView(view, R.id.img_medal_cancel, "field 'img_medal_cancel'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel(finder.castParam(p0, "doClick", 0, "cancel", 0));
        }
      });
      target.tv_medal = finder.castView((View) finder.findRequiredView(source, R.id.tv_medal, "field 'tv_medal'"), R.id.tv_medal, "field 'tv_medal'");
  }

  @Override public void unbind(T target) {
    target.img_medal = null;
    target.img_medal_cancel = null;
    target.tv_medal = null;
  }
}
