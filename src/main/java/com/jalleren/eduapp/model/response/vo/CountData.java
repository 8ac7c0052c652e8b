/*
 * Holds a close-time string plus count lists broken down by major and by province.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class CountData {
    /**
     * hotspotCloseTime : 2018-09-24
     * majorCountList : [{"count":5,"majorId":1,"majorName":"阿坝藏族羌族自治州"},{"count":3,"majorId":2,"majorName":"广安"}]
     * provinceCountList : [{"count":4,"provinceId":1,"provinceName":"四川"},{"count":1,"provinceId":2,"provinceName":"贵州"}]
     */

    public String hotspotCloseTime;
    /**
     * In the sample, each major entry carries count, majorId and majorName, for example count 5
     * for majorId 1.
     */
    public List<MajorCount> majorCountList;
    public List<ProvinceCount> provinceCountList;
}
