/*
 * Response that describes one major: id, name, code, catalog, degree, discipline, study years, an
 * employment-data flag, gender ratios, college distributions and an introduction.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CollegeDistribution;

import java.util.ArrayList;

/**
 * 专业
 */
public class MajorBasicInfoResponse extends BaseResponse {

	public int majorId;
	public String majorName;
	public String majorCode;
	public String majorCatalog;
	public String degreeName;
	public String discipline;
	public String studyYears;
	public boolean hasEmploymentData;
	public int maleRatio;
	public int femaleRatio;
	public ArrayList<CollegeDistribution> collegeDistributions;

	public String majorIntroduction;

	/**
	 * Lists every field of this class, then the inherited resultCode, resultMessage, code and
	 * message. majorName prints without quotes, unlike the other strings, and collegeDistributions
	 * prints through the toString of each element.
	 */
	@Override
	public String toString() {
		return "MajorBasicInfoResponse{" +
				"majorId=" + majorId +
				", majorName=" + majorName +
				", majorCode='" + majorCode + '\'' +
				", majorCatalog='" + majorCatalog + '\'' +
				", degreeName='" + degreeName + '\'' +
				", discipline='" + discipline + '\'' +
				", studyYears='" + studyYears + '\'' +
				", hasEmploymentData=" + hasEmploymentData +
				", maleRatio=" + maleRatio +
				", femaleRatio=" + femaleRatio +
				", collegeDistributions=" + collegeDistributions +
				", majorIntroduction='" + majorIntroduction + '\'' +
				", resultCode='" + resultCode + '\'' +
				", resultMessage='" + resultMessage + '\'' +
				", code='" + code + '\'' +
				", message='" + message + '\'' +
				'}';
	}
}
