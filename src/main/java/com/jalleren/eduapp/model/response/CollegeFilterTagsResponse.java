/*
 * Response that wraps a list of CollegeFilterTag entries in tags, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CollegeFilterTag;

import java.util.List;

public class CollegeFilterTagsResponse extends BaseResponse {
	public List<CollegeFilterTag> tags;
}
