/*
 * Connects RankActivity's annotated fields and click methods to the views in its layout. bind
 * looks up each view by id, casts it to the field's type and stores it on the target. It also
 * attaches debounced click listeners that forward to the activity's methods: one for the name
 * view, one for each of the five level buttons, and one for the total-score row, which has no
 * field. unbind nulls the same seventeen fields that bind sets.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class RankActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.RankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the quoted text names the
   * field or method in that error. A layout missing any of these ids therefore fails here, at bind
   * time, instead of leaving a null field to fail later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so that a single lookup serves both the field assignment and its
    // click listener.
    view = finder.findRequiredView(source, R.id.my_report_name, "field 'reportName' and method 'updateName'");
    target.reportName = finder.castView(view, R.id.my_report_name, "field 'reportName'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending. A fast double tap therefore calls updateName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.updateName();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_same, "field 'btnSame' and method 'btnSame'");
    target.btnSame = finder.castView(view, R.id.btn_level_same, "field 'btnSame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnSame();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_province, "field 'btnProvince' and method 'btnProvince'");
    target.btnProvince = finder.castView(view, R.id.btn_level_province, "field 'btnProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_city, "field 'btnCity' and method 'btnCity'");
    target.btnCity = finder.castView(view, R.id.btn_level_city, "field 'btnCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnCity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_school, "field 'btnSchool' and method 'btnSchool'");
    target.btnSchool = finder.castView(view, R.id.btn_level_school, "field 'btnSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_friend, "field 'btnFriend' and method 'btnFriend'");
    target.btnFriend = finder.castView(view, R.id.btn_level_friend, "field 'btnFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnFriend();
      }
    });
    // These views only receive fields and get no listener. castView checks that the view fits the
    // field's declared type and raises an error naming the field if it does not.
    target.tvHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'"), R.id.text_head_title, "field 'tvHeadTitle'");
    // btnBack is declared as a plain View, so it is stored without castView. Its click listener is
    // set in RankActivity.onCreate.
    target.btnBack = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.img_medal_1 = finder.castView((View) finder.findRequiredView(source, R.id.img_medal_1, "field 'img_medal_1'"), R.id.img_medal_1, "field 'img_medal_1'");
    target.img_medal_2 = finder.castView((View) finder.findRequiredView(source, R.id.img_medal_2, "field 'img_medal_2'"), R.id.img_medal_2, "field 'img_medal_2'");
    target.img_medal_3 = finder.castView((View) finder.findRequiredView(source, R.id.img_medal_3, "field 'img_medal_3'"), R.id.img_medal_3, "field 'img_medal_3'");
    target.img_medal_4 = finder.castView((View) finder.findRequiredView(source, R.id.img_medal_4, "field 'img_medal_4'"), R.id.img_medal_4, "field 'img_medal_4'");
    target.llHomeTotalRank = finder.castView((View) finder.findRequiredView(source, R.id.ll_home_total_rank, "field 'llHomeTotalRank'"), R.id.ll_home_total_rank, "field 'llHomeTotalRank'");
    target.tvNoMedal = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_no_medal, "field 'tvNoMedal'"), R.id.tv_home_no_medal, "field 'tvNoMedal'");
    target.tvProvincePer = finder.castView((View) finder.findRequiredView(source, R.id.tv_provincePer, "field 'tvProvincePer'"), R.id.tv_provincePer, "field 'tvProvincePer'");
    target.tvHomeTotalScore = finder.castView((View) finder.findRequiredView(source, R.id.tv_home_total_score, "field 'tvHomeTotalScore'"), R.id.tv_home_total_score, "field 'tvHomeTotalScore'");
    target.subjects = finder.castView((View) finder.findRequiredView(source, R.id.subject_data, "field 'subjects'"), R.id.subject_data, "field 'subjects'");
    // The total-score row is looked up only to attach its click handler, and no field holds it.
    view = finder.findRequiredView(source, R.id.ll_home_total_score, "method 'llHomeTotalScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.llHomeTotalScore();
      }
    });
  }

  /**
   * Only the fields are cleared. Listeners set in bind stay on the views, and the total-score row
   * has no field to clear.
   */
  @Override public void unbind(T target) {
    target.reportName = null;
    target.btnSame = null;
    target.btnProvince = null;
    target.btnCity = null;
    target.btnSchool = null;
    target.btnFriend = null;
    target.tvHeadTitle = null;
    target.btnBack = null;
    target.img_medal_1 = null;
    target.img_medal_2 = null;
    target.img_medal_3 = null;
    target.img_medal_4 = null;
    target.llHomeTotalRank = null;
    target.tvNoMedal = null;
    target.tvProvincePer = null;
    target.tvHomeTotalScore = null;
    target.subjects = null;
  }
}
