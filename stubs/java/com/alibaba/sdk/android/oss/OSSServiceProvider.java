// Stand-in for Aliyun OSS's OSSServiceProvider (the one shared service).
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() { return SERVICE; }
}
