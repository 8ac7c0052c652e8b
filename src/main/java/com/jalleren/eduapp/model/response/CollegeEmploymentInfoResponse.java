/*
 * Response that bundles one college's employment data. It holds two products for sale, one for a
 * single college and one for all colleges, each with an id, a price and a text. It also holds
 * ownership flags, lists per major, headline figures, and share and invite texts.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.AverageSalaryInitialMajorList;
import com.jalleren.eduapp.model.response.vo.CompanyIndustryList;
import com.jalleren.eduapp.model.response.vo.CompanyNatureList;
import com.jalleren.eduapp.model.response.vo.MajorRelateRatioMajorList;
import com.jalleren.eduapp.model.response.vo.OverseaExpRatioMajorList;
import com.jalleren.eduapp.model.response.vo.ThreeYearsLaterMajorList;
import com.jalleren.eduapp.model.response.vo.WorkPlaceList;

import java.util.List;

public class CollegeEmploymentInfoResponse extends BaseResponse {
	public String collegeName;
	public int collegeId;
	public int singleCollegeProductId;      //  单校下载党ID
	/**
	 * Prices are doubles, so amounts such as 0.1 are not held exactly. Format them for display
	 * rather than comparing them for equality.
	 */
	public double singleCollegeProductPrice; //   单校下载党价格   double
	public String singleCollegeProductText;  //  单校下载党文案

	/**
	 * The all-college product mirrors the single-college trio of id, price and text.
	 */
	public int allCollegeProductId;
	public double allCollegeProductPrice;
	public String allCollegeProductText;


	public String allEmploymentProductText;
	public String allEmploymentProductTips;

	/**
	 * The two ownership flags are separate booleans, so either one can be true without the other.
	 */
	public boolean ownCollegeEmploymentData;  // 是否拥有单校就业数据
	public boolean ownAllEmploymentData;  //是否拥有全校就业数据
	public List<AverageSalaryInitialMajorList> averageSalaryInitialMajorList;
	public List<MajorRelateRatioMajorList> majorRelateRatioMajorList; // 专业相关率
	public List<ThreeYearsLaterMajorList> threeYearsLaterMajorList;
	public List<CompanyNatureList> companyNatureList; // 就业单位性质
	public List<CompanyIndustryList> companyIndustryList; // 就业单位所属行业
	public List<WorkPlaceList> workPlaceList;		// 就业城市
	public List<OverseaExpRatioMajorList> overseaExpRatioMajorList;	// 境外工作比例分布


	/**
	 * Headline figures are held as ints, each beside a list above with a matching name.
	 */
	public int averageSalaryInitial;
	public int majorRelateRatio; //专业相关率
	public int threeYearsLater; //3年后收入
	public int overseaExpRatio; // 境外工作比例

	/**
	 * The image URL, invite URL and share and moment texts go together when this data is shared.
	 */
	public String imageUrl;
	public String inviteUrl;
	public String shareTitle;
	public String shareMessage;
	public String momentTitle;

	public String inviteFriendText1;
	public String inviteFriendText2;
}
