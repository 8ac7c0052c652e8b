/*
 * Connects QuestionDetailActivity's @Bind fields to their layout views and clears them again. bind
 * looks up each id in the source through the ButterKnife Finder, narrows the view to the field's
 * declared type and stores it on the target. unbind sets the same nineteen fields back to null.
 * The activity reads these fields right after setContentView, so bind must have run on the content
 * view by then, and the fields must not be used after unbind.
 */
package com.jalleren.eduapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.CenterShowHorizontalScrollView;

/**
 * T is bounded by the activity, so the same binder serves any subclass. Fields are assigned
 * directly, which works only because the activity declares them package-private and this class is
 * in the same package.
 */
public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source and uses the quoted text as the
   * field name in its message. A layout that drops any of these ids therefore stops binding at
   * screen start instead of leaving a null field to fail later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.question_detail_parent_context, "field 'parentContextView'");
    target.parentContextView = finder.castView(view, R.id.question_detail_parent_context, "field 'parentContextView'");
    view = finder.findRequiredView(source, R.id.question_detail_confirm, "field 'confirmView'");
    target.confirmView = finder.castView(view, R.id.question_detail_confirm, "field 'confirmView'");
    view = finder.findRequiredView(source, R.id.question_detail_child_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.question_detail_child_viewpager, "field 'viewPager'");
    // These four fields are declared as plain View, so the found view is stored without castView
    // because nothing needs narrowing. Every other field goes through castView to its widget type.
    target.drawLayout = finder.findRequiredView(source, R.id.drawLayout, "field 'drawLayout'");
    target.nextChildView = finder.findRequiredView(source, R.id.question_detail_child_next, "field 'nextChildView'");
    target.previousChildView = finder.findRequiredView(source, R.id.question_detail_child_previous, "field 'previousChildView'");
    target.singleQuestionView = finder.findRequiredView(source, R.id.ll_question_detail_content_single, "field 'singleQuestionView'");
    view = finder.findRequiredView(source, R.id.question_detail_parent_context_single, "field 'singleParentContextView'");
    target.singleParentContextView = finder.castView(view, R.id.question_detail_parent_context_single, "field 'singleParentContextView'");
    view = finder.findRequiredView(source, R.id.question_detail_child_context, "field 'childContextView'");
    target.childContextView = finder.castView(view, R.id.question_detail_child_context, "field 'childContextView'");
    view = finder.findRequiredView(source, R.id.question_detail_choices_calendar_single, "field 'singleCalendarView'");
    target.singleCalendarView = finder.castView(view, R.id.question_detail_choices_calendar_single, "field 'singleCalendarView'");
    view = finder.findRequiredView(source, R.id.tv_hint_single, "field 'singleHintView'");
    target.singleHintView = finder.castView(view, R.id.tv_hint_single, "field 'singleHintView'");
    // The listening row, the play checkbox, the seek bar and the two time labels bound from here
    // on are driven by the activity's media player and progress timer.
    view = finder.findRequiredView(source, R.id.question_parent_listening, "field 'questionListening'");
    target.questionListening = finder.castView(view, R.id.question_parent_listening, "field 'questionListening'");
    view = finder.findRequiredView(source, R.id.question_play, "field 'questionPlayBtn'");
    target.questionPlayBtn = finder.castView(view, R.id.question_play, "field 'questionPlayBtn'");
    view = finder.findRequiredView(source, R.id.question_listening_progress, "field 'questionListeningProgress'");
    target.questionListeningProgress = finder.castView(view, R.id.question_listening_progress, "field 'questionListeningProgress'");
    view = finder.findRequiredView(source, R.id.question_listening_duration, "field 'listeningDuration'");
    target.listeningDuration = finder.castView(view, R.id.question_listening_duration, "field 'listeningDuration'");
    view = finder.findRequiredView(source, R.id.question_listening_total_time, "field 'listeningTotalTime'");
    target.listeningTotalTime = finder.castView(view, R.id.question_listening_total_time, "field 'listeningTotalTime'");
    view = finder.findRequiredView(source, R.id.question_number_calendar, "field 'questionNumberCalendar'");
    target.questionNumberCalendar = finder.castView(view, R.id.question_number_calendar, "field 'questionNumberCalendar'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity stops holding those views
   * once unbound.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.parentContextView = null;
    target.confirmView = null;
    target.viewPager = null;
    target.drawLayout = null;
    target.nextChildView = null;
    target.previousChildView = null;
    target.singleQuestionView = null;
    target.singleParentContextView = null;
    target.childContextView = null;
    target.singleCalendarView = null;
    target.singleHintView = null;
    target.questionListening = null;
    target.questionPlayBtn = null;
    target.questionListeningProgress = null;
    target.listeningDuration = null;
    target.listeningTotalTime = null;
    target.questionNumberCalendar = null;
  }
}
