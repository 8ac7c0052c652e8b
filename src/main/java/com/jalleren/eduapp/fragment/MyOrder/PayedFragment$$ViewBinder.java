/*
 * Finds the two views that PayedFragment marks with @Bind in the view it is given, casts them into
 * its expand_listview and tv_nodata fields, and sets both fields back to null on unbind.
 */
package com.jalleren.eduapp.fragment.MyOrder;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class PayedFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.MyOrder.PayedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // in that error.
    view =  finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
    target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
    view =  finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
  }

  @Override public void unbind(T target) {

    target.expand_listview = null;
    target.tv_nodata = null;
  }
}
