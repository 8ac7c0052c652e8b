package com.jalleren.eduapp.scores;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.manager.ExamInfoManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the scores tests share (candidates for the shared test helpers). */
final class Scores {

    private Scores() {
    }

    /**
     * Signs in the seeded user with a bound exam number and opens Home, whose first tab is Study.
     * ExamInfoManager is a static cache of the app that TestApp does not reset, so it starts empty.
     */
    static HomeActivity studyTab(TestApp app) {
        try {
            Field instance = ExamInfoManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LoginAndRegisterActivity login = app.signIn();
        HomeActivity home = app.next(login, HomeActivity.class);
        app.settle();
        return home;
    }

    /** Lets time pass until the condition holds (work the app runs on its own threads), or fails after 10 s. */
    static void waitFor(TestApp app, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            app.idle(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The first shown view under root whose text is exactly the given one, or null. */
    static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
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

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Like TestApp.next, but keeps the activity's controller, for tests that go on to leave the
     * screen (pause it) and come back to it (resume it) as the system would.
     */
    static <T extends Activity> ActivityController<T> nextControlled(TestApp app, Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        app.settle();
        return controller;
    }

    /** The row of a list whose subtree shows the given text, or null. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
