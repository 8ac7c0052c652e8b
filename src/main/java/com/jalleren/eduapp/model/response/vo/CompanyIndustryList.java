/*
 * Pairs a company industry name with an int ratio.
 */
package com.jalleren.eduapp.model.response.vo;

public class CompanyIndustryList {
    public String companyIndustry;

    public int ratio;
}
