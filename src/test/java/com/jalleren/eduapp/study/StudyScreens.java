package com.jalleren.eduapp.study;

import android.widget.ListView;

import com.jalleren.eduapp.TestApp;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the study tests: what a list's rows show, and texts that hold a part. */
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

    static boolean showsPart(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
