/*
 * Response that holds a user score, a region name, an update time and a list of HotMajor entries.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.HotMajor;

import java.util.List;

/**
 * 热门专业
 */
public class CollegeHotpotMajorListResponse extends BaseResponse{
	public int userScore;
	public String regionName;
	public String updateTime;
	public List<HotMajor> majorList;

	/**
	 * Prints this class's own fields, then the inherited resultCode, resultMessage, code and
	 * message. majorList is printed through the toString of each HotMajor.
	 */
	@Override
	public String toString() {
		return "CollegeHotpotMajorListResponse{" +
				"userScore=" + userScore +
				", regionName='" + regionName + '\'' +
				", updateTime='" + updateTime + '\'' +
				", majorList=" + majorList +
				", resultCode='" + resultCode + '\'' +
				", resultMessage='" + resultMessage + '\'' +
				", code='" + code + '\'' +
				", message='" + message + '\'' +
				'}';
	}
}
