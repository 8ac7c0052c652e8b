/*
 * Binds four required views of the activity into its fields by resource id, and clears them again
 * on unbind. The quoted field name is passed along with each lookup, so a missing or wrongly typed
 * view can be reported by name.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class StudyGroupActivity$$ViewBinder<T extends StudyGroupActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the id is absent, and castView
        // converts to the field's declared type.
        target.myStudyGroupList = finder.castView((View) finder.findRequiredView(source, R.id.my_study_group_list, "field 'myStudyGroupList'"), R.id.my_study_group_list, "field 'myStudyGroupList'");
        target.myStudyGroupRefresh = finder.castView((View) finder.findRequiredView(source, R.id.my_study_group_refresh, "field 'myStudyGroupRefresh'"), R.id.my_study_group_refresh, "field 'myStudyGroupRefresh'");

        target.btnBack=finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");

        target.textHeadSet=finder.castView((View) finder.findRequiredView(source, R.id.text_head_set, "field 'textHeadSet'"), R.id.text_head_set, "field 'textHeadSet'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views.
        target.myStudyGroupList = null;
        target.myStudyGroupRefresh = null;

        target.btnBack=null;
        target.textHeadSet=null;
    }
}
