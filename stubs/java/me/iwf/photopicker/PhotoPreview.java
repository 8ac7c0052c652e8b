// Stand-in for iwf PhotoPreview: the builder keeps the photos and position and starts nothing.
package me.iwf.photopicker;

import android.app.Activity;

import java.util.ArrayList;

public class PhotoPreview {
    public static final int REQUEST_CODE = 666;

    public static PhotoPreviewBuilder builder() { return new PhotoPreviewBuilder(); }

    // Shrunk name the app's code calls.
    public static PhotoPreviewBuilder a() { return builder(); }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private boolean showDeleteButton = true;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) { this.photos = photos; return this; }

        public PhotoPreviewBuilder setCurrentItem(int item) { currentItem = item; return this; }

        public PhotoPreviewBuilder setShowDeleteButton(boolean show) { showDeleteButton = show; return this; }

        public void start(Activity activity) { start(activity, REQUEST_CODE); }

        public void start(Activity activity, int requestCode) {
        }

        // Shrunk names the app's code calls.
        public PhotoPreviewBuilder a(ArrayList<String> photos) { return setPhotos(photos); }

        public PhotoPreviewBuilder a(int item) { return setCurrentItem(item); }

        public PhotoPreviewBuilder a(boolean show) { return setShowDeleteButton(show); }

        public void a(Activity activity) { start(activity); }

        public void a(Activity activity, int requestCode) { start(activity, requestCode); }
    }
}
