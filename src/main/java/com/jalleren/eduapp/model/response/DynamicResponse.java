/*
 * Response that holds a list of DynamicData entries and an int totalCount. Nothing here ties
 * totalCount to the size of the list.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.DynamicData;

import java.util.List;

public class DynamicResponse extends BaseResponse {

	public List<DynamicData> dynamics;
	public int totalCount;
}
