/*
 * Binds MainDynamicFragment's annotated view fields and click handlers to the views under a given
 * source, normally the fragment's inflated root. bind looks up each id through the Finder;
 * findRequiredView fails with the quoted field or method description when the id is absent, and
 * castView converts the view to the field's declared type. Three ids get debounced click listeners
 * that call titleBarClick, addFriend and editDynamic on the target. unbind clears the same
 * eighteen fields but leaves the click listeners on their views.
 */
package com.jalleren.eduapp.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.MyPtrFrameLayout;
import com.jalleren.eduapp.view.MyStickyLayout;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;
import com.youth.banner.Banner;

/**
 * Generic over T so one binder also serves subclasses of MainDynamicFragment, and each assignment
 * reaches the fields of that subclass.
 */
public class MainDynamicFragment$$ViewBinder<T extends MainDynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The id and description are passed a second time so that a failed cast reports the same
        // field name as a failed lookup.
        target.headerGroup = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_list_header_group, "field 'headerGroup'"), R.id.dynamic_list_header_group, "field 'headerGroup'");
        target.hotBtn = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_list_hot_tab, "field 'hotBtn'"), R.id.dynamic_list_hot_tab, "field 'hotBtn'");
        target.attentionBtn = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_list_attention_tab, "field 'attentionBtn'"), R.id.dynamic_list_attention_tab, "field 'attentionBtn'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'"), R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
        target.stickyNavLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_stick, "field 'stickyNavLayout'"), R.id.id_stick, "field 'stickyNavLayout'");
        target.mPtrFrame = finder.castView((View) finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'"), R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        target.dynamicBannerContainer = finder.castView((View) finder.findRequiredView(source, R.id.banner_container, "field 'dynamicBannerContainer'"), R.id.banner_container, "field 'dynamicBannerContainer'");
        target.dynamicBanner = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_banner, "field 'dynamicBanner'"), R.id.dynamic_banner, "field 'dynamicBanner'");
        // No castView here because the field is declared as a plain View, so the looked-up view is
        // assigned as is.
        target.dynamicListOrder = (View) finder.findRequiredView(source, R.id.dynamic_list_order, "field 'dynamicListOrder'");
        target.orderText = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_list_order_text, "field 'orderText'"), R.id.dynamic_list_order_text, "field 'orderText'");
        target.replyToContainer = (View) finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
        target.replyToHeader = finder.castView((View) finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'"), R.id.reply_to_header, "field 'replyToHeader'");
        target.replyToContent = finder.castView((View) finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'"), R.id.reply_to_content, "field 'replyToContent'");
        target.replyContainer = (View) finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
        target.replyEdit = finder.castView((View) finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'"), R.id.view_reply_content, "field 'replyEdit'");
        target.replySendBtn = finder.castView((View) finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'"), R.id.view_reply_send, "field 'replySendBtn'");
        // Every field is required, so any id missing from the layout makes bind fail before the
        // click listeners below are attached.
        target.transparentHalfView = (View) finder.findRequiredView(source, R.id.transparent_half_view, "field 'transparentHalfView'");
        target.banner2Container = finder.castView((View) finder.findRequiredView(source, R.id.banner2_container, "field 'banner2Container'"), R.id.banner2_container, "field 'banner2Container'");
        ((View) finder.findRequiredView(source, R.id.header, "method 'titleBarClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener holds back a click that arrives before an earlier one has
            // been handled, so a quick double tap reaches the target method only once.
            public void doClick(View p0) {
                // The clicked view p0 is ignored; the target method takes no arguments.
                target.titleBarClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.dynamic_list_add_friend, "method 'addFriend'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.addFriend();
            }
        });
        ((View) finder.findRequiredView(source, R.id.dynamic_list_edit_dynamic, "method 'editDynamic'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.editDynamic();
            }
        });
    }

    /**
     * Nulling these fields drops the target's references to the views, so any later code that
     * reads them gets null until bind runs again.
     */
    public void unbind(T target) {
        target.headerGroup = null;
        target.hotBtn = null;
        target.attentionBtn = null;
        target.viewPager = null;
        target.stickyNavLayout = null;
        target.mPtrFrame = null;
        target.dynamicBannerContainer = null;
        target.dynamicBanner = null;
        target.dynamicListOrder = null;
        target.orderText = null;
        target.replyToContainer = null;
        target.replyToHeader = null;
        target.replyToContent = null;
        target.replyContainer = null;
        target.replyEdit = null;
        target.replySendBtn = null;
        target.transparentHalfView = null;
        target.banner2Container = null;
    }
}
