/*
 * Pairs a numeric major id with its display name.
 */
package com.jalleren.eduapp.model.response.vo;

public class Major {
    
    /**
     * 专业ID
     */
    public int majorId;
    /**
     * 专业名
     */
    public String majorName;
}
