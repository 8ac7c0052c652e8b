/*
 * Pairs a major name with an int average salary.
 */
package com.jalleren.eduapp.model.response.vo;

public class AverageSalaryInitialMajorList {
    public int averageSalary;
    public String majorName;
}
