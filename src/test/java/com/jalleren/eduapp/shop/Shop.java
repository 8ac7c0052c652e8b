package com.jalleren.eduapp.shop;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jalleren.eduapp.TestApp;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the shop and media tests share: reaching screens by their own start methods, handing results back, list rows. */
final class Shop {

    private Shop() {
    }

    /** Runs a screen's own start method, then opens what it started. */
    static <T extends Activity> T start(TestApp app, Consumer<Context> starter, Class<T> type) {
        Activity host = app.open(Activity.class);
        starter.accept(host);
        return app.next(host, type);
    }

    /** Hands the result the callee finished with back to the caller that started it for a result. */
    static void returnResult(TestApp app, Activity caller, Activity callee) {
        assertTrue(callee.getClass().getSimpleName() + " did not finish", callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        app.settle();
    }

    /** Brings a screen back to the front once the one it opened has finished: it pauses and resumes. */
    static void resume(TestApp app, Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        app.settle();
    }

    /** A list's row as shown, or as its adapter makes it when it lies below the screen. */
    static View row(AdapterView<?> list, int position) {
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : ((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list);
    }

    /** Taps the row of a list with a finger, as a user does: on its first text that takes no click itself. */
    static void clickRow(TestApp app, AbsListView list, int position) {
        app.tapRow(list, position, row -> TestApp.shownText(row, view -> !view.isClickable() && view.getHeight() > 0));
    }

    /** Every view with the id under the root, in the order they are laid out (e.g. one per pager page). */
    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View root, int id) {
        List<T> found = new ArrayList<>();
        for (View view : views(root)) {
            if (view.getId() == id) {
                found.add((T) view);
            }
        }
        return found;
    }

    private static List<View> views(View root) {
        List<View> found = new ArrayList<>();
        found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
