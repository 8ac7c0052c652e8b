package com.jalleren.eduapp.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        app.click(home, R.id.foot_bar_mine);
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

    /** Taps the row of a list, as a user does. */
    static void clickRow(TestApp app, AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        app.settle();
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
