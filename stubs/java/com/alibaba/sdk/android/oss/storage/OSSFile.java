// Stand-in for Aliyun OSS's OSSFile: uploadInBackground PUTs the file, as the real client does, to
// http://<host>/<bucket>/<object key> on the host the app gave (the bucket's, else the service's),
// signed with the service's token generator, and reports the object key on success (any HTTP 2xx).
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class OSSFile {
    private final OSSService service;
    private final OSSBucket bucket;
    private final String objectKey;
    private final Map<String, String> metaHeaders = new HashMap<>();
    private String uploadFilePath, contentType;

    public OSSFile(OSSService service, OSSBucket bucket, String objectKey) {
        this.service = service;
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void addXOSSMetaHeader(String key, String value) { metaHeaders.put(key, value); }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) throw new FileNotFoundException(path);
        uploadFilePath = path;
        this.contentType = contentType;
    }

    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = Files.readAllBytes(new File(uploadFilePath).toPath());
                    String host = bucket.getBucketHostId() != null ? bucket.getBucketHostId() : service.getGlobalDefaultHostId();
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/"
                            + bucket.getBucketName() + "/" + objectKey).openConnection();
                    connection.setRequestMethod("PUT");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(service.getClientConfiguration() == null ? 15000 : service.getClientConfiguration().getConnectTimeout());
                    connection.setReadTimeout(service.getClientConfiguration() == null ? 15000 : service.getClientConfiguration().getSocketTimeout());
                    String type = contentType == null ? "application/octet-stream" : contentType;
                    SimpleDateFormat gmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                    gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String date = gmt.format(new Date(service.getCustomStandardTimeWithEpochSec() > 0
                            ? service.getCustomStandardTimeWithEpochSec() * 1000 : System.currentTimeMillis()));
                    String resource = "/" + bucket.getBucketName() + "/" + objectKey;
                    connection.setRequestProperty("Content-Type", type);
                    connection.setRequestProperty("Date", date);
                    StringBuilder ossHeaders = new StringBuilder();
                    for (Map.Entry<String, String> header : metaHeaders.entrySet()) {
                        connection.setRequestProperty("x-oss-meta-" + header.getKey(), header.getValue());
                        ossHeaders.append("x-oss-meta-").append(header.getKey()).append(':').append(header.getValue()).append('\n');
                    }
                    if (service.getGlobalDefaultTokenGenerator() != null) {
                        connection.setRequestProperty("Authorization", "OSS " + service.getGlobalDefaultTokenGenerator()
                                .generateToken("PUT", "", type, date, ossHeaders.toString(), resource));
                    }
                    connection.setFixedLengthStreamingMode(bytes.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(bytes);
                    out.close();
                    int status = connection.getResponseCode();
                    connection.disconnect();
                    if (status / 100 == 2) {
                        // Progress comes once, after the server answers, with the full length; the
                        // library reports it as the bytes go out.
                        callback.onProgress(objectKey, bytes.length, bytes.length);
                        callback.onSuccess(objectKey);
                    } else {
                        callback.onFailure(objectKey, new OSSException("upload answered HTTP " + status));
                    }
                } catch (IOException e) {
                    callback.onFailure(objectKey, new OSSException(String.valueOf(e.getMessage())));
                }
            }
        }).start();
    }
}
