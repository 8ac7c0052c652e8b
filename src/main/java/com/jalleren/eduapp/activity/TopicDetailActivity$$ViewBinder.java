/*
 * Fills each view field of a TopicDetailActivity from its layout and clears those fields again.
 * bind looks up each id in the source with findRequiredView, then casts the result to the field's
 * declared type with castView before assigning it. Each lookup carries a description naming the
 * target field, so a failure reports which field could not be bound. unbind undoes bind field by
 * field, and the two methods must stay in step whenever a @Bind field is added to or removed from
 * the activity.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class TopicDetailActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and castView fails when
        // the found view does not match the field's type; both use the field description in their
        // message.
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
        target.pagerSlidingTabStrip = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'pagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.topic_detail_img, "field 'headerImg'");
        target.headerImg = finder.castView(view, R.id.topic_detail_img, "field 'headerImg'");
        view = finder.findRequiredView(source, R.id.topic_detail_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.topic_detail_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.topic_detail_dynamic_count, "field 'countView'");
        target.countView = finder.castView(view, R.id.topic_detail_dynamic_count, "field 'countView'");
        // backBtn, shareBtn, replyToContainer and replyContainer are declared as plain View, so
        // the found view is assigned directly with no cast.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn'");
        target.backBtn = view;
        view = finder.findRequiredView(source, R.id.fl_mine_message, "field 'shareBtn'");
        target.shareBtn = view;
        view = finder.findRequiredView(source, R.id.tv_topic_abstract, "field 'abstractView'");
        target.abstractView = finder.castView(view, R.id.tv_topic_abstract, "field 'abstractView'");
        view = finder.findRequiredView(source, R.id.tv_topic_content, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.tv_topic_content, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.button, "field 'btnView'");
        target.btnView = finder.castView(view, R.id.button, "field 'btnView'");
        view = finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
        target.replyToContainer = view;
        view = finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
        target.replyContainer = view;
        view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
        target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
        view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'");
        target.replySendBtn = finder.castView(view, R.id.view_reply_send, "field 'replySendBtn'");
        view = finder.findRequiredView(source, R.id.layout_view, "field 'llView'");
        target.llView = finder.castView(view, R.id.layout_view, "field 'llView'");
    }

    /**
     * Nulls the same fifteen fields that bind sets, in the same order, so the activity keeps no
     * references to its views afterwards.
     */
    @Override
    public void unbind(T target) {
        target.pagerSlidingTabStrip = null;
        target.viewPager = null;
        target.headerImg = null;
        target.titleView = null;
        target.countView = null;
        target.backBtn = null;
        target.shareBtn = null;
        target.abstractView = null;
        target.contentView = null;
        target.btnView = null;
        target.replyToContainer = null;
        target.replyContainer = null;
        target.replyEdit = null;
        target.replySendBtn = null;
        target.llView = null;
    }
}
