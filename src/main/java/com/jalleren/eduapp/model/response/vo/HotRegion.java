/*
 * A region's id, city name and count, with coordinates as doubles, plus a toString.
 */
package com.jalleren.eduapp.model.response.vo;

public class HotRegion {

    /**
     * regionId : 1
     * cityName : 成都
     * count : 132
     * longitude : 10.05
     * latitude : 72.8
     */

    public int regionId;
    public String cityName;
    public int count;
    public double longitude;
    public double latitude;

    @Override
    public String toString() {
        // With the sample above this yields HotRegion{regionId=1, cityName='成都', count=132,
        // longitude=10.05, latitude=72.8}, where only cityName is quoted.
        return "HotRegion{" +
                "regionId=" + regionId +
                ", cityName='" + cityName + '\'' +
                ", count=" + count +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
