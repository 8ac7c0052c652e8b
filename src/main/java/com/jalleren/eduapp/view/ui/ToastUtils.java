/*
 * Shows a short toast, skipping it when the context or message is null; show simply delegates to
 * showToast.
 */
package com.jalleren.eduapp.view.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {

        if (null != context && null != msg) {

            if (!msg.equals("") && msg.equals("")) {
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        }

    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
