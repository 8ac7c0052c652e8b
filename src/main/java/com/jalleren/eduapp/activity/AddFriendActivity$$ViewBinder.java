/*
 * Connects AddFriendActivity's view fields to its layout. bind looks up each required view by id
 * through the Finder, casts it into the target's field, and routes the back view's click to
 * target.btnBack(). unbind nulls the same three fields, so the activity holds no view references
 * after unbinding.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_add_friend, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_add_friend, "field 'listView'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text_head_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener is attached to the found view itself, not read back from the field.
    // DebouncingOnClickListener collapses rapid repeated taps into one btnBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvTitle = null;
    target.btnBack = null;
  }
}
