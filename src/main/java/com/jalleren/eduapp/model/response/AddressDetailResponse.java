/*
 * Same shape as AddressDefaultResponse: one Address held in detail, on top of BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Address;

/**
 * 收货地址详情
 */

public class AddressDetailResponse extends BaseResponse {

    public Address detail;
}
