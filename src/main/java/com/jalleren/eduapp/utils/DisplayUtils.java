/*
 * Converts density-independent units to pixels, measures a view's natural height and reads the
 * screen width in pixels from the system's display metrics.
 */
package com.jalleren.eduapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕显示帮助类
 */
public class DisplayUtils {
    /**
     * 根据dp计算实际像素
     */
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds when the caller casts to int; at density 2.0, 10 dp returns 20.5,
        // which becomes 20 after an int cast.
        return (dp * scale + 0.5f);
    }

    public static int measureViewHeight(View view) {
        // Both specs are UNSPECIFIED, so the view reports the height it wants with no parent
        // limit.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度
        return dm.widthPixels;
    }
}
