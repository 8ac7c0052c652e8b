package com.jalleren.eduapp.model.response.vo;

/**
 * ratio is already a percent, so 10.5% is stored as 10.5, not 0.105.
 */
public class WorkPlaceList{
    public String workPlace;//省份名称
    public float ratio;//占比  10.5%显示10.5
}
