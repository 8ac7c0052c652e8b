/*
 * Response with a single activated flag on top of BaseResponse. It is false when never set.
 */
package com.jalleren.eduapp.model.response;

public class EmploymentActivationInfoResponse extends BaseResponse {
	public boolean activated;    // 是否激活就业大数据
}
