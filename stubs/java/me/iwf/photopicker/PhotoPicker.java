// Stand-in for iwf PhotoPicker: the builder keeps its settings and starts nothing, so no photos come back.
package me.iwf.photopicker;

import android.app.Activity;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static PhotoPickerBuilder builder() { return new PhotoPickerBuilder(); }

    // Shrunk name the app's code calls.
    public static PhotoPickerBuilder a() { return builder(); }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showCamera = true, showGif, previewEnabled = true;

        public PhotoPickerBuilder setPhotoCount(int count) { photoCount = count; return this; }

        public PhotoPickerBuilder setShowCamera(boolean show) { showCamera = show; return this; }

        public PhotoPickerBuilder setShowGif(boolean show) { showGif = show; return this; }

        public PhotoPickerBuilder setPreviewEnabled(boolean enabled) { previewEnabled = enabled; return this; }

        public void start(Activity activity, int requestCode) {
        }

        // Shrunk names the app's code calls.
        public PhotoPickerBuilder a(int count) { return setPhotoCount(count); }

        public PhotoPickerBuilder b(boolean show) { return setShowCamera(show); }

        public PhotoPickerBuilder a(boolean show) { return setShowGif(show); }

        public PhotoPickerBuilder c(boolean enabled) { return setPreviewEnabled(enabled); }

        public void a(Activity activity, int requestCode) { start(activity, requestCode); }
    }
}
