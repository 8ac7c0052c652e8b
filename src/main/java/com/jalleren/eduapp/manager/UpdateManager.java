/*
 * Both methods forward to AppUpdater.downloadApk with the same URL and activity, so download and
 * startDownload behave identically.
 */
package com.jalleren.eduapp.manager;

import android.app.Activity;

/**
 * Older name of AppUpdater's download.
 */
public class UpdateManager {
    private static UpdateManager instance;

    /**
     * synchronized lazy creation; the instance holds no state.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void download(String apkUrl, Activity activity) {
        AppUpdater.getInstance().downloadApk(apkUrl, activity);
    }

    public void startDownload(String apkUrl, Activity activity) {
        AppUpdater.getInstance().downloadApk(apkUrl, activity);
    }
}
