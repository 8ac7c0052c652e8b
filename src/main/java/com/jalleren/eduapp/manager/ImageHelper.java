/*
 * Loads images into ImageView widgets through Picasso. Every request shows imageRes both while
 * loading and on error, and is tagged with the context, activity or fragment, so the requests can
 * be paused or cancelled by that tag. Remote paths are resolved through ImageUrlUtils first:
 * toAbsoluteUrl for ordinary images and toImageUrl for raw ones. fit() scales the image to the
 * view's measured size.
 */
package com.jalleren.eduapp.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.jalleren.eduapp.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageHelper {
    private static ImageHelper instance;

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    public void loadImage(Context context, String url, int imageRes, ImageView imageView) {
        String actualUrl = ImageUrlUtils.toAbsoluteUrl(url);
        Picasso.with(context).load(actualUrl).fit().placeholder(imageRes).error(imageRes).tag(context).into(imageView);
    }

    public void loadImageForActivity(Activity activity, String url, int imageRes, ImageView imageView) {
        String actualUrl = ImageUrlUtils.toAbsoluteUrl(url);
        Picasso.with(activity).load(actualUrl).fit().placeholder(imageRes).error(imageRes).tag(activity).into(imageView);
    }

    public void loadImageForFragment(Fragment fragment, String url, int imageRes, ImageView imageView) {
        String actualUrl = ImageUrlUtils.toAbsoluteUrl(url);
        // The fragment's host activity serves as the Picasso context, but the request is tagged
        // with the fragment itself.
        Picasso.with(fragment.getActivity()).load(actualUrl).fit().placeholder(imageRes).error(imageRes).tag(fragment).into(imageView);
    }

    public void loadRawImage(Context context, String url, int imageRes, ImageView imageView) {
        String actualUrl = ImageUrlUtils.toImageUrl(url);
        Picasso.with(context).load(actualUrl).fit().placeholder(imageRes).error(imageRes).tag(context).into(imageView);
    }

    public void loadImageFromFile(Context context, String filename, int imageRes, ImageView imageView) {
        // Without fit(), the local file is decoded at its full size.
        Picasso.with(context).load(new File(filename)).placeholder(imageRes).error(imageRes).tag(context).into(imageView);
    }

    public void loadCollegeLogo(Context context, String cid, int imageRes, ImageView imageView) {
        // The logo address is built by placing cid between a fixed prefix and ".jpg".
        String url = "http://www.edu-portal.example/static/collegelogo/logo" + cid + ".jpg";
        Picasso.with(context).load(url).placeholder(imageRes).error(imageRes).tag(context).into(imageView);
    }
}
