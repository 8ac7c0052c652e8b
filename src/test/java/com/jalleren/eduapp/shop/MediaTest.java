/*
 * Drives the media screens (QR scan, answer-card camera, crop and recognition, full-screen
 * gallery, photo picking) under Robolectric, with NATIVE graphics so images decode to real pixels.
 * No camera or scanner actually runs: each test intercepts the activity the screen starts for a
 * result and hands back what the device would return, such as the decoded text, a photo path or a
 * picked-photo list. The app's own code then carries on from that result. The SessionCache
 * singleton holds the paper name and answer card across screens, so it is cleared before every
 * test.
 */
package com.jalleren.eduapp.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.CameraActivity;
import com.jalleren.eduapp.activity.CaptureScanActivity;
import com.jalleren.eduapp.activity.CustomizedStudyPlanScanActivity;
import com.jalleren.eduapp.activity.HomeActivity;
import com.jalleren.eduapp.activity.ImageGalleryActivity;
import com.jalleren.eduapp.activity.PublishActivity;
import com.jalleren.eduapp.activity.crop.CropActivity;
import com.jalleren.eduapp.manager.SessionCache;
import com.jalleren.eduapp.model.response.vo.PaperAnscardInfo;
import com.jalleren.eduapp.view.ui.photoview.PhotoViewWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1-M6: the QR scan, the answer-card photo, its crop and recognition, pictures full screen,
 * picking photos. The cameras are devices: a test gives the screen what the device would (the
 * decoded text, the photo's path, the picked photos), and the app's own code goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    /** A paper with an answer card of the seeded user (the scores area's data). */
    private static final String PAPER = "P2026030100001";
    /**
     * Maps a choice index to its option letter, so index 0 is "A"; every chosen index must stay
     * below 8 to be looked up here.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H"};

    @Rule
    public final TestApp app = new TestApp();

    @Before
    public void freshScan() {
        // SessionCache outlives a single test, so a paper name or answer card left by an earlier
        // test would otherwise satisfy the checks below without this test's own scan or fetch.
        SessionCache.getInstance().clear();
    }

    @Test
    public void scannedPaperCodeOpensItsAnswerCard() {
        HomeActivity home = app.signedInHome();
        app.click(home, R.id.main_scan_btn);
        // The scan button starts CaptureScanActivity for a result; the test takes that pending
        // request instead of running the scanner.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Plays the scanner's part: it returns the decoded paper code under "SCAN_RESULT", as the
        // scanner would on success.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", PAPER));
        // Lets the screen finish reacting to the result before the test looks up the activity it
        // started.
        app.settle();
        CustomizedStudyPlanScanActivity card = app.next(home, CustomizedStudyPlanScanActivity.class);
        // The scanned text becomes the session's paper name, which the answer-card screen then
        // uses.
        assertEquals(PAPER, SessionCache.getInstance().getPaperName());
        assertTrue(TestApp.texts(card).contains("量分定制高考考案答题卡识别"));
    }

    @Test
    public void answerCardPhotoIsCroppedReadAndSubmitted() throws Exception {
        app.signIn();
        CustomizedStudyPlanScanActivity card = Shop.start(app,
                context -> CustomizedStudyPlanScanActivity.launchWithStudyPlan(context, PAPER),
                CustomizedStudyPlanScanActivity.class);
        app.click(card, R.id.btn_scan);
        // The card has two pages: the page picker takes the second, which holds question 3 alone.
        Shop.clickRow(app, ((AlertDialog) TestApp.dialog()).getListView(), 1);
        // Picking a page makes the card screen start CameraActivity for a result.
        ShadowActivity.IntentForResult camera = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());

        // The answer card reaches SessionCache only through the screen's own fetch; the message
        // names the endpoint to check if it is missing.
        assertNotNull("no answer card (api/paper/anscard/info)", SessionCache.getInstance().getPaperAnswerCard());
        List<PaperAnscardInfo.RecognitionCoordinatesBean> rows =
                SessionCache.getInstance().getPaperAnswerCard().getRecognitionCoordinates();
        // The second page holds question 3 alone, so there is exactly one recognition row.
        assertEquals(1, rows.size());
        int[] options = new int[rows.size()];
        int[] chosen = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            options[i] = rows.get(i).getOptionCount();
            // The modulo keeps each choice below its row's option count. For example, row 0 with 4
            // options gets (0 + 1) % 4 = 1, which is "B".
            chosen[i] = (i + 1) % options[i];
        }
        // Stands in for the camera's saved photo: a card image whose rows have these option counts
        // and these marked choices.
        File photo = AnswerCardPhoto.take(RuntimeEnvironment.getApplication(), options, chosen);
        // Hands the photo back under "cameraPath", the extra the card screen reads.
        shadowOf(card).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraPath", photo.getPath()));
        app.settle();

        CropActivity crop = app.next(card, CropActivity.class);
        app.click(crop, R.id.btn_confirm);
        // Cropping completes off the main flow, so the test waits for the activity to finish
        // before reading its result.
        app.waitFor("the crop to finish", crop::isFinishing);
        // Robolectric does not pass a finished activity's result back to its caller, so this
        // delivers the crop result to the card screen, which then recognises the marks.
        Shop.returnResult(app, card, crop);
        for (int i = 0; i < rows.size(); i++) {
            // Recognition must yield exactly one letter per row: the one marked in the photo, for
            // example ["B"] for row 0.
            assertEquals("row " + (i + 1), Arrays.asList(LETTERS[chosen[i]]), rows.get(i).getChoices());
        }

        app.click(card, R.id.btn_submit);
        AlertDialog done = (AlertDialog) TestApp.dialog();
        assertEquals("答案提交成功，试题报告已生成。", shadowOf(done).getMessage().toString());
    }

    @Test
    public void cameraAsksForItsPermissionThenTakesWhatTheDeviceGives() {
        CameraActivity camera = app.open(CameraActivity.class);
        // Opening the camera screen must first request the CAMERA permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        // Before the permission is granted there is no camera: the flash and the shutter do nothing.
        app.click(camera, R.id.btn_open_flash);
        app.click(camera, R.id.btnTakePic);

        // Registers a back-facing camera with ShadowCamera, so opening the camera after the grant
        // has a device to find.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Grants the permission and reports the grant straight to the screen, which then sets up
        // the camera and its preview.
        camera.onRequestPermissionsResult(34, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        FrameLayout frame = camera.findViewById(R.id.frame_root);
        // The preview is taken to be the last child added to the root frame.
        SurfaceView preview = (SurfaceView) frame.getChildAt(frame.getChildCount() - 1);
        // The shadow surface holder never creates a surface on its own, so each registered
        // callback is told about one here to start the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        app.click(camera, R.id.btnTakePic);
        // With a camera present, the shutter goes on to saving the picture, and with the shadow
        // camera that save fails and the screen reports it in a toast.
        assertEquals("保存图片失败！", TestApp.toast());
    }

    @Test
    public void cropFindsTheCardsCornersAndSavesItStraight() throws Exception {
        // Three rows of four options, marked A, B and C.
        File photo = AnswerCardPhoto.take(RuntimeEnvironment.getApplication(), new int[]{4, 4, 4}, new int[]{0, 1, 2});
        // Opens the crop screen directly with the photo path under "KEY_CROP_PATH", as the card
        // screen would.
        CropActivity crop = app.open(CropActivity.class,
                TestApp.intent(CropActivity.class).putExtra("KEY_CROP_PATH", photo.getPath()));
        app.click(crop, R.id.btn_confirm);
        app.waitFor("the crop to finish", crop::isFinishing);

        // The crop screen returns the saved file's path under "cropImagePath".
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("cropImagePath");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the image's bounds are decoded, so the size can be read without loading its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        // The saved card must be exactly 1415 wide, while its height is only held between 400 and
        // 520, both excluded.
        assertEquals(1415, size.outWidth);
        assertTrue(size.outHeight > 400 && size.outHeight < 520);
    }

    @Test
    public void galleryShowsThePictureTappedAmongThem() throws Exception {
        File photo = AnswerCardPhoto.take(RuntimeEnvironment.getApplication(), new int[]{4}, new int[]{0});
        String url = "file://" + photo.getPath();
        ImageGalleryActivity gallery = app.open(ImageGalleryActivity.class, TestApp.intent(ImageGalleryActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(url, url, url)))
                .putExtra("position", 1));
        // "position" is zero-based: index 1 of three shows as "2/3".
        assertEquals("2/3", TestApp.text(gallery, R.id.gallery_indicator));
    }

    @Test
    public void galleryPictureThatCannotBeLoadedEndsItsSpinner() {
        ImageGalleryActivity gallery = app.open(ImageGalleryActivity.class, TestApp.intent(ImageGalleryActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("file:///no/such/answer.jpg"))));
        // The pager's first child is the page of the only picture.
        PhotoViewWrapper page = (PhotoViewWrapper) ((ViewPager) gallery.findViewById(R.id.gallery_pager)).getChildAt(0);
        app.waitFor("the error picture in place of the spinner", () -> page.getImageView().isShown());
        // The wrapper's second child, the spinner, must be hidden once the error picture shows.
        assertFalse(page.getChildAt(1).isShown());
    }

    @Test
    public void pickedPhotoIsShownThenUploadedWithTheDynamic() throws Exception {
        app.signIn();
        PublishActivity publish = Shop.start(app, PublishActivity::start, PublishActivity.class);
        File photo = AnswerCardPhoto.take(RuntimeEnvironment.getApplication(), new int[]{4}, new int[]{0});
        // Delivers the picker's result directly: the one photo path under "SELECTED_PHOTOS", with
        // the request code the screen expects.
        shadowOf(publish).callOnActivityResult(233, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        GridView images = publish.findViewById(R.id.publish_images);
        // The picked photo reaches the grid asynchronously, so the test waits until the adapter
        // holds exactly one item.
        app.waitFor("the picked photo shown", () -> images.getAdapter().getCount() == 1);

        app.type(publish, R.id.publish_content, "今天的答题卡");
        app.click(publish, R.id.publish);
        // Publishing with text and the photo must end with the success toast.
        assertEquals("动态发布成功", TestApp.toast());
    }
}
