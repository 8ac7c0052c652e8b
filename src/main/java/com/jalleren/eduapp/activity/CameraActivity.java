/*
 * Full-screen camera screen that returns a saved photo to its caller. onCreate builds a CameraView
 * inside frame_root, or, without the CAMERA permission, asks for it and builds the view once it is
 * granted. takePic takes one picture at a time and beeps on the shutter. It writes the rotated
 * image as a PNG on the shared thread pool, waits for that, then finishes with the file path in
 * the cameraPath extra. onDestroy hides the loading dialog and releases the camera.
 */
package com.jalleren.eduapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.utils.PathUtils;
import com.jalleren.eduapp.utils.TextHelper;
import com.jalleren.eduapp.utils.threadpool.ThreadUtils;
import com.jalleren.eduapp.utils.future.Supplier;
import com.jalleren.eduapp.view.ui.camera.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends BaseActivity {
    /**
     * Null until the permission is granted and initCamera runs, and again after onDestroy; takePic
     * and applyFlash check for that.
     */
    private CameraView cameraView;
    @Bind(R.id.frame_root)
    FrameLayout frameLayout;

    @Bind(R.id.btn_open_flash)
    ImageView btnOpenFlash;

    private Dialog loadingDialog;

    /**
     * Created on the first shutter and reused for later beeps.
     */
    private ToneGenerator toneGenerator;

    /**
     * Blocks a second takePicture while one is in progress. It is reset only when saving fails,
     * since success finishes the activity.
     */
    private boolean capturing = false;

    private boolean flashOn = false;

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };

    /**
     * The caller gets RESULT_OK with the cameraPath extra only when a picture was saved.
     */
    public static void launchForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The camera view is only created once CAMERA is granted, either here or in
        // onRequestPermissionsResult.
        if(!hasCameraPermission()){
            requestCameraPermission();
        }else{
            initCamera();
        }
    }

    private void initCamera(){
        cameraView = new CameraView(this);
        cameraView.setActivity(this);
        frameLayout.addView(cameraView);
    }

    @OnClick(R.id.btnTakePic)
    public void takePic(){
        if (cameraView == null) {
            return;
        }
        final Camera camera = cameraView.getCamera();
        if (camera == null) {
            return;
        }
        if (capturing) {
            return;
        }
        capturing = true;
        showLoading("");
        // The null raw callback skips raw data; the last callback receives the compressed picture
        // bytes.
        camera.takePicture(shutterCallback, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                try {
                    // The save runs on the pool, but get() blocks this callback until it finishes.
                    // A blank path means saveBitmap hit an IOException.
                    String path = ThreadUtils.getExecutor().submit(new Supplier<String>() {
                        @Override
                        public String supply() {
                            return saveCapturedPicture();
                        }

                        private String saveCapturedPicture() {
                            return saveBitmap(data);
                        }
                    }).get();
                    hideLoading();
                    // On failure capturing is reset so the button works again.
                    if (TextHelper.isBlank(path)) {
                        capturing = false;
                        showToast("保存图片失败！");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("cameraPath", path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
                    e.printStackTrace();
                    capturing = false;
                    showToast("保存图片失败！");
                }
            }
        });
    }

    @OnClick(R.id.btn_open_flash)
    public void openFlash(){
        // Flips the state, applies it and shows the matching icon. applyFlash returns its argument
        // unchanged, so the icon follows the requested state even when no camera is open.
        flashOn = !flashOn;
        flashOn = applyFlash(flashOn);
        btnOpenFlash.setImageDrawable(flashOn ? mContext.getResources().
                getDrawable(R.drawable.ic_baseline_flash_on_24) : mContext.getResources().
                getDrawable(R.drawable.ic_baseline_flash_off_24));
    }

    private boolean applyFlash(boolean flash){
        Camera camera = cameraView == null ? null : cameraView.getCamera();
        if(camera!=null){
            Camera.Parameters p = camera.getParameters();
            if (p != null) {
                // TORCH keeps the light on continuously, not only during capture.
                p.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters
                        .FLASH_MODE_OFF);
                camera.setParameters(p);
            }
        }
        return flash;
    }


    /**
     * Decodes the picture bytes, rotates them by the back camera angle from CameraView, and writes
     * a PNG under the app's camera directory. PNG ignores the quality value of 100. The file name
     * holds the current time in milliseconds, e.g. paperId_1700000000000_cameraIMG.png. Returns
     * the full path, or null when writing throws an IOException.
     */
    private String saveBitmap(byte[] data) {
        int angle = cameraView.getCamBackAngle();
        Log.d("angle", "angle " + angle);
        String storeDir = PathUtils.getDirPath(this, "camera");
        String picName = "paperId_" + System.currentTimeMillis() + "_" + "cameraIMG.png";
        FileOutputStream out = null;
        String picPath = storeDir + File.separator + picName;
        try {
            File file = new File(picPath);
            out = new FileOutputStream(file);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
            Matrix m = new Matrix();
            m.postRotate(angle);
            // With a 90 or 270 degree angle the new bitmap has width and height swapped; filter
            // true smooths the rotation.
            Bitmap bm = Bitmap.createBitmap(bitmap, 0,0, bitmap.getWidth(),bitmap.getHeight(), m, true);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            picPath = null;
        }
        return picPath;
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden first; the camera is released and cameraView cleared after the base
        // class call.
        hideLoading();
        super.onDestroy();
        if(cameraView!=null){
            cameraView.releaseCamera();
            cameraView = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Boolean hasCameraPermission(){
        // True only when CAMERA is granted; ActivityCompat answers on releases before runtime
        // permissions as well.
        int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission(){
        // When a rationale should be shown, an indefinite Snackbar explains and asks only after
        // its action is tapped; otherwise the request is made at once. Both paths use request code
        // 34, which onRequestPermissionsResult matches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
                Snackbar.make(findViewById(R.id.btnTakePic), "使用相机拍照需要获取相机权限",
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("授权", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(CameraActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        34);
                            }
                        }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    34);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        if (requestCode == 34) {
            // An empty grantResults, as when the request is interrupted, is ignored and leaves no
            // camera view.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                     initCamera();
                } else {
                    Snackbar.make(findViewById(R.id.btnTakePic), "权限被拒绝将无法使用相机", Snackbar
                        .LENGTH_INDEFINITE)
                            .setAction("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The settings page opens for the package name written here,
                                    // so it must match the app's package.
                                    Uri uri = Uri.fromParts("package", "com.jalleren.eduapp",
                                            null);
                                    intent.setData(uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public synchronized void showLoading(final String text) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_loading_title);
        if (text != null) {
            titleView.setText(text);
        }
        loadingDialog = new Dialog(this, R.style.dialog_loading);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setContentView(contentView);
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
            loadingDialog = null;
        }
    }

}
