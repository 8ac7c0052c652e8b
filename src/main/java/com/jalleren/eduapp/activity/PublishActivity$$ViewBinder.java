/*
 * Connects the publish screen to its layout: the text field and image grid are looked up and cast
 * by id. The cancel, publish, add-image and add-topic buttons each get a click listener that calls
 * the matching method on target. A missing id fails in bind, with the field or method named in the
 * message.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class PublishActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_content, "field 'publishContent'");
    target.publishContent = (EditText) finder.castView(view, R.id.publish_content, "field 'publishContent'");
    view = finder.findRequiredView(source, R.id.publish_images, "field 'publishImageViews'");
    target.publishImageViews = (GridView) finder.castView(view, R.id.publish_images, "field 'publishImageViews'");
    view = finder.findRequiredView(source, R.id.publish_cancel, "method 'cancelPublish'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not run the target method twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.cancelPublish();
        }
      });
    view = finder.findRequiredView(source, R.id.publish, "method 'publish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.publish();
        }
      });
    view = finder.findRequiredView(source, R.id.publish_image, "method 'addImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.addImage();
        }
      });
    view = finder.findRequiredView(source, R.id.publish_topic, "method 'addTopic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.addTopic();
        }
      });
  }

  /**
   * Only the two fields are cleared; the four click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.publishContent = null;
    target.publishImageViews = null;
  }
}
