/*
 * Response that carries one TestNumber in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.TestNumber;

public class BindNumberResponse extends BaseResponse {

	public TestNumber data;
}
