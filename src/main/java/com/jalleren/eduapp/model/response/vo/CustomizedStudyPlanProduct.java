package com.jalleren.eduapp.model.response.vo;

/**
 * A customised study plan on sale.
 */
public class CustomizedStudyPlanProduct {
    public int id;
    public String name;
    /**
     * A double, so sums are inexact: 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double price;
}
