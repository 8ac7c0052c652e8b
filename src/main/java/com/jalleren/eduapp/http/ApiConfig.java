package com.jalleren.eduapp.http;

/**
 * Base addresses under the names the screens use; the values come from ApiUrls.
 */
public class ApiConfig {
    /**
     * Nothing is cached here; each call asks ApiUrls afresh.
     */
    public static String getBaseUrl() {
        return ApiUrls.getApiUrl();
    }

    public static String getWebBaseUrl() {
        return ApiUrls.getCasUrl();
    }
}
