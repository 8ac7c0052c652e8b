/*
 * Holds a province's name, id and total count, all as strings.
 */
package com.jalleren.eduapp.model.response.vo;

public class ProvinceCount {
    
    public String provinceName;
    public String provinceId;
    public String totalCount;
}
