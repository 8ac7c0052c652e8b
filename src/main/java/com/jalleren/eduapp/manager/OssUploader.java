/*
 * Uploads one local file to Alibaba OSS using values the server has prepared in a
 * SignatureResponse. The constructor configures the service once. Each upload call then parses the
 * server time, installs the server's signature, clock and host, builds the bucket and file
 * objects, attaches metadata, and starts a background upload. All outcomes are reported through
 * UploadCallback, including errors raised before the upload begins.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.jalleren.eduapp.model.response.SignatureResponse;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OssUploader {
    /**
     * Locale.US lets English day and month names parse regardless of the device language.
     */
    SimpleDateFormat gmtDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
    private Context context;

    private OSSService ossService;

    public OssUploader(Context context) {
        this.context = context;
        ossService = OSSServiceProvider.getService();
        ossService.setApplicationContext(context);
        ossService.setGlobalDefaultACL(AccessControlList.PUBLIC_READ_WRITE);
        ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
    }

    public void upload(final SignatureResponse signatureResponse, final UploadCallback callback) {
        Date uctDate = null;
        try {
            uctDate = gmtDateFormat.parse(signatureResponse.time);
        } catch (ParseException e) {
            callback.onUploadError("数据解析错误");
            e.printStackTrace();
            return;
        }
        // Milliseconds become epoch seconds, so 1,500,000,000,000 ms becomes 1,500,000,000.
        long uctTime = uctDate.getTime() / 1000;

        Log.d("OSSService", "uctTime = " + uctTime);

        // The generator ignores every request detail and returns the server-issued signature
        // unchanged, whatever the method, headers or resource.
        ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {
            @Override
            public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource) {
                return signatureResponse.signature;
            }
        });
        // The service clock is set to the server's time, so the request date matches the time the
        // signature was made for, even if the device clock is off.
        ossService.setCustomStandardTimeWithEpochSec(uctTime);
        ossService.setGlobalDefaultHostId(signatureResponse.ossHostId);

        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setConnectTimeout(15 * 1000);
        clientConfiguration.setSocketTimeout(15 * 1000);
        clientConfiguration.setMaxConnections(50);
        ossService.setClientConfiguration(clientConfiguration);

        OSSBucket bucket = ossService.getOssBucket(signatureResponse.bucket);
        bucket.setBucketACL(AccessControlList.PUBLIC_READ);
        bucket.setBucketHostId(signatureResponse.ossHostId);
        final OSSFile file = ossService.getOssFile(bucket, signatureResponse.fullName);

        // Each metadata value is URL-encoded as UTF-8 before it becomes an x-oss-meta header, so
        // non-ASCII text survives as header text. If encoding fails, that entry is skipped.
        for (String key : signatureResponse.metaDatas.keySet()) {
            String value = signatureResponse.metaDatas.get(key);
            try {
                file.addXOSSMetaHeader(key, URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        try {
            file.setUploadFilePath(signatureResponse.realPath, signatureResponse.contentType);
            // This call returns at once. The results arrive later through the SaveCallback below,
            // and the success URL is contentHostName plus "/" plus the object key.
            file.uploadInBackground(new SaveCallback() {

                @Override
                public void onSuccess(String s) {
                    Log.d("OSSService", "success=" + signatureResponse.contentHostName + "/" + s);
                    callback.onUploadSuccess(signatureResponse.contentHostName + "/" + s);
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {
                    callback.onUploadProgress(objectKey, byteCount, totalSize);
                }

                // A failure triggers two callbacks: onUploadFailure with the SDK exception, then
                // onUploadError with an image-upload-failed message.
                @Override
                public void onFailure(String s, OSSException e) {
                    e.printStackTrace();
                    Log.d("OSSService", "failure" + s + " " + e.getMessage());
                    callback.onUploadFailure(s, e);
                    callback.onUploadError("图片上传失败");
                }

            });
        } catch (FileNotFoundException e) {
            callback.onUploadError("上传的文件未找到");
            e.printStackTrace();
        }
    }

    /**
     * onUploadError receives a user-facing message for parse, missing-file and upload failures.
     * onUploadFailure and onUploadProgress come only from the SDK.
     */
    public interface UploadCallback {
        void onUploadSuccess(String s);

        void onUploadProgress(String objectKey, int byteCount, int totalSize);

        void onUploadFailure(String s, OSSException e);

        void onUploadError(String message);
    }
}
