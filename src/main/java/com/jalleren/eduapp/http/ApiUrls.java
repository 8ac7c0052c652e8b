/*
 * Resolves the base URLs for the app API and the CAS user service. A URL saved in PrefsStore under
 * config_url or config_cas_url wins, and only when that is null or empty does the SessionConfig
 * debug flag pick the debug or release host.
 */
package com.jalleren.eduapp.http;

import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.manager.SessionConfig;
import com.jalleren.eduapp.utils.PrefsStore;

public class ApiUrls {
    /**
     * A public, non-final static, so other code can reassign it. getApiUrl reads it on each call,
     * but only in debug mode when no URL is saved.
     */
    public static String apiBaseUrl = "http://app.staging.example/"; // 测试环境
    public static String casBaseUrl = "http://casuser.staging.example/";

    public static String getApiUrl() {
        String apiUrl = PrefsStore.getInstance().getString("config_url", "");
        if (apiUrl == null || apiUrl.equals("")) {
            apiUrl = SessionConfig.getInstance(ClientApplication.getInstance()).isDebug()
                    ? apiBaseUrl
                    : "http://app.production.example/"; //正式环境
        }
        return apiUrl;
    }

    public static String getCasUrl() {
        String casUrl = PrefsStore.getInstance().getString("config_cas_url", "");
        if (casUrl == null || casUrl.equals("")) {
            casUrl = SessionConfig.getInstance(ClientApplication.getInstance()).isDebug()
                    ? casBaseUrl
                    : "http://casuser.production.example/"; //正式环境
        }
        return casUrl;
    }

}
