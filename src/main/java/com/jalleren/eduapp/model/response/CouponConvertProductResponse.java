/*
 * Response that wraps a list of Product entries in data, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Product;

import java.util.List;

public class CouponConvertProductResponse extends BaseResponse {
	public List<Product> data;
}
