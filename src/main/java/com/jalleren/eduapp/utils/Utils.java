/*
 * Exposes several CommonUtils helpers under other names and adds a check of whether a package's
 * task is in the foreground, in the background or absent.
 */
package com.jalleren.eduapp.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Utils extends CommonUtils {

    public static String subZeroAndDot(String s) {
        return trimTrailingZeros(s);
    }

    public static String getTwo(double value) {
        return formatMoney(value);
    }

    public static String getCurrentTimeStr(Context context) {
        return getCurrentDateTime(context);
    }

    public static void reqMessageCount(Context context, String type) {
        requestMessageCount(context, type);
    }

    public static void reqDropClassMoney(Context context, String orderNo, String courseId, String className) {
        requestRefundCash(context, orderNo, courseId, className, courseId);
    }

    /** 1：应用在前台；2：在后台运行；3：没有运行 */
    public static int getAppSatus(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Covers up to 20 recent tasks, most recent first.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
        // No visible tasks is reported as not running.
        if (tasks == null || tasks.isEmpty()) {
            return 3;
        }
        // The first task is the one in front, so when its top activity belongs to the package the
        // result is 1.
        if (packageName.equals(tasks.get(0).topActivity.getPackageName())) {
            return 1;
        }
        // Any other task topped by the package means it is running in the background; entries with
        // a null topActivity are skipped.
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (info.topActivity != null && packageName.equals(info.topActivity.getPackageName())) {
                return 2;
            }
        }
        return 3;
    }
}
