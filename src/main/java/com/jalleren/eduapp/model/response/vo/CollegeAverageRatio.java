/*
 * Pairs a college name with an int ratio.
 */
package com.jalleren.eduapp.model.response.vo;

public class CollegeAverageRatio {
    public String collegeName;

    public int ratio;
}
