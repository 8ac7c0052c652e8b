// Stand-in for Aliyun OSS's ClientConfiguration.
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    private int connectTimeout, socketTimeout, maxConnections;

    public void setConnectTimeout(int ms) { connectTimeout = ms; }

    public int getConnectTimeout() { return connectTimeout; }

    public void setSocketTimeout(int ms) { socketTimeout = ms; }

    public int getSocketTimeout() { return socketTimeout; }

    public void setMaxConnections(int n) { maxConnections = n; }

    public int getMaxConnections() { return maxConnections; }
}
