/*
 * Wraps InputMethodManager, taken from the application context, behind a lazily created instance.
 * hideKeyboard hides the soft input for the given view's window. toggleKeyboard flips the soft
 * input only while the manager reports it is active.
 */
package com.jalleren.eduapp.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalleren.eduapp.app.ClientApplication;

public class KeyboardUtils {
    private static KeyboardUtils instance;

    private KeyboardUtils() {
    }

    public static KeyboardUtils getInstance() {
        if (instance == null) {
            instance = new KeyboardUtils();
        }
        return instance;
    }

    public void hideKeyboard(View et_comment) {
        InputMethodManager manager = ((InputMethodManager) ClientApplication.getInstance()
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null) {
            et_comment.requestFocus();
            manager.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
        }
    }

    public void toggleKeyboard() {
        InputMethodManager m = (InputMethodManager) ClientApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m.isActive()) {
            // If the keyboard is hidden it is shown implicitly. If it is showing it is hidden,
            // unless the user explicitly opened it.
            m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
