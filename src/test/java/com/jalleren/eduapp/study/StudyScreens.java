package com.jalleren.eduapp.study;

import android.widget.ListView;

import com.jalleren.eduapp.TestApp;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the study tests: what a list's rows show, a finger on a row, and texts that hold a part. */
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
        // The text must be on some row; the search stops at the first row whose texts hold it.
        int position = 0;
        while (!TestApp.rowTexts(list.getAdapter().getView(position, null, list)).contains(text)) {
            position++;
        }
        app.tapRow(list, position, row -> TestApp.withText(row, text));
    }


    /**
     * True when any text holds the part anywhere in it, so "¥19" matches "¥19.9"; an empty list
     * gives false.
     */
    static boolean showsPart(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
