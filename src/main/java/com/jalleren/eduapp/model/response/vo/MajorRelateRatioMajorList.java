/*
 * Pairs a related major's name with its integer share ratio.
 */
package com.jalleren.eduapp.model.response.vo;

public class MajorRelateRatioMajorList {
    
    /**
     * 专业名
     */
    public String majorName;
    /**
     * 专业比例
     */
    public int ratio;
}
