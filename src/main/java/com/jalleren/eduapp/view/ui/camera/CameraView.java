/*
 * A SurfaceView that shows a live preview from the first back-facing camera it finds. The surface
 * callbacks drive the camera's lifecycle: creation opens the camera, each size or format change
 * stops the preview and rebuilds it (display, orientation, sizes, focus, then start), and
 * destruction stops and releases it. The camera object, the previewing flag and the rotation angle
 * are fields shared by these steps. setActivity must be called before a preview starts, because
 * the orientation is recomputed from the activity's display rotation.
 */
package com.jalleren.eduapp.view.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera view.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Index of the back camera, or -1 when none was found; set once in init and used by
     * Camera.open and getCameraInfo.
     */
    private int cameraId = -1;
    private Camera camera;
    private Activity activity;

    // 相机画面旋转角度
    private int camOrientation = 0;

    // 设备的高与宽
    private int screenHeight = 0;
    private int screenWidth = 0;

    /**
     * True only between a successful camera.startPreview and the next successful stopPreview, so
     * stopPreview never asks the camera to stop a preview that was not started.
     */
    private boolean previewing = false;

    public CameraView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        cameraId = findBackCameraId();
    }

    /**
     * Returns the index of the first back-facing camera, or -1 if there is none. It also seeds
     * camOrientation with that sensor's mounting angle, which setupPreview applies before
     * startPreview recomputes it.
     */
    private int findBackCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camOrientation = info.orientation;
                return i;
            }
        }
        return -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("CameraView","surfaceCreated $holder" + holder);
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("CameraView","surfaceChanged $holder" + holder + " " + format);
        // The preview has to be stopped before preview size and other parameters change, so the
        // whole setup is redone from a stopped state on every surface change.
        stopPreview();
        setupPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CameraView","surfaceDestroyed $holder" + holder);
        releaseCamera();
    }

    /**
     * Expects openCamera to have run. If camera is null or any step throws, the catch prints the
     * error and releases the camera, leaving no camera until openCamera runs again.
     */
    public void setupPreview() {
        try {
            // set preview display
            camera.setPreviewDisplay(getHolder());
            // set orientation
            camera.setDisplayOrientation(getCamBackAngle());
            // set camera parameters
            setCameraParameters();

            // start camera preview
            startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
            releaseCamera();
        }
    }

    private void setCameraParameters() {
        Camera.Parameters params = camera.getParameters();
        // 寻找可行的preview size
        List<Camera.Size> allPreviewSizes = params.getSupportedPreviewSizes();
        // Orders sizes by ascending width, so the last element is the widest and filtered lists
        // keep narrow-to-wide order.
        Collections.sort(allPreviewSizes, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                Camera.Size a = (Camera.Size) o;
                Camera.Size b = (Camera.Size) o1;
                return compareByWidth(a, b);
            }

            public int compareByWidth(Camera.Size a, Camera.Size b) {
                return a.width - b.width;
            }
        });
        List<Camera.Size> previewSizes = new ArrayList<>();
        for (Camera.Size j: allPreviewSizes) {
            // Keeps only sizes whose width and height are both at least 1080; for example,
            // 1920x1080 passes and 1280x720 does not.
            if (j.width >= 1080 && j.height >= 1080)
                previewSizes.add(j);
        }
        // 寻找可行的视频分辨率
        List<Camera.Size> allVideoSizes = params.getSupportedVideoSizes();
        // getSupportedVideoSizes returns null when the camera has no separate video sizes; in that
        // case the preview sizes are used for both.
        if (allVideoSizes == null) allVideoSizes = allPreviewSizes;
        Collections.sort(allPreviewSizes, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                Camera.Size a = (Camera.Size) o;
                Camera.Size b = (Camera.Size) o1;
                return compareByWidth(a, b);
            }

            public int compareByWidth(Camera.Size a, Camera.Size b) {
                return a.width - b.width;
            }
        });
        List<Camera.Size> videoSizes = new ArrayList<>();
        for (Camera.Size j: allVideoSizes) {
            if (j.width >= 1080 && j.height >= 1080)
            videoSizes.add(j);
        }
        // 求prevew与video的可行交集
        previewSizes.retainAll(videoSizes);
        if (previewSizes.isEmpty()) {
            // fall back to the widest preview size
            params.setPreviewSize(allPreviewSizes.get(allPreviewSizes.size()-1).width, allPreviewSizes.get(allPreviewSizes.size()-1).height);
        } else {
            // 得到最佳预览size
            Camera.Size bestSize = chooseBestSize(previewSizes);
            params.setPreviewSize(bestSize.width, bestSize.height);
        }

        // 设置可行的照片size;
        List<Camera.Size> allPictureSizes = params.getSupportedPictureSizes();
        Collections.sort(allPreviewSizes, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                Camera.Size a = (Camera.Size) o;
                Camera.Size b = (Camera.Size) o1;
                return compareByWidth(a, b);
            }

            public int compareByWidth(Camera.Size a, Camera.Size b) {
                return a.width - b.width;
            }
        });
        List<Camera.Size> pictureSizes = new ArrayList<>();
        for (Camera.Size j: allPictureSizes) {
            if (j.width >= 1080 && j.height >= 1080)
                pictureSizes.add(j);
        }
        // When no picture size is at least 1080 on both sides, the last entry of the supported
        // picture list is used as it was returned.
        if (pictureSizes.isEmpty()) {
            params.setPictureSize(allPictureSizes.get(allPictureSizes.size()-1).width, allPictureSizes.get(allPictureSizes.size()-1).height);
        } else {
            Camera.Size bestSize = chooseBestSize(pictureSizes);
            params.setPictureSize(bestSize.width, bestSize.height);
        }

        // set focus mode
        List<String> focusModes = params.getSupportedFocusModes();
        // Preference order is continuous picture, then continuous video, then fixed; if none is
        // supported, the camera's current focus mode is kept.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        }

        camera.setParameters(params);
    }

    /**
     * Combines the sensor angle with the screen rotation. For example, a back camera at 90 with
     * ROTATION_90 gives (90 - 90 + 360) % 360 = 0. A front camera at 270 with ROTATION_0 gives
     * 270, then (360 - 270) % 360 = 90, which compensates for the front lens mirroring.
     */
    private void updateDisplayOrientation() {
        int degrees = 0;
        assert activity != null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            camOrientation = (degrees + info.orientation) % 360;
            camOrientation = (360 - camOrientation) % 360;
        } else {
            camOrientation = (info.orientation - degrees + 360) % 360;
        }
        this.camera.setDisplayOrientation(camOrientation);
        Log.d("CameraView", "屏幕的旋转角度" + rotation);
        Log.d("CameraView", "setDisplayOrientation(result) : " + camOrientation);
    }

    /**
     * Picks the size whose short/long ratio is nearest the screen's width/height ratio. A later
     * size replaces the pick only if it is at least 0.1 closer, so near ties keep the earlier
     * size. On a 1080x1920 screen (0.5625), 1440x1080 (diff 0.1875) is taken first, then 1920x1080
     * (diff 0) wins. The list must not be empty.
     */
    private Camera.Size chooseBestSize(List<Camera.Size> choices) {
        Camera.Size result = choices.get(0);
        float minDiff = 10.0f;
        for (Camera.Size size : choices) {
            // 尺寸短边/长边之比与屏幕宽/高之比的差值
            float diff = Math.abs(Math.min(size.width, size.height)* 1.0f / Math.max(size.width, size.height) - screenWidth * 1.0f / screenHeight);
            if (minDiff - diff >= 0.1f) {
                minDiff = diff;
                result = size;
            }
        }
        return result;
    }

    /**
     * previewing is set only after camera.startPreview returns, and the orientation is then
     * updated on the running preview. Any failure is printed without releasing the camera.
     */
    public void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
                previewing = true;
                updateDisplayOrientation();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Releases any camera from an earlier call before opening cameraId, so this view holds at most
     * one Camera. If opening throws, camera ends up null.
     */
    public void openCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    public void stopPreview() {
        if (previewing && camera != null) {
            try {
                camera.stopPreview();
                previewing = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void releaseCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCamBackAngle() {
        return camOrientation;
    }
}
