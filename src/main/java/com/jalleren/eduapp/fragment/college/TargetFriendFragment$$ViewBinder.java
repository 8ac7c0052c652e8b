/*
 * Binds TargetFriendFragment's friend list and its pull-to-refresh scroll container in bind,
 * casting each to its declared field type, and nulls both in unbind. Each lookup throws when its
 * id is missing, and the error message names the field.
 */
package com.jalleren.eduapp.fragment.college;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyListView;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshScrollView;

public class TargetFriendFragment$$ViewBinder<T extends TargetFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_college_friend, "field 'collegeFriendList'");
    target.collegeFriendList = finder.castView(view, R.id.lv_college_friend, "field 'collegeFriendList'");
    view = finder.findRequiredView(source, R.id.pull_scroll, "field 'pullScroll'");
    target.pullScroll = finder.castView(view, R.id.pull_scroll, "field 'pullScroll'");
  }

  @Override public void unbind(T target) {
    target.collegeFriendList = null;
    target.pullScroll = null;
  }
}
