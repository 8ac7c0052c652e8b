package com.jalleren.eduapp.listener;

import java.io.Serializable;

/**
 * WebView观察者.
 */
public interface WebViewObserver extends Serializable {

    /**
     * WebView加载完毕回调.
     */
    void onWebViewLoadFinish();
}
