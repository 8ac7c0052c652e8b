package com.jalleren.eduapp.college;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.utils.CommonUtils;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the college area: the Voluntary tab after sign-in, and taps on views found by
 * their text, in pop-ups and dialogs (the app drops a tap within 500 ms of the last one, so each
 * tap here starts that window afresh).
 */
final class CollegeUi {

    private CollegeUi() {
    }

    /** Signs in the seeded user 1 and opens Home's Voluntary tab. */
    static HomeActivity voluntary(TestApp app) {
        HomeActivity home = app.next(app.signIn(), HomeActivity.class);
        tap(app, home.findViewById(R.id.foot_bar_discovery));
        return home;
    }

    /** Submits the checkout the intent opens (the shop's screen) as the user does: the pay centre it reaches. */
    static WXPayEntryActivity payCentre(TestApp app, Intent checkout) {
        BalanceActivity balance = app.open(BalanceActivity.class, checkout);
        tap(app, balance, R.id.balance_submit);
        return app.next(balance, WXPayEntryActivity.class);
    }

    /** The Voluntary tab's view. */
    static View tab(HomeActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("DiscoverFragment");
        assertNotNull(fragment);
        return fragment.getView();
    }

    static void tap(TestApp app, View view) {
        assertNotNull(view);
        notFast();
        view.performClick();
        app.settle();
    }

    static void tap(TestApp app, View root, int id) {
        tap(app, root.findViewById(id));
    }

    static void tap(TestApp app, Activity activity, int id) {
        tap(app, activity.findViewById(id));
    }

    /** Taps the shown view under root whose text is the given one (or the row holding it). */
    static void tapText(TestApp app, View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            notFast();
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            app.settle();
        } else {
            tap(app, view);
        }
    }

    /** The first shown TextView under root whose text, trimmed, is the given one. */
    static View withText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up", popup);
        return popup.getContentView();
    }

    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    static String texts(View view) {
        return String.join("|", TestApp.texts(view));
    }

    static String texts(Activity activity) {
        return String.join("|", TestApp.texts(activity));
    }

    private static void notFast() {
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
