/*
 * Response that carries one LearnModel in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.LearnModel;

public class LearnResponse extends BaseResponse {

	public LearnModel data;
}
