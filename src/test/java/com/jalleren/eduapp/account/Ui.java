package com.jalleren.eduapp.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tests' own helpers: Home with or without a user, tabs, dialogs and views found by their text. */
final class Ui {

    private Ui() {
    }

    /** Signs in the seeded user with a bound exam number (or the phone given) and opens Home as the login does. */
    static HomeActivity signedInHome(TestApp app, String phone) {
        LoginAndRegisterActivity login = phone == null ? app.signIn() : app.signIn(phone);
        return app.next(login, HomeActivity.class);
    }

    static HomeActivity signedInHome(TestApp app) {
        return signedInHome(app, null);
    }

    /** Home for a visitor who agreed to the login notice earlier. */
    static HomeActivity visitorHome(TestApp app) {
        com.jalleren.eduapp.utils.PrefsStore.getInstance().putBoolean("login_notice", true);
        return app.open(HomeActivity.class);
    }

    /** Presses a foot-bar tab and gives its fragment. */
    static Fragment tab(TestApp app, HomeActivity home, int tabId) {
        home.findViewById(tabId).performClick();
        app.idle(500);
        String tag = tabId == R.id.foot_bar_dynamic ? "SchoolMateFragment" : tabId == R.id.foot_bar_mine ? "MineFragment"
                : tabId == R.id.foot_bar_discovery ? "DiscoverFragment" : "HomeFragment";
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** Clicks a view inside a fragment, as a user's tap, then settles. */
    static void click(TestApp app, Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        assertNotNull("no view " + fragment.getResources().getResourceEntryName(id), view);
        assertTrue(view.performClick());
        app.settle();
    }

    /** The class name of the activity that the given one started last (and takes it off the list). */
    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), started(from));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the item of the option list shown last (pickers, single-choice lists). */
    static void pick(TestApp app, int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no option list shown", dialog);
        shadowOf(dialog).clickOnItem(index);
        app.settle();
    }

    /** Taps the shown view (in an activity or dialog window) whose text is the one given. */
    static void clickText(TestApp app, View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        assertTrue(view.performClick());
        app.settle();
    }

    static void clickText(TestApp app, Dialog dialog, String text) {
        clickText(app, dialog.getWindow().getDecorView(), text);
    }

    static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
