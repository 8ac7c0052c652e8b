// Stand-in for iwf PhotoPreview: the builder keeps the photos and position and starts nothing.
package me.iwf.photopicker;

import android.app.Activity;

import java.util.ArrayList;

public class PhotoPreview {
    public static PhotoPreviewBuilder builder() { return new PhotoPreviewBuilder(); }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private boolean showDeleteButton = true;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) { this.photos = photos; return this; }

        public PhotoPreviewBuilder setCurrentItem(int item) { currentItem = item; return this; }

        public PhotoPreviewBuilder setShowDeleteButton(boolean show) { showDeleteButton = show; return this; }

        public void start(Activity activity) { start(activity, 666); }

        public void start(Activity activity, int requestCode) {
        }
    }
}
