/*
 * Copies six views from the inflated layout of a SinglePointsRankProvince fragment into its
 * matching fields, and clears those fields again on unbind. The fragment must not use these fields
 * before bind runs or after unbind.
 */
package com.jalleren.eduapp.fragment.singlerank;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.eduapp.ui.pulltorefresh.PullToRefreshListView;

public class SinglePointsRankProvince$$ViewBinder<T extends SinglePointsRankProvince> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup. Each required view is found by id and cast
    // to the field's declared type, and the quoted field name appears in the error if the id is
    // missing or the type does not match.
    View view;
    view = finder.findRequiredView(source, R.id.lv_total_score, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_total_score, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img_total_rank_user_header, "field 'userHeader'");
    target.userHeader = finder.castView(view, R.id.img_total_rank_user_header, "field 'userHeader'");
    view = finder.findRequiredView(source, R.id.tv_total_rank_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.tv_total_rank_username, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_total_rank_userscore, "field 'userScore'");
    target.userScore = finder.castView(view, R.id.tv_total_rank_userscore, "field 'userScore'");
    view = finder.findRequiredView(source, R.id.tv_total_rank_userrank, "field 'userRank'");
    target.userRank = finder.castView(view, R.id.tv_total_rank_userrank, "field 'userRank'");
    view = finder.findRequiredView(source, R.id.tv_total_rank_number, "field 'rankNumber'");
    target.rankNumber = finder.castView(view, R.id.tv_total_rank_number, "field 'rankNumber'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the six fields that bind fills, so the fragment stops holding references to
    // the views.
    target.listView = null;
    target.userHeader = null;
    target.userName = null;
    target.userScore = null;
    target.userRank = null;
    target.rankNumber = null;
  }
}
