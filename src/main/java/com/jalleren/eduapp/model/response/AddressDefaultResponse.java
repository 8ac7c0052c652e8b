/*
 * Response that carries one Address in detail, on top of the fields inherited from BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.Address;

/**
 * 收货地址详情
 */

public class AddressDefaultResponse extends BaseResponse {

    public Address detail;
}
