/*
 * Plain bean with three text fields, each with a getter and setter and no checks, so any value,
 * null included, is stored as given.
 */
package com.jalleren.eduapp.model;

/**
 * A hot target row: province, college and major.
 */
public class AimShowEntity {
    /**
     * All three are null until their setters run.
     */
    private String area;
    private String school;
    private String major;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}
