/*
 * Screen that shows a photo with a detected answer-sheet quadrilateral, lets the user adjust it in
 * a CropImageView, and returns the cropped file path to the caller. start passes the image path as
 * an extra, and onCreate reads it. When a path is present, onCreate creates an OpenCvCropper whose
 * detectAnswerArea calls back into showResult. The confirm button hands the view to the
 * processor's cropImage, which ends in finishWithResult. Both phases share one loading dialog,
 * shown and hidden through the synchronized showLoading and hideLoading.
 */
package com.jalleren.eduapp.activity.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.activity.BaseActivity;

import java.util.Arrays;

import me.pqpo.smartcropperlib.view.CropImageView;

public class CropActivity extends BaseActivity {

    @Bind(R.id.iv_crop)
    CropImageView ivCrop;

    private String cropPath = "";
    private CropProcessor processor; //图片处理
    private Dialog loadingDialog;

    /**
     * The caller receives the result in onActivityResult under the given requestCode, with the
     * saved file path in the "cropImagePath" extra.
     */
    public static void start(Activity activity, String imgPath, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("KEY_CROP_PATH", imgPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        initTitle("请选择答题区域");
        initBackBtn();
        //获取图片地址
        this.cropPath = getIntent().getStringExtra("KEY_CROP_PATH");
        // With no path only a toast is shown, processor stays null and the screen stays open with
        // an empty view.
        if (TextUtils.isEmpty(cropPath)) {
            showToast("未获取到图片");
        } else {
            //开始裁剪
            startCrop();
        }
    }

    private void startCrop() {
        processor = new OpenCvCropper(this);
        // Detection runs synchronously here, so it occupies the UI thread during onCreate until
        // the corners are found or fail.
        Bitmap cropBitmap = BitmapFactory.decodeFile(cropPath);
        processor.detectAnswerArea(cropBitmap, cropPath);
    }

    /**
     * Called by the processor only when it found a valid quad; it loads the full bitmap and the
     * sorted corners into the view for the user to adjust.
     */
    public void showResult(Bitmap src,Point[] targetPoints ,boolean success) {
        Log.e("Complete", Arrays.toString(targetPoints));
        ivCrop.setImageToCrop(src);
        ivCrop.setCropPoints(targetPoints);
        hideLoading();
    }

    @OnClick(R.id.btn_confirm)
    public void confirmCropImg() {
        // The crop starts only when the view reports that the current points can form a crop;
        // otherwise a retry toast is shown.
        if (ivCrop.canRightCrop()) {
            showLoading("");
            processor.cropImage(ivCrop);
        } else {
            showToast("答题卡框选错误，请重试！");
        }
    }

    /**
     * RESULT_OK plus the path lets the caller tell a finished crop from a back press.
     */
    public void finishWithResult(String path) {
        Intent intent = new Intent();
        intent.putExtra("cropImagePath", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未获取到图片时不会创建processor
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    @Override
    public synchronized void showLoading(String title) {
        // Any earlier dialog is dismissed first so loadingDialog always refers to the one on
        // screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        final View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView tv = (TextView) dialog_view.findViewById(R.id.dialog_loading_title);
        // A null title keeps the layout's default text, while an empty string, as passed by
        // confirmCropImg, clears it.
        if (title != null)
            tv.setText(title);
        loadingDialog = new Dialog(this, R.style.dialog_loading);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setContentView(dialog_view);
        loadingDialog.show();
    }

    @Override
    public synchronized void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // The reference is dropped even when dismiss threw, so a later showLoading starts
            // fresh.
            loadingDialog = null;
        }
    }
}
