/*
 * Wraps one OrderDetail object in order, extending BaseResponse.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.OrderDetail;

public class OrderDetailResponse extends BaseResponse {
    public OrderDetail order;
}
