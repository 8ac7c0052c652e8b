/*
 * Connects each @Bind field of CollegeActivity to its view in the given source, and clears those
 * fields again. bind looks up every id with findRequiredView, so a layout missing any of the
 * seventeen ids fails at bind time with the quoted field name in the message. castView then checks
 * that the view fits the field's type. unbind nulls the same seventeen fields, so the activity no
 * longer holds those views afterwards.
 */
package com.jalleren.eduapp.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

/**
 * T only has to extend CollegeActivity, so one binder serves that activity and any subclass; the
 * field assignments rely on that bound.
 */
public class CollegeActivity$$ViewBinder<T extends CollegeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one id in source and assigns the cast view to the matching field,
   * reusing the single local view. No step depends on another, so a new field can be added
   * anywhere in the list as long as unbind clears it too.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only labels the field in the exception raised when the id is absent or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.layout_view, "field 'llView'");
    target.llView = (RelativeLayout) finder.castView(view, R.id.layout_view, "field 'llView'");
    view = finder.findRequiredView(source, R.id.item_tv_attention_name, "field 'attentionNameView'");
    target.attentionNameView = (TextView) finder.castView(view, R.id.item_tv_attention_name, "field 'attentionNameView'");
    view = finder.findRequiredView(source, R.id.item_btn_add_friend, "field 'addFriendBtn'");
    target.addFriendBtn = (Button) finder.castView(view, R.id.item_btn_add_friend, "field 'addFriendBtn'");
    view = finder.findRequiredView(source, R.id.item_btn_attention_friend, "field 'attentionFriendBtn'");
    target.attentionFriendBtn = (Button) finder.castView(view, R.id.item_btn_attention_friend, "field 'attentionFriendBtn'");
    view = finder.findRequiredView(source, R.id.item_img_attention_header, "field 'attentionHeaderImage'");
    target.attentionHeaderImage = (ImageViewPlus) finder.castView(view, R.id.item_img_attention_header, "field 'attentionHeaderImage'");
    // The group and its five radio buttons are bound separately because the activity both listens
    // on the group and checks or hides single buttons.
    view = finder.findRequiredView(source, R.id.college_tab, "field 'tabGroup'");
    target.tabGroup = (RadioGroup) finder.castView(view, R.id.college_tab, "field 'tabGroup'");
    view = finder.findRequiredView(source, R.id.college_tab_info, "field 'tabInfo'");
    target.tabInfo = (RadioButton) finder.castView(view, R.id.college_tab_info, "field 'tabInfo'");
    view = finder.findRequiredView(source, R.id.college_tab_employment, "field 'tabEmployment'");
    target.tabEmployment = (RadioButton) finder.castView(view, R.id.college_tab_employment, "field 'tabEmployment'");
    view = finder.findRequiredView(source, R.id.college_tab_major, "field 'tabMajor'");
    target.tabMajor = (RadioButton) finder.castView(view, R.id.college_tab_major, "field 'tabMajor'");
    view = finder.findRequiredView(source, R.id.college_tab_senior, "field 'tabSenior'");
    target.tabSenior = (RadioButton) finder.castView(view, R.id.college_tab_senior, "field 'tabSenior'");
    view = finder.findRequiredView(source, R.id.college_tab_friend, "field 'tabFriend'");
    target.tabFriend = (RadioButton) finder.castView(view, R.id.college_tab_friend, "field 'tabFriend'");
    view = finder.findRequiredView(source, R.id.college_view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.college_view_pager, "field 'viewPager'");
    // R.id.share is bound to headerShare, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.share, "field 'headerShare'");
    target.headerShare = (ImageView) finder.castView(view, R.id.share, "field 'headerShare'");
    view = finder.findRequiredView(source, R.id.item_tv_attention_nature, "field 'natureView'");
    target.natureView = (TextView) finder.castView(view, R.id.item_tv_attention_nature, "field 'natureView'");
    view = finder.findRequiredView(source, R.id.item_tv_attention_minScore, "field 'minScoreView'");
    target.minScoreView = (TextView) finder.castView(view, R.id.item_tv_attention_minScore, "field 'minScoreView'");
    view = finder.findRequiredView(source, R.id.item_tv_attention_special_attributes, "field 'specialAttributesView'");
    target.specialAttributesView = (TextView) finder.castView(view, R.id.item_tv_attention_special_attributes, "field 'specialAttributesView'");
    view = finder.findRequiredView(source, R.id.item_tv_attention_city, "field 'cityNameView'");
    target.cityNameView = (TextView) finder.castView(view, R.id.item_tv_attention_city, "field 'cityNameView'");
  }

  /**
   * Clears exactly the fields bind set; a field added to bind needs a matching null here, or the
   * target keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.llView = null;
    target.attentionNameView = null;
    target.addFriendBtn = null;
    target.attentionFriendBtn = null;
    target.attentionHeaderImage = null;
    target.tabGroup = null;
    target.tabInfo = null;
    target.tabEmployment = null;
    target.tabMajor = null;
    target.tabSenior = null;
    target.tabFriend = null;
    target.viewPager = null;
    target.headerShare = null;
    target.natureView = null;
    target.minScoreView = null;
    target.specialAttributesView = null;
    target.cityNameView = null;
  }
}
