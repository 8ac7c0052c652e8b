/*
 * Barcode scanning screen built on the journeyapps CaptureManager. onCreate finds the
 * DecoratedBarcodeView, lets the manager read its options and saved state from the intent, and
 * starts decoding. Each lifecycle callback is forwarded to the manager, so the camera preview
 * resumes, pauses and closes with the activity.
 */
package com.jalleren.eduapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.jalleren.eduapp.R;

public class CaptureScanActivity extends BaseActivity {

    private CaptureManager captureManager;

    DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_scan);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.scan_view);

        captureManager = new CaptureManager(this, barcodeView);
        // Must run before decode so the intent's scan options and any saved state are applied
        // first.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super so the manager restarts the preview each time the screen returns.
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to the barcode view first; keys it does not handle fall through to the
        // activity.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

}
