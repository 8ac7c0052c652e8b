/*
 * Connects MessageActivity's nine TextView fields and three row click handlers to views in the
 * inflated layout, using ButterKnife's Finder. bind looks up each id as a required view and casts
 * it into the matching field. It also hangs a debouncing click listener on each of the three row
 * containers, which forwards to msgClick, manClick or sysClick. unbind undoes only the field
 * assignments that bind made.
 */
package com.jalleren.eduapp.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.eduapp.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field in the error. castView then casts to the field's declared type, so a
        // layout view of the wrong class fails at bind time rather than on first use.
        view = finder.findRequiredView(source, R.id.msg_detail, "field 'msgDetail'");
        target.msgDetail = finder.castView(view, R.id.msg_detail, "field 'msgDetail'");
        view = finder.findRequiredView(source, R.id.msg_time, "field 'msgTime'");
        target.msgTime = finder.castView(view, R.id.msg_time, "field 'msgTime'");
        view = finder.findRequiredView(source, R.id.msg_count, "field 'msgCount'");
        target.msgCount = finder.castView(view, R.id.msg_count, "field 'msgCount'");
        view = finder.findRequiredView(source, R.id.man_detail, "field 'manDetail'");
        target.manDetail = finder.castView(view, R.id.man_detail, "field 'manDetail'");
        view = finder.findRequiredView(source, R.id.man_time, "field 'manTime'");
        target.manTime = finder.castView(view, R.id.man_time, "field 'manTime'");
        view = finder.findRequiredView(source, R.id.man_count, "field 'manCount'");
        target.manCount = finder.castView(view, R.id.man_count, "field 'manCount'");
        view = finder.findRequiredView(source, R.id.sys_detail, "field 'sysDetail'");
        target.sysDetail = finder.castView(view, R.id.sys_detail, "field 'sysDetail'");
        view = finder.findRequiredView(source, R.id.sys_time, "field 'sysTime'");
        target.sysTime = finder.castView(view, R.id.sys_time, "field 'sysTime'");
        view = finder.findRequiredView(source, R.id.sys_count, "field 'sysCount'");
        target.sysCount = finder.castView(view, R.id.sys_count, "field 'sysCount'");
        // The row containers are looked up only to receive listeners and are never stored in
        // fields. DebouncingOnClickListener ignores further clicks until the main thread
        // re-enables it, so a quick double tap calls msgClick once.
        view = finder.findRequiredView(source, R.id.lr_msg, "method 'msgClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.msgClick();
                }
            });
        view = finder.findRequiredView(source, R.id.lr_man_msg, "method 'manClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.manClick();
                }
            });
        view = finder.findRequiredView(source, R.id.lr_sys_msg, "method 'sysClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.sysClick();
                }
            });
    }

    /**
     * Only the nine TextView fields are nulled. The click listeners attached in bind stay on their
     * row views.
     */
    @Override public void unbind(T target) {
        target.msgDetail = null;
        target.msgTime = null;
        target.msgCount = null;
        target.manDetail = null;
        target.manTime = null;
        target.manCount = null;
        target.sysDetail = null;
        target.sysTime = null;
        target.sysCount = null;
    }
}
