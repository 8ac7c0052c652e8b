/*
 * Wraps a drawable resource id for SubsamplingScaleImageView; fromResource is the only way to
 * create one.
 */
package com.jalleren.eduapp.view.ui.subscaleview;

/** SubsamplingScaleImageView 要显示的图片来源 */
public class ImageSourceFactory {

    final int resource;

    private ImageSourceFactory(int resource) {
        this.resource = resource;
    }

    public static ImageSourceFactory fromResource(int resId) {
        return new ImageSourceFactory(resId);
    }
}
