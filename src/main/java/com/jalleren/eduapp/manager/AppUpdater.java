/*
 * Downloads an update APK from a URL on a worker thread while a horizontal progress dialog counts
 * whole megabytes, then checks the file before handing it to the system installer. The download is
 * installed only if its package name matches this app and its signing certificates equal those of
 * the installed app; otherwise the file is deleted. downloadApk drives the whole path:
 * downloadFile writes the file, matchesInstalledApp checks it, and installApk launches the install
 * screen. Any exception on that path dismisses the dialog and shows a failure toast on the UI
 * thread.
 */
package com.jalleren.eduapp.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.jalleren.eduapp.view.ui.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {
    private static AppUpdater instance;

    private AppUpdater() {}

    /**
     * Lazily creates the one shared instance on first call. The class has no fields besides it, so
     * nothing carries over between downloads.
     */
    public static AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    /**
     * The caller must be on the UI thread, because the dialog is built and shown here before the
     * worker thread starts.
     */
    public void downloadApk(final String downloadUrl, final Activity activity) {
        final String apkPath = activity.getExternalFilesDir("download") + "cymk.apk";
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        // Both placeholders are filled from the dialog's progress and max, which downloadFile sets
        // in whole megabytes.
        progressDialog.setProgressNumberFormat("%1dMb/%2dMb");
        progressDialog.show();

        // Network reads on the main thread throw NetworkOnMainThreadException, so the download,
        // check and install all run on this thread.
        new Thread() {

            @Override
            public void run() {
                try {
                    File file = downloadFile(downloadUrl, progressDialog, activity, apkPath);
                    sleep(3000);
                    // A file that fails the package and signature check is never installed and is
                    // removed from storage.
                    if (matchesInstalledApp(activity, apkPath)) {
                        installApk(file, activity, apkPath);
                    } else {
                        file.delete();
                    }
                    // If any step above throws, the catch below dismisses the dialog and tells
                    // the user the download failed.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // Toasts must be shown from the UI thread, so the failure message is posted
                    // there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, "下载失败");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Returns false if the archive cannot be parsed, carries no signatures, or names a different
     * package, or if this app's own info cannot be found.
     */
    private boolean matchesInstalledApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Comparing as sets ignores the order of the certificates; both sides must hold
            // exactly the same distinct signatures.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Streams the response body into apkPath in 1024-byte chunks, updating the dialog after each
     * chunk, and returns the written file. Failures propagate to downloadApk.
     */
    private File downloadFile(String downloadUrl, ProgressDialog progressDialog,
                              Activity activity, String apkPath) throws Exception {
        URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        // getContentLength returns -1 when the server sends no length, and then the dialog max
        // becomes 0.
        int length = conn.getContentLength();
        progressDialog.setMax(length/(1024 * 1024));
        InputStream is = conn.getInputStream();
        File file = new File(apkPath);
        FileOutputStream fos = new FileOutputStream(file);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            total += len;
            // Integer division truncates, so progress moves in whole megabytes: after 5,500,000
            // bytes it shows 5, because 5,500,000 / 1,048,576 is 5.
            int progress = total / (1024 * 1024);
            progressDialog.setProgress(progress);
        }
        fos.close();
        bis.close();
        is.close();
        return file;
    }

    /**
     * Builds a view intent for the APK MIME type, and the system opens its package installer for
     * it.
     */
    protected void installApk(File file, Context activity, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            Uri apkUri =
                    FileProvider.getUriForFile(activity, "com.jalleren.eduapp.provider", file);
            //Granting Temporary Permissions to a URI
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Needed because the context passed in may not be an Activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity can handle the intent, the exception is printed and the install silently
        // does not start.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
