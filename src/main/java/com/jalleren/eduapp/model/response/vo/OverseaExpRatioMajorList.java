/*
 * Pairs an overseas-background major name with its integer ratio.
 */
package com.jalleren.eduapp.model.response.vo;

public class OverseaExpRatioMajorList {
    
    /**
     * 海外背景专业
     */
    public String majorName;
    /**
     * 专业比例
     */
    public int ratio;
}
