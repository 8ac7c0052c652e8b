package com.jalleren.eduapp.study;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.BalanceActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.wxapi.WXPayEntryActivity;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of the study tests: reaching Home's tabs and finding what a screen shows. */
final class StudyScreens {

    private StudyScreens() {
    }

    /** Signs in the seeded user and opens Home as the login screen does. */
    static HomeActivity signedInHome(TestApp app) {
        LoginAndRegisterActivity login = app.signIn();
        return app.next(login, HomeActivity.class);
    }

    /** Submits the checkout the intent opens (the shop's screen) as the user does: the pay centre it reaches. */
    static WXPayEntryActivity payCentre(TestApp app, Intent checkout) {
        BalanceActivity balance = app.open(BalanceActivity.class, checkout);
        app.idle(600); // past the app's guard against a second click within 500 ms
        app.click(balance, R.id.balance_submit);
        return app.next(balance, WXPayEntryActivity.class);
    }

    /** The order the pay centre pays, as the stand-in holds it. */
    static JSONObject order(TestApp app, WXPayEntryActivity pay) {
        return app.store().find("orders", "no", pay.getIntent().getStringExtra("order_number"));
    }

    /** Presses one of Home's tabs (R.id.foot_bar_*) and gives its fragment (tag as HomeActivity names it). */
    static <T extends Fragment> T tab(TestApp app, HomeActivity home, int tabId, String tag, Class<T> type) {
        home.findViewById(tabId).performClick();
        app.settle();
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue("no " + type.getSimpleName(), type.isInstance(fragment));
        return type.cast(fragment);
    }

    /** The shown view whose text is exactly this, or null. */
    static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the row (the nearest clickable parent) that shows the text. */
    static void clickText(TestApp app, View root, String text) {
        View view = findText(root, text);
        assertNotNull("nothing shows " + text + " in " + TestApp.texts(root), view);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing to click around " + text, view);
        view.performClick();
        app.settle();
    }

    /** The texts of a view that is not on screen (a list row made by its adapter), of its visible parts. */
    static List<String> rowTexts(View row) {
        List<String> texts = new java.util.ArrayList<>();
        collect(row, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    static boolean showsPart(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
