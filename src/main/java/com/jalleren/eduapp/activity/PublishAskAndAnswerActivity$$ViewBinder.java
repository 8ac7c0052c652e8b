/*
 * Copies five views from a source into the matching fields of a PublishAskAndAnswerActivity and
 * clears them again. bind must run before the activity touches those fields, and unbind leaves
 * every one of them null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

@SuppressWarnings("unchecked")
public class PublishAskAndAnswerActivity$$ViewBinder<T extends PublishAskAndAnswerActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup uses findRequiredView, so a layout without the id fails here instead of leaving
    // the field null. The quoted string names the field in that failure message.
    target.publishCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_cancel, "field 'publishCancel'"), R.id.publish_cancel, "field 'publishCancel'");
    target.publishTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_title, "field 'publishTitle'"), R.id.publish_title, "field 'publishTitle'");
    target.publish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish, "field 'publish'"), R.id.publish, "field 'publish'");
    target.askView = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.publish_ask, "field 'askView'"), R.id.publish_ask, "field 'askView'");
    target.answerView = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.publish_answer, "field 'answerView'"), R.id.publish_answer, "field 'answerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views be released once the target no longer shows them.
    target.publishCancel = null;
    target.publishTitle = null;
    target.publish = null;
    target.askView = null;
    target.answerView = null;
  }
}
