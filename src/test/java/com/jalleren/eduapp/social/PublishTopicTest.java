/*
 * Robolectric tests for publishing a dynamic and for the topic screens. Each test signs in first
 * and opens its screen through the app. Screens the publish page starts for a result go through
 * the result helper: it finds the pending request, lets the test act on the opened screen, and
 * hands the finished screen's result back before settling. The mine helper reads the user's
 * dynamics so tests can check the published row, its pictures and their uploaded blobs.
 */
package com.jalleren.eduapp.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.PublishActivity;
import com.jalleren.eduapp.activity.TopicDetailActivity;
import com.jalleren.eduapp.activity.TopicListActivity;
import com.jalleren.eduapp.activity.TopicSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a dynamic (text, pictures from the picker, a topic tag), the topic list and a topic's page. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest {

    /**
     * JUnit makes a fresh test instance per method, so each test gets its own TestApp.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * Runs before every test, since publishing and topics are used signed in.
     */
    @Before
    public void signIn() {
        app.signIn();
    }

    /**
     * Returns the store's dynamics whose userId is "1". The picture test takes the last one as the
     * newest publish.
     */
    private List<JSONObject> mine() {
        return app.store().where("dynamics", "userId", "1");
    }

    /** Opens what `from` started for a result, lets it finish, and hands its result back to `from`. */
    private <T extends Activity> T result(Activity from, Class<T> type, java.util.function.Consumer<T> act) {
        // The request intent is read first, because Robolectric's receiveResult finds the original
        // request by this intent.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        T opened = app.next(from, type);
        act.accept(opened);
        assertTrue(opened.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        // Settling lets `from` finish handling the result before the caller checks it.
        app.settle();
        return opened;
    }

    @Test
    public void publishTextAddsMyDynamic() {
        PublishActivity publish = app.open(PublishActivity.class);
        app.type(publish, R.id.publish_content, "今天背了五十个单词");
        app.click(publish, R.id.publish);
        assertEquals("动态发布成功", TestApp.toast());
        // A successful publish finishes the screen as well as showing the toast.
        assertTrue(publish.isFinishing());
        assertTrue(mine().stream().anyMatch(d -> "今天背了五十个单词".equals(d.getString("content"))));
    }

    @Test
    public void publishWithAPictureFromThePickerUploadsIt() throws Exception {
        // An 8x8 PNG named notes.png is written to the public pictures folder so that the picker
        // has a file to list first.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "notes.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PublishActivity publish = app.open(PublishActivity.class);
        GridView grid = publish.findViewById(R.id.publish_images);
        View add = publish.findViewById(R.id.publish_image); // before the grid's cells, which reuse the id
        // two picks in turn (the second lists the first one's compressed copy on top): the selection grows by each
        for (int pick = 1; pick <= 2; pick++) {
            app.click(add);
            result(publish, PhotoPickerActivity.class, picker -> {
                // The picker's first row must end with notes.png. Clicking it and then button1
                // confirms the pick.
                ListView list = picker.findViewById(android.R.id.list);
                assertTrue(Social.texts(list).get(0).endsWith("notes.png"));
                list.performItemClick(list.getChildAt(0), 0, 0);
                picker.findViewById(android.R.id.button1).performClick();
            });
            // Copied to a local variable because the lambda below needs an effectively final
            // value.
            int shown = pick;
            // Waits until the grid holds one cell per pick, for example 2 after the second pick.
            app.waitFor("the picked pictures shown", () -> grid.getAdapter().getCount() == shown);
        }

        // the preview shows the picked path
        Social.layout(grid);
        // Tapping the first cell starts the picker again for a result, with the selected paths
        // under "photos".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = shadowOf(publish).peekNextStartedActivityForResult().intent;
        String picked = preview.getStringArrayListExtra("photos").get(0);
        result(publish, PhotoPickerActivity.class, pager -> {
            // The preview screen must show the first picked path among its texts.
            assertTrue(Social.texts(pager.getWindow().getDecorView()).contains(picked));
            pager.findViewById(android.R.id.button1).performClick();
        });

        app.click(publish, R.id.publish);
        assertEquals("动态发布成功", TestApp.toast());
        // The newest of the user's dynamics must carry both pictures.
        JSONObject dynamic = mine().get(mine().size() - 1);
        assertEquals(2, dynamic.getJSONArray("imgs").size());
        String url = dynamic.getJSONArray("imgs").getString(0);
        // The blob key is the picture URL with the backend's apiUrl prefix cut off. A non-null
        // blob means the picture was uploaded.
        assertNotNull(app.store().blob(url.substring(app.backend().apiUrl().length())));
    }

    @Test
    public void aTopicPickedIsAddedToTheText() {
        PublishActivity publish = app.open(PublishActivity.class);
        app.type(publish, R.id.publish_content, "冲刺");
        app.click(publish, R.id.publish_topic);
        // Picking a topic in the select screen finishes it, and its result is handed back to the
        // publish page.
        result(publish, TopicSelectActivity.class, select -> {
            ListView list = select.findViewById(R.id.topic_list);
            Social.tapItem(app, list, "我的目标大学");
        });
        // The picked topic is wrapped in # marks and appended after the typed text, so 冲刺 becomes
        // 冲刺#我的目标大学#.
        assertEquals("冲刺#我的目标大学#", TestApp.text(publish, R.id.publish_content));
    }

    @Test
    public void allTopicsListTheirDynamicCountsAndOpenOne() {
        TopicListActivity topics = app.open(TopicListActivity.class);
        ListView list = topics.findViewById(R.id.topic_list);
        List<String> texts = Social.texts(list);
        assertTrue(texts.toString(), texts.contains("#高考加油#"));
        assertTrue(texts.contains("2条动态"));
        assertTrue(texts.contains("#错题心得#"));
        Social.tapItem(app, list, "错题心得");
        // Tapping 错题心得 must start TopicDetailActivity with the int extra TOPIC_ID set to 3.
        Intent started = TestApp.started(topics);
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("TOPIC_ID", 0));
    }

    @Test
    public void topicPageShowsItsDynamics() {
        // The topic id goes in as the int 1 under "TOPIC_ID", the same key the topic list sends.
        TopicDetailActivity topic = app.open(TopicDetailActivity.class,
                TestApp.intent(TopicDetailActivity.class).putExtra("TOPIC_ID", 1));
        List<String> texts = Social.texts(topic.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("#高考加油#"));
        assertTrue(texts.contains("2条动态"));
        // the topic's header (picture, title, count, 分享, summary) above the tab strip
        assertTrue(topic.findViewById(R.id.tv_topic_abstract).getBottom() <= topic.findViewById(R.id.id_stickynavlayout_indicator).getTop());
        // Both dynamics tagged #高考加油# must be listed on the topic page, matching its count of 2.
        assertTrue(texts.contains("#高考加油# 英语作文终于上了二十分"));
        assertTrue(texts.contains("#高考加油# 最后一百天，每天一套卷子"));
    }
}
