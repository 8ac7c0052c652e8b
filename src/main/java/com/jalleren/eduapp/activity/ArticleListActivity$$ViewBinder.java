/*
 * Binds ArticleListActivity's pull-to-refresh frame and article list from the inflated layout
 * through ButterKnife's Finder: bind looks up each required view by id and casts it into the
 * target's package-visible fields, and unbind sets both fields back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyPtrFrameLayout;

public class ArticleListActivity$$ViewBinder<T extends ArticleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field in the error that findRequiredView raises when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.ptr_frame, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.article_list, "field 'articleList'");
    target.articleList = finder.castView(view, R.id.article_list, "field 'articleList'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.articleList = null;
  }
}
