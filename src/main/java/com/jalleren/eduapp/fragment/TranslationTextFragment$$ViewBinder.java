/*
 * Finds the translation text view in the source by id and casts it to the field's type before
 * storing it in the target. Unbind sets that field back to null.
 */
package com.jalleren.eduapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class TranslationTextFragment$$ViewBinder<T extends TranslationTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.translation_text, "field 'translationText'");
    target.translationText = finder.castView(view, R.id.translation_text, "field 'translationText'");
  }

  @Override public void unbind(T target) {
    target.translationText = null;
  }
}
