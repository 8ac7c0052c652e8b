package com.jalleren.eduapp.college;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.AddAimSchoolActivity;
import com.jalleren.eduapp.activity.CollegeActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.SearchCollegeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** All colleges (filters and tags) and the search by name. */
@RunWith(RobolectricTestRunner.class)
public class CollegeBrowseTest {

    @Rule
    public final TestApp app = new TestApp();

    private AddAimSchoolActivity allColleges() {
        HomeActivity home = app.signedInHome();
        CollegeUi.tap(app, app.tab(home, R.id.foot_bar_discovery).getView(), R.id.view_all_schools);
        return app.next(home, AddAimSchoolActivity.class);
    }

    /**
     * Every college at first, then those of the nature picked, then those of a tag, then of an area; a row opens its
     * college. Drawn with real text, each tag reads whole: its button (two lines for 沿海名校) lies within its row.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allCollegesFollowTheTypePickedTheTagAndTheArea() {
        AddAimSchoolActivity list = allColleges();
        ViewGroup panel = list.findViewById(R.id.filter_buttons_panel);
        for (int row = 0; row < panel.getChildCount(); row++) {
            ViewGroup tags = (ViewGroup) panel.getChildAt(row);
            for (int i = 0; i < tags.getChildCount(); i++) {
                TextView tag = (TextView) tags.getChildAt(i);
                assertTrue(tag.getText() + " cut off", 0 <= tag.getTop() && tag.getTop() < tag.getBottom() && tag.getBottom() <= tags.getHeight());
            }
        }
        View rows = list.findViewById(R.id.lv_aim_attention);
        String texts = CollegeUi.texts(rows);
        assertTrue(texts, texts.contains("北京大学") && texts.contains("苏州大学") && texts.contains("2025年最低录取分数：640"));

        // 专业's drop-down keeps its two lists (catalogues and their majors)
        CollegeUi.tap(app, list, R.id.cb_aim_major);
        View majors = TestApp.popup().getContentView();
        assertTrue(majors.findViewById(R.id.lv_pop_window_aim).isShown() && majors.findViewById(R.id.lv_pop_window_aim_major).isShown());
        TestApp.popup().dismiss();

        CollegeUi.tap(app, list, R.id.cb_aim_type);
        app.clickText(TestApp.popup(), "师范");
        texts = CollegeUi.texts(rows);
        assertTrue(texts, texts.contains("北京师范大学") && !texts.contains("北京大学|"));

        app.clickText(list.findViewById(R.id.filter_buttons_panel), "理工类");
        texts = CollegeUi.texts(rows);
        assertTrue(texts, texts.contains("清华大学") && texts.contains("上海交通大学") && texts.contains("东南大学"));
        assertFalse(texts, texts.contains("北京师范大学"));

        CollegeUi.tap(app, list, R.id.cb_aim_area);
        app.clickText(TestApp.popup(), "江苏");
        texts = CollegeUi.texts(rows);
        assertTrue(texts, texts.contains("东南大学") && !texts.contains("清华大学"));

        app.clickTextAfterAPause(rows, "东南大学");
        Intent next = TestApp.assertStarted(list, CollegeActivity.class);
        assertEquals(7, next.getIntExtra("COLLEGE_ID", -1));
    }

    /** A tag puts the area label back to all areas, so a filter picked after it no longer keeps the old area. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFilterAfterATagNoLongerKeepsTheAreaItsLabelDropped() {
        AddAimSchoolActivity list = allColleges();
        View rows = list.findViewById(R.id.lv_aim_attention);
        CollegeUi.tap(app, list, R.id.cb_aim_area);
        app.clickText(TestApp.popup(), "上海");
        app.clickText(list.findViewById(R.id.filter_buttons_panel), "理工类");
        CollegeUi.tap(app, list, R.id.cb_aim_type);
        app.clickText(TestApp.popup(), "师范");
        String texts = CollegeUi.texts(rows);
        assertTrue(texts, texts.contains("北京师范大学"));
    }

    /** A name typed and sent with the keyboard's Enter finds the colleges holding it. */
    @Test
    public void searchByNameWithTheKeyboardsEnter() {
        AddAimSchoolActivity list = allColleges();
        app.clickTextAfterAPause(list.getWindow().getDecorView(), "搜索");
        SearchCollegeActivity search = app.next(list, SearchCollegeActivity.class);
        app.type(search, R.id.et_search, "南京");
        enter(search);
        ListView rows = (ListView) search.findViewById(R.id.lv_search_content);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(CollegeUi.texts(rows).contains("南京大学"));

        app.clickText(rows, "南京大学");
        assertEquals(5, TestApp.started(search).getIntExtra("COLLEGE_ID", -1));
    }

    /** An empty search sent with Enter asks for something to search for. */
    @Test
    public void anEmptySearchAsksForText() {
        AddAimSchoolActivity list = allColleges();
        CollegeUi.tap(app, list, R.id.frame_total_score_message);
        SearchCollegeActivity search = app.next(list, SearchCollegeActivity.class);
        enter(search);
        assertEquals("请输入搜索内容", TestApp.toast());
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_search_content)).getAdapter().getCount());
    }

    private void enter(SearchCollegeActivity search) {
        View field = search.findViewById(R.id.et_search);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        app.settle();
    }
}
