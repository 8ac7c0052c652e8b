/*
 * Response that wraps a list of EnrollList rows, the same element type CollegeEnrollListResponse
 * uses.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.EnrollList;

import java.util.List;

public class CollegeMajorEnrollListResponse extends BaseResponse {
	public List<EnrollList> enrollList;
	// 招生专业列表
}
