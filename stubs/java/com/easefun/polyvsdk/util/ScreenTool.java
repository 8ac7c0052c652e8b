// Stand-in for the Polyv SDK's ScreenTool (screen size and status bar helpers).
package com.easefun.polyvsdk.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenTool {
    /** Width and height of the screen in portrait, the smaller side first. */
    public static int[] getNormalWH(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels)};
    }

    public static void setHideStatusBarListener(Activity activity, long delayMillis) {
    }

    /** Shows the status bar in portrait and hides it in landscape. */
    public static void reSetStatusBar(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        if (dm.widthPixels > dm.heightPixels) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
