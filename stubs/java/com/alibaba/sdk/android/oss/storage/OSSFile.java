// Stand-in for Aliyun OSS's OSSFile: there is no OSS server here, so an upload always reports failure.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class OSSFile {
    private final OSSBucket bucket;
    private final String objectKey;
    private final Map<String, String> metaHeaders = new HashMap<>();
    private String uploadFilePath, contentType;

    public OSSFile(OSSBucket bucket, String objectKey) {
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
                callback.onFailure(objectKey, new OSSException("no OSS service"));
            }
        }).start();
    }
}
