/*
 * Holds a major's employment figures: a data-availability flag, purchase state and price of the
 * related product, headline salary and ratio values each paired with a per-college list,
 * breakdowns by work place, industry and company nature, and display texts. Every field is public
 * and mutable. toString joins them with the result fields inherited from BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CollegeAverageRatio;
import com.jalleren.eduapp.model.response.vo.CollegeAverageSallary;
import com.jalleren.eduapp.model.response.vo.CompanyIndustryList;
import com.jalleren.eduapp.model.response.vo.CompanyNatureList;
import com.jalleren.eduapp.model.response.vo.WorkPlaceList;

import java.util.List;

public class MajorEmploymentResponse extends BaseResponse{

    /**
     * This is a primitive boolean, so an unset value reads as false, the same as an explicit
     * false.
     */
    public boolean hasEmploymentData;
    public boolean isBought;
    public int employmentProductId;
    /**
     * This is a primitive double, so an unset price reads as 0.0.
     */
    public double employmentProductPrice;
    /**
     * This and the other primitive int figures default to 0, so a missing figure cannot be told
     * apart from a real zero.
     */
    public int averageSalaryInitial;
    public List<CollegeAverageSallary> averageSalaryInitialCollegeList;
    public int threeYearsLater;
    public List<CollegeAverageSallary> threeYearsLaterCollegeList;
    public int jobRelateRatio;
    public List<CollegeAverageRatio> jobRelateRatioCollegeList;
    public int overseaExpRatio;
    public List<CollegeAverageRatio> overseaExpRatioCollegeList;
    public List<WorkPlaceList> workPlaceList;
    public List<CompanyIndustryList> companyIndustryList;
    public List<CompanyNatureList> companyNatureList;
    public String employmentProductText;
    public String allEmploymentProductText;
    public String allEmploymentProductTips;

    @Override
    public String toString() {
        // String concatenation turns any null list or text into the literal null instead of
        // throwing, so this works on a partly filled object.
        return "MajorEmploymentResponse{" +
                "hasEmploymentData=" + hasEmploymentData +
                ", isBought=" + isBought +
                ", employmentProductId=" + employmentProductId +
                ", employmentProductPrice=" + employmentProductPrice +
                ", averageSalaryInitial=" + averageSalaryInitial +
                ", averageSalaryInitialCollegeList=" + averageSalaryInitialCollegeList +
                ", threeYearsLater=" + threeYearsLater +
                ", threeYearsLaterCollegeList=" + threeYearsLaterCollegeList +
                ", jobRelateRatio=" + jobRelateRatio +
                ", jobRelateRatioCollegeList=" + jobRelateRatioCollegeList +
                ", overseaExpRatio=" + overseaExpRatio +
                ", overseaExpRatioCollegeList=" + overseaExpRatioCollegeList +
                ", workPlaceList=" + workPlaceList +
                ", companyIndustryList=" + companyIndustryList +
                ", companyNatureList=" + companyNatureList +
                ", employmentProductText='" + employmentProductText + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
