// Stand-in for iwf PhotoPicker: the builder keeps its settings and starts nothing, so no photos come back.
package me.iwf.photopicker;

import android.app.Activity;

public class PhotoPicker {
    public static PhotoPickerBuilder builder() { return new PhotoPickerBuilder(); }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showCamera = true, showGif, previewEnabled = true;

        public PhotoPickerBuilder setPhotoCount(int count) { photoCount = count; return this; }

        public PhotoPickerBuilder setShowCamera(boolean show) { showCamera = show; return this; }

        public PhotoPickerBuilder setShowGif(boolean show) { showGif = show; return this; }

        public PhotoPickerBuilder setPreviewEnabled(boolean enabled) { previewEnabled = enabled; return this; }

        public void start(Activity activity, int requestCode) {
        }
    }
}
