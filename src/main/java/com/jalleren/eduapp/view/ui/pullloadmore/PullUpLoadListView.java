/*
 * A ListView subclass that stores a pull-up load listener and a footer load-failed callback
 * through setters. Both callback interfaces declare no methods.
 */
package com.jalleren.eduapp.view.ui.pullloadmore;

import android.widget.ListView;

/**
 * 上拉加载更多ListView
 */
public class PullUpLoadListView extends ListView{

    /**
     * 上拉加载接口
     */
    private OnPullUpLoadListener pullUpLoadListener;

    public void setLoadFailedCallback(PullUpLoadListViewFooter.LoadFailedCallback loadFailedCallback) {
        this.loadFailedCallback = loadFailedCallback;
    }

    private PullUpLoadListViewFooter.LoadFailedCallback loadFailedCallback;

    /**
     * Protected, so only subclasses and same-package code can call it; it passes null as the
     * context.
     */
    protected PullUpLoadListView() {
        super(null);
    }

    public void setOnPullUpLoadListener(OnPullUpLoadListener pullUpLoadListener) {
        this.pullUpLoadListener = pullUpLoadListener;
    }

    /**
     * 上拉加载接口
     */
    public interface OnPullUpLoadListener {
    }
}
