// Stand-in for Aliyun OSS's OSSBucket: its name, ACL and host.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.AccessControlList;

public class OSSBucket {
    private final String bucketName;
    private AccessControlList acl;
    private String hostId;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() { return bucketName; }

    public void setBucketACL(AccessControlList acl) { this.acl = acl; }

    public void setBucketHostId(String hostId) { this.hostId = hostId; }

    public String getBucketHostId() { return hostId; }
}
