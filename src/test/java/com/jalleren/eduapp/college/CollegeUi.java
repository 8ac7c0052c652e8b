package com.jalleren.eduapp.college;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalleren.eduapp.TestApp;

import static org.junit.Assert.assertNotNull;

/**
 * Test helpers of the college area: taps by id that the app's 500 ms guard against a second tap
 * (CommonUtils.isFastClick) lets through, also on its tab buttons (radio buttons, which take a
 * tap through their group's checked-change listener, not a click listener); the view that shows a
 * text, for a finger's tap; and a view's texts on one line, as the college tests compare them.
 */
final class CollegeUi {

    private CollegeUi() {
    }

    static void tap(TestApp app, View view) {
        // A wrong id fails here with its own message rather than a NullPointerException.
        assertNotNull(view);
        // Clears the app's 500 ms guard, so taps that a test makes in quick succession are not
        // dropped.
        TestApp.clearFastClickGuard();
        // On a radio-button tab, performClick checks the button, which fires the group's
        // checked-change listener.
        view.performClick();
        // Lets the tap's effects finish before the caller asserts.
        app.settle();
    }

    static void tap(TestApp app, View root, int id) {
        tap(app, root.findViewById(id));
    }

    static void tap(TestApp app, Activity activity, int id) {
        tap(app, activity.findViewById(id));
    }

    /** The shown TextView in the activity's window whose whole text is the given one; there must be one. */
    static TextView shown(Activity activity, String text) {
        TextView view = TestApp.withText(activity, text);
        assertNotNull("nothing shows \"" + text + "\" in " + texts(activity), view);
        return view;
    }

    /** The texts that the view shows, joined by "|". */
    static String texts(View view) {
        return String.join("|", TestApp.texts(view));
    }

    static String texts(Activity activity) {
        return String.join("|", TestApp.texts(activity));
    }
}
