package com.jalleren.eduapp.social;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.model.response.vo.Comment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Test helpers of the social area: the Dynamic tab's feeds, list rows laid out at a phone's size, fields the screens keep. */
public final class Social {

    private Social() {
    }

    /** A field the code keeps, read by name (also from a superclass). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // Walks from the runtime class up to Object. The first class declaring the name wins, so a
        // subclass field hides a superclass field of the same name.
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
        // No class in the chain declares the name.
        throw new IllegalArgumentException("no field " + name);
    }

    /** The list of one of the Dynamic tab's pages: "attentionFragment" (page 0) or "allFragment" (page 1). */
    static ListView feedList(HomeActivity home, String page) {
        // The tab's fragment keeps each page's fragment in a field named for the page, and each
        // page keeps its list in "listView".
        Object fragment = field(TestApp.fragment(home, R.id.foot_bar_dynamic), page);
        return field(fragment, "listView");
    }

    /** The row on screen showing the list item whose texts hold the text (a part of one is enough), once the list is laid out. */
    static View row(ListView list, String part) {
        // Laid out first so the rows exist; only rows on screen are found.
        layout(list);
        View row = TestApp.rowWithPart(list, part);
        assertNotNull("no row shows " + part + " in " + texts(list), row);
        return row;
    }

    /** The texts the view shows once laid out. */
    static List<String> texts(View view) {
        layout(view);
        return TestApp.texts(view);
    }

    /** The choices of the share pop-up showing now (QQ好友, 微信好友, ...), none if no pop-up shows. */
    static List<String> shareChoices() {
        PopupWindow popup = TestApp.popup();
        // Both no pop-up and a dismissed one give an empty list, never null.
        return popup != null && popup.isShowing() ? texts(popup.getContentView()) : Collections.emptyList();
    }

    /**
     * Each comment row of the list, laid out, shows 共N条回复> (N its replies) only for a comment of
     * two or more replies, and neither a blank line nor another comment's count for the others.
     */
    static void assertMoreReplies(ListView list) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View more = list.getChildAt(i).findViewById(R.id.item_comment_more_reply);
            // Child i shows adapter position first visible + i.
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (more != null && item instanceof Comment) {
                // replyCount is a string; a value that is not a number throws
                // NumberFormatException here.
                int replies = Integer.parseInt(((Comment) item).replyCount);
                String shown = more.isShown() ? ((TextView) more).getText().toString() : null;
                // 3 replies must show 共3条回复>, while 0 or 1 must show nothing. The comment's
                // content names the failing row.
                assertEquals(((Comment) item).content, replies > 1 ? "共" + replies + "条回复>" : null, shown);
            }
        }
    }

    /** Lays the view out at a phone's size, so that a list makes its rows. */
    public static void layout(View view) {
        // Exactly 1080 by 5000, so a list makes the rows of a tall screen without laying out an
        // endless one.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** Taps with a finger the text of the row that shows the part (see row): the list's item click, if the row lets the tap through. */
    static void tapItem(TestApp app, ListView list, String part) {
        // Taps the row at that position on the text view whose text holds the part.
        app.tapRow(list, list.getPositionForView(row(list, part)), row -> TestApp.shownText(row, view -> view.getText().toString().contains(part)));
    }
}
