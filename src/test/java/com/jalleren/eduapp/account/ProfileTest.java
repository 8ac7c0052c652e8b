/*
 * Exercises the profile screen reached from the Mine tab of a signed-in Home whose user is row 1
 * of app.store(). profile() is the shared entry; the tests then read its rows, pick from option
 * lists with Ui.pick, answer the gallery and crop screens by hand, or run the nickname screen and
 * pass its result back. Each change is checked on screen and in the store's users row, and the
 * nickname also in the local UserDao.
 */
package com.jalleren.eduapp.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.MineDataActivity;
import com.jalleren.eduapp.activity.UpdateNickNameActivity;
import com.jalleren.eduapp.db.dao.UserDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: view it, change gender and blood type, the avatar, the nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A fresh TestApp for each test, so one test's profile changes don't carry into another.
     */
    @Rule
    public final TestApp app = new TestApp();

    /**
     * app.fromMine opens the Mine tab of a signed-in Home, taps its mine_data entry and returns
     * the MineDataActivity it starts.
     */
    private MineDataActivity profile() {
        return app.fromMine(app.signedInHome(), R.id.mine_data, MineDataActivity.class);
    }

    /** The profile rows show the member's details. */
    @Test
    public void profileShowsTheMember() {
        // The expected texts are user 1's details as the store holds them before any test changes
        // them.
        MineDataActivity profile = profile();
        assertEquals("小明", TestApp.text(profile, R.id.tv_mine_data_username));
        assertEquals("男", TestApp.text(profile, R.id.tv_mine_data_gender));
        assertEquals("理科", TestApp.text(profile, R.id.tv_mine_data_type));
        assertEquals("东城区", TestApp.text(profile, R.id.tv_mine_data_location));
        assertEquals("北京第一中学", TestApp.text(profile, R.id.tv_mine_data_school));
        assertEquals("白羊座", TestApp.text(profile, R.id.tv_mine_data_star));
        assertEquals("A型", TestApp.text(profile, R.id.tv_mine_data_blood));
    }

    /** Gender and blood type are picked from their lists and kept by the stand-in. */
    @Test
    public void genderAndBloodTypeArePicked() {
        MineDataActivity profile = profile();
        // Ui.pick(app, 1) clicks the second item of the latest alert dialog; for gender that shows
        // 女 and stores sex "0", the same code a female pick gives in the new-profile sign-in test.
        app.click(profile, R.id.ll_mine_gender);
        Ui.pick(app, 1);
        assertEquals("女", TestApp.text(profile, R.id.tv_mine_data_gender));
        app.click(profile, R.id.ll_mine_blood);
        Ui.pick(app, 1);
        // The blood type's second item is checked against whatever the screen now shows, not a
        // fixed label, and only needs to differ from the starting A型.
        JSONObject user = app.store().byId("users", "1");
        assertEquals("0", user.getString("sex"));
        assertEquals(TestApp.text(profile, R.id.tv_mine_data_blood), user.getString("bloodType"));
        assertTrue(!"A型".equals(user.getString("bloodType")));
    }

    /** A picture picked from the gallery and cropped becomes the avatar; the stand-in keeps its bytes. */
    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        // Both storage permissions are granted before the screen opens, so the header tap goes
        // straight to the gallery.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineDataActivity profile = profile();
        app.click(profile, R.id.ll_mine_header);
        // No gallery app runs, so its answer is sent by hand with an image URI under MediaStore's
        // external images; the screen must then start the crop.
        Intent gallery = TestApp.started(profile);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

        // No crop app runs either, so the test writes the cropped JPEG itself to the file named by
        // the crop intent's "output" extra, creating its parent folders first.
        Intent crop = TestApp.started(profile);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A solid 180×180 colour compressed as JPEG at quality 90 gives the exact bytes later
        // compared with the upload.
        Bitmap cropped = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(200, 40, 40));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File output = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        output.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(jpeg.toByteArray());
        }
        // The result's intent carries no data, so the screen has to read the image from the output
        // file; settle lets the upload finish before checking.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        app.settle();

        // img is apiUrl + "files/…"; removing the apiUrl prefix gives the key under which the
        // store keeps the uploaded bytes, e.g. apiUrl + "files/a.jpg" gives "files/a.jpg".
        String img = app.store().byId("users", "1").getString("img");
        assertTrue(img, img.startsWith(app.backend().apiUrl() + "files/"));
        assertArrayEquals(jpeg.toByteArray(), app.store().blob(img.substring(app.backend().apiUrl().length())).bytes);
        ImageView header = (ImageView) profile.findViewById(R.id.img_mine_data_header);
        assertTrue(header.getDrawable() instanceof BitmapDrawable);
    }

    /** A new nickname is saved, kept by the stand-in and the local user, and shown on the profile. */
    @Test
    public void nicknameIsChanged() {
        MineDataActivity profile = profile();
        app.click(profile, R.id.ll_mine_username);
        // Peeked, not taken, so app.next can still open the nickname screen and the same intent
        // can be answered at the end.
        Intent edit = shadowOf(profile).peekNextStartedActivity();
        UpdateNickNameActivity nick = app.next(profile, UpdateNickNameActivity.class);
        assertEquals("小明", TestApp.text(nick, R.id.et_mine_nickname));
        app.type(nick, R.id.et_mine_nickname, "明明");
        // The title's set button saves the nickname; the screen then finishes with a result.
        app.click(nick, R.id.text_head_set);

        assertEquals("昵称修改成功", TestApp.toast());
        assertTrue(nick.isFinishing());
        assertEquals("明明", app.store().byId("users", "1").getString("nickName"));
        // The local user database is updated as well as the store's row.
        assertEquals("明明", new UserDao(nick).getUser().getNickName());
        // Robolectric doesn't pass a finished activity's result back by itself, so the nickname
        // screen's code and intent are handed to the profile here; only then does the profile show
        // the new name.
        shadowOf(profile).receiveResult(edit, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("明明", TestApp.text(profile, R.id.tv_mine_data_username));
    }
}
