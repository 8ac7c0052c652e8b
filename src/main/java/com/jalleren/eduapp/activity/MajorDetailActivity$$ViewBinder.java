/*
 * Connects MajorDetailActivity's fields to the views in a layout. bind looks up each required view
 * by its resource id, casts it to the field's type and stores it on the target. It then wires the
 * back button to call onBackButtonClick. unbind sets the same eleven view fields back to null so
 * the target no longer holds the views. bind must run before any bound field is read, because
 * every field stays null until then.
 */
package com.jalleren.eduapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * The type parameter lets the same binder fill any subclass of MajorDetailActivity, since every
 * field is written through target.
 */
public class MajorDetailActivity$$ViewBinder<T extends MajorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source. The
    // quoted text names the field in that failure message, and castView uses it again if the
    // view's type does not match the field.
    view = finder.findRequiredView(source, R.id.major_name, "field 'majorNameView'");
    target.majorNameView = finder.castView(view, R.id.major_name, "field 'majorNameView'");
    view = finder.findRequiredView(source, R.id.major_code, "field 'majorCodeView'");
    target.majorCodeView = finder.castView(view, R.id.major_code, "field 'majorCodeView'");
    view = finder.findRequiredView(source, R.id.major_catalog, "field 'majorCatalogView'");
    target.majorCatalogView = finder.castView(view, R.id.major_catalog, "field 'majorCatalogView'");
    view = finder.findRequiredView(source, R.id.discipline, "field 'disciplineView'");
    target.disciplineView = finder.castView(view, R.id.discipline, "field 'disciplineView'");
    view = finder.findRequiredView(source, R.id.degree_name, "field 'degreeNameView'");
    target.degreeNameView = finder.castView(view, R.id.degree_name, "field 'degreeNameView'");
    view = finder.findRequiredView(source, R.id.study_years, "field 'studyYears'");
    target.studyYears = finder.castView(view, R.id.study_years, "field 'studyYears'");
    view = finder.findRequiredView(source, R.id.major_detail_tabs, "field 'tabGroup'");
    target.tabGroup = finder.castView(view, R.id.major_detail_tabs, "field 'tabGroup'");
    view = finder.findRequiredView(source, R.id.major_basic_info_tab, "field 'basicInfoTab'");
    target.basicInfoTab = finder.castView(view, R.id.major_basic_info_tab, "field 'basicInfoTab'");
    view = finder.findRequiredView(source, R.id.major_employment_tab, "field 'employmentTab'");
    target.employmentTab = finder.castView(view, R.id.major_employment_tab, "field 'employmentTab'");
    view = finder.findRequiredView(source, R.id.major_college_list_tab, "field 'collegeListTab'");
    target.collegeListTab = finder.castView(view, R.id.major_college_list_tab, "field 'collegeListTab'");
    view = finder.findRequiredView(source, R.id.major_detail_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.major_detail_view_pager, "field 'viewPager'");
    // The back view is looked up only to attach its click listener. No field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // castParam converts the clicked View to RelativeLayout to match the handler's parameter.
        // The numbers give the listener argument and handler parameter positions for its error
        // message.
        target.onBackButtonClick(
          finder.<RelativeLayout>castParam(p0, "doClick", 0, "onBackButtonClick", 0)
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.majorNameView = null;
    target.majorCodeView = null;
    target.majorCatalogView = null;
    target.disciplineView = null;
    target.degreeNameView = null;
    target.studyYears = null;
    target.tabGroup = null;
    target.basicInfoTab = null;
    target.employmentTab = null;
    target.collegeListTab = null;
    target.viewPager = null;
  }
}
