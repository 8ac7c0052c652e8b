/*
 * Binds SeniorFragment's ListView by id in bind and nulls it in unbind, so the fragment holds the
 * list only while its view exists. The lookup throws if the id is missing.
 */
package com.jalleren.eduapp.fragment.college;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class SeniorFragment$$ViewBinder<T extends SeniorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_college_senior, "field 'seniorListView'");
    target.seniorListView = finder.castView(view, R.id.lv_college_senior, "field 'seniorListView'");
  }

  @Override public void unbind(T target) {
    target.seniorListView = null;
  }
}
