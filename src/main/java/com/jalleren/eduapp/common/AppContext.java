package com.jalleren.eduapp.common;

import android.app.Application;
import android.text.TextUtils;

/**
 * The application as older screens know it: unread message count and leaving the app.
 */
public class AppContext extends Application {
    protected static AppContext instance;

    /**
     * Holds the unread notice count (setUserId/getUserId2 are the names its callers use).
     */
    private String userId;

    public static AppContext getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId2() {
        return userId;
    }

    /**
     * True only for a positive whole number. Example: "3" → true; null, "", "0" or "abc" → false.
     */
    public boolean hasUnreadMsg() {
        try {
            return !TextUtils.isEmpty(userId) && Integer.parseInt(userId) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Finishes only the activities registered with AppManager.
     */
    public void exitApp() {
        AppManager.getAppManager().finishAllActivity();
    }
}
