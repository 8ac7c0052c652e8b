package com.jalleren.eduapp.study;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jalleren.eduapp.TestApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the study tests: what a list's rows show, a finger on a row, frames drawn, and texts that hold a part. */
final class StudyScreens {

    private StudyScreens() {
    }

    /** The texts of all a list's rows, as its adapter makes them (also those below the screen). */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(TestApp.rowTexts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** Taps with a finger the row of the list that shows the text (scrolled onto the screen if need be). */
    static void tapRow(TestApp app, ListView list, String text) {
        int position = 0;
        while (!TestApp.rowTexts(list.getAdapter().getView(position, null, list)).contains(text)) {
            position++;
        }
        app.tapRow(list, position, row -> TestApp.withText(row, text));
    }

    /**
     * Frames as the screen draws them, which Robolectric does not do itself: what slides or scrolls
     * (a pager going to its page, a ScrollView's scroll) runs to its end.
     */
    static void frames(TestApp app, Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(screen));
        }
        app.settle();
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
