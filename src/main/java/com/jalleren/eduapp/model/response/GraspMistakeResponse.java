/*
 * Response that carries one GraspMistake in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.GraspMistake;

public class GraspMistakeResponse extends BaseResponse {
	public GraspMistake data;
}
