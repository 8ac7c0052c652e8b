/*
 * A province id and name with an int ratio, plus a toString.
 */
package com.jalleren.eduapp.model.response.vo;

public class HotProvince {

    /**
     * provinceId : 30
     * provinceName : 贵州
     * ratio : 9
     */

    public int provinceId;
    public String provinceName;
    public int ratio;

    @Override
    public String toString() {
        // With the sample above this yields HotProvince{provinceId=30, provinceName='贵州',
        // ratio=9}.
        return "HotProvince{" +
                "provinceId=" + provinceId +
                ", provinceName='" + provinceName + '\'' +
                ", ratio=" + ratio +
                '}';
    }
}
