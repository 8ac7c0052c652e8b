/*
 * Connects StudyGroupDetailActivity's view fields to its inflated layout and clears them again.
 * bind looks up each of the ten views by id in source through the finder, casts it to the field's
 * declared type and stores it on the target. The three tappable views (btn_image, main_scan_btn,
 * btn_join_group) also get a click listener that forwards to the target's onViewClicked. unbind
 * sets the same ten fields back to null, so the fields are usable only between bind and unbind.
 */
package com.jalleren.eduapp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.ScrollViewWithOnScroll;

public class StudyGroupDetailActivity$$ViewBinder<T extends StudyGroupDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string only
    // feeds that error message. The found view is kept in view so the same instance receives both
    // the field and the listener.
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'onViewClicked'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'");
    // The debouncing listener drops rapid repeat taps before calling doClick. All three buttons
    // share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, and no listener is
    // attached.
    target.homeTitle = finder.castView(finder.findRequiredView(source, R.id.home_title, "field 'homeTitle'"), R.id.home_title, "field 'homeTitle'");
    view = finder.findRequiredView(source, R.id.main_scan_btn, "field 'mainScanBtn' and method 'onViewClicked'");
    target.mainScanBtn = finder.castView(view, R.id.main_scan_btn, "field 'mainScanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupIntroduction = finder.castView(finder.findRequiredView(source, R.id.group_introduction, "field 'groupIntroduction'"), R.id.group_introduction, "field 'groupIntroduction'");
    target.groupContainer = finder.castView(finder.findRequiredView(source, R.id.group_container, "field 'groupContainer'"), R.id.group_container, "field 'groupContainer'");
    target.groupMemberList = finder.castView(finder.findRequiredView(source, R.id.group_member_list, "field 'groupMemberList'"), R.id.group_member_list, "field 'groupMemberList'");
    target.groupContainerTitle = finder.castView(finder.findRequiredView(source, R.id.group_container_title, "field 'groupContainerTitle'"), R.id.group_container_title, "field 'groupContainerTitle'");
    view = finder.findRequiredView(source, R.id.btn_join_group, "field 'btnJoinGroup' and method 'onViewClicked'");
    target.btnJoinGroup = finder.castView(view, R.id.btn_join_group, "field 'btnJoinGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupDetailPtrFrame = finder.castView(finder.findRequiredView(source, R.id.group_detail_ptr_frame, "field 'groupDetailPtrFrame'"), R.id.group_detail_ptr_frame, "field 'groupDetailPtrFrame'");
    target.groupScroll = finder.castView(finder.findRequiredView(source, R.id.group_scroll, "field 'groupScroll'"), R.id.group_scroll, "field 'groupScroll'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; the click listeners set in
    // bind stay on the views themselves.
    target.btnImage = null;
    target.homeTitle = null;
    target.mainScanBtn = null;
    target.groupIntroduction = null;
    target.groupContainer = null;
    target.groupMemberList = null;
    target.groupContainerTitle = null;
    target.btnJoinGroup = null;
    target.groupDetailPtrFrame = null;
    target.groupScroll = null;
  }
}
