/*
 * Binds the detail screen's fifteen views to the matching fields of ArticleDetailActivity through
 * ButterKnife's ViewBinder contract, and clears them again. bind looks up each id in the source
 * with findRequiredView and, for typed fields, passes the result through castView before storing
 * it on the target. unbind sets the same fifteen fields back to null so the target no longer holds
 * the views.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.view.ScrollInternalListView;
import com.jalleren.eduapp.view.ui.circleimageview.ImageViewPlus;

/**
 * T is bounded by ArticleDetailActivity so that bind and unbind can write its package-private
 * fields directly, which works because both classes share a package.
 */
public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup here is required: findRequiredView throws if the id is missing from source, and
     * the quoted field name in the last argument is what appears in that error. Each assignment is
     * independent of the others, so their order carries no meaning.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Fields declared as plain View skip castView, since findRequiredView already returns a
        // View.
        target.parentView = (View) finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        // castView checks the found view against the field's declared type and fails with the id
        // and field name, for example if header_praise is not a TextView.
        target.headerPraise = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_praise, "field 'headerPraise'"), R.id.header_praise, "field 'headerPraise'");
        target.headerComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_comment, "field 'headerComment'"), R.id.header_comment, "field 'headerComment'");
        target.headerShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_share, "field 'headerShare'"), R.id.header_share, "field 'headerShare'");
        target.articleContent = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.article_content, "field 'articleContent'"), R.id.article_content, "field 'articleContent'");
        target.articleLoading = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.article_loading, "field 'articleLoading'"), R.id.article_loading, "field 'articleLoading'");
        // The field name and the id differ here: articleListView is bound to article_others, and
        // commentListView further down to article_comments.
        target.articleListView = (ScrollInternalListView) finder.castView((View) finder.findRequiredView(source, R.id.article_others, "field 'articleListView'"), R.id.article_others, "field 'articleListView'");
        target.commentCountView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.article_reply_count, "field 'commentCountView'"), R.id.article_reply_count, "field 'commentCountView'");
        target.commentListView = (ScrollInternalListView) finder.castView((View) finder.findRequiredView(source, R.id.article_comments, "field 'commentListView'"), R.id.article_comments, "field 'commentListView'");
        target.replyToContainer = (View) finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
        target.replyToHeader = (ImageViewPlus) finder.castView((View) finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'"), R.id.reply_to_header, "field 'replyToHeader'");
        target.replyToContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'"), R.id.reply_to_content, "field 'replyToContent'");
        target.replyContainer = (View) finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
        target.replyEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'"), R.id.view_reply_content, "field 'replyEdit'");
        target.replySendBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'"), R.id.view_reply_send, "field 'replySendBtn'");
    }

    /**
     * After this runs, every bound field is null. The activity's pause, resume and destroy methods
     * null-check articleContent before using it.
     */
    @Override
    public void unbind(T target) {
        target.parentView = null;
        target.headerPraise = null;
        target.headerComment = null;
        target.headerShare = null;
        target.articleContent = null;
        target.articleLoading = null;
        target.articleListView = null;
        target.commentCountView = null;
        target.commentListView = null;
        target.replyToContainer = null;
        target.replyToHeader = null;
        target.replyToContent = null;
        target.replyContainer = null;
        target.replyEdit = null;
        target.replySendBtn = null;
    }
}
