// Stand-in for Aliyun OSS's AccessControlList.
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList { PRIVATE, PUBLIC_READ, PUBLIC_READ_WRITE }
