/*
 * Pairs a company nature with an int ratio.
 */
package com.jalleren.eduapp.model.response.vo;

public class CompanyNatureList {

    public String companyNature;
    public int ratio;
}
