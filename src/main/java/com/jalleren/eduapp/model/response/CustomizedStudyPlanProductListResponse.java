/*
 * Response that pairs a list of CustomizedStudyPlanProduct entries with an invite URL, an image
 * URL and share texts.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CustomizedStudyPlanProduct;

import java.util.List;

public class CustomizedStudyPlanProductListResponse extends BaseResponse {

	public String inviteUrl;
	public String imageUrl;
	public String shareTitle;
	public String shareMessage;
	public String momentTitle;
	public List<CustomizedStudyPlanProduct> products;

	/**
	 * Prints the share fields, then products through the toString of each element, then the
	 * inherited resultCode, resultMessage, code and message. A null field prints as null and does
	 * not throw.
	 */
	@Override
	public String toString() {
		return "CustomizedStudyPlanProductListResponse{" +
				"inviteUrl='" + inviteUrl + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", shareTitle='" + shareTitle + '\'' +
				", shareMessage='" + shareMessage + '\'' +
				", momentTitle='" + momentTitle + '\'' +
				", products=" + products +
				", resultCode='" + resultCode + '\'' +
				", resultMessage='" + resultMessage + '\'' +
				", code='" + code + '\'' +
				", message='" + message + '\'' +
				'}';
	}
}
