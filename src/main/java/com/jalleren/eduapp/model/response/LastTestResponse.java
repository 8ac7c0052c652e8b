/*
 * Response that carries one LastTestData object in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.LastTestData;

public class LastTestResponse extends BaseResponse {
	public LastTestData data; // 对象类型
}
