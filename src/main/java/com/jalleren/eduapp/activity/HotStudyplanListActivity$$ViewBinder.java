/*
 * Fills HotStudyplanListActivity's list, title and three filter-tab fields with views found by
 * resource id in the source, and makes btn_back call the target's btnBack through a debouncing
 * listener. Each lookup is required, so bind needs the activity's layout already inflated. unbind
 * nulls the five view fields but leaves the back button's listener in place.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

// Generated code from Butter Knife. Do not modify!
public class HotStudyplanListActivity$$ViewBinder<T extends HotStudyplanListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.studyplan_list, "field 'studyplanListView'");
    target.studyplanListView = finder.castView(view, R.id.studyplan_list, "field 'studyplanListView'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.all_studyplan, "field 'allStudyplanBtn'");
    target.allStudyplanBtn = finder.castView(view, R.id.all_studyplan, "field 'allStudyplanBtn'");
    view = finder.findRequiredView(source, R.id.art_studyplan, "field 'artStudyplanBtn'");
    target.artStudyplanBtn = finder.castView(view, R.id.art_studyplan, "field 'artStudyplanBtn'");
    view = finder.findRequiredView(source, R.id.science_studyplan, "field 'scienceStudyplanBtn'");
    target.scienceStudyplanBtn = finder.castView(view, R.id.science_studyplan, "field 'scienceStudyplanBtn'");
    // The back button is looked up only to attach the listener; no field on the target keeps it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view p0 is ignored because btnBack takes no argument.
        target.btnBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.studyplanListView = null;
    target.tvHeadTitle = null;
    target.allStudyplanBtn = null;
    target.artStudyplanBtn = null;
    target.scienceStudyplanBtn = null;
  }
}
