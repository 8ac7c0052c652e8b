/*
 * Connects each ViewHolder field of the paper answer-card list to its view in an inflated row.
 * bind looks up every id in the source view through the ButterKnife finder and casts it to the
 * field's type, and unbind clears the same fields. ButterKnife.bind in the holder's constructor
 * runs bind, so every id must exist in the row layout.
 */
package com.jalleren.eduapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class MyQrPaperAnscardAdapter$ViewHolder$$ViewBinder<T extends com.jalleren.eduapp.adapter.MyQrPaperAnscardAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,
            final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and puts the quoted field description in
        // its message; castView then converts the found view to the declared field type.
        view = finder.findRequiredView(source, R.id.item_my_study_plan_intelligence_title, "field 'itemMyStudyPlanIntelligenceTitle'");
        target.itemMyStudyPlanIntelligenceTitle = finder.castView(view, R.id.item_my_study_plan_intelligence_title, "field 'itemMyStudyPlanIntelligenceTitle'");
        view = finder.findRequiredView(source, R.id.item_my_study_plan_intelligence_left, "field 'itemMyStudyPlanIntelligenceLeft'");
        target.itemMyStudyPlanIntelligenceLeft = finder.castView(view, R.id.item_my_study_plan_intelligence_left, "field 'itemMyStudyPlanIntelligenceLeft'");
        view = finder.findRequiredView(source, R.id.item_my_study_plan_intelligence_middle, "field 'itemMyStudyPlanIntelligenceMiddle'");
        target.itemMyStudyPlanIntelligenceMiddle = finder.castView(view, R.id.item_my_study_plan_intelligence_middle, "field 'itemMyStudyPlanIntelligenceMiddle'");
        view = finder.findRequiredView(source, R.id.item_my_study_plan_intelligence_right, "field 'itemMyStudyPlanIntelligenceRight'");
        target.itemMyStudyPlanIntelligenceRight = finder.castView(view, R.id.item_my_study_plan_intelligence_right, "field 'itemMyStudyPlanIntelligenceRight'");
        view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
        target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views once it is unbound.
        target.itemMyStudyPlanIntelligenceTitle = null;
        target.itemMyStudyPlanIntelligenceLeft = null;
        target.itemMyStudyPlanIntelligenceMiddle = null;
        target.itemMyStudyPlanIntelligenceRight = null;
        target.rightLayout = null;
    }
}
