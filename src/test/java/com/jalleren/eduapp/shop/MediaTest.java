package com.jalleren.eduapp.shop;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.TestApp;
import com.jalleren.eduapp.activity.crop.CropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M1-M6: the QR scan, the answer-card photo, its crop and recognition, pictures full screen, picking photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void cropFindsTheCardsCornersAndSavesItStraight() throws Exception {
        File photo = AnswerCardPhoto.take(Shop.context(), new int[]{4, 4, 4}, new int[]{0, 1, 2});
        CropActivity crop = app.open(CropActivity.class,
                Shop.intent(CropActivity.class).putExtra("KEY_CROP_PATH", photo.getPath()));
        app.click(crop, R.id.btn_confirm);
        Shop.until(app, crop::isFinishing);

        String cropped = Shadows.shadowOf(crop).getResultIntent().getStringExtra("cropImagePath");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        assertEquals(1415, size.outWidth);
        assertTrue(size.outHeight > 400 && size.outHeight < 520);
    }
}
