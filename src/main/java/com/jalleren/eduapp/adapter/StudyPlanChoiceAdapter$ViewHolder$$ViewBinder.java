/*
 * Binds and clears the two view fields of StudyPlanChoiceAdapter.ViewHolder. bind finds each
 * required view in the source by id and casts it into its field, and unbind sets both fields back
 * to null.
 */
package com.jalleren.eduapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class StudyPlanChoiceAdapter$ViewHolder$$ViewBinder<T extends StudyPlanChoiceAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the view is not found.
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
