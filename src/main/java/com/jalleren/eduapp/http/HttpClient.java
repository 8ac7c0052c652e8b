/*
 * Thin forwarding layer: each static method passes its arguments unchanged and in the same order
 * to one HttpUtils method and returns nothing, so any result reaches the caller only through the
 * handler or callback it supplied.
 */
package com.jalleren.eduapp.http;

import android.content.Context;

import java.util.Map;

/**
 * The request calls under the names the screens use; all go through HttpUtils.
 */
public class HttpClient {

    /**
     * This post overload is picked when a ready JSON string and an HttpResponseHandler are passed;
     * showLoading is forwarded as given.
     */
    public static void post(Context context, boolean showLoading, String url, String json, HttpResponseHandler handler) {
        HttpUtils.postJsonString(context, showLoading, url, json, handler);
    }

    /**
     * This overload is picked when a RequestParams body and a JsonCallback are passed; the raw
     * Class clazz goes to postJsonModelCallback together with the callback.
     */
    public static void post(Context context, boolean showLoading, String url, RequestParams params, JsonCallback callback, Class clazz) {
        HttpUtils.postJsonModelCallback(context, showLoading, url, params, callback, clazz);
    }

    /**
     * Unlike both post overloads, this takes no showLoading flag, and its params are a plain
     * string map handed to doPost.
     */
    public static void postForm(Context context, String url, Map<String, String> params, HttpResponseHandler handler) {
        HttpUtils.doPost(context, url, params, handler);
    }
}
