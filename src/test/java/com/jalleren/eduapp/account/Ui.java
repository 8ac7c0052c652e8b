package com.jalleren.eduapp.account;

import android.app.AlertDialog;

import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The account tests' own helpers: Home for a visitor, and the option lists. */
final class Ui {

    private Ui() {
    }

    /** Home for a visitor who agreed to the login notice earlier. */
    static HomeActivity visitorHome(TestApp app) {
        // Stored before Home opens, so Home starts for a visitor who has already agreed to the
        // login notice.
        com.jalleren.eduapp.utils.PrefsStore.getInstance().putBoolean("login_notice", true);
        return app.open(HomeActivity.class);
    }

    /** Chooses the item of the option list shown last (pickers, single-choice lists). */
    static void pick(TestApp app, int index) {
        // Only the most recent dialog is used. An older list that is still open is never the one
        // clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no option list shown", dialog);
        shadowOf(dialog).clickOnItem(index);
        // Lets the choice's effects run before the caller checks them.
        app.settle();
    }
}
