/*
 * Binds the friend-feed screen's back button, title, refresh layout and list view into the target
 * activity. Only the back button gets a click handler, and unbind nulls the four fields.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.pullloadmore.ScrollSwipeRefreshLayout;

public class DynamicListActivity$$ViewBinder<T extends DynamicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.<RelativeLayout>castView(view, R.id.btn_back, "field 'btnBack'");
    // Debounced click on the back button, which also fills the btnBack field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout to fit btnBack's parameter; the
        // strings name the method and parameter for its failure message.
        target.btnBack(finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.<TextView>castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'");
    target.scrollSwipeRefreshLayout = finder.<ScrollSwipeRefreshLayout>castView(view, R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<ListView>castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvHeadTitle = null;
    target.scrollSwipeRefreshLayout = null;
    target.listview = null;
  }
}
