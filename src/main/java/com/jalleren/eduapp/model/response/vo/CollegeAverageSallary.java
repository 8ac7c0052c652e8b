/*
 * Pairs a college name with an int average salary.
 */
package com.jalleren.eduapp.model.response.vo;

public class CollegeAverageSallary {

    public int averageSalary;
    public String collegeName;
}
