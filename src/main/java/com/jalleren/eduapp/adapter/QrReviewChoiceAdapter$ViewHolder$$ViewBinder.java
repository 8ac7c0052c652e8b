/*
 * Connects the choice-review ViewHolder's title text and option container to their views: bind
 * finds each required id in the row and casts it to the field type, and unbind clears both fields.
 */
package com.jalleren.eduapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class QrReviewChoiceAdapter$ViewHolder$$ViewBinder<T extends com.jalleren.eduapp.adapter.QrReviewChoiceAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
            final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field name in its message.
        view = finder.findRequiredView(source, R.id.choice_title, "field 'choiceTitle'");
        target.choiceTitle = finder.castView(view, R.id.choice_title, "field 'choiceTitle'");
        view = finder.findRequiredView(source, R.id.choices_radio_layout, "field 'choicesRadioLayout'");
        target.choicesRadioLayout = finder.castView(view, R.id.choices_radio_layout, "field 'choicesRadioLayout'");
    }

    @Override
    public void unbind(T target) {
        target.choiceTitle = null;
        target.choicesRadioLayout = null;
    }
}
