/*
 * Response that wraps a list of SpecialAttributes entries, on top of the BaseResponse fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.SpecialAttributes;

import java.util.List;

public class CollegeSpecialAttributeResponse extends BaseResponse {
	public List<SpecialAttributes> specialAttributes;
}
