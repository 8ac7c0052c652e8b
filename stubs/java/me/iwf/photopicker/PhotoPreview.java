// Stand-in for iwf PhotoPreview (me.iwf.photopicker): the builder starts the stand-in's screen
// (PhotoPickerActivity in its preview mode) with the photos given; with the delete button shown,
// the photos kept come back under PhotoPicker.KEY_SELECTED_PHOTOS. Only the members the app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {
    public static final int REQUEST_CODE = 666;
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    public static PhotoPreviewBuilder builder() { return new PhotoPreviewBuilder(); }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private boolean showDeleteButton = true;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) { this.photos = photos; return this; }

        public PhotoPreviewBuilder setCurrentItem(int item) { currentItem = item; return this; }

        public PhotoPreviewBuilder setShowDeleteButton(boolean show) { showDeleteButton = show; return this; }

        public void start(Activity activity) { start(activity, REQUEST_CODE); }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos == null ? new ArrayList<String>() : photos);
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            intent.putExtra(EXTRA_SHOW_DELETE, showDeleteButton);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
