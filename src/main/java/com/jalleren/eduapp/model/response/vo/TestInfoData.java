/*
 * A test result's region, class and school ids, division, paper group, number and scores, with one
 * TestInfo per subject.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class TestInfoData {
    public String cityId;
    public String classId;
    public String schoolId;
    public String provinceId;
    public String division;
    public String paperGroupId;
    public String number;
    public String scores;
    public List<TestInfo> subjectInfoList;
}
