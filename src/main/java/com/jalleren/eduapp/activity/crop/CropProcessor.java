/*
 * Contract used by CropActivity: detect corners, crop the adjusted area, then release resources.
 */
package com.jalleren.eduapp.activity.crop;

import android.graphics.Bitmap;

import me.pqpo.smartcropperlib.view.CropImageView;

public interface CropProcessor {
    void detectAnswerArea(Bitmap srcBitmap, String srcImgPath);

    void cropImage(CropImageView ivCrop);

    void release();
}
