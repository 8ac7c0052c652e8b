// Stand-in for Aliyun OSS's OSSService: keeps its settings and hands out buckets and files; a file's
// upload uses the settings (host, token generator, time, timeouts) kept here.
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

    /**
     * Only stored; nothing here reads it, while the library signs requests according to this
     * choice of keys or federation token.
     */
    public void setAuthenticationType(AuthenticationType type) { authType = type; }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) { tokenGenerator = generator; }

    public void setCustomStandardTimeWithEpochSec(long sec) { standardTimeSec = sec; }

    public void setGlobalDefaultHostId(String hostId) { this.hostId = hostId; }

    public void setClientConfiguration(ClientConfiguration conf) { configuration = conf; }

    public OSSBucket getOssBucket(String name) { return new OSSBucket(name); }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) { return new OSSFile(this, bucket, objectKey); }

    public String getGlobalDefaultHostId() { return hostId; }

    public TokenGenerator getGlobalDefaultTokenGenerator() { return tokenGenerator; }

    public long getCustomStandardTimeWithEpochSec() { return standardTimeSec; }

    public ClientConfiguration getClientConfiguration() { return configuration; }
}
