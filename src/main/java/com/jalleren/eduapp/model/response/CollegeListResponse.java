/*
 * Response that wraps a list of Colleges entries, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Colleges;

import java.util.List;

public class CollegeListResponse extends BaseResponse {
	public List<Colleges> colleges;
}
