/*
 * Thin static wrappers over CommonUtils helpers: trimming trailing zeros, the fast-click check,
 * and showing or dismissing a loading dialog.
 */
package com.jalleren.eduapp.utils;

import android.app.Activity;

public class ScoreFormatter extends CommonUtils {

    /** 去掉小数末尾多余的0 */
    public static String format(String s) {
        return trimTrailingZeros(s);
    }

    /**
     * Returns the CommonUtils fast-click result under another name.
     */
    public static boolean isLocked() {
        return isFastClick();
    }

    public static void showLoading(Activity activity) {
        showLoadingDialog(activity);
    }

    public static void dismissLoading() {
        dismissLoadingDialog();
    }
}
