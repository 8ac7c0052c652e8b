/*
 * A major name with its average salary as an integer.
 */
package com.jalleren.eduapp.model.response.vo;

public class ThreeYearsLaterMajorList{
    public String majorName;
    public int averageSalary;
}
