/*
 * Binds MessageBoardListActivity's seven view fields and its three click handlers through
 * ButterKnife's Finder. The back button, the reply overlay and the send button each serve as both
 * a stored field and a click target. The title, refresh layout, list and input box are bound only
 * as fields. unbind clears all seven fields.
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

public class MessageBoardListActivity$$ViewBinder<T extends MessageBoardListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so an error for a missing view says
        // which binding needed it.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // castParam casts the clicked view to RelativeLayout to match btnBack's
                    // parameter type. If the view is of another class, it fails with an error
                    // naming doClick and btnBack.
                    target.btnBack(
                        finder.<RelativeLayout>castParam(p0, "doClick", 0, "btnBack", 0)
                    );
                }
            });
        view = finder.findRequiredView(source, R.id.text_head_title, "field 'tvHeadTitle'");
        target.tvHeadTitle = finder.castView(view, R.id.text_head_title, "field 'tvHeadTitle'");
        view = finder.findRequiredView(source, R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'");
        target.scrollSwipeRefreshLayout = finder.castView(view, R.id.scrollSwipeRefreshLayout, "field 'scrollSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.contentET, "field 'contentET'");
        target.contentET = finder.castView(view, R.id.contentET, "field 'contentET'");
        // A tap on the reply overlay itself calls hideReply, which closes the reply box.
        view = finder.findRequiredView(source, R.id.replyLY, "field 'replyLY' and method 'hideReply'");
        target.replyLY = finder.castView(view, R.id.replyLY, "field 'replyLY'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.hideReply();
                }
            });
        // The send button is both stored and wired to doReply, which posts the reply text.
        view = finder.findRequiredView(source, R.id.sendTV, "field 'sendTV' and method 'doReply'");
        target.sendTV = finder.castView(view, R.id.sendTV, "field 'sendTV'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.doReply();
                }
            });
    }

    /**
     * Only the fields are cleared; the listeners set in bind remain on their views.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.tvHeadTitle = null;
        target.scrollSwipeRefreshLayout = null;
        target.listview = null;
        target.contentET = null;
        target.replyLY = null;
        target.sendTV = null;
    }
}
