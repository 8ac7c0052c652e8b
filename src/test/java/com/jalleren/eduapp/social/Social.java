package com.jalleren.eduapp.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.fragment.MainDynamicFragment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the social area: Home's Dynamic tab, list rows, fields the screens keep. */
final class Social {

    private Social() {
    }

    /** Signs in the seeded user 1 and opens Home on its Dynamic tab. */
    static HomeActivity dynamicTab(TestApp app) {
        HomeActivity home = app.next(app.signIn(), HomeActivity.class);
        app.click(home, R.id.foot_bar_dynamic);
        app.idle(500);
        return home;
    }

    static MainDynamicFragment dynamicFragment(HomeActivity home) {
        return (MainDynamicFragment) home.getSupportFragmentManager().findFragmentByTag("SchoolMateFragment");
    }

    /** A field the code keeps, read by name (also from a superclass). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    /** The list of one of the Dynamic tab's pages: "attentionFragment" (page 0) or "allFragment" (page 1). */
    static ListView feedList(HomeActivity home, String page) {
        Object fragment = field(dynamicFragment(home), page);
        return field(fragment, "listView");
    }

    /** The row on screen showing the list item (adapter position, headers not counted) whose texts hold the text. */
    static View row(ListView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (TestApp.texts(child).stream().anyMatch(t -> t.contains(text))) {
                return child;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    static List<String> texts(View view) {
        layout(view);
        return TestApp.texts(view);
    }

    /** Lays the view out at a phone's size, so that a list makes its rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** Taps the row's item as the list does (onItemClick with the list's own position). */
    static void tapItem(TestApp app, ListView list, View row) {
        int position = list.getPositionForView(row);
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        app.settle();
    }

    static void click(TestApp app, View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        app.settle();
    }

    /** Clicks the view with the id inside the row. */
    static void click(TestApp app, View row, int id) {
        click(app, row.findViewById(id));
    }

    /** Clicks the view showing exactly the text in the dialog shown last (a SheetDialog item, a button). */
    static void clickInDialog(TestApp app, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(app, find(dialog.getWindow().getDecorView(), text));
    }

    /** The view showing exactly the text, or null. */
    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }
}
