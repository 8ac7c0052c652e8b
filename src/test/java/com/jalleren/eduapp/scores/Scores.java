package com.jalleren.eduapp.scores;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.LoginAndRegisterActivity;
import com.jalleren.eduapp.manager.ExamInfoManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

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
}
