/*
 * Connects SinglePointsRankActivity to its layout. It looks up the title text, the five rank-level
 * buttons, the search icon and the back button in the given source. It stores the six views that
 * have fields on the target and routes seven clicks to target methods. Every lookup is required,
 * so bind has to run once the layout is in place; unbind later clears the stored fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class SinglePointsRankActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.SinglePointsRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    // The same view is both a field and a click target, so it is cast and stored first, then given
    // its listener through the uncast reference.
    view = finder.findRequiredView(source, R.id.btn_level_same, "field 'btnSame' and method 'btnSame'");
    target.btnSame = finder.castView(view, R.id.btn_level_same, "field 'btnSame'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on a level button
    // switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnSame();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_province, "field 'btnProvince' and method 'btnProvince'");
    target.btnProvince = finder.castView(view, R.id.btn_level_province, "field 'btnProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_city, "field 'btnCity' and method 'btnCity'");
    target.btnCity = finder.castView(view, R.id.btn_level_city, "field 'btnCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnCity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_school, "field 'btnSchool' and method 'btnSchool'");
    target.btnSchool = finder.castView(view, R.id.btn_level_school, "field 'btnSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level_friend, "field 'btnFriend' and method 'btnFriend'");
    target.btnFriend = finder.castView(view, R.id.btn_level_friend, "field 'btnFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnFriend();
      }
    });
    // The search icon and back button have no field on the target, so they are only looked up to
    // attach a listener and are never cast.
    view = finder.findRequiredView(source, R.id.img_title_search, "method 'titleSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.titleSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btnBack();
      }
    });
  }

  /**
   * Clears only the six fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.btnSame = null;
    target.btnProvince = null;
    target.btnCity = null;
    target.btnSchool = null;
    target.btnFriend = null;
  }
}
