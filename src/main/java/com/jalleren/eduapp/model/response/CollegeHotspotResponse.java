/*
 * Response that combines an update time with lists of HotMajor, HotProvince and HotRegion entries
 * in one payload. These are the same element types that the two Hotpot responses split between
 * them.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.HotMajor;
import com.jalleren.eduapp.model.response.vo.HotProvince;
import com.jalleren.eduapp.model.response.vo.HotRegion;

import java.util.List;

/**
 * 热点洞察 （专业和地图）
 */

public class CollegeHotspotResponse extends BaseResponse {
	public String updateTime;
	public List<HotMajor> majorList;
	public List<HotProvince> provinceList;
	public List<HotRegion> regionList;
}
