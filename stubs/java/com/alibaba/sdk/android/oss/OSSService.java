// Stand-in for Aliyun OSS's OSSService: keeps its settings and hands out buckets and files whose uploads fail.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {
    private Context context;
    private AccessControlList defaultAcl;
    private AuthenticationType authType;
    private TokenGenerator tokenGenerator;
    private long standardTimeSec;
    private String hostId;
    private ClientConfiguration configuration;

    public void setApplicationContext(Context context) { this.context = context; }

    public void setGlobalDefaultACL(AccessControlList acl) { defaultAcl = acl; }

    public void setAuthenticationType(AuthenticationType type) { authType = type; }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) { tokenGenerator = generator; }

    public void setCustomStandardTimeWithEpochSec(long sec) { standardTimeSec = sec; }

    public void setGlobalDefaultHostId(String hostId) { this.hostId = hostId; }

    public void setClientConfiguration(ClientConfiguration conf) { configuration = conf; }

    public OSSBucket getOssBucket(String name) { return new OSSBucket(name); }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) { return new OSSFile(bucket, objectKey); }
}
