/*
 * Pairs a province id with its name, both as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class Province {
    
    /**
     * 省份ID
     */
    public String provinceId;
    /**
     * 省份名
     */
    public String provinceName;
}
