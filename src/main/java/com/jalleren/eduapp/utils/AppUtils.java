/*
 * Reads the app's own version name and code from the package manager, and formats today's date.
 */
package com.jalleren.eduapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // In the fallback, an empty PackageInfo has a null versionName and versionCode 0, so
            // callers get "" and 0 instead of an exception.
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        String name = packageInfo(context).versionName;
        return name == null ? "" : name;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** 当天日期 yyyy-MM-dd */
    public static String getCurrentDateTime(Context context) {
        // Gives the date only, with no time, in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
