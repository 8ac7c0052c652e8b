// Stand-in for iwf PhotoPicker (me.iwf.photopicker): the builder starts the stand-in's own picker
// screen (PhotoPickerActivity) for a result, as the library does; the chosen paths come back to
// onActivityResult under KEY_SELECTED_PHOTOS. Only the members the app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static PhotoPickerBuilder builder() { return new PhotoPickerBuilder(); }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showCamera = true, showGif, previewEnabled = true;

        public PhotoPickerBuilder setPhotoCount(int count) { photoCount = count; return this; }

        public PhotoPickerBuilder setShowCamera(boolean show) { showCamera = show; return this; }

        public PhotoPickerBuilder setShowGif(boolean show) { showGif = show; return this; }

        public PhotoPickerBuilder setPreviewEnabled(boolean enabled) { previewEnabled = enabled; return this; }

        public void start(Activity activity) { start(activity, REQUEST_CODE); }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            intent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
