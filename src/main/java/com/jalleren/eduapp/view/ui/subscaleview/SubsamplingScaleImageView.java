/*
 * ImageView that decodes a resource bitmap at a reduced power-of-two size near the screen width
 * and shows it full width, with height following the aspect ratio.
 */
package com.jalleren.eduapp.view.ui.subscaleview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 显示长图：按屏幕宽度缩小采样后解码，宽度铺满、高度随比例 */
public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSourceFactory source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), source.resource, options);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved width still reaches the screen width: a 4000 px
        // image on a 1080 px screen stops at 2, decoding 2000 px.
        while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        setImageBitmap(BitmapFactory.decodeResource(getResources(), source.resource, options));
    }
}
