/*
 * Looks up the required topic_list view in the source, casts it to the type of the activity's
 * topicList field and assigns it; unbind sets that field back to null.
 */
package com.jalleren.eduapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalleren.eduapp.R;

public class TopicSelectActivity$$ViewBinder<T extends com.jalleren.eduapp.activity.TopicSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topic_list, "field 'topicList'");
        target.topicList = finder.castView(view, R.id.topic_list, "field 'topicList'");
    }

    @Override
    public void unbind(T target) {
        target.topicList = null;
    }
}
