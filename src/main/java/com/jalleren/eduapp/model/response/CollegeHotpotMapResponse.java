/*
 * Response that holds a user score, a region name, an update time, and lists of HotRegion and
 * HotProvince entries.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.HotProvince;
import com.jalleren.eduapp.model.response.vo.HotRegion;

import java.util.List;

/**
 * 热门地区
 */
public class CollegeHotpotMapResponse extends BaseResponse{
	public int userScore;
	public String regionName;
	public String updateTime;
	public List<HotRegion> regionList;
	public List<HotProvince> provinceList;

	/**
	 * Joins this class's own fields and the inherited BaseResponse fields into one line. Strings
	 * are quoted but lists and numbers are not, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "CollegeHotpotMapResponse{" +
				"userScore=" + userScore +
				", regionName='" + regionName + '\'' +
				", updateTime='" + updateTime + '\'' +
				", regionList=" + regionList +
				", provinceList=" + provinceList +
				", resultCode='" + resultCode + '\'' +
				", resultMessage='" + resultMessage + '\'' +
				", code='" + code + '\'' +
				", message='" + message + '\'' +
				'}';
	}
}
