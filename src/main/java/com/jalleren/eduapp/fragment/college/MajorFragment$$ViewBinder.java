/*
 * Finds the expandable list and the MyListView that MajorFragment marks with @Bind, stores them in
 * its expand_listview and advantageMajorList fields, and sets both fields to null on unbind.
 */
package com.jalleren.eduapp.fragment.college;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyListView;

public class MajorFragment$$ViewBinder<T extends com.jalleren.eduapp.fragment.college.MajorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view =  finder.findRequiredView(source, R.id.expand_listview, "field 'expand_listview'");
    target.expand_listview = finder.castView(view, R.id.expand_listview, "field 'expand_listview'");
    // The field advantageMajorList is bound from id lv_college_major; the quoted text carries the
    // field name for the error raised if that view is missing.
    view =  finder.findRequiredView(source, R.id.lv_college_major, "field 'advantageMajorList'");
    target.advantageMajorList = finder.castView(view, R.id.lv_college_major, "field 'advantageMajorList'");
  }

  @Override public void unbind(T target) {

    target.expand_listview = null;
    target.advantageMajorList = null;
  }
}
