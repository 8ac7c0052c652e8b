package com.jalleren.eduapp.model.response.vo;

/**
 * 模拟考success中的空闲时间表
 */
public class LearnModel {
    
    /**
     * 计算完的空闲时间
     */
    public String freeTime;    
}
