/*
 * Response for a college's enrollment in one province: the enrollment rows, the summary of
 * enrolled majors and a list of Major entries.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.EnrollList;
import com.jalleren.eduapp.model.response.vo.Major;
import com.jalleren.eduapp.model.response.vo.MajorEnroll;

import java.util.List;

public class CollegeEnrollListResponse extends BaseResponse {

	public String provinceName;
	public List<EnrollList> enrollList; // 招生信息列表
	public MajorEnroll majorEnroll;     // 招生专业信息
	public List<Major> majors;
}
