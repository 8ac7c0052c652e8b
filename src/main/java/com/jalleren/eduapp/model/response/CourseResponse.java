/*
 * Response that wraps a list of PaySuccessEntity entries in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.PaySuccessEntity;

import java.util.List;

public class CourseResponse extends BaseResponse{

	public List<PaySuccessEntity> data; //对象类型
}
