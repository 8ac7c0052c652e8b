/*
 * Connects FriendHomeActivity's view fields and click handlers to its inflated layout. bind looks
 * up each required view by resource id through the Finder and casts it to the field's declared
 * type; fields declared as plain View take the found view without a cast. For five ids it also
 * attaches a debounced click listener that calls the matching activity method. unbind sets the
 * same fields back to null but leaves the listeners on the views. bind has to run after the layout
 * holding these ids is in place, since any absent id makes its lookup fail.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

public class FriendHomeActivity$$ViewBinder<T extends FriendHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order written, and findRequiredView throws when an id is not found, so one
   * missing id stops binding and leaves every later field unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reused for every lookup, so each click listener has to be attached
    // before the next lookup overwrites it.
    View view;
    // The description string is only used to build the error message when the id is missing; it
    // names both the field and the click method tied to this view.
    view = finder.findRequiredView(source, R.id.btn_added_friend, "field 'btnAddedFriend' and method 'btnAddedFriend'");
    // castView casts to the field's declared type and fails with the same description when the
    // layout holds a view of another class.
    target.btnAddedFriend = finder.castView(view, R.id.btn_added_friend, "field 'btnAddedFriend'");
    // DebouncingOnClickListener passes a click on to doClick and suppresses clicks that arrive
    // again before it re-enables itself, so a quick double tap does not call btnAddedFriend twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // target is a final parameter, so the anonymous listener can capture it and call back
          // into the activity when the click arrives.
          target.btnAddedFriend();
        }
     });
    // Same pattern as above: one lookup fills the field and also gets a debounced listener that
    // calls btnAddFriend.
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend' and method 'btnAddFriend'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.btnAddFriend();
        }
     });
    // From here on most bindings set only a field. The layout id and the field name differ in
    // several cases, e.g. iv_friend_user feeds ivFriendHeader, so renaming an id means editing it
    // in both places on these lines.
    view = finder.findRequiredView(source, R.id.iv_friend_user, "field 'ivFriendHeader'");
    target.ivFriendHeader = finder.castView(view, R.id.iv_friend_user, "field 'ivFriendHeader'");
    view = finder.findRequiredView(source, R.id.tv_friend_attention, "field 'tvFriendAttention'");
    target.tvFriendAttention = finder.castView(view, R.id.tv_friend_attention, "field 'tvFriendAttention'");
    view = finder.findRequiredView(source, R.id.tv_mine_friend_city, "field 'tvFriendCity'");
    target.tvFriendCity = finder.castView(view, R.id.tv_mine_friend_city, "field 'tvFriendCity'");
    view = finder.findRequiredView(source, R.id.tv_friend_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_friend_user_name, "field 'tvUserName'");
    // mPtrFrame is the anchor the activity later passes to showAtLocation when it opens the
    // new-message popup.
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.tv_friend_fans_count, "field 'fansCountView'");
    target.fansCountView = finder.castView(view, R.id.tv_friend_fans_count, "field 'fansCountView'");
    view = finder.findRequiredView(source, R.id.tv_friend_introduction, "field 'introductionView'");
    target.introductionView = finder.castView(view, R.id.tv_friend_introduction, "field 'introductionView'");
    view = finder.findRequiredView(source, R.id.tv_mine_friend_division, "field 'divisionView'");
    target.divisionView = finder.castView(view, R.id.tv_mine_friend_division, "field 'divisionView'");
    view = finder.findRequiredView(source, R.id.tv_mine_friend_target_college, "field 'targetCollegeView'");
    target.targetCollegeView = finder.castView(view, R.id.tv_mine_friend_target_college, "field 'targetCollegeView'");
    view = finder.findRequiredView(source, R.id.all_dynamic_btn, "field 'allDynamicBtn'");
    // allDynamicBtn is declared as View, so no cast is needed; its click handler is attached later
    // in the activity's initData, not here.
    target.allDynamicBtn = view;
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scrollLayout'");
    target.scrollLayout = finder.castView(view, R.id.scroll_layout, "field 'scrollLayout'");
    view = finder.findRequiredView(source, R.id.tv_mine_friend_division_layout, "field 'divisionLayout'");
    target.divisionLayout = view;
    view = finder.findRequiredView(source, R.id.tv_mine_friend_target_college_layout, "field 'targetCollegeLayout'");
    target.targetCollegeLayout = view;
    view = finder.findRequiredView(source, R.id.all_senior_answer_btn, "field 'allSeniorAnswerBtn'");
    target.allSeniorAnswerBtn = view;
    view = finder.findRequiredView(source, R.id.friend_home_senior_answer_list, "field 'seniorAnswerList'");
    target.seniorAnswerList = finder.castView(view, R.id.friend_home_senior_answer_list, "field 'seniorAnswerList'");
    view = finder.findRequiredView(source, R.id.friend_home_friend_info_layout, "field 'friendInfoLayout'");
    target.friendInfoLayout = view;
    view = finder.findRequiredView(source, R.id.friend_home_senior_info_layout, "field 'seniorInfoLayout'");
    target.seniorInfoLayout = view;
    view = finder.findRequiredView(source, R.id.friend_home_senior_answer_layout, "field 'seniorAnswerLayout'");
    target.seniorAnswerLayout = view;
    // btnAsk gets only a field here; its click listener and visibility are handled by the activity
    // itself.
    view = finder.findRequiredView(source, R.id.btn_message_ask, "field 'btnAsk'");
    target.btnAsk = finder.castView(view, R.id.btn_message_ask, "field 'btnAsk'");
    view = finder.findRequiredView(source, R.id.tv_mine_senior_college, "field 'seniorCollege'");
    target.seniorCollege = finder.castView(view, R.id.tv_mine_senior_college, "field 'seniorCollege'");
    view = finder.findRequiredView(source, R.id.tv_mine_senior_entry_year, "field 'seniorEntryYear'");
    target.seniorEntryYear = finder.castView(view, R.id.tv_mine_senior_entry_year, "field 'seniorEntryYear'");
    view = finder.findRequiredView(source, R.id.tv_mine_senior_major, "field 'seniorMajor'");
    target.seniorMajor = finder.castView(view, R.id.tv_mine_senior_major, "field 'seniorMajor'");
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
    target.btnLayout = view;
    view = finder.findRequiredView(source, R.id.friend_home_senior_answer_hint, "field 'seniorAnswerHint'");
    target.seniorAnswerHint = finder.castView(view, R.id.friend_home_senior_answer_hint, "field 'seniorAnswerHint'");
    view = finder.findRequiredView(source, R.id.friend_home_dynamic_hint, "field 'dynamicHint'");
    target.dynamicHint = finder.castView(view, R.id.friend_home_dynamic_hint, "field 'dynamicHint'");
    // A click on btn_message_friend calls btnMessage, which opens the popup for writing a new
    // board message.
    view = finder.findRequiredView(source, R.id.btn_message_friend, "field 'btnMessage' and method 'btnMessage'");
    target.btnMessage = finder.castView(view, R.id.btn_message_friend, "field 'btnMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.btnMessage();
        }
     });
    view = finder.findRequiredView(source, R.id.layout_view, "field 'llView'");
    target.llView = finder.castView(view, R.id.layout_view, "field 'llView'");
    // The click on this view calls showSharePop, a name unrelated to the field it binds.
    view = finder.findRequiredView(source, R.id.fl_mine_message, "field 'fl_mine_message' and method 'showSharePop'");
    target.fl_mine_message = finder.castView(view, R.id.fl_mine_message, "field 'fl_mine_message'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.showSharePop();
        }
     });
    // commentListView lists the message board comments and anchors the popup opened from onReply.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'commentListView'");
    // btn_back is bound only for its click, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.btnBack();
        }
     });
  }

  /**
   * Clears each field that bind assigned, in the same order; the activity reaches this through
   * ButterKnife.unbind in onDestroy, and the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.btnAddedFriend = null;
    target.btnAddFriend = null;
    target.ivFriendHeader = null;
    target.tvFriendAttention = null;
    target.tvFriendCity = null;
    target.tvUserName = null;
    target.mPtrFrame = null;
    target.fansCountView = null;
    target.introductionView = null;
    target.divisionView = null;
    target.targetCollegeView = null;
    target.allDynamicBtn = null;
    target.scrollLayout = null;
    target.divisionLayout = null;
    target.targetCollegeLayout = null;
    target.allSeniorAnswerBtn = null;
    target.seniorAnswerList = null;
    target.friendInfoLayout = null;
    target.seniorInfoLayout = null;
    target.seniorAnswerLayout = null;
    target.btnAsk = null;
    target.seniorCollege = null;
    target.seniorEntryYear = null;
    target.seniorMajor = null;
    target.btnLayout = null;
    target.seniorAnswerHint = null;
    target.dynamicHint = null;
    target.btnMessage = null;
    target.llView = null;
    target.fl_mine_message = null;
    target.commentListView = null;
  }
}
