package com.jalleren.eduapp.model.response.vo;

/**
 * Count of majors for a college and province; count is text, not a number.
 */
public class MajorCount {
    
    /**
     * String    假设：35	否	String    专业数量
     */
    public String count;
    /**
     * String    假设：计算机与信息工程学院	否	String    学院名称--根据选择省份，需要跳转
     */
    public String collegeName;
    /**
     * String    假设：计算机科学与技术	否	String    专业名称
     */
    public String majorName;
    /**
     * String    假设：浙江	否	String    省份名称
     */
    public String provinceName;
}
