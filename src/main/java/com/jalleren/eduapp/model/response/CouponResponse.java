/*
 * Response that wraps a list of CouponModel entries in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.CouponModel;

import java.util.List;

public class CouponResponse extends BaseResponse{

	public List<CouponModel> data; //对象类型
}
