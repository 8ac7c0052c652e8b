/*
 * Static helpers: login state is read from SessionConfig, while the flags "need_bind", "has_bound"
 * and "show_bind_tip" are written to and read from the shared PrefsStore.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;

import com.jalleren.eduapp.utils.PrefsStore;

/**
 * Login state and the exam-number binding flags, kept in PrefsStore.
 */
public class LoginManager {

    public static boolean isLoggedIn(Context context) {
        return SessionConfig.getInstance(context).isLoggedIn();
    }

    public static void setNeedBind(Context context, boolean needBind) {
        PrefsStore.getInstance().putBoolean("need_bind", needBind);
    }

    public static void setHasBound(Context context, boolean hasBound) {
        PrefsStore.getInstance().putBoolean("has_bound", hasBound);
    }

    /**
     * True only when the tip is not switched off and no binding is recorded: with neither key
     * stored, the defaults true and false give true; after setHasBound(true) it is false.
     */
    public static boolean shouldShowBindTip(Context context) {
        return PrefsStore.getInstance().getBoolean("show_bind_tip", true)
                && !PrefsStore.getInstance().getBoolean("has_bound", false);
    }

    public static void setShowBindTip(Context context, boolean show) {
        PrefsStore.getInstance().putBoolean("show_bind_tip", show);
    }
}
