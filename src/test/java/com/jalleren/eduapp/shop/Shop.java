package com.jalleren.eduapp.shop;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the shop and media tests share: reaching screens as the app does, and handing results back. */
final class Shop {

    private Shop() {
    }

    /** Signs in the seeded user and opens Home, as the login screen does. */
    static HomeActivity home(TestApp app) {
        return app.next(app.signIn(), HomeActivity.class);
    }

    /** Home → Mine tab → one of its entries: the screen that entry opens. */
    static <T extends Activity> T fromMine(TestApp app, HomeActivity home, int entry, Class<T> type) {
        home.findViewById(R.id.foot_bar_mine).performClick();
        app.settle();
        app.click(home, entry);
        return app.next(home, type);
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

    /** Lets the app's work on its own threads end (what settle does not wait for), until the condition holds. */
    static void until(TestApp app, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            app.idle(50);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A list's row as shown, or as its adapter makes it when it lies below the screen. */
    static View row(AdapterView<?> list, int position) {
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : ((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list);
    }

    /** Taps the row of a list, as a user does. */
    static void clickRow(TestApp app, AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        app.settle();
    }

    /** The texts a view and its children show, as far as they are visible (attached or not). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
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

    /** Taps the view that shows the text (a sheet's or a dialog's item). */
    static void clickText(TestApp app, View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                assertTrue(view.performClick());
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent intent(Class<?> type) {
        return new Intent(context(), type);
    }
}
