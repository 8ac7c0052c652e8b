/*
 * Connects MyStudyDataActivity's view fields and click handlers to its inflated layout through
 * ButterKnife's Finder, and clears them again. bind looks up each id in source and casts it into
 * the matching field. It also routes clicks on studyplan_create, dynamic_to_group and
 * dynamic_to_check_in through DebouncingOnClickListener callbacks. unbind nulls the same sixteen
 * fields. The target's fields have package access, so they can be assigned directly from this
 * class in the same package.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MyStudyDataActivity$$ViewBinder<T extends MyStudyDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup, and castView casts it to the type of the
    // field it is stored in.
    view = finder.findRequiredView(source, R.id.radar_container, "field 'radarGridView'");
    target.radarGridView = finder.castView(view, R.id.radar_container, "field 'radarGridView'");
    view = finder.findRequiredView(source, R.id.studyplan_count, "field 'studyplanCountView'");
    target.studyplanCountView = finder.castView(view, R.id.studyplan_count, "field 'studyplanCountView'");
    view = finder.findRequiredView(source, R.id.exercises_count, "field 'exercisesCountView'");
    target.exercisesCountView = finder.castView(view, R.id.exercises_count, "field 'exercisesCountView'");
    view = finder.findRequiredView(source, R.id.login_count, "field 'loginCountView'");
    target.loginCountView = finder.castView(view, R.id.login_count, "field 'loginCountView'");
    view = finder.findRequiredView(source, R.id.video_count, "field 'videoCountView'");
    target.videoCountView = finder.castView(view, R.id.video_count, "field 'videoCountView'");
    view = finder.findRequiredView(source, R.id.studyplan_container, "field 'studyplanContainer'");
    target.studyplanContainer = finder.castView(view, R.id.studyplan_container, "field 'studyplanContainer'");
    view = finder.findRequiredView(source, R.id.course_container, "field 'courseContainer'");
    target.courseContainer = finder.castView(view, R.id.course_container, "field 'courseContainer'");
    view = finder.findRequiredView(source, R.id.target_colleges_container, "field 'targetCollegesContainer'");
    target.targetCollegesContainer = finder.castView(view, R.id.target_colleges_container, "field 'targetCollegesContainer'");
    view = finder.findRequiredView(source, R.id.target_colleges_module, "field 'targetCollegesModuleView'");
    target.targetCollegesModuleView = finder.castView(view, R.id.target_colleges_module, "field 'targetCollegesModuleView'");
    view = finder.findRequiredView(source, R.id.studyplan_create, "field 'studyplanCreateView' and method 'createStudy'");
    target.studyplanCreateView = finder.castView(view, R.id.studyplan_create, "field 'studyplanCreateView'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createStudy();
      }
    });
    view = finder.findRequiredView(source, R.id.studyplan_hint, "field 'studyplanHintView'");
    target.studyplanHintView = finder.castView(view, R.id.studyplan_hint, "field 'studyplanHintView'");
    view = finder.findRequiredView(source, R.id.course_hint, "field 'courseHintView'");
    target.courseHintView = finder.castView(view, R.id.course_hint, "field 'courseHintView'");
    view = finder.findRequiredView(source, R.id.group_text_1, "field 'groupText1'");
    target.groupText1 = finder.castView(view, R.id.group_text_1, "field 'groupText1'");
    view = finder.findRequiredView(source, R.id.group_text_2, "field 'groupText2'");
    target.groupText2 = finder.castView(view, R.id.group_text_2, "field 'groupText2'");
    view = finder.findRequiredView(source, R.id.iv_dynamic_to_group, "field 'ivDynamicToGroup'");
    target.ivDynamicToGroup = finder.castView(view, R.id.iv_dynamic_to_group, "field 'ivDynamicToGroup'");
    // This view is both stored and given a listener. The activity later sets its own listener on
    // the same view in showNoGroup or showGroupEntry, which replaces this one.
    view = finder.findRequiredView(source, R.id.dynamic_to_group, "field 'dynamicToGroup' and method 'onViewClick'");
    target.dynamicToGroup = finder.castView(view, R.id.dynamic_to_group, "field 'dynamicToGroup'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // dynamic_to_check_in gets no field, only a click route. Both it and dynamic_to_group reach
    // onViewClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.dynamic_to_check_in, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.radarGridView = null;
    target.studyplanCountView = null;
    target.exercisesCountView = null;
    target.loginCountView = null;
    target.videoCountView = null;
    target.studyplanContainer = null;
    target.courseContainer = null;
    target.targetCollegesContainer = null;
    target.targetCollegesModuleView = null;
    target.studyplanCreateView = null;
    target.studyplanHintView = null;
    target.courseHintView = null;
    target.groupText1 = null;
    target.groupText2 = null;
    target.ivDynamicToGroup = null;
    target.dynamicToGroup = null;
  }
}
