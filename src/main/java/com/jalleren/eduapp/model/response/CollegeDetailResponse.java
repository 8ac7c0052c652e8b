/*
 * Flat response that describes one college: id, name, image, nature, attributes, rank, minimum
 * score and its year, contacts, key majors, share link and gender ratios.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.HouseHoldDistributions;
import com.jalleren.eduapp.model.response.vo.Major;

import java.util.List;

/**
 * 院校详情
 */

public class CollegeDetailResponse extends BaseResponse {
	public int id;
	public String name;
	public String imagePath;
	public String nature;
	public List<String> specialAttributes;
	public String address;
	public String rank;
	public List<String> firstRateDisciplines;
	public int minScore;
	public int minScoreYear;
	public String cityName;
	public String enrollPhone;
	public String email;
	public String introduction;
	public String officialSite;
	public List<Major> keyMajors;
	public boolean target;
	public boolean employmentData;

	public String shareUrl;

	/**
	 * Household distribution entries are listed next to the whole-number male and female ratios.
	 */
	public List<HouseHoldDistributions> houseHoldDistributions;
	/**
	 * Held as an int. Nothing here checks that it and femaleRatio add up to any total.
	 */
	public int maleRatio;

	public int femaleRatio;
}
