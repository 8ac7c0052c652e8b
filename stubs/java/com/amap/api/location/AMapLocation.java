// Stand-in for AMap's AMapLocation (a location result: error code and info, province and city).
package com.amap.api.location;

public class AMapLocation {
    private int errorCode;
    private String errorInfo, province, city;

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }
}
