/*
 * Binds the activity's annotated view fields to views found in the inflated layout and attaches
 * click handlers that forward to the activity's methods. bind must run before any of those fields
 * are read, and unbind clears them again.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class AllKnowledgeActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.AllKnowledgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is missing from source, the finder fails and the quoted
    // description names the field in that error. castView then casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.tv_no_knowledge, "field 'tvNoKnowledge'");
    target.tvNoKnowledge = finder.castView(view, R.id.tv_no_knowledge, "field 'tvNoKnowledge'");
    view = finder.findRequiredView(source, R.id.tv_all_knowledge_remove, "field 'tvAllRemove' and method 'tvAllRemove'");
    target.tvAllRemove = finder.castView(view, R.id.tv_all_knowledge_remove, "field 'tvAllRemove'");
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so a quick double tap reaches tvAllRemove only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvAllRemove();
      }
    });
    // The select-all image is looked up by its unchecked id. Whether it shows checked or unchecked
    // is tracked by the activity through the view tag, not by a separate view.
    view = finder.findRequiredView(source, R.id.img_all_knowledge_unchecked, "field 'imgAllChecked' and method 'imgAllChecked'");
    target.imgAllChecked = finder.castView(view, R.id.img_all_knowledge_unchecked, "field 'imgAllChecked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.imgAllChecked();
      }
    });
    view = finder.findRequiredView(source, R.id.listview_footer, "field 'listViewFooter'");
    target.listViewFooter = finder.castView(view, R.id.listview_footer, "field 'listViewFooter'");
    view = finder.findRequiredView(source, R.id.rl_knowledge_buttom_item, "field 'buttomItem'");
    target.buttomItem = finder.castView(view, R.id.rl_knowledge_buttom_item, "field 'buttomItem'");
    view = finder.findRequiredView(source, R.id.lv_all_knowledge, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_all_knowledge, "field 'listView'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.textHeadTitle, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.textHeadSet, "field 'headSet' and method 'headSet'");
    target.headSet = finder.castView(view, R.id.textHeadSet, "field 'headSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.headSet();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears each field set in bind, so the activity holds no view references afterwards. The
    // click listeners attached in bind are not removed here.
    target.tvNoKnowledge = null;
    target.tvAllRemove = null;
    target.imgAllChecked = null;
    target.listViewFooter = null;
    target.buttomItem = null;
    target.listView = null;
    target.headTitle = null;
    target.headSet = null;
    target.btnBack = null;
  }
}
