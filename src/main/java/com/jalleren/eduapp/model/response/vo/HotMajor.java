/*
 * One popular-major entry with location, college and major names, ids and a count, plus a readable
 * toString.
 */
package com.jalleren.eduapp.model.response.vo;

public class HotMajor {
    public String provinceName;
    public String cityName;
    public String collegeName;
    public String majorName;
    public int count;
    public String collegeId;
    public int majorId;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so collegeId is quoted, and
        // a null name prints as provinceName='null'.
        return "HotMajor{" +
                "provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", collegeName='" + collegeName + '\'' +
                ", majorName='" + majorName + '\'' +
                ", count=" + count +
                ", collegeId='" + collegeId + '\'' +
                ", majorId=" + majorId +
                '}';
    }
}
