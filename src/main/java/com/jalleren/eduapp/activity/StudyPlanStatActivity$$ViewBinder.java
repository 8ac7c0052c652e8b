/*
 * Attaches StudyPlanStatActivity's view fields to the views in its inflated layout. bind looks up
 * each id under source through the Finder, casts it to the field's declared type and stores it on
 * the target. It also wires the change-status view to the activity's click handler. unbind clears
 * the same fields so the activity stops holding the views. bind needs a layout that contains every
 * listed id, because each lookup is required and fails rather than leaving a field null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

/**
 * Typed to T so the same binder serves StudyPlanStatActivity and any subclass; it reaches the
 * fields through package access from the same package.
 */
public class StudyPlanStatActivity$$ViewBinder<T extends StudyPlanStatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one id and stores it on target. The quoted text names the field, so a
   * missing view or a wrong view class is reported against that field. findRequiredView fails
   * instead of returning null, so when bind returns, every bound field holds a view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // castView converts to btnBack's declared type, a RelativeLayout, and fails with the
    // description if the layout puts a different view class under that id.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.stat_study_minute, "field 'stat_study_minute'");
    target.stat_study_minute = finder.castView(view, R.id.stat_study_minute, "field 'stat_study_minute'");
    view = finder.findRequiredView(source, R.id.stat_real_raise_score, "field 'stat_real_raise_score'");
    target.stat_real_raise_score = finder.castView(view, R.id.stat_real_raise_score, "field 'stat_real_raise_score'");
    view = finder.findRequiredView(source, R.id.stat_aim_raise_score, "field 'stat_aim_raise_score'");
    target.stat_aim_raise_score = finder.castView(view, R.id.stat_aim_raise_score, "field 'stat_aim_raise_score'");
    view = finder.findRequiredView(source, R.id.stat_real_raise_rank, "field 'stat_real_raise_rank'");
    target.stat_real_raise_rank = finder.castView(view, R.id.stat_real_raise_rank, "field 'stat_real_raise_rank'");
    view = finder.findRequiredView(source, R.id.stat_original_raise_rank, "field 'stat_original_raise_rank'");
    target.stat_original_raise_rank = finder.castView(view, R.id.stat_original_raise_rank, "field 'stat_original_raise_rank'");
    view = finder.findRequiredView(source, R.id.stat_count, "field 'stat_count'");
    target.stat_count = finder.castView(view, R.id.stat_count, "field 'stat_count'");
    view = finder.findRequiredView(source, R.id.study_plan_delete, "field 'study_plan_delete'");
    // study_plan_delete is declared as a plain View, so the found view is stored without a cast;
    // raiseView, onGoingLayout, finishLayout and radarLayout below follow the same pattern.
    target.study_plan_delete = view;
    view = finder.findRequiredView(source, R.id.studyplan_days, "field 'studyplanDaysView'");
    target.studyplanDaysView = finder.castView(view, R.id.studyplan_days, "field 'studyplanDaysView'");
    view = finder.findRequiredView(source, R.id.question_stat, "field 'questionStatView'");
    target.questionStatView = finder.castView(view, R.id.question_stat, "field 'questionStatView'");
    view = finder.findRequiredView(source, R.id.course_stat, "field 'courseStatView'");
    target.courseStatView = finder.castView(view, R.id.course_stat, "field 'courseStatView'");
    view = finder.findRequiredView(source, R.id.mistake_stat, "field 'mistakeStatView'");
    target.mistakeStatView = finder.castView(view, R.id.mistake_stat, "field 'mistakeStatView'");
    view = finder.findRequiredView(source, R.id.raise, "field 'raiseView'");
    target.raiseView = view;
    // The description names both the field and the click method, because this single lookup serves
    // the field and the listener.
    view = finder.findRequiredView(source, R.id.change_status_button, "field 'changeStatusButton' and method 'onChangeStatusButtonClick'");
    target.changeStatusButton = finder.castView(view, R.id.change_status_button, "field 'changeStatusButton'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so
    // taps in quick succession reach onChangeStatusButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // target is final in bind's signature, which lets this anonymous listener capture it.
        target.onChangeStatusButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.on_going_layout, "field 'onGoingLayout'");
    target.onGoingLayout = view;
    view = finder.findRequiredView(source, R.id.finish_layout, "field 'finishLayout'");
    target.finishLayout = view;
    view = finder.findRequiredView(source, R.id.finish_rank, "field 'finishRank'");
    target.finishRank = finder.castView(view, R.id.finish_rank, "field 'finishRank'");
    view = finder.findRequiredView(source, R.id.radar_layout, "field 'radarLayout'");
    target.radarLayout = view;
    view = finder.findRequiredView(source, R.id.bg_radar, "field 'bgRadar'");
    target.bgRadar = finder.castView(view, R.id.bg_radar, "field 'bgRadar'");
    view = finder.findRequiredView(source, R.id.stat_subject_calendar, "field 'subjectNameCalendar'");
    target.subjectNameCalendar = finder.castView(view, R.id.stat_subject_calendar, "field 'subjectNameCalendar'");
    view = finder.findRequiredView(source, R.id.chart_radar, "field 'mRadarView'");
    target.mRadarView = finder.castView(view, R.id.chart_radar, "field 'mRadarView'");
    view = finder.findRequiredView(source, R.id.chart_radar_view, "field 'chartRadarLayout'");
    target.chartRadarLayout = finder.castView(view, R.id.chart_radar_view, "field 'chartRadarLayout'");
    view = finder.findRequiredView(source, R.id.btn_radar_points, "field 'btnRadarPoints'");
    target.btnRadarPoints = finder.castView(view, R.id.btn_radar_points, "field 'btnRadarPoints'");
    // listOf keeps argument order, so listImgLegends.get(0) is img_legend1 and get(2) is
    // img_legend3; each element has its own required lookup under the shared field name.
    target.listImgLegends = ButterKnife.Finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.img_legend1, "field 'listImgLegends'")
    , finder.<ImageView>findRequiredView(source, R.id.img_legend2, "field 'listImgLegends'")
    , finder.<ImageView>findRequiredView(source, R.id.img_legend3, "field 'listImgLegends'")
    );
    // Built the same way, giving listTextLegends tv_legend1 to tv_legend3 in that order, so it
    // matches the image list index for index.
    target.listTextLegends = ButterKnife.Finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.tv_legend1, "field 'listTextLegends'")
    , finder.<TextView>findRequiredView(source, R.id.tv_legend2, "field 'listTextLegends'")
    , finder.<TextView>findRequiredView(source, R.id.tv_legend3, "field 'listTextLegends'")
    );
  }

  /**
   * Nulls each of the 30 fields that bind sets, including both legend lists, so the activity no
   * longer references the views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.stat_study_minute = null;
    target.stat_real_raise_score = null;
    target.stat_aim_raise_score = null;
    target.stat_real_raise_rank = null;
    target.stat_original_raise_rank = null;
    target.stat_count = null;
    target.study_plan_delete = null;
    target.studyplanDaysView = null;
    target.questionStatView = null;
    target.courseStatView = null;
    target.mistakeStatView = null;
    target.raiseView = null;
    target.changeStatusButton = null;
    target.onGoingLayout = null;
    target.finishLayout = null;
    target.finishRank = null;
    target.radarLayout = null;
    target.bgRadar = null;
    target.subjectNameCalendar = null;
    target.mRadarView = null;
    target.chartRadarLayout = null;
    target.btnRadarPoints = null;
    target.listImgLegends = null;
    target.listTextLegends = null;
  }
}
