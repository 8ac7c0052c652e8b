/*
 * Adapts the banner library to Picasso. createImageView supplies BannerImageView instances, and
 * displayImage casts each banner item to BannerData and each view to BannerImageView. It then
 * loads the picture through ImageHelper with a default image and sets the view's type label.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;
import android.widget.ImageView;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.response.vo.BannerData;
import com.jalleren.eduapp.view.BannerImageView;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        BannerData bannerData = (BannerData) path;
        BannerImageView bannerImageView = (BannerImageView) imageView;
        ImageHelper.getInstance().loadImage(context, bannerData.pictureUrl, R.drawable.default_image, bannerImageView);
        bannerImageView.setType(bannerData.typeName);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new BannerImageView(context);
    }
}
