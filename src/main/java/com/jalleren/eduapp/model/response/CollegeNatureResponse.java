/*
 * Response that holds plain strings in natures, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import java.util.List;

public class CollegeNatureResponse extends BaseResponse {
	public List<String> natures;  // 大学性质列表
}
